/*
 * Takes a phone number and feedback text and sends them with the current user's id to the server.
 * The header's right text acts as the submit button and the left icon closes the screen. Input is
 * checked first, then NetUtils.userFeedBack runs in an AsyncTask behind a non-cancelable progress
 * dialog. On success both fields are cleared.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

public class UserFeedBackActivity extends BasicActivity implements View.OnClickListener{
	// 覆盖的顶端兰
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_menu_right;
	private RelativeLayout rl_menu_all;
	private EditText et_userfeed_phone;
	private EditText et_userfeedback_content;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_userfeedback);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
		et_userfeed_phone = (EditText) findViewById(R.id.et_userfeed_phone);
		et_userfeedback_content = (EditText) findViewById(R.id.et_userfeedback_content);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// The header is styled here in fillData rather than in initView; the right text becomes
		// the submit button.
		iv_menu_right.setVisibility(View.GONE);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_right.setText(getString(R.string.tv_feedback_submit));
		tv_menu_centre.setText(getString(R.string.tv_setup_feedback));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.tv_menu_right:
			String phone = et_userfeed_phone.getText().toString().trim();
			String content = et_userfeedback_content.getText().toString().trim();
			
			// The length is checked before emptiness, so an empty phone (length 0) already gets
			// the format error; the check below then only rejects empty content.
			if(phone.length() != 11){
				showToast(R.string.phone_number_style_error);
				return;
			}
			
			if (TextUtils.isEmpty(phone) 
				|| TextUtils.isEmpty(content)) {
				// 提交失败
				showToast(R.string.pleanse_enter_phone_or_content);
				return;
			}
			// The execute arguments arrive in order as params[0..2]: user id, phone, content.
			new AsyncTask<String, Integer, CommonJson>() {
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.setCancelable(false);
					pd.show();
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(CommonJson result) {
					if (result != null) {
						// The server's message is shown either way; only success clears the form,
						// so failed text stays for another try.
						if (result.getSuccess()) {
							// 返回正确
							clearUI();
							showToast(result.getMessage());
						} else {
							showToast(result.getMessage());
						}
					} else {
						// 连接失败
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}
				
				/**
				 * 反馈之后清空页面
				 */
				private void clearUI(){
					et_userfeed_phone.setText("");
					et_userfeedback_content.setText("");
				}
				
				@Override
				protected CommonJson doInBackground(String... params) {
					return NetUtils.userFeedBack(UserFeedBackActivity.this, params[0], params[1], params[2]);
				}
			}.execute(GloableParams.user.getUserId(), phone, content);
			break;
		default:
			break;
		}
	}
}
