/*
 * Shows one building record passed in under the "floor" intent extra. initView binds the views,
 * styles the header bar and reads the record; fillData then copies its fields into the text views
 * and loads its picture, so it depends on initView having run first. The short and long
 * description views are given the same text, and only one is visible at a time: a one-time
 * pre-draw check picks the starting one, and the more link swaps them.
 */
package com.mivanor.qcompany;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TQytBuilder;

public class QCompanyFloorDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;

	private TextView tv_floor_time;
	private ImageView iv_floor_img;
	private TextView tv_floor_area;
	private TextView tv_floor_type;
	private TextView tv_floor_areaed;
	private TextView tv_floor_houses;
	private TextView tv_floor_surplus;
	private TextView tv_floor_region;
	private FrameLayout fl_floor_desc;
	private TextView tv_floor_short;
	private TextView tv_floor_long;
	private TextView tv_floor_tel;
	private TextView tv_floor_more;

	/**
	 * Record read from the "floor" extra; when it is absent this is null and fillData leaves every
	 * field view unfilled.
	 */
	private TQytBuilder info;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanyfloordetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		tv_floor_time = (TextView) findViewById(R.id.tv_floor_time);
		iv_floor_img = (ImageView) findViewById(R.id.iv_floor_img);
		tv_floor_area = (TextView) findViewById(R.id.tv_floor_area);
		tv_floor_type = (TextView) findViewById(R.id.tv_floor_type);
		tv_floor_areaed = (TextView) findViewById(R.id.tv_floor_areaed);
		tv_floor_houses = (TextView) findViewById(R.id.tv_floor_houses);
		tv_floor_surplus = (TextView) findViewById(R.id.tv_floor_surplus);
		tv_floor_region = (TextView) findViewById(R.id.tv_floor_region);
		fl_floor_desc = (FrameLayout) findViewById(R.id.fl_floor_desc);
		tv_floor_short = (TextView) findViewById(R.id.tv_floor_short);
		tv_floor_long = (TextView) findViewById(R.id.tv_floor_long);
		tv_floor_tel = (TextView) findViewById(R.id.tv_floor_tel);
		tv_floor_more = (TextView) findViewById(R.id.tv_floor_more);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.floor_details));
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);

		info = (TQytBuilder) getIntent().getSerializableExtra("floor");

		// Laid-out heights are not known yet at this point, so the short-versus-long comparison is
		// deferred to a pre-draw listener.
		ViewTreeObserver vto = fl_floor_desc.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// The listener stays registered and runs before every draw, so isInit limits the
				// measurement to the first pass; later draws must not undo the user's toggle.
				// Returning true lets each draw go ahead.
				if (!isInit) {
					mesureDescription(tv_floor_short, tv_floor_long);
					isInit = true;
				}
				return true;
			}
		});

		addActivity(this);
	}

	@Override
	protected void setListener() {

		tv_floor_more.setOnClickListener(this);
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (info != null) {
			if (info.getPic() != null) {
				// The stored picture path is appended to the base URL held in a string resource.
				String url = getString(R.string.image_url) + info.getPic();
				ImageLoader.getInstance().displayImage(url, iv_floor_img,
						options);
			}
			tv_floor_time.setText(info.getCreateTime());
			tv_floor_area.setText(info.getSquare());
			tv_floor_type.setText(info.getType());
			tv_floor_areaed.setText(info.getRentedSquare());
			tv_floor_houses.setText(info.getHuorses());
			// Remaining area is total minus rented, both parsed as integers: "500" and "320" give
			// "180".
			tv_floor_surplus
					.setText((Integer.parseInt(info.getSquare()) - Integer
							.parseInt(info.getRentedSquare())) + "");
			tv_floor_region.setText(info.getArea());
			tv_floor_short.setText(info.getDesction());
			tv_floor_long.setText(info.getDesction());
			tv_floor_tel.setText(info.getMobile());
		}

	}

	/**
	 * Tracks which description view the more link is showing; onClick flips it after each swap.
	 */
	boolean isShowShortText = true;
	private boolean isInit = false;

	@Override
	public void onClick(View v) {
		// Besides the more link, only the back icon is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.tv_floor_more:
			if (isShowShortText) {
				tv_floor_short.setVisibility(View.GONE);
				tv_floor_long.setVisibility(View.VISIBLE);
				tv_floor_more.setText(R.string.pack_up);
			} else {
				tv_floor_short.setVisibility(View.VISIBLE);
				tv_floor_long.setVisibility(View.GONE);
				tv_floor_more.setText(R.string.tv_details_develop);
			}
			isShowShortText = !isShowShortText;
			break;

		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	/**
	 * Both views hold the same text, so a taller long view means the short one cuts it off. For
	 * example, long at 240 px against short at 120 px shows the short view and returns true; equal
	 * heights show the long view alone and return false.
	 */
	private boolean mesureDescription(TextView tvShort, TextView tvLong) {
		int shortHeight = tvShort.getHeight();
		int longHeight = tvLong.getHeight();

		if (longHeight > shortHeight) {
			tvShort.setVisibility(View.VISIBLE);
			tvLong.setVisibility(View.GONE);
			return true;
		} else {
			tvShort.setVisibility(View.GONE);
			tvLong.setVisibility(View.VISIBLE);
			return false;
		}
	}
}
