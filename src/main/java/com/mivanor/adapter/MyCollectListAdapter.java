/*
 * Lists saved jobs (TZwtJobCollect) as rows of job name, company and creation time. Rows are
 * recycled through a ViewHolder tag and bound from the list held by MyBasicAdapter.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TZwtJobCollect;

import java.util.List;

public class MyCollectListAdapter extends MyBasicAdapter<TZwtJobCollect> {

	public MyCollectListAdapter(Context ctx, List<TZwtJobCollect> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and attachToRoot set to false lets the row keep the layout
			// parameters from its XML without adding it to the list itself.
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.manager_goverment_item_parent, parent, false);
			holder = new ViewHolder();
			holder.tv_collect_title = (TextView) convertView
					.findViewById(R.id.tv_collect_title);
			holder.tv_collect_job = (TextView) convertView
					.findViewById(R.id.tv_collect_job);
			holder.tv_collect_time = (TextView) convertView
					.findViewById(R.id.tv_collect_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TZwtJobCollect collect = rows.get(position);
		holder.tv_collect_title.setText(collect.getjName());
		holder.tv_collect_job.setText(collect.getCompany());
		holder.tv_collect_time.setText(collect.getCreateTime());

		return convertView;
	}

	class ViewHolder {
		private TextView tv_collect_title;
		private TextView tv_collect_job;
		private TextView tv_collect_time;
	}

}
