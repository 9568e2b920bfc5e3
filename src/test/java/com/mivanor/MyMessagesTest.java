/*
 * Checks the logged-in user's message list and consultation list: paging, the details screen of a
 * row, and deleting a row by swiping it. Each list has one row at position 0 that is not data, so
 * counts subtract one and the first data row is at position or child 1. A swipe deletes the row in
 * the backend and drops it from the list, and later pages keep following the backend's order.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mivanor.domain.TAdvice;
import com.mivanor.domain.TMess;

import org.junit.Test;

/** My messages and my consultations: paged lists, a row opened, a row deleted by swipe. */
public class MyMessagesTest extends ScreenTest {

	@Test
	public void messagesArePagedAndOneOpens() {
		login();
		MyMessageListActivity list = open(MyMessageListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_my_xListView);
		// There are 12 messages: 10 on the first page and 2 after scrolling, and a further scroll
		// shows the all-loaded toast.
		assertEquals(10, lv.getAdapter().getCount() - 1);
		scrollToEnd(list, lv);
		assertEquals(12, lv.getAdapter().getCount() - 1);
		scrollToEnd(list, lv);
		assertEquals("数据已全部加载", toast());

		Activity details = openFirst(list, lv);
		assertEquals("预约成功通知", text(details, R.id.tv_ebuilddetails_title));
		assertEquals("2024-05-18 09:10", text(details, R.id.tv_ebuilddetails_time));
		assertEquals(backend.first("tb_mess", "mId", "1").get("content"), text(details, R.id.tv_ebuilddetails_context));
	}

	@Test
	public void aMessageIsDeletedBySwipe() {
		login();
		MyMessageListActivity list = open(MyMessageListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_my_xListView);
		// Swiping the first data row across half the list's width deletes message 1.
		swipe(lv, 1, lv.getWidth() / 2f);
		assertNull(backend.first("tb_mess", "mId", "1"));
		assertEquals(9, lv.getAdapter().getCount() - 1);
		// Message 2 moves to the top, and after the next page the tenth row is message 11.
		assertEquals(2, ((TMess) rows(lv).get(0)).getmId());
		scrollToEnd(list, lv);
		assertEquals(11, ((TMess) rows(lv).get(9)).getmId());
	}

	@Test
	public void consultationsArePagedWithTheirRepliesAndOneOpens() {
		login();
		MyDiscussActivity list = open(MyDiscussActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_mydiscuss_xListView);
		assertEquals(10, lv.getAdapter().getCount() - 1);
		// Child 1 is the view of the first consultation.
		View first = lv.getChildAt(1);
		assertEquals("办理居住证需要准备哪些材料？", text(first, R.id.tv_mymessage_title));
		assertEquals("已解决", text(first, R.id.tv_mymessage_ststs));
		// The third consultation has not been answered yet, so it shows its pending status.
		assertEquals("待处理", text(lv.getChildAt(3), R.id.tv_mymessage_ststs));
		scrollToEnd(list, lv);
		assertEquals(12, lv.getAdapter().getCount() - 1);

		Activity details = openFirst(list, lv);
		assertEquals("办理居住证需要准备哪些材料？", text(details, R.id.tv_mydiscuss_title));
		assertEquals("2024-05-02 10:15", text(details, R.id.tv_mydiscuss_time));
		assertEquals("请携带身份证、租房合同或房产证明、一寸照片两张，到社区事务受理中心一号窗口办理。",
				text(details, R.id.tv_mydiscuss_context));
		assertEquals("2024-05-03 09:00", text(details, R.id.tv_mydiscuss_details_time));
	}

	@Test
	public void aConsultationIsDeletedBySwipe() {
		login();
		MyDiscussActivity list = open(MyDiscussActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_mydiscuss_xListView);
		// Swiping position 2 deletes consultation 2, and consultation 3 moves up to row index 1.
		swipe(lv, 2, lv.getWidth() / 2f);
		assertEquals("删除成功", toast());
		assertNull(backend.first("tb_zwtAdvisory", "id", "2"));
		assertEquals(9, lv.getAdapter().getCount() - 1);
		assertEquals(3, ((TAdvice) rows(lv).get(1)).getId());
	}

	/** Scrolls back to the top and opens the first row. */
	private static Activity openFirst(Activity list, ListView lv) {
		// Returns to the top and idles so the list lays out again; child 1 is then the first data
		// row, whatever scrolling came before.
		lv.setSelection(0);
		idle();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		return next(list);
	}
}
