/*
 * Lists exposure reports (TsspExposure) with the poster's avatar, name, time, description, first
 * "before" picture, visitor count and a handling-result label. Rows are recycled through a
 * ViewHolder. The holder also keeps the result label's colours as inflated, because one state
 * recolours the label and a reused row must be reset. Images load through ImageLoader from the
 * image_url string resource plus the stored path. The avatar uses options and the picture uses
 * optionss, both from MyBasicAdapter.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TsspExposure;

import java.util.List;

public class MyExposeAdapter extends MyBasicAdapter<TsspExposure> {

	public MyExposeAdapter(Context ctx, List<TsspExposure> rows) {
		super(ctx, rows);
	}

	@Override
	public TsspExposure getItem(int position) {
		return rows.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.item_myexpose, null);
			holder = new ViewHolder();
			holder.img_expose_icons = (ImageView) convertView
					.findViewById(R.id.img_expose_icons);
			holder.tv_expose_name = (TextView) convertView
					.findViewById(R.id.tv_expose_names);
			holder.tv_expose_time = (TextView) convertView
					.findViewById(R.id.tv_expose_times);
			holder.tv_expose_content = (TextView) convertView
					.findViewById(R.id.tv_expose_contents);
			holder.img_item_pic = (ImageView) convertView
					.findViewById(R.id.img_item_pics);
			holder.tv_expose_chakanshu = (TextView) convertView
					.findViewById(R.id.tv_expose_chakanshus);
			holder.tv_chulijieguo = (TextView) convertView
					.findViewById(R.id.tv_chulijieguos);
			// Captured once, right after inflation, so it holds the layout's colours and not any
			// colour set by a later bind.
			holder.chulijieguoColors = holder.tv_chulijieguo.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TsspExposure myExpose = rows.get(position);
		if (myExpose.getPic() != null) {
			String image = ctx.getString(R.string.image_url) + myExpose.getPic();
			ImageLoader.getInstance().displayImage(image,
					holder.img_expose_icons, options);
		} else {
			holder.img_expose_icons.setImageResource(R.drawable.touxiang);
		}
		holder.tv_expose_name.setText(myExpose.getUserName());
		holder.tv_expose_time.setText(myExpose.getCreateTime());
		holder.tv_expose_content.setText(myExpose.getDesction());
		if (myExpose.getBefore() != null) {
			String image_url = ctx.getString(R.string.image_url)
					+ myExpose.getBefore()[0];
			ImageLoader.getInstance().displayImage(image_url,
					holder.img_item_pic, optionss);
		} else {
			// Without a picture, any pending load for this recycled view is cancelled and the
			// image cleared, so the previous item's picture does not appear.
			ImageLoader.getInstance().cancelDisplayTask(holder.img_item_pic);
			holder.img_item_pic.setImageDrawable(null);
		}
		// Concatenating "" turns the count into text, because setText with a bare int would treat
		// it as a resource id.
		holder.tv_expose_chakanshu.setText(myExpose.getVistorCount() + "");
		// State 2 uses expose_item_adopt in opaque red (ARGB 0xfffe2725), 0 uses
		// expose_item_inhand, and 1 uses expose_item_notgo. Other values set no text, and every
		// state but 2 shows the label's original colour.
		holder.tv_chulijieguo.setTextColor(holder.chulijieguoColors);
		if (myExpose.getRefState() == 2) {
			holder.tv_chulijieguo.setText(R.string.expose_item_adopt);
			holder.tv_chulijieguo.setTextColor(0xfffe2725);
		} else if (myExpose.getRefState() == 0) {
			holder.tv_chulijieguo.setText(R.string.expose_item_inhand);
		} else if (myExpose.getRefState() == 1) {
			holder.tv_chulijieguo.setText(R.string.expose_item_notgo);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView img_expose_icons;
		private TextView tv_expose_name;
		private TextView tv_expose_time;
		private TextView tv_expose_content;
		private ImageView img_item_pic;
		private TextView tv_expose_chakanshu;
		private TextView tv_chulijieguo;
		private ColorStateList chulijieguoColors;
	}

}
