/*
 * Binds TAxlWish items to alovewish_item rows with a title, start and end time, and a status text.
 * Which status field is read depends on the TSspActive given to the constructor and held by the
 * base class as type: its seeCount picks between the wish's refState and its mstate. Views are
 * looked up once per inflated row and reused through the tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAxlWish;
import com.mivanor.domain.TSspActive;

import java.util.List;

public class ALoveClaimAdapter extends MyBasicAdapters<TAxlWish> {
	
	

	public ALoveClaimAdapter(Context ctx, List<TAxlWish> rows,TSspActive type) {
		super(ctx, rows,type);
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
		TAxlWish wish = rows.get(position);
		vh.tv_wish_titile.setText(wish.getTitle());
		vh.tv_wish_startime.setText(wish.getStartTime1());
		vh.tv_wish_endtime.setText(wish.getEndTime1());
		// type must not be null here. seeCount 1 maps refState 0 to 3 to activity_notstart,
		// wish_claim, wish_expire and wish_claims; seeCount 2 maps mstate 0 to 2 to no_deal,
		// shop_argee and no_refuse. Other values of either set no status text.
		if(type.getSeeCount()==1){
			if(wish.getRefState()==0){
				vh.tv_wish_stats.setText(R.string.activity_notstart);
			}else if(wish.getRefState()==1){
				vh.tv_wish_stats.setText(R.string.wish_claim);
			}else if(wish.getRefState()==2){
				vh.tv_wish_stats.setText(R.string.wish_expire);
			}else if(wish.getRefState()==3){
				vh.tv_wish_stats.setText(R.string.wish_claims);
			}
		}else if(type.getSeeCount()==2){
			if(wish.getMstate()==0){
				vh.tv_wish_stats.setText(R.string.no_deal);
			}else if(wish.getMstate()==1){
				vh.tv_wish_stats.setText(R.string.shop_argee);
			}else if(wish.getMstate()==2){
				vh.tv_wish_stats.setText(R.string.no_refuse);
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView tv_wish_titile;
		 private TextView tv_wish_startime;
		 private TextView tv_wish_endtime;
		 private TextView tv_wish_stats;
	}
}
