/*
 * Serves as the "my porch" hub screen. initView inflates the layout, hides the right menu icon and
 * sets the title. setListener routes the back icon and five entry rows to the single onClick,
 * which either finishes the screen or starts another activity. Most targets receive a string extra
 * that puts the shared list screen into its personal mode.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;

/**
 * 我的阳台
 */
public class ALoveMyPorchActivity extends BasicActivity implements OnClickListener {
	// 右边Imageview
	private ImageView iv_menu_right;
	// 左边Imageview
	private ImageView iv_menu_left;
	// 中间的TextView
	private TextView tv_menu_centre;

	/**
	 * The five entry rows; each is registered in setListener and matched by its id in onClick.
	 */
	private LinearLayout ll_proch_info;
	private LinearLayout ll_porch_wish;
	private LinearLayout ll_porch_organize;
	private LinearLayout ll_activity_apply;
	private LinearLayout ll_porch_shop;

	/**
	 * Overwritten on every tap, so it only ever holds the most recently launched intent.
	 */
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovemyporch);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		ll_proch_info = (LinearLayout) findViewById(R.id.ll_proch_info);
		ll_porch_wish = (LinearLayout) findViewById(R.id.ll_porch_wish);
		ll_porch_organize = (LinearLayout) findViewById(R.id.ll_porch_organize);
		ll_activity_apply = (LinearLayout) findViewById(R.id.ll_activity_apply);
		ll_porch_shop = (LinearLayout) findViewById(R.id.ll_porch_shop);

		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(R.string.my_porch);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_proch_info.setOnClickListener(this);
		ll_porch_wish.setOnClickListener(this);
		ll_porch_organize.setOnClickListener(this);
		ll_activity_apply.setOnClickListener(this);
		ll_porch_shop.setOnClickListener(this);
	}

	/**
	 * Nothing to load; the screen is built from the layout alone.
	 */
	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.iv_menu_left:
			finish();
			break;
		// 我的信息
		case R.id.ll_proch_info:
			// This row opens the user's own item list with no extra, unlike the other rows.
			intent = new Intent(this, ALoveMyShopActivity.class);
			startActivity(intent);
			break;
		// 我的心愿
		case R.id.ll_porch_wish:
			intent = new Intent(this, ALoveWishClaimActivity.class);
			// The key differs per target ("love", "brand", "exercise", "supermar"), so each
			// receiving activity must read its own key.
			intent.putExtra("love", "mywish");
			startActivity(intent);

			break;
		// 我的组织
		case R.id.ll_porch_organize:
			intent = new Intent(this, ALoveVoluntaryBrandActivity.class);
			intent.putExtra("brand", "myorganize");
			startActivity(intent);
			break;
		// 活动报名
		case R.id.ll_activity_apply:
			intent = new Intent(this, ALoveExerciseActivity.class);
			intent.putExtra("exercise", "myactivity");
			startActivity(intent);
			break;
		// 我的商店
		case R.id.ll_porch_shop:
			intent = new Intent(this, ALoveSupermarketActivity.class);
			intent.putExtra("supermar", "myshop");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
