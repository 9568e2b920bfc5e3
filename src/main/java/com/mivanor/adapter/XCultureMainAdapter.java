/*
 * Adapts TXwhBumanismBuild entries to rows showing a visitor count, a main title, a next title and
 * a top image. Rows are recycled through a ViewHolder kept in the view's tag, so children are
 * looked up once per inflated view. Each call then rebinds all four views from the entry at that
 * position, including clearing the image when the entry has none. getItem returns the typed entry.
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
import com.mivanor.domain.TXwhBumanismBuild;

import java.util.List;

public class XCultureMainAdapter extends MyBasicAdapter<TXwhBumanismBuild> {

	public XCultureMainAdapter(Context ctx, List<TXwhBumanismBuild> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.xculturemain_item, null);
			vh = new ViewHolder();
			vh.tv_xculturemain_vote = (TextView) convertView.findViewById(R.id.tv_xculturemain_vote);
			vh.tv_xculture_title = (TextView) convertView.findViewById(R.id.tv_xculture_title);
			vh.tv_xculture_next = (TextView) convertView.findViewById(R.id.tv_xculture_next);
			vh.iv_xculture_top = (ImageView) convertView.findViewById(R.id.iv_xculture_top);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TXwhBumanismBuild service = rows.get(position);
		// Appending an empty string turns the count into text, so the CharSequence overload of
		// setText is used. The int overload would read the number as a string resource id.
		vh.tv_xculturemain_vote.setText(service.getVistorCount()+"");
		vh.tv_xculture_title.setText(service.getMainTitle());
		vh.tv_xculture_next.setText(service.getNextTitle());
		if(service.getPic() != null){
			String image = ctx.getString(R.string.image_url)+service.getPic();
			ImageLoader.getInstance().displayImage(image, vh.iv_xculture_top, optionss);
		}else{
			// A recycled row may still be loading or showing an earlier entry's image. Cancelling
			// and clearing keeps it off this entry.
			ImageLoader.getInstance().cancelDisplayTask(vh.iv_xculture_top);
			vh.iv_xculture_top.setImageDrawable(null);
		}
		return convertView;
	}

	@Override
	public TXwhBumanismBuild getItem(int position) {
		return rows.get(position);
	}

	class ViewHolder {
		private TextView tv_xculturemain_vote;
		private TextView tv_xculture_title;
		private TextView tv_xculture_next;
		private ImageView iv_xculture_top;
	}
}
