/*
 * Lists parking spaces near the device. initView starts a location client that reports a position
 * every second. The first fix that arrives while no load is running triggers
 * NetUtils.getAllCarList with latitude and longitude, and the result fills the ListView with
 * numbered rows. Tapping a row opens ParkingDetailedActivity for that item, the top-right button
 * opens ParkMapActivity with the loaded rows, and onDestroy stops the location updates.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivanor.adapter.RealtimeParkingAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshCar;
import com.mivanor.utils.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时车位信息页
 * 
 * 
 */
public class RealTimeParkingActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;

	private RelativeLayout rl_menu_all;
	private EditText et_topmenu_serach;
	private ListView lv_realtime;
	private RealtimeParkingAdapter adapter;
	private TextView tv_menu_centre;
	private RelativeLayout rl_top_menu_bottom;
	private Intent intent;
	/**
	 * True while the car-list request runs; together with facilitateTotal it keeps later fixes
	 * from starting another request.
	 */
	private boolean isLoading;
	LocationClient mLocClient;
	private Double latitude;
	private Double longitude;

	/**
	 * Stays 0 until the first request finishes, then becomes 1 whatever the result, which stops
	 * further loads.
	 */
	private int facilitateTotal = 0;

	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * 1-based row numbers passed to the adapter alongside the rows, for example 1, 2, 3 for three
	 * rows.
	 */
	private List<Integer> number = new ArrayList<Integer>();
	/**
	 * Rows from the last successful load, sent to the map screen; null until one arrives.
	 */
	private List<TLshCar> info;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_realtime);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) this.findViewById(R.id.rl_menu_all);
		rl_top_menu_bottom = (RelativeLayout) this
				.findViewById(R.id.rl_top_menu_bottom);
		lv_realtime = (ListView) this.findViewById(R.id.lv_realtime);
		et_topmenu_serach = (EditText) this
				.findViewById(R.id.et_topmenu_serach);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);
		tv_menu_centre.setText(R.string.tv_realtime_add);
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setImageResource(R.drawable.map_icon);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		// Requests coordinates in bd09ll with an update every 1000 ms; the listener keeps
		// receiving them until onDestroy.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		lv_realtime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(RealTimeParkingActivity.this,
						ParkingDetailedActivity.class);
				// The adapter item is sent as a Serializable for the "park" extra, so each row item
				// must be serializable.
				intent.putExtra("park", adapter
						.getItem(arg2));
				startActivity(intent);
			}

		});
		foucusChange(et_topmenu_serach);
	}

	@Override
	protected void fillData() {

	}

	@Override
	protected void onDestroy() {
		// Ends the one-second updates started in initView.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_menu_right:
			intent = new Intent(this, ParkMapActivity.class);
			// info is cast to Serializable; before the first load completes it is null and is
			// passed that way.
			intent.putExtra("parks", (Serializable) info);
			intent.putExtra("maptype", "parklist");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix overwrites the stored position, even after the list has loaded.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// 只在第一次定位成功时加载车位列表
			if (facilitateTotal == 0 && !isLoading && latitude != null && longitude != null) {
				AsyncTask<String, Integer, CommonListJson<TLshCar>> parsTask = new AsyncTask<String, Integer, CommonListJson<TLshCar>>() {
					@Override
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_loading));
						pd.show();
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(
							CommonListJson<TLshCar> result) {
						if (result != null) {
							// Row numbers are appended for each returned row, so on the first load
							// number[i] equals i + 1.
							for (int i = 0; i < result.getRows().size(); i++) {
								number.add(i+1);
							}
							info = result.getRows();
							adapter = new RealtimeParkingAdapter(
									RealTimeParkingActivity.this,
									result.getRows(), number);
							lv_realtime.setAdapter(adapter);
						}
						// Set even when result is null, so later fixes do not start another
						// request.
						facilitateTotal = 1;
						isLoading = false;
						pd.dismiss();
						super.onPostExecute(result);
					}

					@Override
					protected CommonListJson<TLshCar> doInBackground(
							String... params) {
						return NetUtils.getAllCarList(
								RealTimeParkingActivity.this, params[0],
								params[1]);
					}
				};
				// isLoading is raised before execute, so fixes that arrive while the request runs
				// skip this block.
				isLoading = true;
				// Latitude goes first and longitude second, matching params[0] and params[1] in
				// doInBackground.
				parsTask.execute(""+String.valueOf(latitude), ""+String.valueOf(longitude));
			}

		}
	}
}
