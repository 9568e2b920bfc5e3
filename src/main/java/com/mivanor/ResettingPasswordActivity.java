/*
 * Lets a user set a new password for a phone number after entering a verification code sent for
 * that number. Requesting a code locks the code button for 60 seconds through MyCount. Both the
 * stored server code and the typed code are uppercased by toLowerCase, so letter case does not
 * matter when they are compared. revisePassword sends the phone number and new password on a
 * background thread. On success it replaces GloableParams.user with the returned user and closes
 * the screen.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 重置密码
 * 
 */
public class ResettingPasswordActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private EditText et_new_password, et_config_password, et_resetting_code, et_import_phone;
	// 提交重置密码和获取验证码的按钮
	private Button btn_restting_passwor, btn_resetting_poss;
	/**
	 * get_code stays null until a code request returns rows, so every reset attempt fails the code
	 * check until then.
	 */
	private String new_password, config_password, mobile_phone, get_code, new_code;
	private MyCount myCount;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_resettingpasasword);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_import_phone = (EditText) findViewById(R.id.et_import_phone);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_config_password = (EditText) findViewById(R.id.et_config_password);
		btn_restting_passwor = (Button) findViewById(R.id.btn_restting_passwor);
		et_resetting_code = (EditText) findViewById(R.id.et_resetting_code);
		btn_resetting_poss = (Button) findViewById(R.id.btn_resetting_poss);

		// 60,000 ms with 1,000 ms ticks: a 60-second lockout and one label update per second.
		myCount = new MyCount(1000 * 60, 1000);

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_restting_passwor.setOnClickListener(this);
		btn_resetting_poss.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_resetting_pass));
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);

		foucusChange(et_import_phone);
		foucusHintChange(et_new_password);
		foucusHintChange(et_config_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resetting_poss:// 传输验证码
			String phone = et_import_phone.getText().toString();
			if (!MyTextUtils.isEmpty(phone)) {
				// The lockout starts before the request is sent, so it holds even when the request
				// fails; MyCount.onFinish is the only place that re-enables the button.
				myCount.start();
				btn_resetting_poss.setClickable(false);
				loadCode(phone);// 获取验证码
			} else {
				showToast(R.string.please_enter_phone_number);
			}
			break;
		case R.id.btn_restting_passwor:
			new_password = et_new_password.getText().toString();
			config_password = et_config_password.getText().toString();
			mobile_phone = et_import_phone.getText().toString();
			// MyTextUtils.isEmpty receives all three fields at once; after that the two passwords
			// must be equal and then the code must match, and each failure shows its own toast.
			if (!MyTextUtils.isEmpty(mobile_phone, new_password, config_password)) {
				if (new_password.equals(config_password)) {
					String code = et_resetting_code.getText().toString();
					// A typed "x9y" becomes "X9Y" here, the same form in which loadCode stored the
					// server code.
					String edit_code = toLowerCase(code.getBytes(), code.length());
					if (edit_code.equals(get_code)) {
						revisePassword(mobile_phone, new_password);
					}else {
						showToast("请核对验证码是否正确");
					}
					
				} else {
					showToast(getString(R.string.no_identical));
				}

			} else {
				showToast(getString(R.string.please_write_complete));
			}

			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	/**
	 * 异步获取验证码
	 * 
	 * @param string
	 */
	private void loadCode(String string) {
		new AsyncTask<String, Integer, CommonJson<String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<String> result) {
				pd.dismiss();
				if (result == null) {
					showToast(R.string.net_faild);
				} else if (result.getRows() != null) {
					// Rows carry the code itself; a response without rows only shows its message,
					// and get_code keeps any earlier value.
					new_code = result.getRows();
					byte[] bt_code = new_code.getBytes();
					get_code = toLowerCase(bt_code, new_code.length());
				} else {
					showToast(result.getMessage());
				}

				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<String> doInBackground(String... params) {
				CommonJson<String> commont_code = null;
				try {
					// Exceptions are swallowed, leaving null, which onPostExecute reports as a
					// network failure.
					commont_code = NetUtils.getCode(ResettingPasswordActivity.this, params[0]);
				} catch (Exception e) {
				}
				return commont_code;
			}
		}.execute(string);
	}

	/**
	 * 将data中的小写字母变成大写，并封装到一个字符串里
	 * 
	 * @param data
	 * @param len
	 * @return
	 */
	private String toLowerCase(byte[] data, int len) {
		// The bytes are changed in place with dist = -32, so 'q' (113) becomes 'Q' (81) and
		// non-letters are kept. Only the first len bytes are scanned, which covers all of them for
		// ASCII input.
		int end = len;
		int dist = 'A' - 'a';
		for (int i = 0; i < end; i++) {
			if (data[i] >= 'a' && data[i] <= 'z') {
				data[i] = (byte) (data[i] + dist);
			}
		}
		String code = new String(data);
		return code;
	}

	/**
	 * 重置密码
	 * 
	 * @param phone
	 * @param nPass
	 */
	public void revisePassword(String phone, String nPass) {
		AsyncTask<String, Integer, CommonJson<TUser>> revisePass = new AsyncTask<String, Integer, CommonJson<TUser>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage("正在修改");
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected CommonJson<TUser> doInBackground(String... params) {
				// params[0] is the phone number and params[1] the new password, in the order given
				// to execute.
				CommonJson<TUser> json = NetUtils.resettingPassword(ResettingPasswordActivity.this, params[0],
						params[1]);
				return json;
			}

			@Override
			protected void onPostExecute(CommonJson<TUser> result) {
				pd.dismiss();
				if (result != null) {
					showToast(result.getMessage());
					// Success here is read from getSuccess rather than from rows; the returned
					// rows become the global user before the screen closes.
					if (result.getSuccess()) {
						GloableParams.user = result.getRows();
						finish();
					}
				} else {
					showToast(R.string.net_faild);
				}
				super.onPostExecute(result);
			}
		};
		revisePass.execute(phone, nPass);
	}
	
	public class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_resetting_poss.setClickable(true);
			myCount.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds come from truncation, so 1,000 to 1,999 ms left shows the replay text
			// and 30,400 ms shows "30".
			if (millisUntilFinished / 1000 ==1) {
				btn_resetting_poss.setText(getString(R.string.replay_get_code));
			}else {
				btn_resetting_poss.setText(millisUntilFinished / 1000 +"秒后重新获取");
			}
		}
		
	}
}
