/*
 * Wheel adapter over a fixed array: each element's toString() is its row text, shown in a TextView
 * built in code.
 */
package com.mivanor.adapter;

import android.content.Context;

/**
 * 内容简述：数组滚轮适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, TEXT_VIEW_ITEM_RESOURCE, 0);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
