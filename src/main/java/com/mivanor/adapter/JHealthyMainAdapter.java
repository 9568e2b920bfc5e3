/*
 * Shows TJkwClass categories as rows of an icon and a name, recycling rows through a ViewHolder
 * tag. The icon loads asynchronously through the ImageLoader singleton. Its address is the
 * image_url string resource followed by the item's picture path, and the display options are held
 * by MyBasicAdapter.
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
import com.mivanor.domain.TJkwClass;

import java.util.List;

public class JHealthyMainAdapter extends MyBasicAdapter<TJkwClass> {

	public JHealthyMainAdapter(Context ctx, List<TJkwClass> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.jhealthy_item, parent, false);
			holder = new ViewHolder();
			holder.iv_jhealthy_icon = (ImageView) convertView
					.findViewById(R.id.iv_jhealthy_icon);
			holder.iv_jhealthy_title = (TextView) convertView
					.findViewById(R.id.iv_jhealthy_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TJkwClass info = rows.get(position);
		if (info.getPic()!= null) {
			String image = ctx.getString(R.string.image_url) + info.getPic();
			ImageLoader.getInstance().displayImage(image,
					holder.iv_jhealthy_icon, optionss);
		} else {
			// With no picture, the pending load for this recycled ImageView is cancelled and the
			// image cleared. A row reused from another item therefore neither keeps that item's
			// icon nor receives it later.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_jhealthy_icon);
			holder.iv_jhealthy_icon.setImageDrawable(null);
		}

		holder.iv_jhealthy_title.setText(info.getName());

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_jhealthy_icon;
		private TextView iv_jhealthy_title;
	}

}
