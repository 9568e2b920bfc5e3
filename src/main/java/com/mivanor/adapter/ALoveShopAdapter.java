/*
 * Binds TAxlMarket items to alovewish_item rows, showing title, start and end time, and a status
 * text picked from refState. Each row's views are found once when it is inflated and are then
 * reached through the ViewHolder stored in the view's tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAxlMarket;

import java.util.List;

public class ALoveShopAdapter extends MyBasicAdapter<TAxlMarket> {

	public ALoveShopAdapter(Context ctx, List<TAxlMarket> rows) {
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
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// position must be a valid index into rows; rows.get throws for one outside the list.
		TAxlMarket market = rows.get(position);
		vh.tv_wish_titile.setText(market.getTitle());
		vh.tv_wish_startime.setText(market.getStartTime1());
		vh.tv_wish_endtime.setText(market.getEndTime1());
		// refState 0 to 3 select activity_notstart, wish_claim, wish_expire and wish_claims, the
		// same mapping ALoveClaimAdapter uses when seeCount is 1; other values set no text.
		if(market.getRefState()==0){
			vh.tv_wish_stats.setText(R.string.activity_notstart);
		}else if(market.getRefState()==1){
			vh.tv_wish_stats.setText(R.string.wish_claim);
		}else if(market.getRefState()==2){
			vh.tv_wish_stats.setText(R.string.wish_expire);
		}else if(market.getRefState()==3){
			vh.tv_wish_stats.setText(R.string.wish_claims);
		}
		return convertView;
	}

	class ViewHolder {
	private	TextView tv_wish_titile;
	 private TextView tv_wish_startime;
	 private TextView tv_wish_endtime;
	 private TextView tv_wish_stats;
	}
}
