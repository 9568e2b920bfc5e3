/*
 * Shows a static screen whose header has a fixed title, a hidden right icon and a back arrow that
 * closes it; fillData has nothing to load.
 */
package com.mivanor;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OldPeoplePredetermineActivity extends BasicActivity implements
		OnClickListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_oldpeoplepredeter);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		// 设置头部样式
		iv_menu_right.setVisibility(View.GONE);
		// The title comes from string resources, with dark text on a white header bar.
		tv_menu_centre.setText(getString(R.string.tv_old_people));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		// Only the back arrow is wired up; the hidden right icon gets no listener.
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.iv_menu_left:
			finish();
			break;

		default:
			break;
		}
	}

}
