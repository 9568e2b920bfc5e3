/*
 * Shows a list of strings as rows of qcompany_register_item, each with a delete control. Deleting
 * edits the shared list, then rebuilds QCompanyRegisterDetailsActivity.data as every remaining
 * entry followed by ";". It then decrements that activity's static sign counter, refreshes the
 * list and posts message 1 to its viewHandler so the screen can react.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.qcompany.QCompanyRegisterDetailsActivity;

import java.util.List;

public class QCompanyRegisterAdapter extends BaseAdapter {
	private List<String> upload_info;
	private Context ctx;
	/**
	 * Holder of the row last bound; each getView call reassigns it before use, either newly built
	 * or taken from the recycled view's tag.
	 */
	ViewHolder vh = null;

	public QCompanyRegisterAdapter(Context ctx, List<String> upload_info) {
		this.ctx = ctx;
		this.upload_info = upload_info;
	}

	@Override
	public int getCount() {
		return upload_info.size();
	}

	@Override
	public Object getItem(int position) {
		return upload_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.qcompany_register_item, parent, false);
			vh = new ViewHolder();
			vh.tv_register_show = (TextView) convertView
					.findViewById(R.id.tv_register_show);
			vh.tv_registeritem_derele = (TextView) convertView
					.findViewById(R.id.tv_registeritem_derele);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_register_show.setText(upload_info.get(position));
		vh.tv_registeritem_derele.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				upload_info.remove(position);
				QCompanyRegisterDetailsActivity.data = "";
				// For remaining entries ["A","C"] data becomes "A;C;"; an empty list leaves it as
				// "".
				for (int i = 0; i < upload_info.size(); i++) {
					QCompanyRegisterDetailsActivity.data = QCompanyRegisterDetailsActivity.data
							+ upload_info.get(i) + ";";
				}
				QCompanyRegisterDetailsActivity.sign--;
				notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 1;
				QCompanyRegisterDetailsActivity.viewHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_register_show;
		private TextView tv_registeritem_derele;
	}
}
