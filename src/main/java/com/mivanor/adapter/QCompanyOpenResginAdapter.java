/*
 * Lists TQytCompanyRegist records in the qcompanyregister_item layout, reusing rows through a
 * tagged ViewHolder. Each row shows the company name, the representative and the creation time. It
 * also shows a status text chosen from the numeric registration state.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TQytCompanyRegist;

import java.util.List;

public class QCompanyOpenResginAdapter extends MyBasicAdapter<TQytCompanyRegist> {

	public QCompanyOpenResginAdapter(Context ctx, List<TQytCompanyRegist> rows) {
		super(ctx, rows);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// With a null root, the layout attributes on the item's root element are not turned
			// into LayoutParams. The list gives the row default parameters when it adds it.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.qcompanyregister_item, null);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.tv_register_name = (TextView) convertView.findViewById(R.id.tv_register_name);
			vh.tv_representative_name = (TextView) convertView.findViewById(R.id.tv_representative_name);
			vh.tv_register_time = (TextView) convertView.findViewById(R.id.tv_register_time);
			vh.tv_register_statsc = (TextView) convertView.findViewById(R.id.tv_register_statsc);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		
		
		    // service is the registration record at this position. Its fields are copied into the
		    // cached views without any formatting.
		    TQytCompanyRegist service=rows.get(position);
			vh.tv_register_name.setText(service.getCompanyName());
			vh.tv_representative_name.setText(service.getRepresentative());
			vh.tv_register_time.setText(service.getCreateTime());
			// Registration states 0–3 map in order to register_apply, register_institution,
			// register_administration and register_end. Any other value sets no status text in
			// this call.
			if(service.getRegistState() == 0){
				vh.tv_register_statsc.setText(R.string.register_apply);
			}else if(service.getRegistState() == 1){
				vh.tv_register_statsc.setText(R.string.register_institution);
			}else if(service.getRegistState() == 2){
				vh.tv_register_statsc.setText(R.string.register_administration);
			}else if(service.getRegistState() == 3){
				vh.tv_register_statsc.setText(R.string.register_end);
			}

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private TextView tv_register_name;
		private TextView tv_representative_name;
		private TextView tv_register_time;
		private TextView tv_register_statsc;

	}

}
