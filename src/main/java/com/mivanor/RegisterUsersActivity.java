/*
 * Lets a user register with a phone number and password after fetching a verification code for
 * that number. loadCode stores the server's code in get_code after passing it through toLowerCase.
 * onClick passes the typed code through the same method before comparing, so letter case in the
 * code does not matter. MyCount disables the code button for 60 seconds and shows the remaining
 * seconds on it. register sends the credentials on a background thread and closes the screen when
 * the response carries rows.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.gpersonal.PersonLookClauseActivity;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 注册页面
 * 
 */
public class RegisterUsersActivity extends BasicActivity implements View.OnClickListener {
	
	private ImageView iv_menu_left,iv_menu_right,iv_register_agree;
	private TextView tv_menu_centre, tv_register_argee;
	private LinearLayout ll_register_back;
	private EditText et_login_user, et_login_pass, et_login_code;

	private String username, password;
	private Button btn_register_user,btn_register_transmission;
	/**
	 * get_code holds the server code with ASCII letters uppercased and stays null until a code
	 * request returns rows, so any registration attempt before that fails the code comparison;
	 * new_code keeps the raw response value.
	 */
	private String get_code,new_code;
	/**
	 * 0 means the agreement is not accepted and 1 means accepted; the checkbox click flips it
	 * together with its image, and registration proceeds only at 1.
	 */
	private int agreeState = 0;
	private MyCount myCount;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_registeruser);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		ll_register_back = (LinearLayout) findViewById(R.id.ll_register_back);
		
		btn_register_user = (Button) findViewById(R.id.btn_register_user);
		et_login_user = (EditText) findViewById(R.id.et_login_user);
		et_login_pass = (EditText) findViewById(R.id.et_login_pass);
		iv_register_agree = (ImageView) findViewById(R.id.iv_register_agree);
		btn_register_transmission = (Button) findViewById(R.id.btn_register_transmission);
		et_login_code = (EditText) findViewById(R.id.et_login_code);
		tv_register_argee = (TextView) findViewById(R.id.tv_register_argee);
		
		// 60,000 ms in total with a tick every 1,000 ms gives a 60-second lockout on the code
		// button and one label update per second.
		myCount = new MyCount(1000 * 60, 1000);
		
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_register_back.setOnClickListener(this);
		iv_register_agree.setOnClickListener(this);
		
		btn_register_user.setOnClickListener(this);
		btn_register_transmission.setOnClickListener(this);
		tv_register_argee.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_right.setVisibility(View.GONE);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(getString(R.string.tv_register_text));
		
		foucusChange(et_login_user);
		foucusChange(et_login_pass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_transmission:// 传输验证码
			String phone = et_login_user.getText().toString();
			if (!MyTextUtils.isEmpty(phone)) {
				// The countdown starts and the button is disabled before the request is sent, so
				// the lockout applies even when the request fails; only MyCount.onFinish makes the
				// button clickable again.
				myCount.start();
				btn_register_transmission.setClickable(false);
				loadCode(phone);// 获取验证码
			} else {
				showToast(R.string.please_enter_phone_number);
			}
			break;
		case R.id.ll_register_back:
			finish();
			break;
		case R.id.btn_register_user:
			username = et_login_user.getText().toString();
			password = et_login_pass.getText().toString();
			// Checks run in the order phone, password, agreement, code; the first one that fails
			// shows its toast and nothing is sent.
			if (!TextUtils.isEmpty(username)) {
				if (!TextUtils.isEmpty(password)) {
					if (agreeState == 1) {
						String code = et_login_code.getText().toString();
						// Uppercasing the typed code mirrors what loadCode does to the server
						// code, so a typed "ab12" becomes "AB12" and matches a server code of
						// "aB12".
						String edit_code = toLowerCase(code.getBytes(), code.length());
						if (edit_code.equals(get_code)) {
							register(username, password);
						}else {
							showToast("请核对验证码是否正确");
						}
					} else {
						showToast(R.string.please_enter_agree);
					}

				} else {
					showToast(R.string.please_enter_phone_password);
				}
				
			} else {
				showToast(R.string.please_enter_phone_number);
			}
			break;
		case R.id.iv_register_agree:
			if (agreeState == 0) {
				iv_register_agree.setImageResource(R.drawable.xuanzhong);
				agreeState = 1;
			}else {
				iv_register_agree.setImageResource(R.drawable.weixuanzhong);
				agreeState = 0; 
			}
			
			break;
		case R.id.tv_register_argee:
			Intent intent_clause=new Intent(RegisterUsersActivity.this,PersonLookClauseActivity.class);
			startActivity(intent_clause);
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
				// A null result means doInBackground caught an exception, which is reported as a
				// network failure.
				if (result == null) {
					showToast(R.string.net_faild);
				} else if (result.getRows() != null) {
					// Rows carry the code itself; a response without rows only shows the server's
					// message and leaves get_code unchanged, so an older code still matches.
					new_code = result.getRows();
					byte[] bt_code=new_code.getBytes();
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
					// Any exception is swallowed here and the method returns null.
					commont_code = NetUtils.getCode(RegisterUsersActivity.this, params[0]);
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
	private String toLowerCase(byte[] data,int len) {
		// The bytes are changed in place and the string is built from the whole array. dist is
		// -32, so 'k' (107) becomes 'K' (75), and digits are left alone. Only the first len bytes
		// are checked; callers pass the character count, which equals the byte count for ASCII
		// input.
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

	// 注册方法
	private void register(String number, String password) {
		AsyncTask<String, Integer, CommonJson<TUser>> task = new AsyncTask<String, Integer, CommonJson<TUser>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage("正在注册..");
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected CommonJson<TUser> doInBackground(String... params) {
				CommonJson<TUser> json = null;
				try {
					// params[0] is the phone number and params[1] the password, in the order they
					// are passed to execute.
					json = NetUtils.userRegister(getApplicationContext(), params[0], params[1]);
				} catch (Exception e) {
					pd.dismiss();
					showToast("异常：" + e);
					e.printStackTrace();
				}
				return json;
			}

			@Override
			protected void onPostExecute(CommonJson<TUser> result) {
				pd.dismiss();
				if (result != null) {
					showToast(result.getMessage());
					// Success is judged by rows being present; the server's message is shown
					// either way, and on success the fields are cleared before the screen closes.
					if (result.getRows() != null) {
						clearUI();
						finish();
					}
				} else {
					showToast(getString(R.string.net_faild));
				}
				super.onPostExecute(result);
			}
		};
		task.execute(number, password);
	}

	// 清空内容
	private void clearUI() {
		et_login_user.setText("");
		et_login_pass.setText("");
	}
	
	/**
	 * Updates the code button label on each tick and makes the button clickable again when the 60
	 * seconds run out.
	 */
	public class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_register_transmission.setClickable(true);
			myCount.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,500 ms left shows "59", and anything from 1,000 to
			// 1,999 ms shows the replay text instead of a count.
			if (millisUntilFinished / 1000 ==1) {
				btn_register_transmission.setText(getString(R.string.replay_get_code));
			}else {
				btn_register_transmission.setText(millisUntilFinished / 1000 +"秒后重新获取");
			}
		}
		
	}
}
