/*
 * Shows TJkw articles as rows of a title and a creation time, using the context and list held by
 * MyBasicAdapter. A new row inflates ebuilddevelop_item against the parent without attaching it.
 * Its two text views are kept in a ViewHolder tag, so recycled rows only rebind text.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TJkw;

import java.util.List;

public class JHealthyDetailsAdapter extends MyBasicAdapter<TJkw>{

	public JHealthyDetailsAdapter(Context ctx, List<TJkw> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.ebuilddevelop_item, parent,false);
			holder=new ViewHolder();
			holder.tv_ebuild_title=(TextView)convertView.findViewById(R.id.tv_ebuilddevetop_title);
			holder.tv_ebuild_time=(TextView)convertView.findViewById(R.id.tv_ebuilddevetop_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The position indexes the inherited rows list directly, with no offset.
		TJkw article=rows.get(position);
		holder.tv_ebuild_title.setText(article.getName());
		holder.tv_ebuild_time.setText(article.getCreateTime());
		return convertView;
	}
	
	class ViewHolder {
		private TextView tv_ebuild_title;
		private TextView tv_ebuild_time;

	}

}
