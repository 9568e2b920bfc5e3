/*
 * Collects a name, phone, address, ID code and sex and sends them to the server on a background
 * task. Tapping either sex label checks the matching radio button and stores the choice in sex; on
 * submit, the radio state sets the value again. The submit handler checks the phone, requires a
 * logged-in user and applies a combined form rule. It then sends six string arguments and closes
 * the screen once any response arrives.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TLshApplyOld;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 关爱老人预约
 */
public class ApplyAerviceActivity extends BasicActivity implements View.OnClickListener {

    private TextView tv_apply_man, tv_apply_woman;
    private Button btn_apply_submit;
    private EditText et_apply_name, et_apply_phone, tv_apply_address;
    /**
     * Read once in fillData and used nowhere else in this class.
     */
    private int checkedRadioButtonId;

    private RadioGroup rg_apply_sex;
    private RadioButton rb_apply_man, rb_apply_woman;
    private EditText tv_apply_code;
    /**
     * 1 for the male button and 0 for the female one; it starts at 0 and is sent as a string.
     */
    private int sex =0;

    private ImageView iv_menu_left;
    private ImageView iv_menu_right;
    private TextView tv_menu_centre;
    private RelativeLayout rl_menu_all;
    
    private TLshApplyOld tLshApplyOld;

    @Override
    protected void initView() {
    	setContentView(R.layout.activity_applyservice);
	    	iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
	    	iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
	    	tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
	    	rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
	        tv_apply_man = (TextView) findViewById(R.id.tv_apply_man);
	        tv_apply_woman = (TextView) findViewById(R.id.tv_apply_woman);
	        btn_apply_submit = (Button) findViewById(R.id.btn_apply_submit);
	        
	        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
	        et_apply_phone = (EditText) findViewById(R.id.et_apply_phone);
	        tv_apply_address = (EditText) findViewById(R.id.tv_apply_address);
	        rg_apply_sex = (RadioGroup) findViewById(R.id.rg_apply_sex);
	        rb_apply_man = (RadioButton) findViewById(R.id.rb_apply_man);
	        rb_apply_woman = (RadioButton) findViewById(R.id.rb_apply_woman);
	        tv_apply_code = (EditText) findViewById(R.id.tv_apply_code);
	        
	        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
	    	iv_menu_right.setVisibility(View.GONE);
	    	tv_menu_centre.setText(getString(R.string.btn_supportold_apply));
	    	tv_menu_centre.setTextColor(0xff292929);
	    	rl_menu_all.setBackgroundColor(0xffffffff);
	    	
	    	addActivity(this);
    }

    @Override
    protected void setListener() {
    	iv_menu_left.setOnClickListener(this);
        btn_apply_submit.setOnClickListener(this);
        tv_apply_man.setOnClickListener(this);
        tv_apply_woman.setOnClickListener(this);
    }

    @Override
    protected void fillData() {
    	checkedRadioButtonId = rg_apply_sex.getCheckedRadioButtonId();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_menu_left:
            	finish();
            	break;
            case R.id.tv_apply_man:
            	// The text labels beside the radio buttons serve as their click targets.
            	rb_apply_man.setChecked(true);
            	// 提交前尚未创建申请对象
            	if (tLshApplyOld != null) {
            		tLshApplyOld.setSex(1);
            	}
            	sex = 1;
            	break;
            case R.id.tv_apply_woman:
            	rb_apply_woman.setChecked(true);
            	if (tLshApplyOld != null) {
            		tLshApplyOld.setSex(0);
            	}
            	sex = 0;
            	break;
            case R.id.btn_apply_submit:
            	String  apply_name =  et_apply_name.getText().toString();
            	String  apply_phone =  et_apply_phone.getText().toString();
            	String apply_address =  tv_apply_address.getText().toString();
            	String apply_code =  tv_apply_code.getText().toString();
            	
            	// Each press of submit builds a new request object, replacing the previous one.
            	tLshApplyOld = new TLshApplyOld();
            	tLshApplyOld.setUserName(apply_name);
            	tLshApplyOld.setMobile(apply_phone);
            	// A checked male button gives 1; anything else, including no selection, gives 0.
            	if (rb_apply_man.isChecked()) {
            		tLshApplyOld.setSex(1);
            		sex = 1;
            	}else {
            		tLshApplyOld.setSex(0);
            		sex = 0;
            	}
            	// The phone passes if it has exactly six characters or MyTextUtils accepts it as a
            	// mobile number; otherwise the prompt is shown and nothing is sent.
            	if (apply_phone.length()!=6 &&!MyTextUtils.isMobileNO(apply_phone)) {
            		showToast(R.string.please_phone);
            		return;
            	}
            	tLshApplyOld.setAddress(apply_address);
            	// Login is checked only after the phone, so an invalid phone is reported before
            	// the login dialog appears.
            	if (GloableParams.user == null) {
   				 	DialogUtil.createUserLoginDialog(this, R.string.schedule_must_login);
            		return;
            	}
            	
            	// Rejects only when the ID code is not 18 characters and either the phone is not
            	// 11 characters or every text field is empty with no sex chosen. For example, an
            	// 11-character phone with a 5-character code passes, and any 18-character code
            	// passes whatever the other fields hold.
            	if (  (TextUtils.isEmpty(apply_name) && TextUtils.isEmpty(apply_phone) && TextUtils.isEmpty(apply_address) && !rb_apply_man.isChecked() && !rb_apply_woman.isChecked() || apply_phone.length() != 11)
            			&& apply_code.length() != 18) 
            	{
            		showToast(getString(R.string.please_enter_table));
            		return;
            	}
            	
            	new AsyncTask<String, Integer,  CommonJson<String>>(){

					@Override
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_loading));
						pd.show();
						super.onPreExecute();
					}
					
					@Override
					protected CommonJson doInBackground(String... params) {
						// Arguments in order: name, phone, address, sex, user id, ID code.
						return NetUtils.oldRegister(ApplyAerviceActivity.this, params[0], params[1], 
								params[2], params[3],params[4], params[5]);
					}
					
					@Override
					protected void onPostExecute( CommonJson<String> result) {
						
						// Any non-null response shows the server message and closes the screen,
						// whether or not it reports success; a null response keeps the form open.
						if (result != null) {
							showToast(result.getMessage());
							finish();
						}else {
							showToast(R.string.net_faild);
						}						
						pd.dismiss();
						super.onPostExecute(result);
					}
            		
            	}.execute(apply_name,apply_phone,apply_address,sex+"",GloableParams.user.getUserId(),apply_code);
            	
                break;
            default:
                break;
        }
    }

}
