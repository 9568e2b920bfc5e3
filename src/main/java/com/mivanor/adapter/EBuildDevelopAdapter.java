/*
 * Binds each TDjPublicParty to an ebuilddevelop_item row, putting its title and createTime into
 * the row's two text views. The views are looked up once when a row is inflated and kept in a
 * ViewHolder tag, so a reused row is only refilled with the new item's text.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TDjPublicParty;

import java.util.List;

public class EBuildDevelopAdapter extends MyBasicAdapter<TDjPublicParty> {

	public EBuildDevelopAdapter(Context ctx, List<TDjPublicParty> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.ebuilddevelop_item, parent, false);
			vh=new ViewHolder();
			vh.tv_ebuild_title=(TextView) convertView.findViewById(R.id.tv_ebuilddevetop_title);
			vh.tv_ebuild_time=(TextView) convertView.findViewById(R.id.tv_ebuilddevetop_time);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		TDjPublicParty tDjp = rows.get(position);
		vh.tv_ebuild_title.setText(tDjp.getTitle());
		vh.tv_ebuild_time.setText(tDjp.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_ebuild_title;
		private TextView tv_ebuild_time;
	}
}
