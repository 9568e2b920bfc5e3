/*
 * Personal center screen that fills its header from the shared GloableParams.user (avatar, name or
 * mobile, points and check-in colour) and opens a separate activity for each tapped row. The
 * check-in text sends userGiveSign in an AsyncTask only while the local sign flag is 0, and sets
 * the flag to 1 after a successful response. Settings opens for a result, and result code 1 closes
 * this screen as well. onRestart calls freshenUserInfo and then fillData, so the header is redrawn
 * after returning from other screens.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.gpersonal.PersonCollectActivity;
import com.mivanor.gpersonal.PersonEmploymentActivity;
import com.mivanor.gpersonal.PersonMyExerciseActivity;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

public class PersonalDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Local check-in state: 0 means not signed in yet. It is read from getInteState in initView
	 * and set to 1 after a successful sign request.
	 */
	private int sign = 0;
	private RelativeLayout rl_personal_heart, rl_personal_predetermine,
			rl_personal_resume, rl_personal_mymessage, rl_personal_consult;
	private TextView tv_menu_centre, tv_personal_neckname,
			tv_personal_integral, tv_person_sign;
	private ImageView iv_menu_left, iv_menu_right, head_sculpture;
	private Intent intent;
	private LinearLayout ll_person_collect, ll_person_employment,
			ll_person_exercise;

	/**
	 * Redraws the header from GloableParams.user each time the user comes back to this screen.
	 * sign is not read again here.
	 */
	protected void onRestart() {
		// 刷新用户信息
		freshenUserInfo();
		fillData();
		super.onRestart();
	}

	protected void initView() {
		setContentView(R.layout.activity_personalderails);
		// pb_loading is a field inherited from BasicActivity.
		pb_loading = (ProgressBar) findViewById(R.id.loading);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_personal_neckname = (TextView) findViewById(R.id.tv_personal_neckname);
		rl_personal_heart = (RelativeLayout) findViewById(R.id.rl_personal_heart);
		rl_personal_predetermine = (RelativeLayout) findViewById(R.id.rl_personal_predetermine);
		rl_personal_resume = (RelativeLayout) findViewById(R.id.rl_personal_resume);
		rl_personal_mymessage = (RelativeLayout) findViewById(R.id.rl_personal_mymessage);
		rl_personal_consult = (RelativeLayout) findViewById(R.id.rl_personal_consult);
		head_sculpture = (ImageView) findViewById(R.id.head_sculpture);
		ll_person_collect = (LinearLayout) findViewById(R.id.ll_person_collect);
		ll_person_employment = (LinearLayout) findViewById(R.id.ll_person_employment);
		ll_person_exercise = (LinearLayout) findViewById(R.id.ll_person_exercise);
		tv_personal_integral = (TextView) findViewById(R.id.tv_personal_integral);
		tv_person_sign = (TextView) findViewById(R.id.tv_person_sign);
		sign = GloableParams.user.getInteState();
		addActivity(this);
	}

	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		rl_personal_heart.setOnClickListener(this);
		rl_personal_predetermine.setOnClickListener(this);
		rl_personal_resume.setOnClickListener(this);
		rl_personal_mymessage.setOnClickListener(this);
		ll_person_exercise.setOnClickListener(this);
		rl_personal_consult.setOnClickListener(this);
		ll_person_collect.setOnClickListener(this);
		ll_person_employment.setOnClickListener(this);
		tv_person_sign.setOnClickListener(this);
	}

	/**
	 * Fills the views only from GloableParams.user, without any network call.
	 */
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText("");
		iv_menu_right.setImageResource(R.drawable.top_icon_r);
		// Shows the default avatar drawable when the user has no picture.
		if (GloableParams.user.getPic() != null) {
			loadPhoto(GloableParams.user.getPic(), head_sculpture);
		} else {
			head_sculpture.setImageResource(R.drawable.touxiang);
		}
		// TextUtils.isEmpty covers both null and "", and in either case the mobile number is shown
		// in place of the name.
		if (!TextUtils.isEmpty(GloableParams.user.getUserName())) {
			tv_personal_neckname.setText(GloableParams.user.getUserName());
		} else {
			tv_personal_neckname.setText(GloableParams.user.getMobile());
		}
		// A zero award count shows an empty field rather than "0".
		if (GloableParams.user.getAwardCount() != 0) {
			tv_personal_integral.setText(GloableParams.user.getAwardCount()
					+ "");
		} else {
			tv_personal_integral.setText("");
		}
		// 签到状态
		if (GloableParams.user.getInteState() == 1) {
			tv_person_sign.setTextColor(0xffc4bcbc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_menu_right:
			intent = new Intent(this, SetUpActivity.class);
			// Request code 0 is the one onActivityResult checks.
			startActivityForResult(intent, 0);
			break;
		// 关注 信仰
		case R.id.rl_personal_heart:
			intent = new Intent(this, PersonalHeartActivity.class);
			startActivity(intent);
			break;
		// 我的预定
		case R.id.rl_personal_predetermine:
			intent = new Intent(this, PredetermineClassifyActivity.class);
			startActivity(intent);
			break;
		// 我的简历
		case R.id.rl_personal_resume:
			intent = new Intent(this, ResumeMessageActivity.class);
			startActivity(intent);
			break;
		// 我的消息
		case R.id.rl_personal_mymessage:
			intent = new Intent(this, MyMessageListActivity.class);
			startActivity(intent);
			break;
		// 我的练习
		case R.id.ll_person_exercise:
			intent = new Intent(this, PersonMyExerciseActivity.class);
			startActivity(intent);
			break;
		// 我的讨论
		case R.id.rl_personal_consult:
			intent = new Intent(this, MyDiscussActivity.class);
			startActivity(intent);
			break;
		// 我的收藏
		case R.id.ll_person_collect:
			intent = new Intent(this, PersonCollectActivity.class);
			startActivity(intent);
			break;
		// 我的就业
		case R.id.ll_person_employment:
			intent = new Intent(this, PersonEmploymentActivity.class);
			startActivity(intent);
			break;
		// 签到
		case R.id.tv_person_sign:
			// The request is sent only while sign is 0. After a successful check-in, later taps
			// only show the "已签到!" toast.
			if (sign == 0) {
				new AsyncTask<String, Integer, CommonJson>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(CommonJson result) {
						// On a null or unsuccessful response nothing is shown and sign stays 0, so
						// the next tap sends the request again.
						if (result != null && result.getSuccess()) {
							showToast("签到成功!");
							sign = 1;
						}
						super.onPostExecute(result);
					}

					@Override
					protected CommonJson doInBackground(String... params) {
						return NetUtils.userGiveSign(
								PersonalDetailsActivity.this, params[0],
								params[1]);
					}
				}.execute(GloableParams.user.getUserId(), "singeScore");
			} else {
				showToast("已签到!");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Result code 1 from the settings screen finishes this activity too. Other result
			// codes leave it open.
			if (resultCode == 1) {
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
