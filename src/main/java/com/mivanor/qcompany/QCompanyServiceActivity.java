/*
 * Shows a menu of three company services, each opening its own screen. initView binds the header
 * and the three panels, and setListener routes their taps to onClick. The floor panel opens
 * QCompanyCheckNameActivity, the operation panel opens QCompanyOpenRegisterActivity, and the lease
 * panel opens QCompanyLeaseActivity. The back icon closes this screen.
 */
package com.mivanor.qcompany;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;

/**
 * 我要
 * 
 */
public class QCompanyServiceActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private ImageView iv_menu_left;
	private LinearLayout ll_qcompany_floor;
	private LinearLayout ll_qcompany_operation;
	private LinearLayout ll_qcompany_lease;
	/**
	 * Reused for each launch; no extras are attached.
	 */
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanyservice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		ll_qcompany_floor = (LinearLayout) findViewById(R.id.ll_qcompany_floor);
		ll_qcompany_lease = (LinearLayout) findViewById(R.id.ll_qcompany_lease);
		ll_qcompany_operation = (LinearLayout) findViewById(R.id.ll_qcompany_operation);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_service_want));
		tv_menu_centre.setTextColor(Color.WHITE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_qcompany_floor.setOnClickListener(this);
		ll_qcompany_lease.setOnClickListener(this);
		ll_qcompany_operation.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		// Every launch leaves this screen open beneath the new one, so going back returns to this
		// menu.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.ll_qcompany_floor:
			intent = new Intent(QCompanyServiceActivity.this,
					QCompanyCheckNameActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_qcompany_operation:
			intent = new Intent(QCompanyServiceActivity.this,
					QCompanyOpenRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_qcompany_lease:
			intent = new Intent(QCompanyServiceActivity.this,
					QCompanyLeaseActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
