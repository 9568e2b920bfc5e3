package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mivanor.adapter.MyBasicAdapter;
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
		assertEquals(10, lv.getAdapter().getCount() - 1);
		scrollToEnd(list, lv);
		assertEquals(12, lv.getAdapter().getCount() - 1);
		scrollToEnd(list, lv);
		assertEquals("数据已全部加载", toast());

		lv.setSelection(0);
		idle();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity details = next(list);
		assertEquals("预约成功通知", text(details, R.id.tv_ebuilddetails_title));
		assertEquals("2024-05-18 09:10", text(details, R.id.tv_ebuilddetails_time));
		assertEquals(backend.first("tb_mess", "mId", "1").get("content"), text(details, R.id.tv_ebuilddetails_context));
	}

	@Test
	public void aMessageIsDeletedBySwipe() {
		login();
		MyMessageListActivity list = open(MyMessageListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_my_xListView);
		swipe(lv, 1);
		assertNull(backend.first("tb_mess", "mId", "1"));
		assertEquals(9, lv.getAdapter().getCount() - 1);
		assertEquals(2, ((TMess) rows(lv).get(0)).getmId());
	}

	@Test
	public void consultationsArePagedWithTheirRepliesAndOneOpens() {
		login();
		MyDiscussActivity list = open(MyDiscussActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xv_mydiscuss_xListView);
		assertEquals(10, lv.getAdapter().getCount() - 1);
		View first = lv.getChildAt(1);
		assertEquals("办理居住证需要准备哪些材料？", text(first, R.id.tv_mymessage_title));
		assertEquals("已解决", text(first, R.id.tv_mymessage_ststs));
		assertEquals("待处理", text(lv.getChildAt(3), R.id.tv_mymessage_ststs));
		scrollToEnd(list, lv);
		assertEquals(12, lv.getAdapter().getCount() - 1);

		lv.setSelection(0);
		idle();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity details = next(list);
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
		swipe(lv, 2);
		assertEquals("删除成功", toast());
		assertNull(backend.first("tb_zwtAdvisory", "id", "2"));
		assertEquals(9, lv.getAdapter().getCount() - 1);
		assertEquals(3, ((TAdvice) rows(lv).get(1)).getId());
	}

	/** Scrolls the list to its last row and lets it come to rest, as the user's fling does. */
	private static void scrollToEnd(AbsListView.OnScrollListener screen, ListView lv) {
		lv.setSelection(lv.getAdapter().getCount() - 1);
		idle();
		screen.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	/** Drags the row at the given list position sideways across half the list's width. */
	private static void swipe(ListView lv, int position) {
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = 10;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + i * lv.getWidth() / 8f, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + lv.getWidth() / 2f, y, 0));
		idle();
	}

	/** The rows of the screen's own adapter (the list wraps it with its pull-to-refresh header). */
	private static java.util.List<?> rows(ListView lv) {
		return ((MyBasicAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getData();
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
