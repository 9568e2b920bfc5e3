/*
 * MyBasicAdapter that also keeps a TSspActive, given at construction, in the field type for
 * subclasses to read.
 */
package com.mivanor.adapter;

import android.content.Context;

import com.mivanor.domain.TSspActive;

import java.util.List;

/**
 * 内容简述：带活动信息的列表适配器基类
 */
public abstract class MyBasicAdapters<T> extends MyBasicAdapter<T> {

	protected TSspActive type;

	public MyBasicAdapters(Context ctx, List<T> rows, TSspActive type) {
		super(ctx, rows);
		this.type = type;
	}
}
