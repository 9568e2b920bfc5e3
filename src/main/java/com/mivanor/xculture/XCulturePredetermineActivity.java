/*
 * Collects a name, mobile number, ticket count and remarks for booking a film or show, checks them
 * and posts them in the background. initView reads the item id, the remaining ticket count and the
 * film-or-show flag from the launching intent. onClick validates the form and picks the save URL
 * from that flag, and predeterSubmit sends all seven values through NetUtils.saveShowPredeter. A
 * successful reply closes the screen, and the server's message is shown as a toast either way.
 */
package com.mivanor.xculture;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TXwhShowOrder;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 电影、演出票预定 填写姓名、手机号、票数、备注
 */
public class XCulturePredetermineActivity extends BasicActivity
		implements View.OnClickListener {
	private ImageView iv_menu_left; // 顶部左边的图片
	private ImageView iv_menu_right;
	private TextView tv_menu_centre; // 预定标题
	private RelativeLayout rl_menu_all;
	private EditText et_predeter_name; // 姓名
	private EditText et_predeter_phone; // 手机号码
	private EditText et_predeter_bill; // 票数
	private EditText et_predeter_remarks; // 备注
	private Button btn_predeter_submit; // 提交

	private String cId; // 上一个页面带过来的电影或演出id
	/**
	 * Defaults to 0 when the intent has no "size" extra, and then every ticket count fails the
	 * 1-to-size check.
	 */
	private int size; // 余票
	private String show; // movie_p 电影，show_p 演出

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepredetermine);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_predeter_name = (EditText) findViewById(R.id.et_predeter_name);
		et_predeter_phone = (EditText) findViewById(R.id.et_predeter_phone);
		et_predeter_bill = (EditText) findViewById(R.id.et_predeter_bill);
		et_predeter_remarks = (EditText) findViewById(R.id.et_predeter_remarks);
		btn_predeter_submit = (Button) findViewById(R.id.btn_predeter_submit);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll); // 左边返回图
		iv_menu_right.setVisibility(View.GONE); // 右边不需要
		tv_menu_centre.setText(getString(R.string.write_info));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		// The show details screen sends the id under "show_preder" as a string, built by appending
		// an empty string to the show's id.
		cId = getIntent().getStringExtra("show_preder");
		size = getIntent().getIntExtra("size", 0);
		show = getIntent().getStringExtra("show");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this); // 回到上个页面
		btn_predeter_submit.setOnClickListener(this); // 提交订单
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_predeter_submit: // 提交
			String name = et_predeter_name.getText().toString();
			String phone = et_predeter_phone.getText().toString();
			String bill = et_predeter_bill.getText().toString();
			String remarks = et_predeter_remarks.getText().toString();
			// Remarks are not part of the emptiness check, so they may be blank.
			if (MyTextUtils.isEmpty(name, phone, bill)) {
				showToast(R.string.please_enter_table);
				return;
			}
			if (!MyTextUtils.isMobileNO(phone)) {
				showToast(R.string.phone_number_style_error);
				return;
			}
			// 票数在1到余票之间
			int count = 0;
			try {
				// With size 5, "3" passes, while "0" and "6" fail the range check; "abc" or a
				// number too big for an int throws, becomes 0 and fails as well.
				count = Integer.parseInt(bill);
			} catch (NumberFormatException e) {
				count = 0; // 非法票数按0处理，下面提示错误
			}
			if (count < 1 || count > size) {
				showToast(getString(R.string.tv_predeter_bill_error, size));
				return;
			}
			// 电影和演出保存到不同的接口
			String path;
			// Any flag other than exactly "movie_p", null included, uses the show save URL; the
			// show details screen sends "show_p".
			if ("movie_p".equals(show)) {
				path = getString(R.string.xculture_moviesave_url);
			} else {
				path = getString(R.string.xculture_showsave_url);
			}
			// Needs a logged-in user: the show details screen opens this form only when
			// GloableParams.user is set.
			predeterSubmit(name, phone, bill, remarks,
					GloableParams.user.getUserId(), cId, path);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	// 预定
	public void predeterSubmit(String name, String phone, String bill,
			String remarks, String userId, String cId, String path) {
		// The seven execute arguments reach doInBackground as params[0] to params[6] in the same
		// order, so their order here must match saveShowPredeter's parameter order.
		new AsyncTask<String, Integer, CommonJson<TXwhShowOrder>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TXwhShowOrder> result) {
				if (result != null) {
					if (result.getSuccess()) {
						finish();
					}
					// The toast runs after finish() on success too, because finish only schedules
					// the close.
					showToast(result.getMessage());
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();

				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TXwhShowOrder> doInBackground(
					String... params) {
				return NetUtils.saveShowPredeter(
						XCulturePredetermineActivity.this, params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6]);
			}

		}.execute(name, phone, bill, remarks, userId, cId, path);
	}
}
