/*
 * Shows TResume entries in addresslist_item rows with user name, mobile number and creation time,
 * all set again each time a row is created or reused.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TResume;

import java.util.List;

public class ResumeAdapter extends MyBasicAdapter<TResume> {

	public ResumeAdapter(Context ctx, List<TResume> rows) {
		super(ctx, rows);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.addresslist_item, null);
			vh = new ViewHolder();
			vh.tv_nackname = (TextView) convertView
					.findViewById(R.id.tv_addresslist_name);
			vh.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_addresslist_tel);
			// The creation time goes into the view with id tv_mymessage_address in this layout.
			vh.tv_createTime = (TextView) convertView
					.findViewById(R.id.tv_mymessage_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TResume domain = rows.get(position);
		vh.tv_nackname.setText(domain.getUserName());
		vh.tv_phone.setText(domain.getMobile());
		vh.tv_createTime.setText(domain.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_nackname;
		TextView tv_createTime;
		TextView tv_phone;
	}

}
