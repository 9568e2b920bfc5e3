/*
 * Drives the government-services screens under Robolectric and checks what they show against the
 * rows the test backend holds. It covers the banner pager and its auto-advance, featured and
 * per-category affair lists with paging and pull-to-refresh, and sharing an affair. It also covers
 * booking appointments, including a slot that is already full, government and legal consultations,
 * the satisfaction survey and two read-only lists. Each test opens an activity, acts on its views
 * through the inherited helpers, then asserts on view text, toasts, dialogs or stored backend
 * rows. Several flows submit once while logged out to see the must-login dialog, then call login()
 * and submit again on the same screen, so that order matters.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivanor.domain.TAdvice;
import com.mivanor.domain.TOrder;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.PickerView;
import com.mivanor.view.XListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Government services: banners, affairs by category, sharing, appointments, consultations, the survey. */
public class GovernmentTest extends ScreenTest {

	@Test
	public void bannersComeFromTheServerAndOpenTheirPicture() throws InterruptedException {
		GovernmentOfficeActivity office = open(GovernmentOfficeActivity.class);
		ViewPager banners = (ViewPager) office.findViewById(R.id.vp_view_pager);
		assertEquals(4, banners.getAdapter().getCount());
		assertEquals("政务服务网上预约", text(office, R.id.tv_government_college_content));
		// Waits at most 50 rounds for the pager to leave item 0. Each round sleeps 100 ms of real
		// time and then advances the main looper by one second, so delayed main-thread messages
		// such as the pager's timer get run.
		for (int i = 0; i < 50 && banners.getCurrentItem() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Exactly one advance is expected; a second one would leave the pager on item 2 and show
		// another caption.
		assertEquals(1, banners.getCurrentItem());
		assertEquals("社保业务就近办理", text(office, R.id.tv_government_college_content));

		// The page view with id 0 opens the first banner's picture, as the title check shows, even
		// though the pager now sits on item 1.
		banners.findViewById(0).performClick();
		MainPictureDetailsActivity picture = (MainPictureDetailsActivity) next(office);
		assertEquals("政务服务网上预约", text(picture, R.id.tv_picture_title));
	}

	@Test
	public void featuredAndCategoryAffairsPageRefreshAndOpenTheirDetails() {
		GovernmentOfficeActivity office = open(GovernmentOfficeActivity.class);
		ListView featured = (ListView) office.findViewById(R.id.lv_government_page);
		// The featured list shows 10 affairs, and its first two rows keep the backend's order.
		assertEquals(10, featured.getAdapter().getCount());
		assertEquals("城乡居民基本医疗保险参保登记", ((TZwtHelp) featured.getAdapter().getItem(0)).getName());
		assertEquals("居住证办理", ((TZwtHelp) featured.getAdapter().getItem(1)).getName());

		LinearLayout tabs = (LinearLayout) office.findViewById(R.id.view_linear);
		assertEquals("社会保障", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The second tab is clicked twice, idling after each click; the counts below are taken
		// after both clicks.
		tabs.getChildAt(1).performClick();
		idle();
		tabs.getChildAt(1).performClick();
		idle();
		// The list for tab index 1 is taken from child 1 of the category pager, so tab order and
		// page order must match.
		XListView list = (XListView) ((ViewPager) office.findViewById(R.id.viewpager_goverment)).getChildAt(1)
				.findViewById(R.id.lv_viewpage_two);
		// This category holds 6 affairs: the first page shows 5, one scroll adds 1, and a further
		// scroll finds nothing and shows the all-loaded toast.
		assertEquals(5, count(list));
		scrollToEnd(office, list);
		assertEquals(6, count(list));
		scrollToEnd(office, list);
		assertEquals(office.getString(R.string.data_all_load), toast());

		// Renames affair 1 in the backend so the refresh is visible; pulling reloads only the
		// first page, which is back to 5 rows.
		backend.first("tb_zwtHelp", "hId", 1).put("name", "城乡居民医保参保登记");
		pull(list);
		assertEquals(5, count(list));
		// Position 1 is the first data row, because position 0 of this list is not an affair.
		assertEquals("城乡居民医保参保登记", affair(list, 1).getName());

		// Position 2 opens affair 2.
		list.performItemClick(null, 2, 2);
		DealWithWorkDetailsActivity details = (DealWithWorkDetailsActivity) next(office);
		assertEquals("老年综合津贴申请", text(details, R.id.tv_dealwith_title));
		// The screen shows 132 visitors while the backend then stores 133, so opening the details
		// shows the count it was given and adds one to the stored count.
		assertEquals("132", text(details, R.id.tv_dealwith_people));
		assertEquals("年满65周岁的本市户籍老人", text(details, R.id.tv_dealwith_accept_one));
		assertEquals("不收费", text(details, R.id.tv_dealwith_material_standard));
		assertEquals(133L, backend.first("tb_zwtHelp", "hId", 2).get("vistorCount"));
	}

	@Test
	public void anAffairIsSharedFromItsDetails() {
		// Opens affair 13 directly, with the same extra a list row would pass.
		DealWithWorkDetailsActivity details = open(detailsOf(13));
		// The count before sharing lets the test check that exactly one post is added.
		int before = posts().size();
		click(details, R.id.iv_menu_right);
		Dialog sheet = ShadowDialog.getLatestDialog();
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wechat);
		idle();

		assertEquals(before + 1, posts().size());
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, post.getPlatform());
		assertEquals("居住证办理", post.getShareMedia().getTitle());
		assertTrue(post.getShareContent().startsWith("身份证、居住登记凭证"));
		// The shared link carries the affair's id, 13, as its query parameter.
		assertEquals("http://127.0.0.1:18080/html5/Government_office.html?id=13", post.getShareMedia().getTargetUrl());
		// Choosing a platform also closes the share sheet.
		assertTrue(!sheet.isShowing());
	}

	@Test
	public void anAppointmentIsBookedAndListsAmongTheUsersGovernmentBookings() {
		// The "government_home" extra puts the shared booking form into its government mode.
		ApplyJoinClubActivity apply = open(new Intent(context(), ApplyJoinClubActivity.class)
				.putExtra("old_identifying", "government_home"));
		click(apply, R.id.ll_applyioin_type);
		// The type field starts the affair list for a result. Robolectric does not deliver that
		// result on its own, so the test opens the intent itself and hands the list's result back
		// through receiveResult.
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		GovernmentServiceActivity affairs = (GovernmentServiceActivity) open(pick);
		XListView list = (XListView) affairs.findViewById(R.id.xv_government_xListView);
		// 14 affairs in all: 10 on the first page and 4 more after one scroll, so position 13 is
		// the last row.
		assertEquals(10, count(list));
		scrollToEnd(affairs, list);
		assertEquals(14, count(list));
		list.performItemClick(null, 13, 13);
		assertTrue(affairs.isFinishing());
		shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(affairs).getResultIntent());
		assertEquals("临时救助申请", text(apply, R.id.et_joinclub_type));

		// The returned date is the form's own text, which the stored order must match.
		String date = pickTomorrow(apply);
		// With below set to 0 the middle row stays selected, which here is a slot that still has
		// room.
		assertEquals("13:30-14:30(未约满)", pickSlot(apply, 0));
		type(apply, R.id.et_joinclub_name, "王丽");
		click(apply, R.id.tv_joinclub_woman);
		type(apply, R.id.et_joinclub_phone, "1390000111");
		type(apply, R.id.et_joinclub_context, "瑞金二路120弄3号");
		click(apply, R.id.btn_joinclub_submit);
		// Submitting while logged out only raises the must-login dialog and stores nothing.
		assertEquals(apply.getString(R.string.schedule_must_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login();
		click(apply, R.id.btn_joinclub_submit);
		// The 10-digit phone "1390000111" is refused with a toast; the 11-digit number below is
		// accepted.
		assertEquals(apply.getString(R.string.please_phone), toast());
		type(apply, R.id.et_joinclub_phone, "13900001111");
		click(apply, R.id.btn_joinclub_submit);
		assertTrue(toast().startsWith("预约成功"));
		assertTrue(apply.isFinishing());

		// Fetches the user's government orders, page 1 with up to 100 rows; the last row is taken
		// as the one just made.
		List<TOrder> mine = NetUtils.getAllPredetermine(context(), "1", "1", "100", "tb_zwtOrder").getRows();
		TOrder order = mine.get(mine.size() - 1);
		assertEquals("临时救助申请", order.getOrderContent());
		assertEquals(date, order.getOrderTime());
		assertEquals("13:30-14:30", order.getSystemCode());
		assertEquals(0, order.getSex());
		// The address is stored under the key "adress".
		assertEquals("瑞金二路120弄3号", backend.first("tb_zwtOrder", "userId", "1", "orderTime", date).get("adress"));
	}

	@Test
	public void aFullSlotShowsFullAndIsNotTaken() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// Builds the date the way the form shows it: the month is shifted from Calendar's
		// zero-based value and nothing is zero-padded.
		String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
		// 另一位居民已约走该事项当天14:30的唯一名额
		assertTrue(NetUtils.saveGovernmentOrder(context(), "李强", "13900002222", "", "2", "13", date, "1", "4").getSuccess());
		login();
		// The user logs in before the details screen opens, so its booking button leads straight
		// to the form.
		DealWithWorkDetailsActivity details = open(detailsOf(13));
		click(details, R.id.btn_dealwith_bacolor);
		ApplyJoinClubActivity apply = (ApplyJoinClubActivity) next(details);
		assertEquals("居住证办理", text(apply, R.id.et_joinclub_type));

		pickTomorrow(apply);
		// One row below the middle is the 14:30 slot, and the order made above has already filled
		// it.
		assertEquals("14:30-16:00(已约满)", pickSlot(apply, 1));
		type(apply, R.id.et_joinclub_name, "张明");
		type(apply, R.id.et_joinclub_phone, "13800138000");
		type(apply, R.id.et_joinclub_context, "瑞金二路100号");
		click(apply, R.id.btn_joinclub_submit);
		assertEquals("该时段已约满，请选择其他时段", toast());
		assertTrue(!apply.isFinishing());
		// The refused booking adds no row, so affair 13 still has only the other resident's order.
		assertEquals(1, backend.where("tb_zwtOrder", "hId", 13).size());
	}

	@Test
	public void aGovernmentConsultationIsStoredAndListsAmongTheUsersConsultations() {
		// A "consult" extra of "2" stores the question in the government advisory table; "1"
		// stores it in the legal advice table, as the next test shows.
		OnLineConsultActivity consult = open(new Intent(context(), OnLineConsultActivity.class).putExtra("consult", "2"));
		fillConsultation(consult, "居住证到期后如何续办？");
		click(consult, R.id.btn_online_submit);
		assertEquals(consult.getString(R.string.advice_must_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login();
		click(consult, R.id.btn_online_submit);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(consult.getString(R.string.consult_success), shadowOf(done).getMessage());
		// Confirming the success dialog is what closes the screen.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(consult.isFinishing());
		assertEquals("0", backend.first("tb_zwtAdvisory", "userId", "1", "content", "居住证到期后如何续办？").get("sex"));
		assertConsultation("tb_zwtAdvisory", "居住证到期后如何续办？");
	}

	@Test
	public void aLegalConsultationIsStoredAndListsAmongTheUsersConsultations() {
		login();
		OnLineConsultActivity consult = open(new Intent(context(), OnLineConsultActivity.class).putExtra("consult", "1"));
		fillConsultation(consult, "租房押金不退怎么办？");
		click(consult, R.id.btn_online_submit);
		// The legal submission shows the government_success message, not consult_success.
		assertEquals(consult.getString(R.string.government_success),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertConsultation("tb_lshAdvice", "租房押金不退怎么办？");
	}

	@Test
	public void theSurveyIsStored() {
		SatisfiedResearchActivity survey = open(SatisfiedResearchActivity.class);
		click(survey, R.id.rb_satisfied_satisfied);
		((RatingBar) survey.findViewById(R.id.room_ratingbar)).setRating(4);
		type(survey, R.id.et_satisfued_survey, "窗口办事快，态度好");
		click(survey, R.id.btn_satisfied_submit);
		assertEquals(survey.getString(R.string.sui_must_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login();
		click(survey, R.id.btn_satisfied_submit);
		assertEquals("感谢您的评价", toast());
		assertTrue(survey.isFinishing());
		Map<String, Object> stored = backend.first("tb_zwtSatisfied", "userId", "1");
		// The "satisfied" answer is stored as state "2".
		assertEquals("2", stored.get("state"));
		assertEquals("4", stored.get("star"));
		assertEquals("窗口办事快，态度好", stored.get("contentDesc"));
	}

	@Test
	public void soSoChosenAfterAnotherAnswerIsSentAsSoSo() {
		login();
		SatisfiedResearchActivity survey = open(SatisfiedResearchActivity.class);
		click(survey, R.id.rb_satisfied_discontent);
		click(survey, R.id.rb_satisfied_general);
		type(survey, R.id.et_satisfued_survey, "还可以");
		click(survey, R.id.btn_satisfied_submit);
		// Choosing discontent and then "general" stores state "0", so the last choice wins.
		assertEquals("0", backend.first("tb_zwtSatisfied", "userId", "1").get("state"));
	}

	@Test
	public void theConsultAndPolicyListsOpenFromAnExplicitIntent() {
		GovernmentOnLineConsultActivity consults = open(GovernmentOnLineConsultActivity.class);
		ListView list = (ListView) consults.findViewById(R.id.lv_goverment_list);
		// Two consultations are listed, and clicking one starts ConsultDetailsActivity by its
		// explicit component name.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(ConsultDetailsActivity.class.getName(),
				shadowOf(consults).getNextStartedActivity().getComponent().getClassName());

		GovernmentServiceDetailsActivity policies = open(GovernmentServiceDetailsActivity.class);
		XListView rows = (XListView) policies.findViewById(R.id.lv_governmentdetails);
		assertEquals(2, count(rows));
		// This adapter's items are plain strings, not domain objects.
		assertEquals("现在有工作，能参与社会企业和公益事业吗？", rows.getAdapter().getItem(1));
	}

	// ---- helpers

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The details screen of an affair, as a list row opens it. */
	private Intent detailsOf(int hId) {
		// Turns the backend row map into JSON and reads it back as a TZwtHelp, so the intent
		// carries an object built from that row, as a list row would pass it.
		TZwtHelp help = new Gson().fromJson(new Gson().toJson(backend.first("tb_zwtHelp", "hId", hId)), TZwtHelp.class);
		return new Intent(context(), DealWithWorkDetailsActivity.class).putExtra("goverInfo", help);
	}

	/** The affair in a list row, as the screen reads it from its adapter. */
	private static TZwtHelp affair(ListView list, int position) {
		return (TZwtHelp) adapter(list).getItem(position);
	}

	/** Picks tomorrow in the date dialog and confirms it; answers the date as the form shows it. */
	private static String pickTomorrow(ApplyJoinClubActivity apply) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// Calendar months are zero-based: the dialog is given the raw month, and the expected text
		// below adds 1.
		pickDate(apply, R.id.ll_apply_slect_time, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		String date = text(apply, R.id.tv_apply_data);
		assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH), date);
		return date;
	}

	/** Opens the slot picker and picks the slot that many rows below the middle one; answers what the form shows. */
	private static String pickSlot(ApplyJoinClubActivity apply, int below) {
		click(apply, R.id.ll_apply_time);
		PickerView picker = (PickerView) apply.findViewById(R.id.pv_apply_sulte);
		assertTrue(shown(apply, R.id.pv_apply_sulte));
		// Assumes the picker shows five rows of equal height, so the middle row is centred at 2 *
		// row.
		float row = picker.getHeight() / 5f;
		touch(picker, MotionEvent.ACTION_DOWN, 10, 2 * row);
		// Dragging up by "below" rows pulls the next slot into the centre; for below = 1 the
		// finger moves from 2 * row to 1 * row.
		touch(picker, MotionEvent.ACTION_MOVE, 10, (2 - below) * row);
		touch(picker, MotionEvent.ACTION_UP, 10, (2 - below) * row);
		// Releasing the finger must also hide the picker.
		assertTrue(!shown(apply, R.id.pv_apply_sulte));
		return text(apply, R.id.tv_apply_time);
	}

	private static void fillConsultation(OnLineConsultActivity consult, String question) {
		type(consult, R.id.et_online_name, "张明");
		click(consult, R.id.tv_onlineconsult_man);
		type(consult, R.id.et_online_phone, "13800138000");
		type(consult, R.id.et_online_context, question);
	}

	/** The consultation is among the user's consultations that MyDiscussActivity lists. */
	private static void assertConsultation(String table, String question) {
		// Stays null when no consultation matches, and the last match wins when several do.
		TAdvice found = null;
		for (TAdvice a : NetUtils.getUserAdvice(context(), "1", "1", "100").getRows()) {
			if (question.equals(a.getContent())) {
				found = a;
			}
		}
		// The table name shows which table a row of the merged list came from.
		assertEquals(table, found.getTableName());
	}
}
