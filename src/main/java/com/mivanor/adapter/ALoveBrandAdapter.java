/*
 * Binds each TAxlOrgan to an alovewish_item row through a tagged ViewHolder, showing the name as
 * title and the description below it. The date views, the middle view and the status block are
 * hidden, and the number block is shown with the organ's applyers value, so each row reads as a
 * name, a description and a count.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAxlOrgan;

import java.util.List;

public class ALoveBrandAdapter extends MyBasicAdapter<TAxlOrgan> {

	public ALoveBrandAdapter(Context ctx, List<TAxlOrgan> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.alovewish_item, parent, false);
			vh=new ViewHolder();
			vh.tv_wish_term=(TextView) convertView.findViewById(R.id.tv_wish_term);
			vh.tv_wish_titile=(TextView) convertView.findViewById(R.id.tv_wish_titile);
			vh.tv_wish_startime=(TextView) convertView.findViewById(R.id.tv_wish_startime);
			vh.tv_wish_endtime=(TextView) convertView.findViewById(R.id.tv_wish_endtime);
			vh.ll_wish_stats=(LinearLayout) convertView.findViewById(R.id.ll_wish_stats);
			vh.tv_wish_number=(TextView) convertView.findViewById(R.id.tv_wish_number);
			vh.ll_wish_number=(LinearLayout) convertView.findViewById(R.id.ll_wish_number);
			vh.tv_wish_dian=(TextView) convertView.findViewById(R.id.tv_wish_dian);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		TAxlOrgan organ = rows.get(position);
		vh.tv_wish_titile.setText(organ.getName());
		vh.tv_wish_startime.setVisibility(View.GONE);
		vh.tv_wish_endtime.setVisibility(View.GONE);
		vh.tv_wish_dian.setVisibility(View.GONE);
		vh.ll_wish_stats.setVisibility(View.GONE);
		// Made visible on each bind because this list is the one that shows the count; the
		// layout's own default for this block is not relied on.
		vh.ll_wish_number.setVisibility(View.VISIBLE);
		vh.tv_wish_term.setText(organ.getDesction());
		// Appending an empty string turns the value into text; a bare int passed to setText would
		// instead be read as a string resource id.
		vh.tv_wish_number.setText(organ.getApplyers()+"");
		return convertView;
	}

	class ViewHolder {
		private TextView tv_wish_term;
		 private TextView tv_wish_titile;
		 private TextView tv_wish_startime;
		 private TextView tv_wish_endtime;
		 private TextView tv_wish_dian;
		 private LinearLayout ll_wish_stats;
		 private TextView tv_wish_number;
		 private LinearLayout ll_wish_number;
		
	}
}
