/*
 * Binds each TDjPublicParty's title to the single text view of an ebuildopen_item row. The view is
 * found once per inflated row and cached in a ViewHolder stored as the row's tag, so a reused row
 * only has its text replaced.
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

public class EBuildOpenAdapter extends MyBasicAdapter<TDjPublicParty> {

	public EBuildOpenAdapter(Context ctx, List<TDjPublicParty> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.ebuildopen_item, parent, false);
			vh=new ViewHolder();
			vh.tv_ebuild_title=(TextView) convertView.findViewById(R.id.tv_ebuild_title);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		TDjPublicParty tDjp = rows.get(position);
		vh.tv_ebuild_title.setText(tDjp.getTitle());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_ebuild_title;
	}
}
