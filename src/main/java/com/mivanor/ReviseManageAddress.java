/*
 * Sets up a white header with the address-management title and turns the header's right side into
 * a text action. Tapping that text opens KeepManageAddressActivity, and the left icon closes the
 * screen.
 */
package com.mivanor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 设置界面收货管理地址
 * 
 */
public class ReviseManageAddress extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_menu_right;
	private RelativeLayout rl_menu_all;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_revisemanageaddress);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		// The right icon is hidden and the right text shown in its place, so the header's right
		// side offers only the text action that onClick routes to KeepManageAddressActivity.
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_right.setText(getString(R.string.tv_keepmanage_address));
		tv_menu_centre.setText(getString(R.string.tv_manage_address));
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.tv_menu_right:
			intent = new Intent(ReviseManageAddress.this, KeepManageAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
}
