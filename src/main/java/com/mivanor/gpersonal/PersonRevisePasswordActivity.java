/*
 * Lets the logged-in user change their password: old, new and confirmation fields are read,
 * checked for completeness and for a match, then sent with the user's mobile number through
 * NetUtils.resettingOldPassword in an AsyncTask. The server message is shown either way. On
 * success the global user is cleared, LoginActivity is opened and the app's activities are closed.
 * fillData is empty because the screen loads nothing.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.LoginActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/** 修改密码界面 */
public class PersonRevisePasswordActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_right,iv_menu_left;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private EditText et_revise_oldpass,et_revise_newpass,et_revise_configpass;
	private TextView tv_revise_submit;
	private Intent intent;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_personrevisepassword);
		iv_menu_left=(ImageView)findViewById(R.id.iv_menu_left);
		iv_menu_right=(ImageView)findViewById(R.id.iv_menu_right);
		tv_menu_centre=(TextView)findViewById(R.id.tv_menu_centre);
		rl_menu_all=(RelativeLayout)findViewById(R.id.rl_menu_all);
		et_revise_oldpass=(EditText)findViewById(R.id.et_revise_oldpass);
		et_revise_newpass=(EditText)findViewById(R.id.et_revise_newpass);
		et_revise_configpass=(EditText)findViewById(R.id.et_revise_configpass);
		tv_revise_submit=(TextView)findViewById(R.id.tv_revise_submit);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_setup_password));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_revise_submit.setOnClickListener(this);
	}
	
	@Override
	protected void fillData() {
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_revise_submit:
			String old_password=et_revise_oldpass.getText().toString();
			String new_password=et_revise_newpass.getText().toString();
			String config_name=et_revise_configpass.getText().toString();
			// Completeness is checked before the match, so a blank confirmation reports missing
			// input rather than a mismatch.
			if(MyTextUtils.isEmpty(old_password,new_password,config_name)){
				showToast(getString(R.string.please_write_complete));
			}else{
				if(new_password.equals(config_name)){
					// The confirmation value is sent as the new password; at this point it equals
					// new_password.
					revisePass(old_password,config_name);
				}else{
					showToast(getString(R.string.no_identical));
				}
			}
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void revisePass(String old_password,String config_name){
		new AsyncTask<String, Integer, CommonJson<TUser>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage("正在修改");
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}
			@Override
			protected com.mivanor.domain.CommonJson<TUser> doInBackground(
					String... params) {
				// params[0] is the old password and params[1] the new one; the mobile number is
				// read from GloableParams.user on the background thread, so the user must still be
				// set.
				return NetUtils.resettingOldPassword(PersonRevisePasswordActivity.this, params[0], params[1],GloableParams.user.getMobile());
			}
			@Override
			protected void onPostExecute(CommonJson<TUser> result) {
				pd.dismiss();
				if(result!=null){
					// The server's message is shown for both success and refusal.
					showToast(result.getMessage());
					if(result.getSuccess()){
						//修改密码成功后，跳转到登录界面
						GloableParams.user=null;
						intent=new Intent(PersonRevisePasswordActivity.this, LoginActivity.class);
						startActivity(intent);
						closeAplication();//结束所有的本应用中的activity
						finish();
					}
				}else{
					// A null result is treated as a network failure.
					showToast(R.string.net_faild);
				}
				super.onPostExecute(result);
			}
		}.execute(old_password,config_name);
	}
}
