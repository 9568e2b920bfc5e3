/*
 * Binds a list of TXwhMove entries to list rows that show a poster image plus title, director and
 * actor texts. getView inflates the row layout only when the list hands over no recycled view. It
 * caches the looked-up children in a ViewHolder stored as the view's tag, then refills every field
 * from the entry at that position. ctx, rows and optionss come from the base adapter.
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
import com.mivanor.domain.TXwhMove;

import java.util.List;

public class XCultureCenterAdapter extends MyBasicAdapter<TXwhMove> {

	public XCultureCenterAdapter(Context ctx, List<TXwhMove> rows) {
		super(ctx, rows);
	}

	/**
	 * Holds a row's child views so a recycled row skips repeated findViewById lookups. It exists
	 * only as the tag set on the inflated view.
	 */
	class ViewHolder {
		private ImageView iv_center_bill;
		private TextView tv_center_name;
		private TextView tv_center_direct;
		private TextView tv_center_actor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.xculture_center_discuss, null);
			vh = new ViewHolder();
			vh.iv_center_bill = (ImageView) convertView
					.findViewById(R.id.iv_center_bill);
			vh.tv_center_name = (TextView) convertView
					.findViewById(R.id.tv_center_name);
			vh.tv_center_direct = (TextView) convertView
					.findViewById(R.id.tv_center_direct);
			vh.tv_center_actor = (TextView) convertView
					.findViewById(R.id.tv_center_actor);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TXwhMove movie = rows.get(position);
		if (movie.getPic() != null) {
			String image = ctx.getString(R.string.image_url) + movie.getPic();
			ImageLoader.getInstance().displayImage(image, vh.iv_center_bill, optionss);
		} else {
			// A recycled row may still have a pending load or the bitmap of an earlier entry.
			// Cancelling and clearing keeps that image from appearing under an entry with no
			// picture.
			ImageLoader.getInstance().cancelDisplayTask(vh.iv_center_bill);
			vh.iv_center_bill.setImageDrawable(null);
		}
		vh.tv_center_name.setText(movie.getTitle());
		vh.tv_center_direct.setText(movie.getDirector());
		vh.tv_center_actor.setText(movie.getActor());
		return convertView;
	}
}
