package com.mivanor.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 内容简述：列表条目左右滑动手势。回调里的position是列表位置（含刷新头）
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	/** 滑动删除 */
	public static final int Dismiss = 1;

	public int SwipeType;
	private ListView listView;
	private TouchCallbacks callbacks;
	private int slop;
	private float downX;
	private float downY;
	private int downPosition = AdapterView.INVALID_POSITION;
	private View downView; // 按下的条目
	private boolean swiping;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			// 刷新头不能滑动
			downView = downPosition < listView.getHeaderViewsCount() ? null
					: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			float dx = event.getX() - downX;
			if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				// 开始横向滑动，取消列表自己的点击和滚动
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downView.setTranslationX(dx);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (downView == null) {
				return false;
			}
			downView.setTranslationX(0);
			downView = null;
			float upX = event.getX() - downX;
			if (swiping) {
				// 滑过三分之一宽度才算
				if (Math.abs(upX) > listView.getWidth() / 3) {
					callbacks.HalfSwipeListView(downPosition);
					if (SwipeType == Dismiss) {
						callbacks.onDismiss(listView, new int[] { downPosition });
					}
				}
				return true;
			}
			if (Math.abs(upX) < slop && Math.abs(event.getY() - downY) < slop) {
				callbacks.OnClickListView(downPosition);
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (downView != null) {
				downView.setTranslationX(0);
				downView = null;
			}
			return false;
		}
		return false;
	}

	/**
	 * 手势回调
	 */
	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void OnClickListView(int position);
	}
}
