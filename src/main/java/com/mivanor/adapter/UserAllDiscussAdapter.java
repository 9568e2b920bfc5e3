/*
 * Binds five parallel arrays into hotserver_item rows: image resource ids, user names, discussion
 * times, discussion text and statuses. Entry i of each array makes up row i.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.R;

/**
 * 用户全部讨论的数据适配器
 *
 */
public class UserAllDiscussAdapter extends BaseAdapter {
	/**
	 * Avatar resource ids; their length sets the row count, so each string array needs at least as
	 * many entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] user_iamge;
	private String[] user_name, userd_discuss_time, userd_discuss_context,user_status;
	private Context context;

	public UserAllDiscussAdapter(Context context, int[] user_iamge,
			String[] user_name, String[] userd_discuss_time,
			String[] userd_discuss_context,String[] user_status) {
		this.context = context;
		this.user_iamge = user_iamge;
		this.user_name = user_name;
		this.userd_discuss_time = userd_discuss_time;
		this.userd_discuss_context = userd_discuss_context;
		this.user_status = user_status;
	}

	@Override
	public int getCount() {
		return user_iamge.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed image resource id of the row, not a user record.
		return user_iamge[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		if (convertView==null) {
			 convertView = LayoutInflater.from(context).inflate(
					R.layout.hotserver_item,null);
			 vh=new ViewHolder();
			 vh.head_image=(ImageView) convertView.findViewById(R.id.iv_hoeserver_nackimg);
			 vh.usernaem=(TextView) convertView.findViewById(R.id.tv_hotserver_nackname);
			 vh.discuss_time=(TextView) convertView.findViewById(R.id.tv_hotserver_time);
			 vh.discuss_context=(TextView) convertView.findViewById(R.id.tv_hotserver_discuss_context);
			 vh.user_hotserver_status=(TextView) convertView.findViewById(R.id.tv_hotserver_status);
			 convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// Every bind sets all five views, so a recycled row never keeps values from its previous
		// position.
		vh.head_image.setImageResource(user_iamge[position]);
		vh.usernaem.setText(user_name[position]);
		vh.discuss_time.setText(userd_discuss_time[position]);
		vh.discuss_context.setText(userd_discuss_context[position]);
		vh.user_hotserver_status.setText(user_status[position]);
		return convertView;
	}

	class ViewHolder {
		private ImageView head_image;
		private TextView usernaem, discuss_time, discuss_context,user_hotserver_status;
		
	}
}
