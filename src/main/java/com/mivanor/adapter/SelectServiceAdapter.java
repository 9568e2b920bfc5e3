/*
 * Shows the name of each TLshOldService entry in a one-text select_service_item row, with getItem
 * typed to return the entry itself and the row position used as its id.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TLshOldService;

import java.util.List;

public class SelectServiceAdapter extends MyBasicAdapter<TLshOldService> {

	public SelectServiceAdapter(Context ctx, List<TLshOldService> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.select_service_item, parent, false);
			vh = new ViewHolder();
			vh.service_context = (TextView) convertView
					.findViewById(R.id.tv_select_service);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TLshOldService service = rows.get(position);
		vh.service_context.setText(service.getName());
		return convertView;
	}

	@Override
	public TLshOldService getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView service_context;
	}
}
