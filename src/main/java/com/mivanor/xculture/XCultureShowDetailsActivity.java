/*
 * Displays one show passed in the launching intent and opens the booking form when the user may
 * book it. fillData copies the show's fields into the views and maps its state code to a status
 * label. onClick asks for login when no user is set, and otherwise opens the booking form only for
 * a show in state 0, passing the show id, the remaining ticket count and the "show_p" flag.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TXwhShow;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;

/**
 * 演出详情 上一个页面传过来的演出，可预约
 */
public class XCultureShowDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left; // 顶部左边的图片
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private ImageView iv_show_bill; // 演出海报
	private TextView tv_show_title; // 标题
	private TextView tv_show_venue; // 场馆
	private TextView tv_show_city; // 城市
	private TextView tv_show_starttime; // 开始时间
	private TextView tv_show_endtime; // 结束时间
	private TextView tv_show_money; // 票价
	private TextView tv_show_stats; // 状态
	private TextView tv_show_bille; // 余票
	private Button btn_show_submit; // 预定
	private Intent intent; // 页面跳转
	private TXwhShow show; // 上一个页面传过来的演出

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xcultureshow);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		iv_show_bill = (ImageView) findViewById(R.id.iv_show_bill);
		tv_show_title = (TextView) findViewById(R.id.tv_show_title);
		tv_show_venue = (TextView) findViewById(R.id.tv_show_venue);
		tv_show_city = (TextView) findViewById(R.id.tv_show_city);
		tv_show_starttime = (TextView) findViewById(R.id.tv_show_starttime);
		tv_show_endtime = (TextView) findViewById(R.id.tv_show_endtime);
		tv_show_money = (TextView) findViewById(R.id.tv_show_money);
		tv_show_stats = (TextView) findViewById(R.id.tv_show_stats);
		tv_show_bille = (TextView) findViewById(R.id.tv_show_bille);
		btn_show_submit = (Button) findViewById(R.id.btn_show_submit);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll); // 左边返回图
		iv_menu_right.setVisibility(View.GONE); // 右边不需要
		tv_menu_centre.setText(getString(R.string.tv_show_details));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		// With no "show" extra, getSerializableExtra gives null, and fillData then returns without
		// filling any view.
		show = (TXwhShow) getIntent().getSerializableExtra("show");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this); // 回到上个页面
		btn_show_submit.setOnClickListener(this); // 立即预约
	}

	@Override
	protected void fillData() {
		if (show == null) {
			return;
		}
		// The poster is loaded only when a picture path exists; otherwise iv_show_bill is left as
		// it is.
		if (show.getPic() != null) {
			loadPhoto(show.getPic(), iv_show_bill); // 海报
		}
		tv_show_title.setText(show.getTitle());
		tv_show_venue.setText(show.getStadium());
		tv_show_city.setText(show.getCity());
		tv_show_starttime.setText(show.getStarShowTime());
		tv_show_endtime.setText(show.getEndShowTime());
		tv_show_money.setText(show.getPrice());
		// Appending an empty string hands the remaining count to setText as text.
		tv_show_bille.setText(show.getLeavIngCount() + "");
		// 状态 0可预约 1已约满 2已结束 3进行中，与列表相同
		if (show.getState() == 0) {
			tv_show_stats.setText(getString(R.string.xculture_predetermine));
		} else if (show.getState() == 1) {
			tv_show_stats.setText(getString(R.string.xculture_predetermine_full));
		} else if (show.getState() == 2) {
			tv_show_stats.setText(getString(R.string.xculture_predetermine_end));
		} else if (show.getState() == 3) {
			// Any other state code leaves the status view unchanged.
			tv_show_stats.setText(getString(R.string.xculture_predetermine_ing));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_submit: // 预定
			// 预定前须登录
			if (GloableParams.user == null) {
				// Opens the login prompt with the must-log-in message, and this screen stays open.
				DialogUtil.createUserLoginDialog(XCultureShowDetailsActivity.this,
						R.string.schedule_must_login);
			} else {
				// 只有可预约的演出才能预定
				if (show.getState() == 0) {
					intent = new Intent(XCultureShowDetailsActivity.this,
							XCulturePredetermineActivity.class);
					// These are the three extras the booking form reads: the id as a string, the
					// count under "size" that bounds the ticket number, and "show_p", which
					// selects the show save URL there.
					intent.putExtra("show_preder", show.getcId() + "");
					intent.putExtra("size", show.getLeavIngCount());
					intent.putExtra("show", "show_p");
					startActivity(intent);
				} else {
					// States 1, 2 and 3 show a cannot-book toast instead.
					showToast(R.string.tv_show_unable);
				}
			}
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}
}
