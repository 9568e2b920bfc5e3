/*
 * Supplies rows inflated from item_ratingresult for a list of TSspActive entries, building on
 * MyBasicAdapter, which provides the ctx and rows fields used here. getView fills no views from
 * the entry; it only creates or reuses the row and keeps an empty holder as its tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivanor.R;
import com.mivanor.domain.TSspActive;

import java.util.List;

public class RatingResultAdapter extends MyBasicAdapter<TSspActive> {

	public RatingResultAdapter(Context ctx, List<TSspActive> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.item_ratingresult, parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TSspActive domain = rows.get(position);

		return convertView;
	}

	@Override
	public TSspActive getItem(int position) {
		return super.getItem(position);
	}

	class ViewHolder {

	}
}
