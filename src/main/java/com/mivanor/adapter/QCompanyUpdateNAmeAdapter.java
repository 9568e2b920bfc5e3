/*
 * Lists name strings as editable rows of gqcompany_name_item, with behaviour chosen by the sign
 * string given at construction. In "add", "nextadd" and "twoadd" modes the delete control removes
 * the entry, rebuilds a static ";"-terminated string on a companion activity, decrements that
 * activity's counter, refreshes and posts a message code to its viewHandler. "add" targets
 * QCompanyNameDetailsActivity (names and i, code 4), while "nextadd" and "twoadd" target
 * QCompanyRegisterNextActivity (di_name and di_add with code 2, de_name and de_add with code 3).
 * The "show", "nextshow" and "twoshow" modes hide the delete control and make the field read-only.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.qcompany.QCompanyNameDetailsActivity;
import com.mivanor.qcompany.QCompanyRegisterNextActivity;

import java.util.List;

public class QCompanyUpdateNAmeAdapter extends BaseAdapter {
	private List<String> name;
	ViewHolder vh = null;
	private Context ctx;
	/**
	 * Mode string; a value matched by no branch in getView leaves the delete control without a
	 * listener from this adapter and the field editable.
	 */
	private String sign;

	public QCompanyUpdateNAmeAdapter(Context ctx, List<String> name,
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
		// The field is refilled from name on every bind, and nothing here writes typed text back
		// into the list.
		vh.et_item_name.setText(name.get(position));
		if ("add".equals(sign)) {
			vh.tv_item_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					name.remove(position);
					QCompanyNameDetailsActivity.names = "";
					// Each remaining name is followed by ";": deleting "B" from ["A","B","C"]
					// yields "A;C;", and deleting the last entry yields "".
					for (int i = 0; i < name.size(); i++) {
						QCompanyNameDetailsActivity.names = QCompanyNameDetailsActivity.names
								+ name.get(i) + ";";
					}
					QCompanyNameDetailsActivity.i--;
					notifyDataSetChanged();
					Message msg = new Message();
					msg.what = 4;
					QCompanyNameDetailsActivity.viewHandler
							.sendMessage(msg);
				}
			});
		} else if ("show".equals(sign)) {
			// Read-only modes hide the delete control entirely instead of just leaving it without
			// a listener.
			vh.tv_item_delete.setVisibility(View.GONE);
			vh.et_item_name.setEnabled(false);
		} else if ("nextadd".equals(sign)) {
			vh.tv_item_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					name.remove(position);
					QCompanyRegisterNextActivity.di_name = "";
					for (int i = 0; i < name.size(); i++) {
						QCompanyRegisterNextActivity.di_name = QCompanyRegisterNextActivity.di_name
								+ name.get(i) + ";";
					}
					QCompanyRegisterNextActivity.di_add--;
					notifyDataSetChanged();
					Message msg = new Message();
					msg.what = 2;
					QCompanyRegisterNextActivity.viewHandler
							.sendMessage(msg);
				}
			});
		} else if ("nextshow".equals(sign)) {
			vh.tv_item_delete.setVisibility(View.GONE);
			vh.et_item_name.setEnabled(false);
		} else if ("twoadd".equals(sign)) {
			vh.tv_item_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					name.remove(position);
					QCompanyRegisterNextActivity.de_name = "";
					for (int i = 0; i < name.size(); i++) {
						QCompanyRegisterNextActivity.de_name = QCompanyRegisterNextActivity.de_name
								+ name.get(i) + ";";
					}
					QCompanyRegisterNextActivity.de_add--;
					notifyDataSetChanged();
					Message msg = new Message();
					msg.what = 3;
					QCompanyRegisterNextActivity.viewHandler
							.sendMessage(msg);
				}
			});
		} else if ("twoshow".equals(sign)) {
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
