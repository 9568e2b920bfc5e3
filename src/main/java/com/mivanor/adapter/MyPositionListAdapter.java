/*
 * Lists TJob records in the manager_position_item_parent layout, recycling rows through a
 * ViewHolder kept in the view's tag. Each row shows the position, the company and the date part of
 * the creation time.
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

public class MyPositionListAdapter extends MyBasicAdapter<TJob> {

	public MyPositionListAdapter(Context ctx, List<TJob> rows) {
		super(ctx, rows);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// The row is inflated only when no recycled view is available, and it is not attached
			// to parent.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.manager_position_item_parent, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.tv_resume_title = (TextView) convertView.findViewById(R.id.tv_resume_title);
			vh.tv_resume_company = (TextView) convertView.findViewById(R.id.tv_resume_company);
			vh.tv_resume_time = (TextView) convertView.findViewById(R.id.tv_resume_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TJob job = rows.get(position);
		// 组装数据
		vh.tv_resume_title.setText(job.getPosition());
		vh.tv_resume_company.setText(job.getCompany());
		// Keeps only the first ten characters of createTime, for example "yyyy-MM-dd" from
		// "yyyy-MM-dd HH:mm:ss". Shorter input throws StringIndexOutOfBoundsException.
		vh.tv_resume_time.setText(job.getCreateTime().substring(0, 10));

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private TextView tv_resume_title;
		private TextView tv_resume_company;
		private TextView tv_resume_time;

	}

}
