/*
 * Base for wheel-picker adapters that map an index to one line of text. Subclasses supply
 * getItemsCount and getItemText, and getItem builds or reuses a row view and writes that text into
 * it. A row is one of two kinds. If itemResourceId is TEXT_VIEW_ITEM_RESOURCE, it is a centered
 * TextView made in code. Otherwise it is a layout inflated from itemResourceId, whose text view is
 * found by itemTextResourceId.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容简述：滚轮文字适配器基类
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 不用布局，直接生成TextView */
	protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	/**
	 * Id of the TextView inside the row; 0 means the row view itself is the TextView.
	 */
	protected int itemTextResourceId;
	/**
	 * Used only for TextViews built in code, and only when they are first created, so a reused
	 * view keeps its old size.
	 */
	private int textSize = 18;
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 条目文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index yields null, for example index 5 when there are 5 items.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(textSize);
				tv.setPadding(0, 10, 0, 10);
				tv.setTextColor(0xff333333);
				convertView = tv;
			} else {
				convertView = inflater.inflate(itemResourceId, parent, false);
			}
		}
		// The chosen view must be a TextView for this cast to succeed.
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
