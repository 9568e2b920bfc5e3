package com.mivanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容简述：上下滑动的文字选择器，选中项居中
 */
public class PickerView extends View {

	/** 非选中项的文字颜色 */
	private static int mColorText = 0x33000000;
	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastDownY;
	private float mMoveLen; // 手指滑动的距离
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static void init(int color) {
		mColorText = color;
	}

	/**
	 * 设置数据，默认选中中间一项
	 */
	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = datas.size() / 2;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/** 行高，显示5行 */
	private float getRowHeight() {
		return getHeight() / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = getRowHeight();
		float centerY = getHeight() / 2f + mMoveLen;
		for (int i = 0; i < mDataList.size(); i++) {
			int d = i - mCurrentSelected;
			boolean selected = d == 0;
			mPaint.setColor(selected ? 0xff333333 : mColorText);
			mPaint.setTextSize(selected ? row * 0.6f : row * 0.45f);
			float y = centerY + d * row - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(mDataList.get(i), getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float row = getRowHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 滑过半行就换一项
			while (mMoveLen > row / 2 && mCurrentSelected > 0) {
				mMoveLen -= row;
				mCurrentSelected--;
			}
			while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
				mMoveLen += row;
				mCurrentSelected++;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null && !mDataList.isEmpty()) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		default:
			mMoveLen = 0;
			invalidate();
			break;
		}
		return true;
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}
