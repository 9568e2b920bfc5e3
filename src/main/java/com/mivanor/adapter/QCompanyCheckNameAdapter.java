/*
 * Lists TQytCheckName applications in the qcompanycheckname_item layout, reusing rows through a
 * tagged ViewHolder. Each row shows the applicant name, the creation time and the mobile number.
 * It also shows a status text chosen from the numeric check state.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TQytCheckName;

import java.util.List;

public class QCompanyCheckNameAdapter extends MyBasicAdapter<TQytCheckName> {

	public QCompanyCheckNameAdapter(Context ctx, List<TQytCheckName> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// The row is inflated only for a fresh view, and it is not attached to parent.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.qcompanycheckname_item, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.tv_checkname_name = (TextView) convertView.findViewById(R.id.tv_checkname_name);
			vh.tv_checkname_time = (TextView) convertView.findViewById(R.id.tv_checkname_time);
			vh.tv_checkname_tel = (TextView) convertView.findViewById(R.id.tv_checkname_tel);
			vh.tv_checkname_statsc = (TextView) convertView.findViewById(R.id.tv_checkname_statsc);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TQytCheckName info = rows.get(position);
		// 组装数据
		vh.tv_checkname_name.setText(info.getApplyName());
		// createTime and mobile are shown exactly as stored, with no trimming.
		vh.tv_checkname_time.setText(info.getCreateTime());
		vh.tv_checkname_tel.setText(info.getMobile());
		// States 0–3 map in order to the check_appay, check_through, check_pass and check_no
		// strings. Any other value sets no status text in this call.
		if (info.getCheckState() == 0) {
			vh.tv_checkname_statsc.setText(R.string.check_appay);
		} else if (info.getCheckState() == 1) {
			vh.tv_checkname_statsc.setText(R.string.check_through);
		} else if (info.getCheckState() == 2) {
			vh.tv_checkname_statsc.setText(R.string.check_pass);
		} else if (info.getCheckState() == 3) {
			vh.tv_checkname_statsc.setText(R.string.check_no);
		}

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private TextView tv_checkname_name;
		private TextView tv_checkname_time;
		private TextView tv_checkname_tel;
		private TextView tv_checkname_statsc;

	}

}
