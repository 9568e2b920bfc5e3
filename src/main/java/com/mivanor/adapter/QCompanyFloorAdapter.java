/*
 * Lists TQytBuilder buildings in the xculturepractice_item layout. Each row has a round icon
 * loaded by Universal Image Loader and a title. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TQytBuilder;
import com.mivanor.view.CircularImage;

import java.util.List;

public class QCompanyFloorAdapter extends MyBasicAdapter<TQytBuilder> {

	public QCompanyFloorAdapter(Context ctx, List<TQytBuilder> rows) {
		super(ctx, rows);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// Inflation runs only when the list offers no recycled view. The row is left
			// unattached so the list can add it.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.xculturepractice_item, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.iv_xculture_item = (CircularImage) convertView.findViewById(R.id.iv_xculture_item);

			vh.tv_practice_title = (TextView) convertView.findViewById(R.id.tv_practice_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TQytBuilder building = rows.get(position);
		// 组装数据

		if (building.getIcon() != null) {
			// The icon URL is the image_url string resource with the icon path appended.
			String imageUrl = ctx.getString(R.string.image_url) + building.getIcon();
			ImageLoader.getInstance().displayImage(imageUrl, vh.iv_xculture_item, options);
		} else {
			// With a null URI, Universal Image Loader cancels any pending load for this view. It
			// then shows the empty-URI image from options, if one is set, so a recycled row does
			// not keep an earlier building's icon.
			ImageLoader.getInstance().displayImage(null, vh.iv_xculture_item, options);
		}
		vh.tv_practice_title.setText(building.getTitle());

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private CircularImage iv_xculture_item;
		private TextView tv_practice_title;

	}

}
