/*
 * Binds each TAxlActive in rows to a row inflated from alovewish_item, and reuses recycled rows
 * through a ViewHolder kept in the view's tag. A row shows the name as its title, the description
 * on one line, and a status text chosen from the numeric state; the start time, end time and the
 * view between them are hidden.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAxlActive;

import java.util.List;

public class ALoveActivityAdapter extends MyBasicAdapter<TAxlActive> {

	public ALoveActivityAdapter(Context ctx, List<TAxlActive> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.alovewish_item, parent, false);
			vh=new ViewHolder();
			vh.tv_wish_titile=(TextView) convertView.findViewById(R.id.tv_wish_titile);
			vh.tv_wish_startime=(TextView) convertView.findViewById(R.id.tv_wish_startime);
			vh.tv_wish_endtime=(TextView) convertView.findViewById(R.id.tv_wish_endtime);
			vh.tv_wish_stats=(TextView) convertView.findViewById(R.id.tv_wish_stats);
			vh.tv_wish_term=(TextView) convertView.findViewById(R.id.tv_wish_term);
			vh.tv_wish_dian=(TextView) convertView.findViewById(R.id.tv_wish_dian);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		TAxlActive active = rows.get(position);
		vh.tv_wish_titile.setText(active.getName());
		// Other adapters here fill these date views of alovewish_item; this list hides them on
		// each bind.
		vh.tv_wish_startime.setVisibility(View.GONE);
		vh.tv_wish_dian.setVisibility(View.GONE);
		vh.tv_wish_endtime.setVisibility(View.GONE);
		vh.tv_wish_term.setText(active.getDesction());
		vh.tv_wish_term.setSingleLine(true);
		// States 0, 1 and 2 select activity_notstart, activity_carryon and activity_end; any other
		// value sets no text, so a reused row keeps the status it last showed.
		if(active.getState()==0){
			vh.tv_wish_stats.setText(R.string.activity_notstart);
		}else if(active.getState()==1){
			vh.tv_wish_stats.setText(R.string.activity_carryon);
		}else if(active.getState()==2){
			vh.tv_wish_stats.setText(R.string.activity_end);
		}
		return convertView;
	}

	/**
	 * Caches a row's views after the first findViewById lookups, so a reused row is refilled
	 * without searching its view tree again.
	 */
	class ViewHolder {
	private	TextView tv_wish_titile;
	private	TextView tv_wish_startime;
	private	TextView tv_wish_endtime;
	private	TextView tv_wish_stats;
	private	TextView tv_wish_dian;
	private	TextView tv_wish_term;
	}
}
