/*
 * Shows the resume management hub for the current user. fillData fetches three counts for the
 * user's id on a background thread and writes them into three text views. Tapping a row opens the
 * resume editor, the invitation list or the application list, and the left header icon closes the
 * screen.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TResumeCount;
import com.mivanor.gpersonal.PersonResumeApplyActivity;
import com.mivanor.gpersonal.PersonResumeInviteActivity;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

/**
 * 简历管理
 * 
 */
public class ResumeMessageActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_resume_count, tv_job_count,tv_resume_yao;
	private LinearLayout ll_resumemessage_my, ll_resume_invite, ll_resume_apply;
	private RelativeLayout rl_menu_all;
	/**
	 * A single field is reused for every navigation and holds only the most recent Intent.
	 */
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_resumemessage);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		tv_resume_count = (TextView) findViewById(R.id.tv_resume_count);
		tv_job_count = (TextView) findViewById(R.id.tv_job_count);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_resumemessage_my = (LinearLayout) findViewById(R.id.ll_resumemessage_my);
		ll_resume_apply = (LinearLayout) findViewById(R.id.ll_resume_apply);
		ll_resume_invite = (LinearLayout) findViewById(R.id.ll_resume_invite);
		tv_resume_yao = (TextView) findViewById(R.id.tv_resume_yao);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);
		tv_menu_centre.setText(getString(R.string.tv_resumemessage_my));
		tv_menu_centre.setTextColor(0xFF292929);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_resumemessage_my.setOnClickListener(this);
		ll_resume_apply.setOnClickListener(this);
		ll_resume_invite.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		//用来填充TextView显示的总数
		new AsyncTask<String, Integer, CommonJson<TResumeCount>>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TResumeCount> result) {
				// A null result leaves the three views at their layout text. Each count is joined
				// with "" so that setText receives a String; an int would be taken as a string
				// resource id.
				if (result != null) {
					tv_resume_count.setText(result.getRows().getJianli()+"");
					tv_job_count.setText(result.getRows().getZhiwei()+"");
					tv_resume_yao.setText(result.getRows().getMianshi()+"");
				}				
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TResumeCount> doInBackground(String... params) {
				// params[0] is the id from GloableParams.user, so a user must be set before this
				// screen fills its data.
				return NetUtils.getMyResumeCount(ResumeMessageActivity.this, params[0]);
			}
			
			
		}.execute(GloableParams.user.getUserId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_resumemessage_my:
			intent = new Intent(ResumeMessageActivity.this, PerfectResumeMessageActivity.class);
			// The value is passed as the string "2", not an int, so it has to be read back as a
			// string extra.
			intent.putExtra("job_predeter", "2");
			startActivity(intent);
			break;
		case R.id.ll_resume_invite:
			intent=new Intent(ResumeMessageActivity.this,PersonResumeInviteActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_resume_apply:
			intent=new Intent(ResumeMessageActivity.this,PersonResumeApplyActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}
}
