/*
 * Shows the signed-in user's profile, read from the shared GloableParams.user object: nickname,
 * sex, birthday, mobile, address, the getIdCards text and two images. initView binds every view
 * into fields, and setListener and fillData then use those fields, so both depend on initView
 * having run first. fillData is the only place values are written. onRestart calls it again after
 * freshenUserInfo, so returning to this screen redraws it from GloableParams.user. The header's
 * right-hand text opens EditUserInfoActivity and the manage button opens AddressListActivity.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.utils.GloableParams;
import com.mivanor.view.CircularImage;

public class PersonalHeartActivity extends BasicActivity implements View.OnClickListener {

	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	/**
	 * Reused by each navigating click; it holds only the most recent Intent.
	 */
	private Intent intent;
	private ImageView iv_menu_left;
	private RelativeLayout rl_menu_all;
	private TextView tv_menu_right;
	private Button btn_personalheart_manage;
	private TextView tv_personal_nackname;
	private TextView tv_personal_sex;
	private TextView tv_personal_age;
	private TextView tv_personal_mobile;
	private TextView tv_personal_address;
	private TextView tv_personal_capacity;
	private CircularImage head_personal_sculpture;
	private ImageView iv_personalheart_image;

	/** 个人信息维护页面*/
	@Override
	protected void initView() {
		setContentView(R.layout.activity_personalheart);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
		btn_personalheart_manage = (Button) findViewById(R.id.btn_personalheart_manage);
		tv_personal_nackname = (TextView) findViewById(R.id.tv_personal_nackname);
		tv_personal_sex = (TextView) findViewById(R.id.tv_personal_sex);
		tv_personal_age =  (TextView) findViewById(R.id.tv_personal_age);
		tv_personal_mobile =  (TextView) findViewById(R.id.tv_personal_mobile);
		tv_personal_address =  (TextView) findViewById(R.id.tv_personal_address);
		tv_personal_capacity =  (TextView) findViewById(R.id.tv_personal_capacity);
		iv_personalheart_image = (ImageView) findViewById(R.id.iv_personalheart_image);
		head_personal_sculpture = (CircularImage) findViewById(R.id.head_personal_sculpture);
		// pb_loading is not declared in this class, so this assigns an inherited field to this
		// layout's progress bar.
		pb_loading = (ProgressBar) findViewById(R.id.pb_person_loading);
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
		btn_personalheart_manage.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		// The right-hand header image is hidden and the text slot is shown instead; only
		// tv_menu_right gets a click listener, so the right side of the header acts as the edit
		// entry.
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_right.setText(getString(R.string.tv_personal_edit));
		tv_menu_centre.setText(getString(R.string.tv_setup_personal_info));
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		// The nickname is only overwritten when it is non-empty, so a null or empty name leaves
		// whatever text the view already holds.
		if(!TextUtils.isEmpty(GloableParams.user.getUserName())) {
			tv_personal_nackname.setText(GloableParams.user.getUserName());
		}
		// Only a sex value of exactly 1 shows 男; 0 or any other number shows 女.
		if(GloableParams.user.getSex() == 1) {
			tv_personal_sex.setText("男");
		} else {
			tv_personal_sex.setText("女");
		}
		tv_personal_age.setText(GloableParams.user.getBirthday());
		tv_personal_mobile.setText(GloableParams.user.getMobile());
		// Joins the two address parts with a '|' separator; for example, parts 'A' and 'B' display
		// as 'A|B'.
		tv_personal_address.setText(GloableParams.user.getAddress() + "|" + GloableParams.user.getAddesction());
		tv_personal_capacity.setText(GloableParams.user.getIdCards());
		// Each image is loaded through the inherited loadPhoto only when its source string is
		// non-empty; otherwise a bundled drawable is shown, so an empty value never reaches
		// loadPhoto.
		if(!TextUtils.isEmpty(GloableParams.user.getPic())) {
			loadPhoto(GloableParams.user.getPic(), head_personal_sculpture);
		} else {
			head_personal_sculpture.setImageResource(R.drawable.touxiang);
		}
		if(!TextUtils.isEmpty(GloableParams.user.getIdCard())) {
			loadPhoto(GloableParams.user.getIdCard(), iv_personalheart_image);
		} else {
			iv_personalheart_image.setImageResource(R.drawable.bgimg);
		}
	}

	@Override
	protected void onRestart() {
		// freshenUserInfo runs before fillData, so fillData reads GloableParams.user only after
		// that call has returned.
		freshenUserInfo();
		fillData();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_personalheart_manage:
			intent = new Intent(PersonalHeartActivity.this, AddressListActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.tv_menu_right:
			intent = new Intent(PersonalHeartActivity.this, EditUserInfoActivity.class);
			startActivity(intent);
			break;
		}
	}
}
