/*
 * Shows a title bar and an XListView filled through GovermentDetailsAdapter from a fixed local
 * array of question titles; nothing is fetched from the network. initView binds the views and
 * styles the bar, setListener wires the back button, and fillData sets the adapter.
 */
package com.mivanor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.GovermentDetailsAdapter;
import com.mivanor.view.XListView;

/**
 * 政务服务详情界面
 */
public class GovernmentServiceDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private RelativeLayout rl_menu_all;
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private XListView lv_governmentdetails;
	/**
	 * Both entries hold the same text, so the list shows two identical rows.
	 */
	private String[] goverment_title = new String[] { "现在有工作，能参与社会企业和公益事业吗？","现在有工作，能参与社会企业和公益事业吗？" };

	@Override
	protected void initView() {
		setContentView(R.layout.activity_governmentdetails);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		lv_governmentdetails = (XListView) findViewById(R.id.lv_governmentdetails);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_government_polices));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// A new adapter is built from the array field on each fillData call.
		lv_governmentdetails.setAdapter(new GovermentDetailsAdapter(this,
				goverment_title));
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

}
