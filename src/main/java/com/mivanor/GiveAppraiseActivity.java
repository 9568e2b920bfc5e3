/*
 * Sends a positive or negative appraisal for the logged-in user and then closes the screen. The
 * back button and both appraisal buttons share onClick. Any id other than back builds one
 * AsyncTask, and the inner switch runs it with the user id plus "0" for the true button or "1" for
 * the false button. fillData only styles the title bar.
 */
package com.mivanor;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

public class GiveAppraiseActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private ImageView iv_giveapptaise_true;
	private ImageView iv_giveapptaise_false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_giveapptaise);
		// 获取布局控制器
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		iv_giveapptaise_true = (ImageView) findViewById(R.id.iv_giveapptaise_true);
		iv_giveapptaise_false = (ImageView) findViewById(R.id.iv_giveapptaise_false);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_giveapptaise_true.setOnClickListener(this);
		iv_giveapptaise_false.setOnClickListener(this);
	}
	
	@Override
	protected void fillData() {
		// 设置左菜单的图标
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		// 关闭右面的菜单
		iv_menu_right.setVisibility(View.GONE);
		// 设置标题内容的颜色
		rl_menu_all.setBackgroundColor(Color.rgb(255, 255, 255));
		// 设置中间的文本内容和颜色
		tv_menu_centre.setText(getString(R.string.tv_givtappraise_message));
		tv_menu_centre.setTextColor(Color.rgb(41, 41, 41));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			// The task is built for every non-back click but executed only for the two appraisal
			// ids.
			AsyncTask<String, Integer, CommonJson> asyncTask = new AsyncTask<String, Integer, CommonJson>() {
				@Override
				protected void onPreExecute() {
					pd.setMessage("评价中");
					// The dialog cannot be dismissed by the user, so the screen stays blocked
					// until the response arrives.
					pd.setCancelable(false);
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					// Any non-null response closes the screen, showing the server message first if
					// success is false. A null result keeps the screen open and shows the
					// network-failure string, so the user can tap again.
					if (result != null) {
						if (!result.getSuccess()) {
							showToast(result.getMessage());
						}
						finish();
						pd.dismiss();
						super.onPostExecute(result);
					} else {
						pd.dismiss();
						showToast(R.string.net_faild);
					}
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					return NetUtils.giveAppraise(GiveAppraiseActivity.this, params[0], params[1]);
				}
			};
			switch (v.getId()) {
			case R.id.iv_giveapptaise_true:
				// GloableParams.user is dereferenced directly, so a user must be set before either
				// appraisal button is tapped.
				asyncTask.execute(GloableParams.user.getUserId(), "0");
				break;
			case R.id.iv_giveapptaise_false:
				asyncTask.execute(GloableParams.user.getUserId(), "1");
				break;
			}
			break;
		}
	}
}
