/*
 * Shows the account management screen, with the user's mobile number partly masked and two rows
 * that open the change-password and rebind-phone screens. initView looks up every view and fills
 * in the number from GloableParams.user. setListener makes this activity the click handler for the
 * back icon and both rows, and fillData styles the title bar as dark text on white. onClick
 * dispatches on the view id; each row starts its screen without finishing this one, so pressing
 * back returns here.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.gpersonal.PersonRevisePasswordActivity;
import com.mivanor.gpersonal.PersonRevisePhoneActivity;
import com.mivanor.utils.GloableParams;

/**
 * 账号管理
 */
public class AccountNumberSetActivity extends BasicActivity implements View.OnClickListener{

	private ImageView iv_menu_left,iv_menu_right;//定义账号管理状态栏左右图
	private TextView tv_menu_centre,tv_account_phone_start,tv_account_phone_end;//定义账号管理状态栏中间文字
	private LinearLayout ll_setup_phone,ll_update_password;//设置手机号和修改密码的按钮
	private RelativeLayout rl_menu_all;
	/**
	 * Shared by both rows; each click overwrites it with a new Intent before starting it.
	 */
	private Intent intent;//activity之间跳转的intent

	@Override
	protected void initView() {
		setContentView(R.layout.activity_accountnumberset);
		addActivity(this);//添加到Appliaction里面
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_update_password = (LinearLayout) findViewById(R.id.ll_update_password);
		tv_account_phone_start = (TextView) findViewById(R.id.tv_account_phone_start);
		tv_account_phone_end = (TextView) findViewById(R.id.tv_account_phone_end);
		ll_setup_phone = (LinearLayout) findViewById(R.id.ll_setup_phone);
		//把用用户的选填的电话写到登陆上电话处
        if(GloableParams.user.getMobile()!=null){
        	// Only the first three and the last four characters are shown, taken from indices 0 to
        	// 3 and 7 to 11, so the number must have at least 11 characters; for 12345678901 the
        	// two views show 123 and 8901.
        	tv_account_phone_start.setText(GloableParams.user.getMobile().subSequence(0, 3));
        	tv_account_phone_end.setText(GloableParams.user.getMobile().substring(7, 11));
        }
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);//返回
		ll_update_password.setOnClickListener(this);//修改密码
		ll_setup_phone.setOnClickListener(this);//设置手机号
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);//左图
		iv_menu_right.setVisibility(View.GONE);//右图
		tv_menu_centre.setText(getString(R.string.tv_setup_account));//要用getString()不就getResources().getString()
		tv_menu_centre.setTextColor(0xFF292929);//颜色
		rl_menu_all.setBackgroundColor(Color.WHITE);//白色的背景
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left://返回
			finish();
			break;
		case R.id.ll_update_password://修改密码
			intent = new Intent(this,PersonRevisePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_setup_phone://换绑手机号
				intent = new Intent(this,PersonRevisePhoneActivity.class);
				startActivity(intent);
			break;

		default:
			break;
		}
	}

}
