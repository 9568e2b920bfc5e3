/*
 * Lets the user choose which category of their bookings to view and opens the matching screen.
 * initView binds the views and also sets up the header, so fillData has nothing left to do;
 * setListener relies on the fields that initView assigned. Two categories share
 * MyPredetermineActivity and differ only in the string passed under the "isOld" extra.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PredetermineClassifyActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private Intent intent;
	private LinearLayout ll_predeter_happy;
	private LinearLayout ll_predeter_government;
	private LinearLayout ll_predetermint_culture;

	/** 选择我的预定分类界面*/
	@Override
	protected void initView() {
		setContentView(R.layout.activity_predetermineclassify);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_predeter_happy = (LinearLayout) findViewById(R.id.ll_predeter_happy);
		ll_predeter_government = (LinearLayout) findViewById(R.id.ll_predeter_government);
		ll_predetermint_culture = (LinearLayout) findViewById(R.id.ll_predetermint_culture);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		tv_menu_centre.setText(getString(R.string.tv_personal_schedule));
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_predeter_happy.setOnClickListener(this);
		ll_predeter_government.setOnClickListener(this);
		ll_predetermint_culture.setOnClickListener(this);
	}

	/**
	 * Left empty because all header text, colours and visibility are set in initView.
	 */
	@Override
	protected void fillData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		// "happy" and the government case below both open MyPredetermineActivity; the "isOld"
		// value is the only difference between the two launches.
		case 	R.id.ll_predeter_happy:
			intent = new Intent(PredetermineClassifyActivity.this, MyPredetermineActivity.class);
			intent.putExtra("isOld", "happy");
			startActivity(intent);
			break;
		case 	R.id.ll_predeter_government:
			intent = new Intent(PredetermineClassifyActivity.this, MyPredetermineActivity.class);
			intent.putExtra("isOld", "government");
			startActivity(intent);
			break;
		// The culture entry opens a different screen and passes no extra.
		case 	R.id.ll_predetermint_culture:
			intent = new Intent(PredetermineClassifyActivity.this, EnjoyCultureActivity.class);
			startActivity(intent);
			break;
		}
	}
}
