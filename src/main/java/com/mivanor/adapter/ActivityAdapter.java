/*
 * Fills item_activity rows from TSspActive items with the title, the description, a status text
 * from refState, and a picture loaded by Universal Image Loader from the image_url string plus the
 * item's pic. Rows are reused through a ViewHolder in the tag, so every bind resets the picture,
 * either by starting a new load or by cancelling the old one and setting a placeholder.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TSspActive;

import java.util.List;

/**
 * 类名称：ActivityAdapter
 * 说  明：活动列表适配器
 */
public class ActivityAdapter  extends MyBasicAdapter<TSspActive> {
	
	

	public ActivityAdapter(Context ctx, List<TSspActive> rows) {
		super(ctx, rows);
	
	}

	@Override
	public View getView(int position , View convertView, ViewGroup parent) {
		final ViewHolder viewHolder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_activity, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_suishoupai_activity_name = (TextView) convertView.findViewById(R.id.tv_suishoupai_activity_name);//名称
			viewHolder.img_activities_pic = (ImageView) convertView.findViewById(R.id.img_activities_pic);//图片
			viewHolder.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);//状态
			viewHolder.tv_activity_introduction = (TextView) convertView.findViewById(R.id.tv_activity_introduction);//活动简介
			viewHolder.tv_zhuangtai_hao = (TextView) convertView.findViewById(R.id.tv_zhuangtai_hao);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TSspActive tSspActivit = rows.get(position);
		viewHolder.tv_suishoupai_activity_name.setText(tSspActivit.getTitle());//名称或标题
		// The image is requested only when pic is set; a recycled row whose item has no pic
		// gets the layout's empty picture back.
		if(tSspActivit.getPic() != null){
		// The full address is the image_url string resource with pic appended as is; no separator
		// is added between them.
		String image = ctx.getString(R.string.image_url)+tSspActivit.getPic();
		ImageLoader.getInstance().displayImage(image, viewHolder.img_activities_pic, optionss);//设置图片
		}else{
		// Cancelling first stops a load begun for the row's previous item from finishing later and
		// replacing the placeholder.
		ImageLoader.getInstance().cancelDisplayTask(viewHolder.img_activities_pic);
		viewHolder.img_activities_pic.setImageResource(R.drawable.img_null);
		}
		// refState 0, 1, 2 and 3 select activity_notstart, activity_carryon, activity_compare and
		// activity_end; other values set no text.
		if(tSspActivit.getRefState() == 2){
			viewHolder.tv_zhuangtai.setText(R.string.activity_compare);
		}else if(tSspActivit.getRefState() == 0){
			viewHolder.tv_zhuangtai.setText(R.string.activity_notstart);
		}else if(tSspActivit.getRefState() == 1){
			viewHolder.tv_zhuangtai.setText(R.string.activity_carryon);
		}else if(tSspActivit.getRefState() == 3){
			viewHolder.tv_zhuangtai.setText(R.string.activity_end);
		}//状态 
		viewHolder.tv_activity_introduction.setText(tSspActivit.getDesction());//简介
			
		return convertView;
	}

	class ViewHolder {
		private TextView tv_suishoupai_activity_name , tv_zhuangtai , tv_activity_introduction , tv_zhuangtai_hao;
		private ImageView img_activities_pic;
	}
	/**
	 * Returns the item typed as TSspActive, so callers need no cast.
	 */
	@Override
	public TSspActive getItem(int position) {
		return rows.get(position);
	}
}
