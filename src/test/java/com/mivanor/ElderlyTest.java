/*
 * Runs the elderly support screens: the intro text, applying for the assistance card, logging the
 * card in, booking a service and managing the card's bookings. Tests that need a card either log
 * it in through the dialogs with cardLogin or set GloableParams.oldId to CARD directly. Once a
 * card is set, the intro screen's right title text opens that card's bookings. Assertions read the
 * screens' adapters as well as the backend's tb_lshApplyOld and tb_lshOrder tables, and the
 * bookings tests start from four seeded orders for the card.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivanor.adapter.MyPredeterMineAdapter;
import com.mivanor.domain.TLshOldService;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Elderly support: the intro, the assistance card (apply, log in), its service bookings and their list. */
public class ElderlyTest extends ScreenTest {
	/** 种子数据里的扶老卡：编号1001，卡号FL20240001 */
	private static final String CARD = "1001";

	@Test
	public void theIntroShowsTheElderlyCareText() {
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		// The expected intro is fetched straight from NetUtils with the same key and compared with
		// the view's text.
		String intro = NetUtils.getSingleContent(old, "ylhzs").getRows().getDesction();
		assertFalse(intro.isEmpty());
		assertEquals(intro, text(old, R.id.tv_supportoldpeople_desc));
	}

	@Test
	public void applyingForTheCardStoresTheApplication() {
		login();
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		click(old, R.id.btn_support_old_apply);
		// The apply dialog's confirm choice leads to the application form; its cancel choice leads
		// to card login instead.
		tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.tv_dialog_join_confirm);
		ApplyAerviceActivity apply = (ApplyAerviceActivity) next(old);
		type(apply, R.id.et_apply_name, "李桂芳");
		// Choosing the woman option stores sex as "0".
		click(apply, R.id.tv_apply_woman);
		type(apply, R.id.et_apply_phone, "13911112222");
		type(apply, R.id.tv_apply_address, "建国中路8弄2号");
		type(apply, R.id.tv_apply_code, "310101194807150028");
		click(apply, R.id.btn_apply_submit);

		assertEquals("申请已提交，请等待审核", toast());
		assertTrue(apply.isFinishing());
		Map<String, Object> stored = backend.first("tb_lshApplyOld", "idCard", "310101194807150028");
		assertEquals("李桂芳", stored.get("applier"));
		assertEquals("0", stored.get("sex"));
		assertEquals("13911112222", stored.get("mobile"));
		assertEquals("建国中路8弄2号", stored.get("address"));
		// userId is stored as a string and comes from the user set up by login().
		assertEquals("1", stored.get("userId"));
	}

	@Test
	public void aMalformedPhoneIsRefused() {
		login();
		ApplyAerviceActivity apply = open(ApplyAerviceActivity.class);
		type(apply, R.id.et_apply_name, "李桂芳");
		// A ten-digit phone is refused before anything is stored, so the applications table stays
		// empty.
		type(apply, R.id.et_apply_phone, "1391111222");
		type(apply, R.id.tv_apply_address, "建国中路8弄2号");
		type(apply, R.id.tv_apply_code, "310101194807150028");
		click(apply, R.id.btn_apply_submit);

		assertEquals(apply.getString(R.string.please_phone), toast());
		assertFalse(apply.isFinishing());
		assertTrue(backend.table("tb_lshApplyOld").isEmpty());
	}

	@Test
	public void theCardLogsInAndOpensTheServiceBooking() {
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		// The bookings entry stays hidden until a card is logged in.
		assertFalse(shown(old, R.id.tv_menu_right));
		AlertDialog login = cardLogin(old, "123456");

		assertEquals(CARD, GloableParams.oldId);
		assertFalse(login.isShowing());
		assertTrue(shown(old, R.id.tv_menu_right));
		// A successful card login also starts the booking screen with the "old" identifying extra.
		Intent booking = shadowOf(old).getNextStartedActivity();
		assertEquals(ApplyJoinClubActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals("old", booking.getStringExtra("old_identifying"));
	}

	@Test
	public void aWrongCardPasswordIsRefused() {
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		AlertDialog login = cardLogin(old, "654321");

		assertEquals("卡号或密码错误", toast());
		// A refused login leaves oldId empty and keeps the dialog open for another try.
		assertEquals("", GloableParams.oldId);
		assertTrue(login.isShowing());
		assertFalse(shown(old, R.id.tv_menu_right));
	}

	/** Needs happy life's all_service (type "1"), order_time and order_save. */
	@Test
	public void aServiceIsBookedForADateAndTimeSlotAndListedAmongTheCardsBookings() {
		login();
		// With oldId already set, the apply button opens the booking screen directly instead of
		// showing the dialog.
		GloableParams.oldId = CARD;
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		click(old, R.id.btn_support_old_apply);
		ApplyJoinClubActivity book = (ApplyJoinClubActivity) next(old);

		click(book, R.id.ll_applyioin_type);
		GridView services = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_select_service_dialog);
		// The first service in the popup grid is picked, and its name must then appear in the type
		// field.
		String service = ((TLshOldService) services.getAdapter().getItem(0)).getName();
		services.performItemClick(null, 0, 0);
		assertEquals(service, text(book, R.id.et_joinclub_type));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The date is tomorrow; Calendar months are zero-based, so the expected text adds one,
		// e.g. month 0 shows as 1.
		pickDate(book, R.id.ll_apply_slect_time, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
				tomorrow.get(Calendar.DAY_OF_MONTH));
		String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
				+ tomorrow.get(Calendar.DAY_OF_MONTH);
		assertEquals(day, text(book, R.id.tv_apply_data));
		click(book, R.id.ll_apply_time);
		View slots = book.findViewById(R.id.pv_apply_sulte);
		// A tap near the top of the slot picker selects a slot; the test only checks that some
		// time text appears.
		touch(slots, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slots, MotionEvent.ACTION_UP, 10, 10);
		assertFalse(text(book, R.id.tv_apply_time).isEmpty());

		type(book, R.id.et_joinclub_name, "王秀英");
		type(book, R.id.et_joinclub_phone, "13900139001");
		type(book, R.id.et_joinclub_context, "永嘉路12弄3号");
		click(book, R.id.btn_joinclub_submit);
		assertTrue(book.isFinishing());
		List<Map<String, Object>> orders = backend.where("tb_lshOrder", "userId", CARD);
		// Four seeded bookings plus the new one give five orders for the card.
		assertEquals(5, orders.size());

		click(old, R.id.tv_menu_right);
		MyPredeterMineAdapter bookings = bookings(next(old));
		assertEquals(5, bookings.getCount());
		// The fifth adapter row matches the fifth backend row, so the list keeps the backend's
		// order.
		assertEquals(orders.get(4).get("orderContent"), bookings.getItem(4).getOrderContent());
	}

	@Test
	public void theCardsBookingsAreListedAndSearched() {
		MyPredetermineActivity mine = openBookings();
		MyPredeterMineAdapter bookings = bookings(mine);
		assertEquals(4, bookings.getCount());
		assertEquals("上门助浴", bookings.getItem(0).getOrderContent());
		assertEquals("陪同就医", bookings.getItem(3).getOrderContent());

		// The keyword search narrows the four bookings down to one.
		type(mine, R.id.et_topmenu_serach, "理发");
		click(mine, R.id.iv_menu_rights);
		bookings = bookings(mine);
		assertEquals(1, bookings.getCount());
		assertEquals("上门理发", bookings.getItem(0).getOrderContent());
	}

	@Test
	public void aCompletedBookingIsRated() {
		MyPredetermineActivity mine = openBookings();
		menu(mine, 0, "评论");
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) rate.findViewById(R.id.rg_dialog_discuss)).check(R.id.rb_dialog_discuss_pleased);
		idle();

		assertEquals("评价成功", toast());
		assertFalse(rate.isShowing());
		assertEquals("1", bookings(mine).getItem(0).getCommetState());
		Map<String, Object> stored = backend.first("tb_lshOrder", "id", "101");
		assertEquals("1", stored.get("commetState"));
		assertEquals("2", stored.get("satisfaction"));
	}

	@Test
	public void anUnfinishedBookingCannotBeRated() {
		MyPredetermineActivity mine = openBookings();
		// The booking at position 1 is not completed, so rating is refused and its commetState
		// stays "0".
		menu(mine, 1, "评论");

		assertEquals(mine.getString(R.string.order_not_complete), toast());
		assertEquals("0", backend.first("tb_lshOrder", "id", "102").get("commetState"));
	}

	@Test
	public void aBookingIsDeleted() {
		MyPredetermineActivity mine = openBookings();
		// Deleting the third booking removes order 103 and moves the last booking up to index 2.
		menu(mine, 2, "删除");

		MyPredeterMineAdapter bookings = bookings(mine);
		assertEquals(3, bookings.getCount());
		assertEquals("陪同就医", bookings.getItem(2).getOrderContent());
		assertNull(backend.first("tb_lshOrder", "id", "103"));
		assertEquals(3, backend.where("tb_lshOrder", "userId", CARD).size());
	}

	@Test
	public void theOldPeopleBookingPageOpens() {
		OldPeoplePredetermineActivity page = open(OldPeoplePredetermineActivity.class);
		assertEquals("老人预约", text(page, R.id.tv_menu_centre));
		click(page, R.id.iv_menu_left);
		assertTrue(page.isFinishing());
	}

	@Test
	public void thePublishDiscussPageMarksTheChosenRating() {
		PublishDiscussActivity page = open(PublishDiscussActivity.class);
		assertEquals("发表评论", text(page, R.id.tv_menu_centre));
		((RadioGroup) page.findViewById(R.id.rg_publish_appraise)).check(R.id.rb_publish_discontent);
		// Checking the discontent option colours its label red and leaves the satisfied label
		// black.
		assertEquals(Color.RED, ((TextView) page.findViewById(R.id.tv_publish_discontent)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) page.findViewById(R.id.tv_publish_satisfied)).getCurrentTextColor());
	}

	@Test
	public void theRatingResultPageListsItsRows() {
		RatingResultActivity page = open(RatingResultActivity.class);
		// The rating results list is expected to hold ten rows, and its button closes the page.
		assertEquals(10, count((ListView) page.findViewById(R.id.xv_ratingresult)));
		click(page, R.id.btn_ratingresult);
		assertTrue(page.isFinishing());
	}

	/** 扶老卡已登录时，从居家养老右上角的"我的预约"打开卡的预约 */
	private MyPredetermineActivity openBookings() {
		GloableParams.oldId = CARD;
		SupportOldPeopleActivity old = open(SupportOldPeopleActivity.class);
		click(old, R.id.tv_menu_right);
		return (MyPredetermineActivity) next(old);
	}

	/** Logs the card FL20240001 in through the apply dialog's second choice, which opens the card login; answers that dialog. */
	private static AlertDialog cardLogin(SupportOldPeopleActivity old, String password) {
		click(old, R.id.btn_support_old_apply);
		tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.tv_dialog_join_cancel);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) login.findViewById(R.id.et_oldpeople_accountnumber)).setText("FL20240001");
		((TextView) login.findViewById(R.id.et_oldpeople_password)).setText(password);
		tap(login, R.id.tv_dialog_old_confirm);
		return login;
	}

	private static MyPredeterMineAdapter bookings(android.app.Activity mine) {
		return (MyPredeterMineAdapter) adapter((ListView) mine.findViewById(R.id.xv_xListView));
	}

	/** Swipes the booking's row to the left and taps the named item of the menu it shows. */
	private static void menu(android.app.Activity mine, int position, String item) {
		ListView list = (ListView) mine.findViewById(R.id.xv_xListView);
		// Positions are offset by the header count, and the child index also subtracts the first
		// visible position, because only rows on screen are children.
		list.setSelection(list.getHeaderViewsCount() + position);
		idle();
		View row = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
		// A negative distance swipes the row to the left so that its menu shows.
		swipe(list, list.getHeaderViewsCount() + position, -300);
		ArrayList<View> found = new ArrayList<View>();
		// Menu items are found by their visible text inside the swiped row.
		row.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(0).isShown());
		found.get(0).performClick();
		idle();
	}

	private static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// idle lets the click's background work and UI updates finish before the caller asserts.
		idle();
	}
}
