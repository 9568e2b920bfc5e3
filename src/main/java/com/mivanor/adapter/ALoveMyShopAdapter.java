/*
 * Lists TAxlMarketMess entries in alovewish_item rows through a tagged ViewHolder. Each row shows
 * the user name in the title slot, the creation time in the start-time slot, the fixed apply_time
 * label in the term slot, and a status text from refState; the end time and the middle view are
 * hidden.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAxlMarketMess;

import java.util.List;

public class ALoveMyShopAdapter extends MyBasicAdapter<TAxlMarketMess> {

	public ALoveMyShopAdapter(Context ctx, List<TAxlMarketMess> rows) {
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
		TAxlMarketMess message = rows.get(position);
		vh.tv_wish_titile.setText(message.getUserName());
		vh.tv_wish_startime.setText(message.getCreateTime());
		// The term view holds a fixed label here rather than item data, so every row shows the
		// same text in it.
		vh.tv_wish_term.setText(R.string.apply_time);
		vh.tv_wish_endtime.setVisibility(View.GONE);
		vh.tv_wish_dian.setVisibility(View.GONE);
		// refState 0, 1 and 2 select no_deal, shop_argee and shop_refuse; any other value sets no
		// text and leaves whatever the view last held.
		if(message.getRefState()==0){
			vh.tv_wish_stats.setText(R.string.no_deal);
		}else if(message.getRefState()==1){
			vh.tv_wish_stats.setText(R.string.shop_argee);
		}else if(message.getRefState()==2){
			vh.tv_wish_stats.setText(R.string.shop_refuse);
		}
		return convertView;
	}

	class ViewHolder {
		private 	TextView tv_wish_titile;
		 private TextView  tv_wish_startime;
		private TextView   tv_wish_endtime;
		private TextView   tv_wish_stats;
		private TextView   tv_wish_dian;
		private TextView	tv_wish_term;
	}
}
