/*
 * Shows TMess messages as rows of the manager_group_item_parent layout, using the usual
 * view-holder recycling. Each row displays the message title, its content and the date part of its
 * creation time.
 */
package com.mivanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.MyMessageListActivity;
import com.mivanor.R;
import com.mivanor.domain.TMess;

import java.util.List;

public class MyMessageListAdapter extends MyBasicAdapter<TMess> {

	/**
	 * The activity is handed up as the context that getView uses for inflation.
	 */
	public MyMessageListAdapter(MyMessageListActivity myMessageListActivity, List<TMess> rows) {
		super(myMessageListActivity, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;

		if (convertView == null) {
			// Inflation happens only when the list offers no recycled view. The row is not
			// attached, so the list can add it itself.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.manager_group_item_parent, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.Message_image = (ImageView) convertView.findViewById(R.id.iv_messagenotity_headimage);
			vh.message_title = (TextView) convertView.findViewById(R.id.tv_messagenotity_title);
			vh.message_title_context = (TextView) convertView.findViewById(R.id.tv_messagenotity_context);
			// Both image views are looked up and cached here, but getView assigns only the three
			// text views below.
			vh.message_title_stats= (ImageView) convertView.findViewById(R.id.iv_messagenotity_new);
			vh.message_title_time = (TextView) convertView.findViewById(R.id.tv_messagenotity_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TMess tMess = rows.get(position);
		// 组装数据
		vh.message_title.setText(tMess.getTitle());
		vh.message_title_context.setText(tMess.getContent());
        // substring(0, 10) keeps the "yyyy-MM-dd" part of a longer timestamp. createTime must have
        // at least ten characters, or substring throws.
        vh.message_title_time.setText(tMess.getCreateTime().substring(0, 10));
 
		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private ImageView Message_image;
		private TextView message_title;
		private TextView message_title_time;
		private TextView message_title_context;
		private ImageView message_title_stats;

	}

}
