/*
 * Shows the details of one activity record, passed in the "exercise" extra, and lets the user
 * enroll in it. The "exersign" extra controls the enroll bar: the value "2", which the list screen
 * sends in its own-activities mode, hides it. Enrolling requires a global user. When the record's
 * state is 1, the screen opens ALoveOnlineMessActivity with the record and the sign "activity";
 * otherwise it only shows a toast.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TAxlActive;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;

public class ALoveExerciseDetailsActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private TextView tv_exercise_title;
	private ImageView iv_exercise_img;
	private TextView tv_exercise_startime;
	private TextView tv_exercise_endtime;
	private TextView tv_exercise_organize;
	private TextView tv_exercise_hour;
	private TextView tv_exercise_people;
	private TextView tv_exercise_address;
	private TextView tv_activity_address;
	private RelativeLayout rl_exercise_submit;
	private Button btn_exercise_enroll;
	private TextView tv_brand_abstract;
	/**
	 * Record received from the list screen; when it is null, fillData leaves every view empty.
	 */
	private TAxlActive info;
	private Intent intent;
	/**
	 * Mode number from the list screen, as a string.
	 */
	private String sign;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_aloveexercise);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_exercise_title = (TextView) findViewById(R.id.tv_exercise_title);
		iv_exercise_img = (ImageView) findViewById(R.id.iv_exercise_img);
		tv_exercise_startime = (TextView) findViewById(R.id.tv_exercise_startime);
		tv_exercise_endtime = (TextView) findViewById(R.id.tv_exercise_endtime);
		tv_exercise_organize = (TextView) findViewById(R.id.tv_exercise_organize);
		tv_exercise_hour = (TextView) findViewById(R.id.tv_exercise_hour);
		tv_exercise_people = (TextView) findViewById(R.id.tv_exercise_people);
		tv_exercise_address = (TextView) findViewById(R.id.tv_exercise_address);
		tv_activity_address = (TextView) findViewById(R.id.tv_activity_address);
		tv_brand_abstract = (TextView) findViewById(R.id.tv_brand_abstract);
		btn_exercise_enroll = (Button) findViewById(R.id.btn_exercise_enroll);
		rl_exercise_submit = (RelativeLayout) findViewById(R.id.rl_exercise_submit);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929); 
		rl_menu_all.setBackgroundColor(0xffffffff);
		tv_menu_centre.setText(getString(R.string.activitydetail));
		info=(TAxlActive) getIntent().getSerializableExtra("exercise");
		sign=getIntent().getStringExtra("exersign");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_exercise_enroll.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if(info!=null){
			tv_exercise_title.setText(info.getName());
			if(info.getPic()!=null){
				// The image address is the image_url string resource followed by the record's pic
				// path, loaded through Universal Image Loader with optionss; no image is requested
				// when pic is null.
				String imageUrl=getString(R.string.image_url)+info.getPic();
				ImageLoader.getInstance().displayImage(imageUrl, iv_exercise_img, optionss);
			}
			tv_exercise_startime.setText(info.getStartTime1());
			tv_exercise_endtime.setText(info.getEndTime1());
			tv_exercise_organize.setText(info.getOrganName());
			// Appending "" turns these values into strings, so setText receives text.
			tv_exercise_hour.setText(info.getGyTime()+"");
			tv_exercise_people.setText(info.getPersonCount()+"");
			tv_exercise_address.setText(info.getGatherPlace());
			tv_activity_address.setText(info.getPlace());
			tv_brand_abstract.setText(info.getDesction());
			// Only the exact string "2" hides the enroll bar; any other value, including a missing
			// extra, leaves it visible.
			if("2".equals(sign)){
				rl_exercise_submit.setVisibility(View.GONE);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left://返回
			finish();
			break;
		case R.id.btn_exercise_enroll://立即报名
			// With no global user, a login dialog is shown and nothing else happens.
			if(GloableParams.user==null){
				DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				return;
			}
			// State 1 is the only value that opens the message screen; every other state gives the
			// no_join toast.
			if(info.getState() == 1){
				intent=new Intent(this,ALoveOnlineMessActivity.class);
				intent.putExtra("sign", "activity");
				intent.putExtra("wish_liu", info);
				startActivity(intent);
			}else
				showToast(R.string.no_join);
			break;
		default:
			break;
		}
	}
	
}
