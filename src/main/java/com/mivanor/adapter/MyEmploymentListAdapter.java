/*
 * Lists TJob postings as rows of position title, creation time, work place, company and job time.
 * Rows are recycled through a ViewHolder cached in the view's tag, and each bind reads
 * rows.get(position) from the list inherited from MyBasicAdapter.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TJob;

import java.util.List;

public class MyEmploymentListAdapter extends MyBasicAdapter<TJob> {

	public MyEmploymentListAdapter(Context ctx, List<TJob> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.manager_employ_item_parent, parent, false);
			// The five views are looked up once for each inflated row, so binding does not repeat
			// the tree search every time the list scrolls.
			holder = new ViewHolder();
			holder.tv_employ_title = (TextView) convertView
					.findViewById(R.id.tv_employ_title);
			holder.tv_employ_starttime = (TextView) convertView
					.findViewById(R.id.tv_employ_starttime);
			holder.tv_employ_address = (TextView) convertView
					.findViewById(R.id.tv_employ_address);
			holder.tv_employ_company = (TextView) convertView
					.findViewById(R.id.tv_employ_company);
			holder.tv_employ_time = (TextView) convertView
					.findViewById(R.id.tv_employ_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, so recycled rows keep no text from their previous
		// item.
		TJob job = rows.get(position);
		holder.tv_employ_title.setText(job.getPosition());
		holder.tv_employ_starttime.setText(job.getCreateTime());
		holder.tv_employ_address.setText(job.getWorkPlace());
		holder.tv_employ_company.setText(job.getCompany());
		holder.tv_employ_time.setText(job.getJobTime());

		return convertView;
	}

	class ViewHolder {
		private TextView tv_employ_title;
		private TextView tv_employ_starttime;
		private TextView tv_employ_address;
		private TextView tv_employ_company;
		private TextView tv_employ_time;
	}

}
