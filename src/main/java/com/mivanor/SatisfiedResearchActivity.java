/*
 * Collects a satisfaction survey and submits it for the logged-in user. The radio group's listener
 * stores a mood code in pleased, and the rating bar's listener stores a whole-star score in
 * appraise. When submit is tapped, onClick checks the login and the input, then an AsyncTask sends
 * both codes, the user id and the typed description through NetUtils.satisfiedExamine. A non-null
 * reply shows its message and closes the screen. A null reply only shows a network failure toast
 * and leaves the form as it was.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * FileName: SatisfiedResearchActivity.java
 * Package:com.mivanor
 * Description: 满意度调查
 */
public class SatisfiedResearchActivity extends BasicActivity implements
		View.OnClickListener {
	
	private ImageView iv_menu_left ;
	private ImageView iv_menu_right ;
	private TextView  tv_menu_centre ;
	private RelativeLayout rl_menu_all ;
	private RadioGroup rg_satisfued_appraise ;
	private RadioButton rb_satisfied_discontent ;
	private RadioButton rb_satisfied_satisfied ;
	private EditText et_satisfued_survey ;
	private RatingBar room_ratingbar;
	private Button btn_satisfied_submit;
	/**
	 * Whole-star score from the rating bar. The cast drops any fraction, so a rating of 3.5 is
	 * stored as 3. It keeps 0 until the listener first fires.
	 */
	private int appraise;
	/**
	 * Text read from the survey box at submit time and sent as the fourth request parameter.
	 */
	private String describe;
	/**
	 * Set by radiogpchange to 1 for rb_satisfied_discontent, 0 for rb_satisfied_general or 2 for
	 * rb_satisfied_satisfied. Stays 0 until a button is checked.
	 */
	private int pleased;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_satisfiedresearch);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rg_satisfued_appraise = (RadioGroup) findViewById(R.id.rg_satisfued_appraise);
		rb_satisfied_discontent = (RadioButton) findViewById(R.id.rb_satisfied_discontent);
		rb_satisfied_satisfied = (RadioButton) findViewById(R.id.rb_satisfied_satisfied);
		et_satisfued_survey = (EditText) findViewById(R.id.et_satisfued_survey);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		btn_satisfied_submit = (Button) findViewById(R.id.btn_satisfied_submit);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_satisfied));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		rg_satisfued_appraise.setOnCheckedChangeListener(radiogpchange);
		iv_menu_left.setOnClickListener(this);
		btn_satisfied_submit.setOnClickListener(this);
		room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				appraise = (int) rating;
			}
		});
	}
	
	@Override
	protected void fillData() {
		
	}
	
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Two buttons are matched through their view ids and the general button through its
			// resource id directly. An id that matches none of them leaves pleased unchanged.
			if(checkedId==rb_satisfied_discontent.getId()){
				pleased  = 1;
			}else if(checkedId==R.id.rb_satisfied_general){
				pleased = 0;
			}else if(checkedId == rb_satisfied_satisfied.getId()){
				pleased =2;
			}
		}
	};
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:  //返回
			finish();
			break;
		case R.id.btn_satisfied_submit: //提交满意度调查
			// Without a logged-in user, only the login prompt is shown and nothing is sent.
			if(GloableParams.user == null){
				DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
			}else{
				describe = et_satisfued_survey.getText().toString();
				// This break leaves the whole switch, so an empty description or no checked mood
				// button stops before any request is made.
				if(MyTextUtils.isEmpty(describe)||rg_satisfued_appraise.getCheckedRadioButtonId()==-1){
					showToast(getString(R.string.please_write_wan));
					break;
				}
				// Parameters arrive in execute order: index 0 is the mood code, 1 the user id, 2
				// the star score and 3 the description, and satisfiedExamine receives them in that
				// order.
				new AsyncTask<String, Integer, CommonJson<TUser>>() {

					@Override
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_upload));
						pd.setCancelable(false);
						pd.show();
						super.onPreExecute();
					}
					
					@Override
					protected CommonJson<TUser> doInBackground(
							String... arg0) {
						// Stays null when the call throws, and onPostExecute then reports a
						// network failure.
						CommonJson<TUser> result = null;
						try {
							result =  NetUtils.satisfiedExamine(
									SatisfiedResearchActivity.this,
									arg0[0],
									arg0[1],
									arg0[2],arg0[3]);
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
						}
						return result;
					}
					
					@Override
					protected void onPostExecute(CommonJson result) {
						pd.dismiss();
						if (result != null) {
							showToast(result.getMessage());
							finish();
						} else {
							showToast(R.string.net_faild);
						}
						super.onPostExecute(result);
					}
				}.execute(pleased+"",GloableParams.user.getUserId(),appraise+"",describe);
			}
			break;
		default:
			break;
		}
	}

}
