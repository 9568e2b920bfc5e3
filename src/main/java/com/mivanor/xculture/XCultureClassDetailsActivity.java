/*
 * Shows one course passed in the intent extra "classdetails" and lets a logged-in user go on to
 * book it. initView reads the course and styles the title bar, fillData fills the image and text
 * fields from it, and onClick handles going back and booking. Without the extra, the title and
 * fields stay as defined in the layout.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TXwhCourse;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;

/**
 * Course details Activity
 * 
 */
public class XCultureClassDetailsActivity extends BasicActivity implements View.OnClickListener {
	/** Application Title bar */
	private ImageView iv_menu_left, iv_menu_right;
	/** Course image */
	private ImageView iv_classdetails_icon;
	private TextView tv_menu_centre, tv_Xculture_classs;
	/** Course address */
	private TextView tv_xclass_address;
	/** Course time */
	private TextView tv_xclass_time;
	/** Number of courses */
	private TextView tv_xclass_size;
	/** The background of the title bar */
	private RelativeLayout rl_menu_all;
	/** Immediate booking */
	private Button btn_xclass_submit;
	/** Course expenses */
	private TextView tv_xclass_money;
	/** Target students of the course */
	private TextView tv_xclass_target;
	private TXwhCourse info;
	private Intent intent;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_xcultureclassdetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_Xculture_classs = (TextView) findViewById(R.id.tv_Xculture_classs);
		iv_classdetails_icon = (ImageView) findViewById(R.id.iv_classdetails_icon);
		tv_xclass_address = (TextView) findViewById(R.id.tv_xclass_address);
		tv_xclass_time = (TextView) findViewById(R.id.tv_xclass_time);
		tv_xclass_size = (TextView) findViewById(R.id.tv_xclass_size);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		btn_xclass_submit = (Button) findViewById(R.id.btn_xclass_submit);
		tv_xclass_money = (TextView) findViewById(R.id.tv_xclass_money);
		tv_xclass_target = (TextView) findViewById(R.id.tv_xclass_target);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		// Gets the data passed into the Activity
		info = (TXwhCourse) getIntent().getSerializableExtra("classdetails");
		if (info != null) {
			tv_menu_centre.setText(info.getName());
		}
		// Dark, single-line title text, so the title stays readable on the white bar set below.
		tv_menu_centre.setTextColor(0xff292929);
		tv_menu_centre.setSingleLine(true);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);
	}
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_xclass_submit.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (info != null) {
			if (info.getPic() != null) {
				// The image URL is the base URL from resources followed by the course's picture
				// path; no image is requested when the path is null.
				String image_url = new StringBuilder().append(getString(R.string.image_url)).append(info.getPic()).toString();
				ImageLoader.getInstance().displayImage(image_url, iv_classdetails_icon, options);
			}
			tv_Xculture_classs.setText(info.getDesction());
			tv_xclass_time.setText(info.getGoClassTime());
			tv_xclass_address.setText(info.getVenues());
			tv_xclass_size.setText(info.getClassCount());
			tv_xclass_target.setText(info.getStudent());
			// The price is appended to a StringBuilder so it is shown as text whatever its type.
			tv_xclass_money.setText(new StringBuilder().append(info.getPrice()).toString());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			// Back
			finish();
			break;
		case R.id.btn_xclass_submit:
			// Booking Reservation
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this, R.string.schedule_must_login);
			} else {
				intent = new Intent(this, XCultureClassPredetermineActivity.class);
				intent.putExtra("classdetails", info);
				startActivity(intent);
			}
		default:
			break;
		}
	}

}
