/*
 * Adapts a list of TXwhCourse entries to rows with a name and an image, reusing recycled rows
 * through a ViewHolder kept in the view's tag. getItem returns the entry already typed, so callers
 * need no cast.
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
import com.mivanor.domain.TXwhCourse;

import java.util.List;

public class XCultureClassAdapter extends MyBasicAdapter<TXwhCourse> {

	public XCultureClassAdapter(Context ctx, List<TXwhCourse> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// The same item layout is inflated by XCulturePracticeAdapter, which fills only the
			// title view.
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.xculturepractice_item, null);
			vh = new ViewHolder();
			vh.tv_practice_title = (TextView) convertView
					.findViewById(R.id.tv_practice_title);
			vh.iv_xculture_item = (ImageView)convertView.findViewById(R.id.iv_xculture_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TXwhCourse service = rows.get(position);
		vh.tv_practice_title.setText(service.getName());
		if (service.getPic() != null) {
			String image_url = ctx.getString(R.string.image_url)
					+ rows.get(position).getIcon();
			ImageLoader.getInstance().displayImage(image_url, vh.iv_xculture_item, options);
		} else {
			// Without a picture, any load still pending for this recycled image view is cancelled
			// and its old bitmap removed. This stops an earlier entry's image from showing on this
			// row.
			ImageLoader.getInstance().cancelDisplayTask(vh.iv_xculture_item);
			vh.iv_xculture_item.setImageDrawable(null);
		}
		return convertView;
	}

	@Override
	public TXwhCourse getItem(int position) {
		return rows.get(position);
	}

	class ViewHolder {
		private TextView tv_practice_title;
		private ImageView iv_xculture_item;
	}
}
