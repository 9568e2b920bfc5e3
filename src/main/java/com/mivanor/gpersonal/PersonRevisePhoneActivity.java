/*
 * Changes the login phone number in two steps: a code sent to the current number must be entered
 * first, then a code sent to the new number, after which NetUtils.changePhone is called. The
 * server returns the code in the rows of the getCode response. It is stored upper-cased in
 * get_code, and entered codes are upper-cased the same way before being compared locally. One
 * 60-second countdown serves both send buttons, and sign chooses which button it relabels and
 * re-enables. On success the global user is cleared and the login screen is opened.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.LoginActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/** 修改登录手机号 */
public class PersonRevisePhoneActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_right;
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private TextView tv_revise_phone_start,tv_revise_phone_end;
	private Button btn_revise_post,btn_revisenext_post;
	private MyCount myCount;
	private LinearLayout ll_revise_phone,ll_revise_change;
	private EditText tv_revisenext_phone;
	private EditText tv_revise_code,tv_revisenext_code;
	private TextView tv_revise_codesubmit,tv_revisenext_submit;
	//int: 0,表示是获取原来手机号的验证码；1：表示是获取新手机号的验证码
	private int sign=0;
	/**
	 * code holds the server's code as returned; get_code holds its upper-cased form used for
	 * comparison, and is null until a code arrives or after step one passes.
	 */
	private String code,get_code;
	private byte[] bt_code;
	private String new_phone;
	private Intent intent;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_personrevisephone);
		iv_menu_left=(ImageView)findViewById(R.id.iv_menu_left);
		iv_menu_right=(ImageView)findViewById(R.id.iv_menu_right);
		tv_menu_centre=(TextView)findViewById(R.id.tv_menu_centre);
		rl_menu_all=(RelativeLayout)findViewById(R.id.rl_menu_all);
		tv_revise_phone_start=(TextView)findViewById(R.id.tv_revise_phone_start);
		tv_revise_phone_end=(TextView)findViewById(R.id.tv_revise_phone_end);
		btn_revise_post=(Button)findViewById(R.id.btn_revise_post);
		ll_revise_phone=(LinearLayout)findViewById(R.id.ll_revise_phone);
		tv_revise_code=(EditText)findViewById(R.id.tv_revise_code);
		tv_revisenext_phone=(EditText)findViewById(R.id.tv_revisenext_phone);
		tv_revise_codesubmit=(TextView)findViewById(R.id.tv_revise_codesubmit);
		ll_revise_change=(LinearLayout)findViewById(R.id.ll_revise_change);
		btn_revisenext_post=(Button)findViewById(R.id.btn_revisenext_post);
		tv_revisenext_code=(EditText)findViewById(R.id.tv_revisenext_code);
		tv_revisenext_submit=(TextView)findViewById(R.id.tv_revisenext_submit);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_account_update_phone));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		// The stored mobile must be at least 11 characters; the first three and the characters at
		// indices 7 to 10 are shown.
		tv_revise_phone_start.setText(GloableParams.user.getMobile().substring(0,3));
		tv_revise_phone_end.setText(GloableParams.user.getMobile().substring(7, 11));
		// A single timer of 60000 ms ticking every 1000 ms; each send press restarts it.
		myCount=new MyCount(60000, 1000);
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_revise_post.setOnClickListener(this);
		tv_revise_codesubmit.setOnClickListener(this);
		btn_revisenext_post.setOnClickListener(this);
		tv_revisenext_submit.setOnClickListener(this);
	}
	
	@Override
	protected void fillData() {
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_revise_post:
			tv_revise_code.getText().toString();
			//每次点击获取验证码，都开启发送短信的倒计时
			myCount.start();
			if(GloableParams.user.getMobile()!=null){
				// The button stays unclickable until the timer's onFinish re-enables it.
				btn_revise_post.setClickable(false);
				loadCode(GloableParams.user.getMobile());
			}else{
				showToast(R.string.please_enter_phone_number);
			}
			break;
		case R.id.tv_revise_codesubmit:
			String identifying_code_Str=tv_revise_code.getText().toString();
			// Both the entered code and the stored code pass through the same a–z to A–Z
			// conversion, so "ab3d" and "AB3D" both compare as "AB3D"; while get_code is null, any
			// input is rejected.
			String gain_code=toLowerCase(identifying_code_Str.getBytes(), identifying_code_Str.length());
			if(MyTextUtils.isEmpty(identifying_code_Str)){
				showToast(R.string.please_code);
			}else if(!gain_code.equals(get_code)){
				showToast("请核对验证码是否正确");
			}else{
				//当进来点击收到换成新手机号，应该将sign符号重新变回原手机号的验证码
				sign=0;
				//原手机号的验证码不能用于新手机号
				get_code=null;
				//等于表示原先的手机号已经正确
				ll_revise_phone.setVisibility(View.GONE);
				// Step one is hidden and the new-number step shown.
				ll_revise_change.setVisibility(View.VISIBLE);
				//取消重新获取验证码的倒计时
				myCount.cancel();
			}
			break;
		case R.id.btn_revisenext_post:
			// The number is captured at send time; the final submit uses this value, not whatever
			// is in the field later.
			new_phone=tv_revisenext_phone.getText().toString();
			if(!MyTextUtils.isEmpty(new_phone)){
				myCount.start();
				btn_revisenext_post.setClickable(false);
				loadCode(new_phone);
			}else{
				showToast(R.string.please_enter_phone_number);
			}
			// sign is set to 1 even when the number is empty, so the running countdown updates the
			// second button.
			sign=1;
			break;
		case R.id.tv_revisenext_submit:
			String n_code=tv_revisenext_code.getText().toString();//输入框输入的验证码
			//下面两句话是将验证码转换成大写的
			byte[] n_new_code=n_code.getBytes();
			String new_code=toLowerCase(n_new_code, n_code.length());
			// new_phone comes only from an earlier press of the second send button.
			if(MyTextUtils.isEmpty(new_phone,n_code)){
				showToast(R.string.please_write_wan);
			}else if(!new_code.equals(get_code)){
				showToast("请核对验证码是否正确");
			}else{
				// The user id comes from the global user, which must still be set.
				changePhone(new_phone,GloableParams.user.getUserId());
			}
			break;
		case R.id.iv_menu_left:
			//下面这句话是为了界面销毁后，可以停止倒计时
			myCount.cancel();
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 换绑手机号 */
	private void changePhone(String plone,String userId){
		new AsyncTask<String, Integer, CommonJson<String>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage("正在修改");
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(CommonJson<String> result) {
				pd.dismiss();
				//换绑成功后，跳转到登录界面
				if(result!=null&&result.getSuccess()){
					GloableParams.user=null;
					intent=new Intent(PersonRevisePhoneActivity.this, LoginActivity.class);
					startActivity(intent);
					closeAplication();//结束所有的本应用中的activity
					finish();
				}
				// A null result covers both a failed request and an exception caught in
				// doInBackground.
				if(result!=null){
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				super.onPostExecute(result);
			}
			@Override
			protected CommonJson<String> doInBackground(String... params) {
				CommonJson<String> json=null;
				try{
					// Any exception leaves json null, which onPostExecute reports as a network
					// failure.
					json=NetUtils.changePhone(PersonRevisePhoneActivity.this, params[0], params[1]);
				}catch(Exception e){
				}
				return json;
			}
		}.execute(plone,userId);
	}
	
	private void loadCode(String phoneNumber){
		new AsyncTask<String, Integer, CommonJson<String>>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(CommonJson<String> result) {
				pd.dismiss();
				if(result==null){
					showToast(R.string.net_faild);
				}else if(result.getRows()!=null){
					code=result.getRows();
					bt_code=code.getBytes();
					get_code=toLowerCase(bt_code, code.length());
				}else{
					showToast(result.getMessage());
				}
				super.onPostExecute(result);
			}
			@Override
			protected CommonJson<String> doInBackground(String... params) {
				CommonJson<String> json=null;
				try{
					json=NetUtils.getCode(PersonRevisePhoneActivity.this, params[0]);
				}catch(Exception e){
				}
				return json;
			}
		}.execute(phoneNumber);
	}
	
	//将字节中的小写字母转换成大写后转回String
	private String toLowerCase(byte[] data,int len){
		// Walks the first len bytes and shifts each byte from 'a' to 'z' down by 'a' - 'A' (32),
		// so 'q' (113) becomes 'Q' (81); the array is changed in place and then decoded with the
		// default charset.
		for (int i = 0; i <len ; i++)  
        {  
            // 小写字母  
            if(data[i] >=  'a' && data[i] <= 'z')  
            {  
                // 转换ASCII码，将其变成大写字母  
                data[i] -=  (int) 'a' - (int) 'A';
            }  
        }  
		String code=new String(data);
		return code;
	}
	
	/**
	 * Countdown that writes the remaining seconds onto whichever send button sign selects.
	 */
	public class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Only the button for the current step is re-enabled.
			if(sign==0){
				btn_revise_post.setClickable(true);
			}else{
				btn_revisenext_post.setClickable(true);
			}
			myCount.cancel();
		}

		@Override
		public void onTick(long arg0) {
			// arg0 is the remaining milliseconds, and integer division gives whole seconds: 1500
			// ms gives 1 and shows the retry label, while 45000 ms shows 45 followed by the
			// seconds text.
			if(arg0/1000==1){
				if(sign==0){
					btn_revise_post.setText(getString(R.string.replay_get_code));
				}else{
					btn_revisenext_post.setText(getString(R.string.replay_get_code));
				}
			}else{
				if(sign==0){
					btn_revise_post.setText(arg0/1000+"秒后重新获取");
				}else{
					btn_revisenext_post.setText(arg0/1000+"秒后重新获取");
				}
			}
		}
	}
}
