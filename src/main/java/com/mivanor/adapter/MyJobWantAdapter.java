/*
 * Shows TJob records as rows of the myjobwant_item layout. Each row gets an image loaded from a
 * URL built from the job's pic, plus the position, the first ten characters of the creation time,
 * the company and the treatment. Inflation happens only for a fresh row; recycled rows reuse the
 * ViewHolder kept in the view's tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TJob;

import java.util.List;

public class MyJobWantAdapter extends MyBasicAdapter<TJob> {

	public MyJobWantAdapter(Context ctx, List<TJob> rows) {
		super(ctx, rows);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// The row is inflated against parent without attaching it, so the list adds it and its
			// layout attributes still apply.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.myjobwant_item, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.iv_jobwant_headimage = (ImageView) convertView.findViewById(R.id.iv_jobwant_headimage);
			vh.message_title = (TextView) convertView.findViewById(R.id.tv_jobwant_title);
			vh.message_title_time = (TextView) convertView.findViewById(R.id.tv_jobwant_time);
			vh.message_title_context = (TextView) convertView.findViewById(R.id.tv_jobwant_context);
			vh.message_title_stats= (TextView) convertView.findViewById(R.id.tv_jobwant_money);
			convertView.setTag(vh);
		} else {
			// The holder was attached as the tag when this row was first inflated above.
			vh = (ViewHolder) convertView.getTag();
		}
		
		TJob job=rows.get(position);
		// 组装数据
		String image_url = ctx.getString(R.string.image_url)+rows.get(position).getPic();
		ImageLoader.getInstance().displayImage(image_url, vh.iv_jobwant_headimage,options);
		vh.message_title.setText(rows.get(position).getPosition());
		// Only the first ten characters of createTime are shown, for example the "yyyy-MM-dd" part
		// of "yyyy-MM-dd HH:mm:ss". A string shorter than ten characters makes substring throw.
		vh.message_title_time.setText(rows.get(position).getCreateTime().substring(0, 10));
		vh.message_title_context.setText(rows.get(position).getCompany());
		// The treatment text goes into the view with id tv_jobwant_money, which is held in the
		// field message_title_stats.
		vh.message_title_stats.setText(rows.get(position).getTreatment());
		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private ImageView iv_jobwant_headimage;
		private TextView message_title;
		private TextView message_title_time;
		private TextView message_title_context;
		private TextView message_title_stats;

	}

}
