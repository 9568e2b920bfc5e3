/*
 * Collects a name, phone number, message and sex, then submits them as a consultation through
 * NetUtils on a background AsyncTask. The "consult" extra read in initView selects the request:
 * "1" goes to NetUtils.onLineAdvice, while "2" and "build" both go through governmentConsult with
 * a save URL taken from string resources. Submitting requires a logged-in user. Each request shows
 * the shared pd progress dialog while it runs, and on success a tip dialog whose positive button
 * closes the screen.
 */
package com.mivanor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

public class OnLineConsultActivity extends BasicActivity  implements OnClickListener{
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre,tv_onlineconsult_man,tv_onlineconsult_woman;
	private RelativeLayout rl_menu_all;
	private Button btn_online_submit;
	private Intent intent;
	private String online_consult;
	/**
	 * Sex code sent with the request. It defaults to "1", the value the woman option sets, when
	 * the user never picks an option.
	 */
	private String sex = "1";
	private RadioButton rb_online_man,rb_online_woman;
	private RadioGroup rg_online_sex;
	private EditText et_online_name,et_online_phone,et_online_context;
	/**
	 * Server save URL used by governmentConsult. It is assigned in onClick immediately before each
	 * call, so it always matches the branch taken.
	 */
	private String  path;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_onlineconsult);
		
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rg_online_sex= (RadioGroup) findViewById(R.id.rg_online_sex);
		rb_online_man= (RadioButton) findViewById(R.id.rb_online_man);
		rb_online_woman= (RadioButton) findViewById(R.id.rb_online_woman);
		tv_onlineconsult_man= (TextView) findViewById(R.id.tv_onlineconsult_man);
		tv_onlineconsult_woman= (TextView) findViewById(R.id.tv_onlineconsult_woman);
		et_online_phone= (EditText) findViewById(R.id.et_online_phone);
		et_online_context= (EditText) findViewById(R.id.et_online_context);
		et_online_name= (EditText) findViewById(R.id.et_online_name);
		btn_online_submit=(Button) findViewById(R.id.btn_online_submit);
		intent = getIntent();
		// Request selector compared in onClick. A value other than "1", "2" or "build" makes the
		// submit button send nothing.
		online_consult = intent.getStringExtra("consult");
		addActivity(this);
	}	
	

	@Override
	protected void setListener() {
		rg_online_sex.setOnCheckedChangeListener(radiogpchange);
		btn_online_submit.setOnClickListener(this);
		iv_menu_left.setOnClickListener(this);
		// The text labels beside the radio buttons can be clicked too, and they check the matching
		// button.
		tv_onlineconsult_man.setOnClickListener(this);
		tv_onlineconsult_woman.setOnClickListener(this);	
	}	


	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_online_consult));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		foucusChange(et_online_name);
	}



	@Override
	public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_onlineconsult_man:
				rb_online_man.setChecked(true);
				// setChecked also fires radiogpchange when the selection changes, and that
				// listener writes the same code, so both paths agree.
				sex ="0";
				break;
			case R.id.tv_onlineconsult_woman:
				rb_online_woman.setChecked(true);
				sex="1";
				break;
			case R.id.btn_online_submit:
				// The user id is one of the request parameters, so with nobody logged in a login
				// dialog opens and nothing is sent.
				if(GloableParams.user==null){
					DialogUtil.createUserLoginDialog(OnLineConsultActivity.this,
							R.string.advice_must_login);
					break;
				}
				if(online_consult.equals("1")){
					onLineConsult();
				}else if(online_consult.equals("2")){
					path = getString(R.string.government_save_url);
					governmentConsult();
				}else if(online_consult.equals("build")){
					path = getString(R.string.ebuild_save_url);
					governmentConsult();
				}
				break;
			case R.id.iv_menu_left:
				finish();
			break;
			default:
				break;
			}
		}
	
	//预约咨询
	public void onLineConsult(){
		String name= et_online_name.getText().toString().trim();
		String phone = et_online_phone.getText().toString().trim();
		String content= et_online_context.getText().toString().trim();
		// The upload starts only when MyTextUtils.isEmpty returns false for the name, phone and
		// content. Otherwise a toast asks for the fields.
		if(!MyTextUtils.isEmpty(name,phone,content)){
			new AsyncTask<String, Integer, CommonJson>(){
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(CommonJson result) {
					// A null result is treated as a network failure. A non-null result always
					// toasts the server message, and on success it also opens the tip dialog.
					if(result!=null){
						if(result.getSuccess()){
							DialogUtil.createTipAlertDialog(OnLineConsultActivity.this, R.string.government_success, new DialogUtil.TipAlertDialogCallBack() {
								
								@Override
								public void onPositiveButtonClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
								
								@Override
								public void onNegativeButtonClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
						}
						showToast(result.getMessage());
					}else{
						showToast(R.string.net_faild);
					}
					// The progress dialog is dismissed on every outcome, success, failure or null.
					pd.dismiss();
					super.onPostExecute(result);
				}
				@Override
				protected CommonJson doInBackground(String... params) {
					// Parameters arrive in the order of the execute array: name, user id, phone,
					// content, sex.
					return NetUtils.onLineAdvice(OnLineConsultActivity.this, params[0], params[1], params[2], params[3], params[4]);
				}
			}.execute(new String[]{name,GloableParams.user.getUserId(),phone,content,sex});
		}else{
			showToast(R.string.must_not_null);
		}
	}
	
	//其他咨询
	public void governmentConsult(){
		String name= et_online_name.getText().toString().trim();
		String phone = et_online_phone.getText().toString().trim();
		String content= et_online_context.getText().toString().trim();
		// Same validation as onLineConsult, so empty fields show the same toast and no request.
		if(!MyTextUtils.isEmpty(name,phone,content)){
			new AsyncTask<String, Integer, CommonJson>(){
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(CommonJson result) {
					if(result!=null){
						if(result.getSuccess()){
							DialogUtil.createTipAlertDialog(OnLineConsultActivity.this, R.string.consult_success, new DialogUtil.TipAlertDialogCallBack() {
								
								@Override
								public void onPositiveButtonClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
								
								@Override
								public void onNegativeButtonClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
						}
						showToast(result.getMessage());
					}else{
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}
				@Override
				protected CommonJson doInBackground(String... params) {
					// Identical to onLineConsult apart from path as the sixth value, which lets
					// one call serve both the "2" and "build" URLs.
					return NetUtils.governmentConsult(OnLineConsultActivity.this, params[0], params[1], params[2], params[3], params[4],params[5]);
				}
			}.execute(new String[]{name,GloableParams.user.getUserId(),phone,content,sex,path});
			
		}else{
			showToast(R.string.must_not_null);
		}
	}
	
	
	
	/**
	 * Keeps sex in step when a radio button itself is tapped: the man option gives "0" and the
	 * woman option "1". Any other id leaves sex unchanged.
	 */
	private OnCheckedChangeListener radiogpchange = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {			
			if(checkedId == rb_online_man.getId()){
				sex = "0";
			} else if(checkedId == rb_online_woman.getId()){
				sex = "1";
			}
		}
	};
}
