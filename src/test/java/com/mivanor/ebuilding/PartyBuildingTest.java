/*
 * Robolectric screen tests for the party-building section. Each test opens an activity, acts on
 * views by id, then follows the activity started next and reads its text views. Several tests also
 * check what reaches the backend. The list tests count adapter rows before and after scrolling to
 * the end, which shows the page size. The consultation test logs in first so that the stored
 * record carries a user id. Two private helpers reach one level deeper: one opens a chosen
 * contact's details, the other finds the list on a given page of the category pager.
 */
package com.mivanor.ebuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.mivanor.OnLineConsultActivity;
import com.mivanor.R;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TDjPublicParty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Party building: banner and tiles, open affairs, contacts, development and service, dynamics, consultation. */
public class PartyBuildingTest extends ScreenTest {

	@Test
	public void theSectionShowsItsBannerPictureAndItsTilesOpenTheirLists() {
		// The banner pager holds one picture. Its page view is looked up by id 0 and clicked, and
		// the screen it starts must show the picture's title.
		EBuildingActivity section = open(EBuildingActivity.class);
		ViewPager pager = (ViewPager) section.findViewById(R.id.vp_emain_pager);
		assertEquals(1, pager.getAdapter().getCount());
		pager.findViewById(0).performClick();
		assertEquals("党员学习日", text(next(section), R.id.tv_picture_title));

		// The tiles are checked one after another. Each assertion reads the activity that the tile
		// just clicked has started.
		click(section, R.id.ll_ebuild_develop);
		assertEquals("发展党员", text(next(section), R.id.tv_menu_centre));
		click(section, R.id.ll_ebuild_service);
		assertEquals("党员服务", text(next(section), R.id.tv_menu_centre));
		click(section, R.id.ll_ebuild_dynamic);
		// The dynamics tile is checked by the started component's class name. The consult tile is
		// checked by its 'consult' extra, the same value the consultation test below passes by
		// hand.
		assertEquals(EBuildDynamicActivity.class.getName(), shadowOf(section).getNextStartedActivity().getComponent().getClassName());
		click(section, R.id.ll_ebuild_consult);
		assertEquals("build", shadowOf(section).getNextStartedActivity().getStringExtra("consult"));
	}

	@Test
	public void openAffairsPageToTheEndAndOneOpens() {
		EBuildOpenActivity open = open(EBuildOpenActivity.class);
		ListView list = (ListView) open.findViewById(R.id.xv_ebuild_xListView);
		// There are ten rows on the first load and eleven after one scroll to the end, so the
		// second page adds one row. A further scroll only yields the all-loaded toast.
		assertEquals(10, rows(list).size());
		scrollToEnd(open, list);
		assertEquals(11, rows(list).size());
		scrollToEnd(open, list);
		assertEquals(open.getString(R.string.data_all_load), toast());

		// Position 1 is the first data row, as the contact helper's note on the header row also
		// assumes.
		list.performItemClick(null, 1, 1);
		Activity details = next(open);
		assertEquals("党务公开", text(details, R.id.tv_menu_centre));
		assertEquals("2024年第二季度党费收缴情况公示", text(details, R.id.tv_ebuilddetails_title));
		assertEquals("2024-06-28", text(details, R.id.tv_ebuilddetails_time));
		assertTrue(text(details, R.id.tv_ebuilddetails_context).startsWith("街道党工委对各基层党组织"));
	}

	@Test
	public void aContactIsCalledAndItsOfficeShownOnTheMap() {
		EBuildOpenActivity open = open(EBuildOpenActivity.class);
		// The contacts list is reached through the open-affairs screen's contact link. Row 1 is
		// its first contact.
		click(open, R.id.tv_ebuild_contact);
		Activity contacts = next(open);
		Activity details = contact(contacts, 1);
		assertEquals("瑞金二路街道党群服务中心", text(details, R.id.tv_menu_centre));
		assertEquals("党群服务中心主任", text(details, R.id.tv_waydaetails_job));
		assertEquals("王建国", text(details, R.id.tv_waydaetails_preside));
		assertEquals("瑞金二路409号2楼", text(details, R.id.tv_waydaetails_address));

		// The phone icon must lead to a call to the contact's number.
		click(details, R.id.iv_ebuild_way);
		assertCall(details, "021-64731234");

		click(details, R.id.iv_ebuild_map);
		Activity map = next(details);
		// The map opens with 'maptype' set to 'build'. Its map status target must match the
		// contact's coordinates to within 1e-9 degrees.
		assertEquals("build", map.getIntent().getStringExtra("maptype"));
		LatLng centre = map(map).getMapStatus().target;
		assertEquals(31.2128, centre.latitude, 1e-9);
		assertEquals(121.4695, centre.longitude, 1e-9);
	}

	@Test
	public void aContactWithoutPhoneIsNotCalled() {
		// Here the contacts list is opened directly rather than from the open-affairs screen. Row
		// 3 is a contact with no phone.
		Activity details = contact(open(EBuildOpenWayActivity.class), 3);
		click(details, R.id.iv_ebuild_way);
		assertEquals(details.getString(R.string.no_constacts), toast());
		// Besides the toast, no activity may be started, so no call intent leaves the screen.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void developmentAndServiceListTheirOwnArticles() {
		// One activity serves both lists, and the 'buildtype' extra chooses which: here 'decelop',
		// below 'service'.
		EBuildDevelopActivity develop = open(new Intent(RuntimeEnvironment.getApplication(), EBuildDevelopActivity.class)
				.putExtra("buildtype", "decelop"));
		ListView list = (ListView) develop.findViewById(R.id.xv_edevelop_xListView);
		// Each list has three rows. Position 3 is the third article.
		assertEquals(3, rows(list).size());
		list.performItemClick(null, 3, 3);
		Activity details = next(develop);
		assertEquals("发展党员", text(details, R.id.tv_menu_centre));
		assertEquals("入党申请人须知", text(details, R.id.tv_ebuilddetails_title));

		EBuildDevelopActivity service = open(new Intent(RuntimeEnvironment.getApplication(), EBuildDevelopActivity.class)
				.putExtra("buildtype", "service"));
		List<?> rows = rows((ListView) service.findViewById(R.id.xv_edevelop_xListView));
		assertEquals(3, rows.size());
		assertEquals("“党员服务日”为老人义诊", ((TDjPublicParty) rows.get(0)).getTitle());
	}

	@Test
	public void dynamicsShowEachCategoryPagedAndOpenAnArticleUnderItsCategory() {
		EBuildDynamicActivity dynamic = open(EBuildDynamicActivity.class);
		ViewGroup icons = (ViewGroup) dynamic.findViewById(R.id.view_ebulid_img);
		// There is one icon per category, and three icons mean three category pages.
		assertEquals(3, icons.getChildCount());
		ListView first = list(dynamic, 0);
		// The first page shows two articles. After onRefresh and idle(), its reloaded first row is
		// read again.
		assertEquals(2, rows(first).size());
		dynamic.onRefresh();
		idle();
		assertEquals("瑞金一村党支部召开支部大会", ((TDjPublicParty) rows(list(dynamic, 0)).get(0)).getTitle());

		// Clicking the second icon selects page 1. That page loads ten rows, then one more after a
		// scroll, and index 10 is that eleventh row.
		icons.getChildAt(1).performClick();
		idle();
		ListView second = list(dynamic, 1);
		assertEquals(10, rows(second).size());
		scrollToEnd(dynamic, second);
		assertEquals(11, rows(second).size());
		assertEquals("党员读书会", ((TDjPublicParty) rows(second).get(10)).getTitle());

		// The second icon is clicked again before the item click. The article opened from that
		// page carries the category's name as its header.
		icons.getChildAt(1).performClick();
		idle();
		second.performItemClick(null, 1, 1);
		Activity details = next(dynamic);
		assertEquals("党员活动", text(details, R.id.tv_menu_centre));
		assertEquals("“七一”表彰大会", text(details, R.id.tv_ebuilddetails_title));
	}

	@Test
	public void aConsultationIsStoredAsAPartyBuildingOne() {
		// Logging in first makes the stored advice carry userId "1".
		login();
		Activity consult = open(new Intent(RuntimeEnvironment.getApplication(), OnLineConsultActivity.class)
				.putExtra("consult", "build"));
		type(consult, R.id.et_online_name, "张明");
		type(consult, R.id.et_online_phone, "13800138000");
		type(consult, R.id.et_online_context, "退休后党费按什么标准交？");
		// Success is reported in an alert dialog rather than a toast. The stored row is then
		// looked up in tb_djAdvice by its content.
		click(consult, R.id.btn_online_submit);

		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(consult.getString(R.string.consult_success), shadowOf(tip).getMessage());
		Map<String, Object> stored = backend.first("tb_djAdvice", "content", "退休后党费按什么标准交？");
		assertEquals("1", stored.get("userId"));
		assertEquals("张明", stored.get("name"));
		assertEquals("13800138000", stored.get("mobile"));
	}

	// ---- helpers

	/** The details of the index-th contact (1-based, as the list counts its header row). */
	private static Activity contact(Activity contacts, int index) {
		((ListView) contacts.findViewById(R.id.xv_ebuildway_xListView)).performItemClick(null, index, index);
		return next(contacts);
	}

	/** The list on the index-th category page (the pager lays its pages side by side, one width apart). */
	private static ListView list(Activity dynamic, int index) {
		// The pager is measured and laid out at a fixed 480 by 800 so that every page child gets a
		// left edge. Page n then sits at left n * 480; for example, page 1 sits at 480.
		ViewPager pager = (ViewPager) dynamic.findViewById(R.id.viewpager_ebuild);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		// Pages are matched by their left edge, not by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == index * 480) {
				return (ListView) pager.getChildAt(i).findViewById(R.id.lv_viewpage_two);
			}
		}
		// A page the pager has not created, or a wrong index, fails the test here.
		throw new AssertionError("no page " + index);
	}
}
