/*
 * Exercises the "my bookings" screens reached from PredetermineClassifyActivity: the happy-life
 * and government lists, the culture bookings with their tabs, and the swipe menu, whose item 0
 * rates a booking and item 1 deletes it. Each test first logs the seed user in, then opens a list
 * through the classify screen and reads it through ScreenTest's count() and cell(), which reach
 * the screen's own adapter under the pull-to-refresh and swipe-menu wrappers. Outcomes are checked
 * on screen (toasts, row texts, the rating dialog) and in the backend tables tb_lshOrder and
 * tb_xwhMoviceOrder. List positions count the pull-to-refresh header as 0, so the first booking is
 * position 1.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** My bookings: happy-life, government and culture bookings, with rating and deleting from the swipe menu. */
public class PredetermineTest extends ScreenTest {

	@Test
	public void happyAndGovernmentBookingsArePagedSearchedAndOpened() {
		login();
		PredetermineClassifyActivity classify = open(PredetermineClassifyActivity.class);
		click(classify, R.id.ll_predeter_happy);
		MyPredetermineActivity happy = (MyPredetermineActivity) next(classify);
		ListView list = (ListView) happy.findViewById(R.id.xv_xListView);
		// The first page holds 10 of the user's 12 happy-life bookings; scrolling to the end loads
		// the other 2, and a second scroll finds nothing and says so in a toast.
		assertEquals(10, count(list));
		assertEquals("助浴服务", cell(list, 1, R.id.tv_mymessage_title));
		assertEquals("已使用", cell(list, 1, R.id.tv_mymessage_ststs));
		assertEquals("2025-03-26 09:10", cell(list, 1, R.id.tv_mymessage_time));

		// scrollToEnd takes the screen itself as the scroll listener, so the screen's own
		// end-of-list handler is what loads the next page.
		scrollToEnd(happy, list);
		assertEquals(12, count(list));
		scrollToEnd(happy, list);
		assertEquals("数据已全部加载", toast());

		type(happy, R.id.et_topmenu_serach, "理发");
		// The search icon replaces the list with the 2 matching bookings; the second match sits at
		// position 2 because the header holds position 0.
		click(happy, R.id.iv_menu_rights);
		assertEquals(2, count(list));
		assertEquals("上门理发", cell(list, 2, R.id.tv_mymessage_title));
		list.performItemClick(list.getChildAt(2), 2, 0);
		Activity details = next(happy);
		assertEquals("张明", text(details, R.id.tv_mypredeter_name));
		assertEquals("男", text(details, R.id.tv_mypredeter_sex));
		assertEquals("13800138000", text(details, R.id.tv_mypredeter_phone));
		assertEquals("上门理发", text(details, R.id.tv_mypredeter_service));
		assertEquals("2025-03-22", text(details, R.id.tv_mypredeter_data));
		assertEquals("LSH032208", text(details, R.id.tv_mypredeter_time));
		// ll_mypre_data shows for a happy-life booking, while the culture booking's details hide
		// it.
		assertTrue(shown(details, R.id.ll_mypre_data));

		// The classify screen is still open after the first click, so it can start the government
		// list as well; it holds 3 bookings, and the third failed.
		click(classify, R.id.ll_predeter_government);
		ListView government = (ListView) next(classify).findViewById(R.id.xv_xListView);
		assertEquals(3, count(government));
		assertEquals("居住证办理", cell(government, 1, R.id.tv_mymessage_title));
		assertEquals("预约成功", cell(government, 1, R.id.tv_mymessage_ststs));
		assertEquals("预约失败", cell(government, 3, R.id.tv_mymessage_ststs));
	}

	@Test
	public void aCompletedBookingIsRatedOnlyOnce() {
		login();
		ListView list = (ListView) bookings(R.id.ll_predeter_happy).findViewById(R.id.xv_xListView);
		// Booking 1 is marked as used, so the rate item opens the dialog; tapping the pleased
		// choice submits at once and stores commetState "1" and satisfaction "2".
		swipeAndTap(list, 1, 0);
		AlertDialog dialog = ratingDialog();
		dialog.findViewById(R.id.rb_dialog_discuss_pleased).performClick();
		idle();
		assertEquals("评价成功，谢谢您的反馈", toast());
		assertFalse(dialog.isShowing());
		Map<String, Object> row = backend.first("tb_lshOrder", "id", 1);
		assertEquals("1", row.get("commetState"));
		assertEquals("2", row.get("satisfaction"));

		// Rating the same booking again is refused before any dialog opens, which ratingDialog()
		// reports as null.
		swipeAndTap(list, 1, 0);
		assertEquals("您已评论过了", toast());
		assertNull(ratingDialog());
	}

	@Test
	public void aBookingIsDeletedFromItsSwipeMenu() {
		login();
		ListView list = (ListView) bookings(R.id.ll_predeter_happy).findViewById(R.id.xv_xListView);
		// Item 1 deletes booking 1: the page drops from 10 to 9 rows, and the backend keeps 11 of
		// the user's 12 bookings, so the row is gone from the server and not only from the page.
		swipeAndTap(list, 1, 1);
		assertEquals(9, count(list));
		assertEquals("上门理发", cell(list, 1, R.id.tv_mymessage_title));
		assertNull(backend.first("tb_lshOrder", "id", 1));
		assertEquals(11, backend.where("tb_lshOrder", "userId", 1).size());
	}

	@Test
	public void cultureBookingsHaveTabsPagesSearchAndDetails() {
		login();
		EnjoyCultureActivity culture = (EnjoyCultureActivity) bookings(R.id.ll_predetermint_culture);
		// The culture screen reuses one ListView for all its tabs; the first tab pages from 10 to
		// 11 rows, and the course tab refills it with 3.
		ListView list = (ListView) culture.findViewById(R.id.sml_page_ones);
		assertEquals(10, count(list));
		assertEquals("公益电影《我和我的祖国》", cell(list, 1, R.id.tv_mymessage_title));
		assertEquals("已使用", cell(list, 1, R.id.tv_mymessage_ststs));
		scrollToEnd(culture, list);
		assertEquals(11, count(list));

		click(culture, R.id.tv_enjoy_course);
		assertEquals(3, count(list));
		assertEquals("书法入门班", cell(list, 1, R.id.tv_mymessage_title));
		assertEquals("预约成功", cell(list, 1, R.id.tv_mymessage_ststs));

		click(culture, R.id.tv_enjoy_perform);
		EditText search = (EditText) culture.findViewById(R.id.et_topmenu_serach);
		search.requestFocus();
		// Robolectric answers getCurrentFocus() from its own record, not from the window
		shadowOf(culture).setCurrentFocus(search);
		search.setText("评弹");
		// onEditorAction fires the screen's editor-action listener as the keyboard's search key
		// would; idle() then delivers the single matching, cancelled booking.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals(1, count(list));
		assertEquals("已取消", cell(list, 1, R.id.tv_mymessage_ststs));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity details = next(culture);
		assertEquals("评弹欣赏会", text(details, R.id.tv_mypredeter_service));
		assertEquals("YC032203", text(details, R.id.tv_mypredeter_time));
		assertFalse(shown(details, R.id.ll_mypre_data));
	}

	@Test
	public void cultureBookingsAreRatedAndDeletedFromTheSwipeMenu() {
		login();
		ListView list = (ListView) bookings(R.id.ll_predetermint_culture).findViewById(R.id.sml_page_ones);
		swipeAndTap(list, 1, 0);
		// The sort choice stores satisfaction "1" on the culture order.
		ratingDialog().findViewById(R.id.rb_dialog_discuss_sort).performClick();
		idle();
		assertEquals("评价成功，谢谢您的反馈", toast());
		assertEquals("1", backend.first("tb_xwhMoviceOrder", "id", 1).get("satisfaction"));

		// Deleting booking 3 moves the next booking up into position 3.
		swipeAndTap(list, 3, 1);
		assertEquals(9, count(list));
		assertEquals("公益电影《流浪地球》", cell(list, 3, R.id.tv_mymessage_title));
		assertNull(backend.first("tb_xwhMoviceOrder", "id", 3));
	}

	@Test
	public void aBookingNotYetDoneCannotBeRated() {
		login();
		ListView list = (ListView) bookings(R.id.ll_predeter_happy).findViewById(R.id.xv_xListView);
		assertEquals("预约成功", cell(list, 3, R.id.tv_mymessage_ststs));
		// Booking 3 is still only booked, so rating it is refused and its commetState stays at the
		// seed "0".
		swipeAndTap(list, 3, 0);
		assertEquals("订单未完成，暂不能评论", toast());
		assertNull(ratingDialog());
		assertEquals("0", backend.first("tb_lshOrder", "id", 3).get("commetState"));
	}

	/** The bookings screen that the given row of "my bookings" opens. */
	private static Activity bookings(int rowId) {
		PredetermineClassifyActivity classify = open(PredetermineClassifyActivity.class);
		click(classify, rowId);
		// Returns whichever screen the tapped row started, opened with that intent; the classify
		// screen stays open behind it.
		return next(classify);
	}

	/** The rating dialog, if one shows (the progress dialogs are alert dialogs too). */
	private static AlertDialog ratingDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog has been shown, when the latest one is closed, or when
		// it lacks the rating group; the tests rely on null to prove a rating was refused.
		return d != null && d.isShowing() && d.findViewById(R.id.rg_dialog_discuss) != null ? d : null;
	}

	/** Swipes the row left until its menu shows, then taps the menu item with the given index. */
	private static void swipeAndTap(ListView list, int position, int index) {
		// Laying out first ensures the row views exist and have positions; the row is taken before
		// the swipe so that its menu child can be checked afterwards.
		layout(list);
		ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
		// The finger crosses the row's middle from right to left; on a 480-pixel list it goes from
		// 340 to 140 in four 50-pixel moves.
		swipe(list, position, -200);
		// In the swipe-menu row the content is child 0 and the menu is child 1.
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(index).performClick();
		idle();
	}
}
