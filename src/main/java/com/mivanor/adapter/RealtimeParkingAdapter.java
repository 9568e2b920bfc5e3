/*
 * Lists car parks as rows of realtime_item, showing a caller-supplied sequence number, name,
 * distance, price, address and current parking number for each TLshCar. Tapping a row's navigation
 * area starts ParkMapActivity with that car park's coordinates. clearData and getData expose the
 * backing list so a caller can empty or refill it and then refresh the adapter.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.ParkMapActivity;
import com.mivanor.R;
import com.mivanor.domain.TLshCar;

import java.util.List;

public class RealtimeParkingAdapter extends BaseAdapter {
	private List<TLshCar> rows;
	/**
	 * Display numbers parallel to rows: entry i is shown as "n." on row i, so it needs at least as
	 * many entries as rows.
	 */
	private List<Integer> number;
	private Context ctx;
	private int size;

	public RealtimeParkingAdapter(Context ctx, List<TLshCar> rows,
			List<Integer> number) {
		this.ctx = ctx;
		this.rows = rows;
		this.number = number;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public TLshCar getItem(int position) {

		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears the list object passed in at construction, so any other holder of that list sees it
	 * emptied too; a null or already empty list is left untouched.
	 */
	public void clearData() {
		if (null != rows && rows.size() > 0) {
			rows.clear();
		}

	}

	/**
	 * Returns the live backing list rather than a copy, so entries a caller adds appear after
	 * notifyDataSetChanged.
	 */
	public List<TLshCar> getData() {
		return rows;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null == convertView) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.realtime_item, parent, false);
			vh = new ViewHolder();
			vh.sequencenumber = (TextView) convertView
					.findViewById(R.id.tv_realtime_sequencenumber);
			vh.tv_realtime_address = (TextView) convertView
					.findViewById(R.id.tv_realtime_address);
			vh.tv_realtime_kilometre = (TextView) convertView
					.findViewById(R.id.tv_realtime_kilometre);
			vh.tv_realtime_monry = (TextView) convertView
					.findViewById(R.id.tv_realtime_monry);
			vh.tv_realtime_near = (TextView) convertView
					.findViewById(R.id.tv_realtime_near);
			vh.tv_realtime_overplus = (TextView) convertView
					.findViewById(R.id.tv_realtime_overplus);
			vh.ll_realtile_navigation = (LinearLayout) convertView
					.findViewById(R.id.ll_realtile_navigation);
			convertView.setTag(vh);
		} else {

			vh = (ViewHolder) convertView.getTag();
		}
		if (null != rows) {

			final TLshCar info = rows.get(position);

			vh.sequencenumber.setText(String.valueOf(number.get(position))
					+ ".");
			vh.tv_realtime_address.setText(info.getCarparkName());
			// show at most the first five characters of the distance
			String distance = info.getDistance();
			// A distance of "12.3456" shows as "12.34"; strings of five characters or fewer appear
			// unchanged.
			vh.tv_realtime_kilometre.setText(distance.length() > 5
					? distance.substring(0, 5) : distance);
			vh.tv_realtime_monry.setText(info.getPrice1());
			vh.tv_realtime_near.setText(info.getCarParkAddress());
			vh.tv_realtime_overplus.setText(info.getCurrentParkingNo());
			vh.ll_realtile_navigation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, ParkMapActivity.class);
					// mapY is passed as latitude and mapX as longitude, both parsed from strings,
					// so a non-numeric value makes parseDouble throw NumberFormatException before
					// the map activity starts.
					intent.putExtra("latitude", Double.parseDouble(rows.get(
							position).getMapY()));
					intent.putExtra("longitude", Double.parseDouble(rows.get(
							position).getMapX()));
					intent.putExtra("maptype", "parkmap");
					ctx.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		private TextView sequencenumber;
		private TextView tv_realtime_address;

		private TextView tv_realtime_kilometre;
		private TextView tv_realtime_monry;
		private TextView tv_realtime_near;
		private TextView tv_realtime_overplus;
		private LinearLayout ll_realtile_navigation;
	}

}
