/*
 * Shows a list of names in gqcompany_name_item rows, each in an EditText with a delete view. sign
 * decides the mode: "add" makes delete remove the name and rewrite the static names string and
 * counter on QCompanyNameDetailsActivity, "show" hides delete and disables editing, and any other
 * value does neither. The list passed in is the same object that deletes change.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.qcompany.QCompanyNameDetailsActivity;

import java.util.List;

/***
 * 具体说明：已创建名称列表展示适配器，传入名称及sign值（add=可删除，show=只读展示）
 * 
 */
public class CopyOfQCompanyUpdateNAmesAdapter extends BaseAdapter {

	private Context ctx;
	private List<String> name;
	private String sign;
	ViewHolder vh = null;
	

	public CopyOfQCompanyUpdateNAmesAdapter(Context ctx, List<String> name,
			String sign) {
		this.ctx = ctx;
		this.name = name;
		this.sign = sign;
	}

	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.gqcompany_name_item, parent, false);
			vh = new ViewHolder();
			vh.et_item_name = (EditText) convertView
					.findViewById(R.id.et_item_name);
			vh.tv_item_delete = (TextView) convertView
					.findViewById(R.id.tv_item_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.et_item_name.setText(name.get(position));
		if ("add".equals(sign)) {
			// A new listener is set on every bind, so position refers to the row's current item.
			// After a removal, names is rebuilt as each remaining name followed by a semicolon, so
			// [A, B] gives "A;B;", and the static i goes down by one.
			vh.tv_item_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					name.remove(position);
					//删除后将剩余的名字拼接为string类型，赋值给静态变量
					QCompanyNameDetailsActivity.names= "";
					for(int i=0;i<name.size();i++){ 
					QCompanyNameDetailsActivity.names+= name.get(i)+";";
					}
					QCompanyNameDetailsActivity.i--;
					notifyDataSetChanged();
				}
			});

		} else if ("show".equals(sign)) {
			vh.tv_item_delete.setVisibility(View.GONE);
			vh.et_item_name.setEnabled(false);
		}
		return convertView;
	}

	class ViewHolder {
		private EditText et_item_name;
		private TextView tv_item_delete;
	}
}
