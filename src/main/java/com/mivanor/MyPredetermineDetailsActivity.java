/*
 * Shows the details of one booking handed over through the launching Intent. initView binds the
 * views, styles the header, and reads the serialized TOrder under "predetermine" and a string
 * under "type". fillData then copies the booking fields into the views, along with the logged-in
 * user's photo and name. fillData relies on both fields, so initView must have run before it. The
 * back arrow closes the screen.
 */
package com.mivanor;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TOrder;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;

public class MyPredetermineDetailsActivity extends BasicActivity implements
		OnClickListener {
	private ImageView iv_menu_left, iv_menu_right, head_edit_sculpture;
	private TextView tv_maypredeter_record, tv_mypredeter_name,
			tv_mypredeter_sex, tv_mypredeter_phone, tv_mypredeter_data,
			tv_mypredeter_time, tv_mypredeter_service, tv_menu_centre,tv_menu_right;
	private RelativeLayout rl_menu_all;
	/**
	 * Booking read from the "predetermine" extra. It is null when the extra is absent, and then
	 * fillData leaves every booking view unfilled.
	 */
	private TOrder order;
	/**
	 * Value of the "type" extra, which fillData compares against three table names to decide
	 * whether the date row is hidden.
	 */
	private String type ;
	private LinearLayout ll_mypre_data,ll_mypre_time;
	private View view_data;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mypredeterminedetails);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		head_edit_sculpture = (ImageView) findViewById(R.id.head_edit_sculpture);
		tv_maypredeter_record = (TextView) findViewById(R.id.tv_maypredeter_record);
		tv_mypredeter_name = (TextView) findViewById(R.id.tv_mypredeter_name);
		tv_mypredeter_sex = (TextView) findViewById(R.id.tv_mypredeter_sex);
		tv_mypredeter_phone = (TextView) findViewById(R.id.tv_mypredeter_phone);
		tv_mypredeter_data = (TextView) findViewById(R.id.tv_mypredeter_data);
		tv_mypredeter_time = (TextView) findViewById(R.id.tv_mypredeter_time);
		tv_mypredeter_service = (TextView) findViewById(R.id.tv_mypredeter_service);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_mypre_data = (LinearLayout) findViewById(R.id.ll_mypre_data);
		ll_mypre_time = (LinearLayout) findViewById(R.id.ll_mypre_time);
		tv_menu_right= (TextView) findViewById(R.id.tv_menu_right);
		view_data = findViewById(R.id.view_data);

		// 设置头部样式
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_right.setText(getString(R.string.tv_message_stop));
		tv_menu_centre.setText(getString(R.string.btn_supportold_apply));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);

		order = (TOrder) getIntent().getSerializableExtra("predetermine");
		type =getIntent().getStringExtra("type");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

		if (order != null) {
			
			// The user block is filled only when someone is logged in. With an empty picture value
			// the launcher icon is shown instead of loading a photo.
			if (GloableParams.user!=null) {
				if (!MyTextUtils.isEmpty(GloableParams.user.getPic())) {
					loadPhoto(GloableParams.user.getPic(), head_edit_sculpture);
				} else {
					head_edit_sculpture.setImageResource(R.drawable.ic_launcher);
				}
				tv_maypredeter_record.setText(GloableParams.user.getUserName());
			}
			tv_mypredeter_name.setText(order.getUserName());
			// Any value other than 0, for example 1 or an unexpected 2, is displayed as male.
			if (order.getSex() == 0) {
				tv_mypredeter_sex.setText("女");// 0-女 1-男
			} else {
				tv_mypredeter_sex.setText("男");
			}

			// 预定电话
			tv_mypredeter_phone.setText(order.getMobile());
			// 需要养老服务类型
			tv_mypredeter_service.setText(order.getOrderContent());
			// 预定时间
			tv_mypredeter_data.setText(order.getOrderTime());
			// 预约号 动画 电影预约 演出预约
			tv_mypredeter_time.setText(order.getSystemCode());
			
			
		}
		// This check sits outside the null test on order, so the date row and its divider are
		// hidden for the three listed types even when no booking arrived. Putting the constant
		// first in equals means a null type simply fails each comparison.
		if("tb_xwhMoviceOrder".equals(type)||"tb_xwhClassOrder".equals(type)||"tb_xwhShowOrder".equals(type)){
			//动画电影 演出 类别数据不显示
			view_data.setVisibility(View.GONE);
			ll_mypre_data.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View arg0) {
		// Only the back arrow is given this listener in setListener, so that is the one id this
		// handler receives.
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
		default:
			break;
		}
	}

}
