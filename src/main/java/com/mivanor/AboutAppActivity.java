/*
 * Shows the About screen: initView inflates the layout and looks up the title bar views,
 * setListener wires only the left icon, and fillData sets the white title text and hides the right
 * icon. Clicking the left icon finishes the screen.
 */
package com.mivanor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于应用
 */
public class AboutAppActivity extends BasicActivity implements View.OnClickListener{
	private ImageView iv_menu_left,iv_menu_right;//定义状态栏左右图
	private TextView tv_menu_centre;//定义状态栏中间文字
	@Override
	protected void initView() {
		setContentView(R.layout.activity_aboutapp);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		addActivity(this);//添加到Appliaction里面
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);//返回
	}

	/**
	 * initView must have run first, because the three title bar views used here are looked up only
	 * there.
	 */
	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_l);//左图
		tv_menu_centre.setText(getString(R.string.tv_setup_about));//要用getString()不就getResources().getString()
		iv_menu_right.setVisibility(View.GONE);//右图
		tv_menu_centre.setTextColor(Color.WHITE);//白色文字
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left://返回
			finish();
			break;

		default:
			break;
		}
	}

}
