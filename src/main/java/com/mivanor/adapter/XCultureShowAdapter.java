/*
 * Adapts TXwhShow entries to rows showing a poster, a title, start and end dates, a stadium, a
 * city, a price and a booking-state label. Each getView call inflates a row only when none is
 * recycled and caches its eight child views in a tagged ViewHolder. It then rebinds them from the
 * entry at that position.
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
import com.mivanor.domain.TXwhShow;

import java.util.List;

public class XCultureShowAdapter extends MyBasicAdapter<TXwhShow> {

	public XCultureShowAdapter(Context ctx, List<TXwhShow> rows) {
		super(ctx, rows);
	}

	class ViewHolder {
		private ImageView iv_center_sbill;
		private TextView tv_center_sname;
		private TextView tv_center_time;
		private TextView tv_center_venue;
		private TextView tv_center_place;
		private TextView tv_center_money;
		private TextView tv_center_stats;
		private TextView tv_center_endtime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.xculture_center_show, null);
			vh = new ViewHolder();
			vh.iv_center_sbill = (ImageView) convertView.findViewById(R.id.iv_center_sbill);
			vh.tv_center_sname = (TextView) convertView.findViewById(R.id.tv_center_sname);
			vh.tv_center_time = (TextView) convertView.findViewById(R.id.tv_center_time);
			vh.tv_center_endtime  = (TextView) convertView.findViewById(R.id.tv_center_endtime);
			vh.tv_center_venue = (TextView) convertView.findViewById(R.id.tv_center_venue);
			vh.tv_center_place = (TextView) convertView.findViewById(R.id.tv_center_place);
			vh.tv_center_money = (TextView) convertView.findViewById(R.id.tv_center_money);
			vh.tv_center_stats = (TextView) convertView.findViewById(R.id.tv_center_stats);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TXwhShow show = rows.get(position);
		if (show.getPic() != null) {
			String image = ctx.getString(R.string.image_url) + show.getPic();
			ImageLoader.getInstance().displayImage(image, vh.iv_center_sbill, optionss);
		} else {
			// On a recycled row this stops a load begun for an earlier entry and removes that
			// entry's bitmap, so its image cannot appear under this show.
			ImageLoader.getInstance().cancelDisplayTask(vh.iv_center_sbill);
			vh.iv_center_sbill.setImageDrawable(null);
		}
		vh.tv_center_sname.setText(show.getTitle());
		// Only the first ten characters of the start time are shown. The value must be non-null
		// and at least ten characters long, or substring throws.
		vh.tv_center_time.setText(show.getStarShowTime().substring(0, 10));
		vh.tv_center_venue.setText(show.getStadium());
		vh.tv_center_place.setText(show.getCity());
		vh.tv_center_money.setText(show.getPrice());
		// The end time gets the same ten-character cut and the same length requirement.
		vh.tv_center_endtime.setText(show.getEndShowTime().substring(0, 10));
		// Maps state codes 0 to 3 onto four string resources. Any other code leaves the label
		// untouched, so a recycled row keeps the previous entry's label.
		if (show.getState() == 0) {
			vh.tv_center_stats.setText(ctx.getString(R.string.xculture_predetermine));
		} else if (show.getState() == 1) {
			vh.tv_center_stats.setText(ctx.getString(R.string.xculture_predetermine_full));
		} else if (show.getState() == 2) {
			vh.tv_center_stats.setText(ctx.getString(R.string.xculture_predetermine_end));
		} else if (show.getState() == 3) {
			vh.tv_center_stats.setText(ctx.getString(R.string.xculture_predetermine_ing));
		}
		return convertView;
	}
}
