/*
 * Runs the login screen: it prefills the username and password saved in the private "remuser"
 * preferences, checks that neither field is empty, then calls loginUser, which posts the pair
 * through NetUtils.userLogin on a background task. On success it stores the returned user in
 * GloableParams.user, saves the entered credentials for the next visit and finishes. Other buttons
 * open registration or password reset, and the back icon closes the application.
 */
package com.mivanor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

/**
 * 类描述：登陆界面
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private Button btn_login_miss, btn_login_register, ll_login_button;
	private Intent intent;
	private EditText et_login_user, et_login_pass;
	private SharedPreferences sp;
	private String username, password;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		btn_login_register = (Button) findViewById(R.id.btn_login_register);
		ll_login_button = (Button) findViewById(R.id.ll_login_button);
		et_login_user = (EditText) findViewById(R.id.et_login_user);
		et_login_pass = (EditText) findViewById(R.id.et_login_pass);
		btn_login_miss = (Button) findViewById(R.id.btn_login_miss);
		// 缓存登陆的用户名和密码
		sp = getSharedPreferences("remuser", Context.MODE_PRIVATE);
		// Both default to an empty string when nothing has been saved yet.
		String sp_username = sp.getString("username", "");
		String sp_password = sp.getString("password", "");
		if (sp_username != "") {
			et_login_user.setText(sp_username);
			et_login_pass.setText(sp_password);
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		btn_login_register.setOnClickListener(this);
		iv_menu_left.setOnClickListener(this);
		ll_login_button.setOnClickListener(this);
		btn_login_miss.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_right.setVisibility(View.GONE);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(getString(R.string.tv_login_text));
		foucusChange(et_login_user);
		foucusChange(et_login_pass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_login_button:
			username = et_login_user.getText().toString();// 获取用户输入的用户名
			password = et_login_pass.getText().toString();// 获取用户输入的密码
			// Either field being empty shows a prompt and sends no request.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				showToast(getString(R.string.please_import_username));
			} else {
				// 如果用户名和密码不为空提交到服务器等候验证
				loginUser(username, password);
			}
			break;
		case R.id.btn_login_register:
			intent = new Intent(LoginActivity.this, RegisterUsersActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_miss:
			intent = new Intent(LoginActivity.this,
					ResettingPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			// closeAplication runs before finish, and this page then finishes itself.
			closeAplication();
			finish();
			break;
		}
	}

	public void loginUser(String username, String password) {
		AsyncTask<String, Integer, CommonJson<TUser>> login = new AsyncTask<String, Integer, CommonJson<TUser>>() {
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.login_user));
				// The dialog cannot be dismissed while the login request is pending.
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected CommonJson<TUser> doInBackground(String... params) {
				// Stays null if the request throws, which onPostExecute reports as a network
				// failure.
				CommonJson<TUser> userJson = null;
				try {
					userJson = NetUtils.userLogin(LoginActivity.this,
							params[0], params[1]);
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
				}
				return userJson;
			}

			protected void onPostExecute(CommonJson<TUser> result) {
				pd.dismiss();
				if (result != null) {
					// The server message is shown for both a successful and a rejected login.
					showToast(result.getMessage());
					if (result.getSuccess()) {
						// The returned user rows are kept in a static field that other screens can
						// read.
						GloableParams.user = result.getRows();
						// 登录信息正确并且保存用户名和密码
						SharedPreferences.Editor eduser = sp.edit();
						// These are the method's parameters captured by the anonymous task, so the
						// values that were sent are the ones saved.
						eduser.putString("username", username);
						eduser.putString("password", password);
						eduser.commit();
						finish();
					}
				} else {
					showToast(R.string.net_faild);
				}
				super.onPostExecute(result);
			}
		};
		// The order matters: doInBackground reads the username from params[0] and the password
		// from params[1].
		login.execute(new String[] { username, password });

	}

}
