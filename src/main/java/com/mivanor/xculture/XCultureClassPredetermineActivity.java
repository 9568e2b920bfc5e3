/*
 * Collects a booking form for the course passed in the launching intent under "classdetails" and
 * posts it as a class order. initView binds the views once, and setListener wires the back arrow,
 * the sex radio group, the birthday row and the submit button to this activity. The shared sex
 * field is kept in step by both the radio listener and onClick. Submitting validates the inputs,
 * runs NetUtils.saveXClassOrder on an AsyncTask, and closes the screen when the server reports
 * success.
 */
package com.mivanor.xculture;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TXwhClassOrder;
import com.mivanor.domain.TXwhCourse;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

public class XCultureClassPredetermineActivity extends BasicActivity
		implements View.OnClickListener {
	private ImageView iv_menu_left; // 顶部左边的图片
	private ImageView iv_menu_right;
	private TextView tv_menu_centre; // 预定标题
	private RelativeLayout rl_menu_all;
	private EditText et_xclass_name; // 姓名
	private RadioGroup rg_xclass_sex; // 性别
	private TextView tv_xclass_man; // 男
	private RadioButton rb_xclass_man; // 男
	private TextView tv_xclass_woman; // 女
	private RadioButton rb_xclass_woman;
	private TextView et_xclass_birth; // 出生日期
	private EditText tv_xclass_time;
	private EditText tv_xclass_type; // 手机号码
	private LinearLayout ll_xclass_birth; // 生日
	private Button btn_xclass_submit; // 预定

	/**
	 * Holds "1" for the man button and "0" for the woman button. It starts as "1", so it is never
	 * empty when the form is checked.
	 */
	private String sex = "1"; // 性别

	private TextView tv_age_accomplish;
	private DatePicker dp_dialog_time;
	private TXwhCourse info; // 上一个页面带过来的课程信息

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xcluturepredetermine);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_xclass_name = (EditText) findViewById(R.id.et_xclass_name);
		rg_xclass_sex = (RadioGroup) findViewById(R.id.rg_xclass_sex);
		tv_xclass_man = (TextView) findViewById(R.id.tv_xclass_man);
		rb_xclass_man = (RadioButton) findViewById(R.id.rb_xclass_man);
		tv_xclass_woman = (TextView) findViewById(R.id.tv_xclass_woman);
		rb_xclass_woman = (RadioButton) findViewById(R.id.rb_xclass_woman);
		et_xclass_birth = (TextView) findViewById(R.id.et_xclass_birth);
		tv_xclass_time = (EditText) findViewById(R.id.tv_xclass_time);
		tv_xclass_type = (EditText) findViewById(R.id.tv_xclass_type);

		ll_xclass_birth = (LinearLayout) findViewById(R.id.ll_xclass_birth);
		btn_xclass_submit = (Button) findViewById(R.id.btn_xclass_submit);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll); // 左边返回图
		iv_menu_right.setVisibility(View.GONE); // 右边不需要
		tv_menu_centre.setText(getString(R.string.tv_xclass_submit));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		// Kept so that submit can send the course id through info.getcId().
		info = (TXwhCourse) getIntent().getSerializableExtra("classdetails");
		addActivity(this);

	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this); // 回到上个页面
		rg_xclass_sex.setOnCheckedChangeListener(radiogpchange); // 男、女的选择
		ll_xclass_birth.setOnClickListener(this); // 选择生日
		btn_xclass_submit.setOnClickListener(this); // 立即预定
	}

	/**
	 * Maps the checked radio id to the sex code; any other id leaves the previous value in place.
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() { // 选择性别

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rb_xclass_man) {
				sex = "1";
			} else if (checkedId == R.id.rb_xclass_woman) {
				sex = "0";
			}
		}
	};

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xclass_man:
			rb_xclass_man.setChecked(true);
			sex = "1";
			break;

		case R.id.tv_xclass_woman:
			rb_xclass_woman.setChecked(true);
			sex = "0";
			break;

		case R.id.ll_xclass_birth: // 生日
			selectData();
			break;

		case R.id.btn_xclass_submit: // 提交
			String name = et_xclass_name.getText().toString();
			String birth = et_xclass_birth.getText().toString();
			String type = tv_xclass_type.getText().toString();
			String time = tv_xclass_time.getText().toString();
			// All five strings must be non-empty. sex always passes this check because it only
			// ever holds "1" or "0".
			if (MyTextUtils.isEmpty(name, birth, type, sex, time)) {
				showToast(R.string.please_enter_table);
				return;
			}
			// Both the type and time fields must pass the mobile-number check, so a filled name
			// and birthday still fail here if either number is rejected.
			if (!MyTextUtils.isMobileNO(type)
					|| !MyTextUtils.isMobileNO(time)) {
				showToast(R.string.please_phone);
				return;
			}
			// The arguments go in the exact order that doInBackground unpacks them as params[0] to
			// params[6]. GloableParams.user is dereferenced here to read the user id.
			xclassSubmit(name, sex, birth, type, time,
					GloableParams.user.getUserId(), info.getcId() + "");
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	// 选择具体日期
	public void selectData() {
		// Inflates a new date-picker dialog on every call and rebinds tv_age_accomplish and
		// dp_dialog_time to its views, so the finish listener below always reads the picker that
		// is on screen.
		LayoutInflater inflater = this.getLayoutInflater();
		View dialog = inflater.inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) dialog
				.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) dialog.findViewById(R.id.dp_dialog_time);

		final Dialog Dialog_show = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		Dialog_show.setContentView(dialog, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = Dialog_show.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Places the window at x 0 with a vertical offset equal to the whole display height, at
		// full width and wrap-content height.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		Dialog_show.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		Dialog_show.setCanceledOnTouchOutside(true);
		Dialog_show.show();
		// 完成并关闭
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePicker months are zero-based. Picking 5 March 1990 gives month 2, which is
				// written as "1990-3-5" with no zero padding.
				String day = (dp_dialog_time.getMonth() + 1) + "";
				et_xclass_birth.setText(dp_dialog_time.getYear() + "-" + day
						+ "-" + dp_dialog_time.getDayOfMonth());
				Dialog_show.dismiss();
			}

		});
	}

	// 预定
	public void xclassSubmit(String name, String sex, String birth,
			String type, String time, String userId, String cId) {
		// The network call runs off the UI thread. onPreExecute and onPostExecute show and dismiss
		// the shared progress dialog pd around it.
		new AsyncTask<String, Integer, CommonListJson<TXwhClassOrder>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TXwhClassOrder> result) {
				// On success the screen finishes and the server message is still toasted. A
				// non-null failure only shows its message and keeps the form open. A null result
				// shows the network-failure string.
				if (result != null) {
					if (result.getSuccess()) {
						finish();
					}
					showToast(result.getMessage());
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();

				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TXwhClassOrder> doInBackground(
					String... params) {
				return NetUtils.saveXClassOrder(
						XCultureClassPredetermineActivity.this, params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6]);
			}

		}.execute(name, sex, birth, type, time, userId, cId);
	}
}
