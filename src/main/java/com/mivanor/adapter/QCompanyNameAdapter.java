/*
 * Lists TQytRen applications in the qcompanyname_item layout, reusing rows through a tagged
 * ViewHolder. Name, creation time and mobile are shown as stored. The company type, place type and
 * processing state are numeric codes, each turned into a string resource. The processing state
 * also decides what the two deal-related text views show.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TQytRen;

import java.util.List;

public class QCompanyNameAdapter extends MyBasicAdapter<TQytRen> {

	public QCompanyNameAdapter(Context ctx, List<TQytRen> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// A fresh row is inflated against parent without attaching it. Recycled rows skip this
			// and read their holder from the tag.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.qcompanyname_item, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			vh.tv_company_time = (TextView) convertView.findViewById(R.id.tv_company_time);
			vh.tv_company_tel = (TextView) convertView.findViewById(R.id.tv_company_tel);
			vh.tv_company_type = (TextView) convertView.findViewById(R.id.tv_company_type);
			vh.tv_company_area = (TextView) convertView.findViewById(R.id.tv_company_area);
			vh.tv_company_statsc = (TextView) convertView.findViewById(R.id.tv_company_statsc);
			vh.tv_company_dealtime = (TextView) convertView.findViewById(R.id.tv_company_dealtime);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TQytRen info = rows.get(position);
		// 组装数据
		vh.tv_company_name.setText(info.getApplyName());
		vh.tv_company_time.setText(info.getCreateTime());
		vh.tv_company_tel.setText(info.getMobile());
		// Company type 0 shows company_capital and 1 shows company_funded. Other values set
		// nothing here.
		if (info.getCompanyType() == 0) {
			vh.tv_company_type.setText(R.string.company_capital);
		} else if (info.getCompanyType() == 1) {
			vh.tv_company_type.setText(R.string.company_funded);
		}
		// Place types 0–3 map in order to company_commerce, company_food, company_shop and
		// company_other.
		if (info.getPlaceType() == 0) {
			vh.tv_company_area.setText(R.string.company_commerce);
		} else if (info.getPlaceType() == 1) {
			vh.tv_company_area.setText(R.string.company_food);
		} else if (info.getPlaceType() == 2) {
			vh.tv_company_area.setText(R.string.company_shop);
		} else if (info.getPlaceType() == 3) {
			vh.tv_company_area.setText(R.string.company_other);
		}
		// State 0 puts no_deal in the status view and blanks the deal-time view. State 1 swaps the
		// roles: the deal-time view gets the company_dealtime label and the status view gets the
		// refTime value.
		if (info.getState() == 0) {
			vh.tv_company_statsc.setText(R.string.no_deal);
			vh.tv_company_dealtime.setText("");
		} else if (info.getState() == 1) {
			vh.tv_company_dealtime.setText(R.string.company_dealtime);
			vh.tv_company_statsc.setText(info.getRefTime());
		}

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private TextView tv_company_name;
		private TextView tv_company_time;
		private TextView tv_company_tel;
		private TextView tv_company_type;
		private TextView tv_company_area;
		private TextView tv_company_statsc;
		private TextView tv_company_dealtime;

	}

}
