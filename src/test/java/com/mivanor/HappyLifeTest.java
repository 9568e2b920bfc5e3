/*
 * Drives the happy-life screens under Robolectric and checks them against the rows the test
 * backend holds. It covers the hot-service grid and its details, searching for repair services
 * with the saved search shortcut, sharing a service and showing it on the map, and booking a
 * service slot. The booking checks include the login prompt, a bad phone number and a full slot.
 * Facilities paged by category with a place's details and map marker, and the legal adviser's call
 * and consultation, are checked too. Most flows open a service through serviceDetails and book
 * through pickDateAndSlot and fillAndSubmit, so those helpers fix the date, slot and form values
 * the assertions expect.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.mivanor.domain.TLshOldService;
import com.mivanor.domain.TOrder;
import com.mivanor.utils.NetUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Happy life: hot services, repair search, share and map, service bookings, facilities, legal help. */
public class HappyLifeTest extends ScreenTest {

	@Test
	public void hotServicesShowOnePageOrAllAndOpenTheirDetails() {
		HappyLiveActivity happy = open(HappyLiveActivity.class);
		GridView grid = (GridView) happy.findViewById(R.id.gv_happy_gridView);
		// The grid shows 10 services at first, and "more" shows all 11, the last of them at index
		// 10.
		assertEquals(10, grid.getAdapter().getCount());
		click(happy, R.id.iv_happy_more);
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals("钟点工", ((TLshOldService) grid.getAdapter().getItem(10)).getName());

		grid.performItemClick(null, 0, 0);
		Activity details = next(happy);
		assertEquals("家政保洁", text(details, R.id.tv_service_name));
		assertEquals("每天 08:00-17:00", text(details, R.id.tv_service_time));
		assertEquals("已认证", text(details, R.id.tv_service_approve));
		assertEquals("12", text(details, R.id.tv_hotsercer_verSati));
		assertEquals("20", text(details, R.id.tv_hotsercer_sati));
		assertEquals("1", text(details, R.id.tv_hotsercer_unSati));
		// The "more" row reveals the long description, which then becomes visible.
		click(details, R.id.ll_hot_more);
		assertTrue(text(details, R.id.tv_hot_desc_long).startsWith("瑞金二路家政服务站"));
		assertTrue(shown(details, R.id.tv_hot_desc_long));
	}

	@Test
	public void searchFindsServicesByTextKeepsTheSearchAsAShortcutAndOpensAResult() {
		HappyLiveActivity happy = open(HappyLiveActivity.class);
		type(happy, R.id.et_happylive_sercher, "维修");
		click(happy, R.id.tv_happy_search);
		// The search word is kept as the first shortcut before the results screen opens.
		assertEquals("维修", text(happy, R.id.tv_happylive_footprint1));
		SearchRepairActivity search = (SearchRepairActivity) next(happy);
		// Four services match the first search word.
		assertEquals("[水电维修, 家电维修, 电脑维修, 适老化维修]", names(search));

		type(search, R.id.et_topmenu_serach, "保洁");
		click(search, R.id.tv_menu_rights);
		assertEquals("[家政保洁]", names(search));
		ListView list = (ListView) search.findViewById(R.id.lv_search_repair);
		// Position 1 is the first data row of the results list.
		list.performItemClick(null, 1, 1);
		assertEquals("家政保洁", text(next(search), R.id.tv_service_name));

		// A fresh activity still shows the shortcut, so the saved search outlives the screen that
		// saved it.
		HappyLiveActivity again = open(HappyLiveActivity.class);
		click(again, R.id.tv_happylive_footprint1);
		assertEquals("维修", text(again, R.id.et_happylive_sercher));
	}

	@Test
	public void aServiceIsSharedAndShownOnTheMap() {
		Activity details = serviceDetails(0);
		click(details, R.id.iv_menu_right);
		Dialog sheet = ShadowDialog.getLatestDialog();
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wefri);
		idle();
		assertEquals(SHARE_MEDIA.WEIXIN, post.getPlatform());
		assertTrue(post.getShareContent().startsWith("瑞金二路家政服务站"));
		// The service at grid index 0 is shared with id 1 in its link.
		assertEquals("http://127.0.0.1:18080/html5/Happy_life.html?id=1", post.getShareMedia().getTargetUrl());
		assertFalse(sheet.isShowing());

		click(details, R.id.iv_hotservice_map);
		Activity map = next(details);
		assertEquals("hotservice", map.getIntent().getStringExtra("maptype"));
		// The map is centred on the service's coordinates, compared to within 1e-9.
		LatLng centre = map(map).getMapStatus().target;
		assertEquals(31.2158, centre.latitude, 1e-9);
		assertEquals(121.4712, centre.longitude, 1e-9);
	}

	@Test
	public void aBookingNeedsLoginTakesAFreeSlotAndListsAmongTheHappyLifeBookings() {
		Activity details = serviceDetails(0);
		// Logged out, the schedule button only raises the must-login prompt.
		click(details, R.id.btn_hotservice_schedule);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.schedule_must_login), shadowOf(prompt).getMessage());

		login();
		click(details, R.id.btn_hotservice_schedule);
		OnLineScheduleActivity schedule = (OnLineScheduleActivity) next(details);
		String date = pickDateAndSlot(schedule);
		assertEquals("13:00-15:00(未约满)", text(schedule, R.id.tv_apply_time));
		fillAndSubmit(schedule, "13912345678");

		assertTrue(schedule.isFinishing());
		assertEquals("预约成功", toast());
		Map<String, Object> stored = backend.first("tb_lshOrder", "orderTime", date);
		// Choosing the man option stores sex "1".
		assertEquals("1", stored.get("sex"));
		assertEquals("幸福里5号", stored.get("adress"));
		List<TOrder> mine = NetUtils.getAllPredetermine(RuntimeEnvironment.getApplication(), "1", "1", "100",
				"tb_lshOrder").getRows();
		TOrder order = mine.get(mine.size() - 1);
		assertEquals("家政保洁", order.getOrderContent());
		assertEquals(date, order.getOrderTime());
		assertEquals("13:00-15:00", order.getSystemCode());
		assertEquals("李华", order.getUserName());
	}

	@Test
	public void aBookingIsRefusedWithABadPhoneAndOnAFullSlot() {
		login();
		// The service at grid index 1 has sId "2", which the order checks below filter on.
		Activity details = serviceDetails(1);
		click(details, R.id.btn_hotservice_schedule);
		OnLineScheduleActivity first = (OnLineScheduleActivity) next(details);
		String date = pickDateAndSlot(first);
		// The 7-digit phone is refused with the phone_no toast and stores no order.
		fillAndSubmit(first, "1391234");
		assertEquals(first.getString(R.string.phone_no), toast());
		assertTrue(backend.where("tb_lshOrder", "sId", "2").isEmpty());
		fillAndSubmit(first, "13912345678");
		assertTrue(first.isFinishing());

		click(details, R.id.btn_hotservice_schedule);
		OnLineScheduleActivity second = (OnLineScheduleActivity) next(details);
		// The second booking lands on the same date and slot, and one booking has already filled
		// that slot.
		assertEquals(date, pickDateAndSlot(second));
		assertEquals("09:00-12:00(已约满)", text(second, R.id.tv_apply_time));
		fillAndSubmit(second, "13912345678");
		assertEquals("该时段已约满，请选择其他时段", toast());
		assertFalse(second.isFinishing());
		assertEquals(1, backend.where("tb_lshOrder", "sId", "2").size());
	}

	@Test
	public void facilitiesPageByCategoryAndAFacilityShowsItsDetailsAndPlace() {
		FacilitatePeopleMapActivity facilities = open(FacilitatePeopleMapActivity.class);
		assertTrue(shown(facilities, R.id.iv_facilitatepeoplemap));
		// Once the list has loaded, the map image is shown and the loading view is hidden.
		assertFalse(shown(facilities, R.id.loading));
		ListView categories = (ListView) facilities.findViewById(R.id.xv_facilitate_list);
		// There are 11 categories: 10 on the first page and 1 after scrolling.
		assertEquals(10, rows(categories).size());
		scrollToEnd(facilities, categories);
		assertEquals(11, rows(categories).size());

		categories.performItemClick(null, 1, 1);
		Activity project = next(facilities);
		ListView places = (ListView) project.findViewById(R.id.xv_facilitate_xListView);
		// The category at position 1 lists 3 places.
		assertEquals(3, rows(places).size());
		places.performItemClick(null, 1, 1);
		Activity committee = next(project);
		assertEquals("瑞金一村居委会", text(committee, R.id.tv_neigh_name));
		assertEquals("周一至周五 08:30-17:00", text(committee, R.id.tv_neigh_time));
		assertEquals("瑞金二路150弄12号", text(committee, R.id.tv_neigh_addr));

		click(committee, R.id.iv_neighbor_maps);
		Activity map = next(committee);
		assertEquals("neighborhood", map.getIntent().getStringExtra("maptype"));
		// The place is shown as the map's first marker, not as the map centre.
		LatLng mark = map(map).getMarkers().get(0).getPosition();
		assertEquals(31.2170, mark.latitude, 1e-9);
		assertEquals(121.4696, mark.longitude, 1e-9);
	}

	@Test
	public void legalHelpShowsTheAdviserCallsAndSendsAConsultation() {
		LawConsultActivity law = open(LawConsultActivity.class);
		assertEquals("法律顾问 王志平律师", text(law, R.id.tv_lawconsult_name));
		assertEquals("021-64330120", text(law, R.id.tv_lawconsult_constats));
		assertEquals("瑞金二路街道法律服务室（瑞金二路409号）", text(law, R.id.tv_lawconsult_addr));

		click(law, R.id.btn_prefectperson_increased);
		// The adviser's button must start a call to the listed number.
		assertCall(law, "021-64330120");

		click(law, R.id.btn_prefectperson_preview);
		Activity consult = next(law);
		// The legal consultation form is opened with "consult" set to "1", so it is stored in the
		// legal advice table.
		assertEquals("1", consult.getIntent().getStringExtra("consult"));
		login();
		type(consult, R.id.et_online_name, "张明");
		type(consult, R.id.et_online_phone, "13800138000");
		type(consult, R.id.et_online_context, "房东不退押金怎么办？");
		click(consult, R.id.btn_online_submit);
		assertEquals("张明", backend.first("tb_lshAdvice", "userId", "1", "content", "房东不退押金怎么办？").get("name"));
	}

	// ---- helpers

	/** The details of the index-th hot service, opened from the happy-life grid. */
	private static Activity serviceDetails(int index) {
		HappyLiveActivity happy = open(HappyLiveActivity.class);
		((GridView) happy.findViewById(R.id.gv_happy_gridView)).performItemClick(null, index, index);
		return next(happy);
	}

	/** Picks the date a week ahead, loads its slots and takes the picker's preselected one; answers the date. */
	private static String pickDateAndSlot(OnLineScheduleActivity schedule) {
		// Uses a date a week ahead, so it does not collide with the tomorrow used by the
		// government bookings.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 7);
		pickDate(schedule, R.id.ll_apply_slect_time, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		click(schedule, R.id.ll_apply_time);
		View picker = schedule.findViewById(R.id.ll_online_pv);
		// A tap without any movement keeps the slot the picker preselected.
		touch(picker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(picker, MotionEvent.ACTION_UP, 10, 10);
		return text(schedule, R.id.tv_apply_data);
	}

	private static void fillAndSubmit(OnLineScheduleActivity schedule, String phone) {
		type(schedule, R.id.et_apply_name, "李华");
		type(schedule, R.id.et_apply_phone, phone);
		type(schedule, R.id.et_apply_context, "幸福里5号");
		click(schedule, R.id.tv_apply_man);
		click(schedule, R.id.btn_onlinesched_submit);
	}

	private static String names(SearchRepairActivity search) {
		StringBuilder s = new StringBuilder("[");
		for (Object row : rows((ListView) search.findViewById(R.id.lv_search_repair))) {
			// A separator goes before every name but the first, because only the opening bracket
			// is there at first; no rows give "[]".
			s.append(s.length() > 1 ? ", " : "").append(((TLshOldService) row).getName());
		}
		return s.append("]").toString();
	}
}
