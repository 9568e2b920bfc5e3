/*
 * Shows a job passed under the "joblist" extra. When the "job" extra is "add", a logged-in user
 * can also apply, share the job or mark it as collected. initView reads both extras and sets the
 * mode, so it must run before setListener, which configures the Umeng share content from the job,
 * and before fillData. Tapping the star changes only local state and the icon. The change reaches
 * the server through collectSelect when the page is left with the top-left button or the back key.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.utils.ShareContent;
import com.mivanor.view.CircularImage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class JobDetailsActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_jobdetails_left, iv_jobdetails_identification,
			iv_jobdetails_share, iv_jobdetails_collect;
	private LinearLayout ll_jobdetails_bacolor, ll_hotservice_Wefri,
			ll_hotservice_Wechat, ll_hotservice_qq, ll_hotservice_xinlang,
			ll_hotservice_kogn;
	private CircularImage iv_jobdetails_headimage;
	private Button btn_jobdetails_bacolor;
	private TextView tv_job_title, tv_job_company, tv_job_phone, tv_job_time,
			tv_job_position, tv_job_money, tv_job_city, tv_job_educational,
			tv_job_agelimit, tv_job_people, tv_job_describe;
	private TJob tJob;
	private Dialog dialog;
	private Intent intent;
	/**
	 * sign holds the "job" extra; only the value "add" enables applying, sharing and collecting.
	 */
	private String sign, path;
	/**
	 * collect is the wanted state: 1 collected, 0 not. click becomes 1 once a logged-in user taps
	 * the star, which means collectSelect must run on exit.
	 */
	private int collect = 0, click = 0;
	// 友盟分享服务
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void initView() {
		setContentView(R.layout.activity_jobdetails);
		iv_jobdetails_left = (ImageView) findViewById(R.id.iv_jobdetails_left);
		ll_jobdetails_bacolor = (LinearLayout) findViewById(R.id.ll_jobdetails_bacolor);
		iv_jobdetails_headimage = (CircularImage) findViewById(R.id.iv_jobdetails_headimage);
		tv_job_educational = (TextView) findViewById(R.id.tv_job_educational);
		tv_job_agelimit = (TextView) findViewById(R.id.tv_job_agelimit);
		tv_job_describe = (TextView) findViewById(R.id.tv_job_describe);
		tv_job_city = (TextView) findViewById(R.id.tv_job_city);
		tv_job_money = (TextView) findViewById(R.id.tv_job_money);
		tv_job_title = (TextView) findViewById(R.id.tv_job_title);
		tv_job_phone = (TextView) findViewById(R.id.tv_job_phone);
		tv_job_time = (TextView) findViewById(R.id.tv_job_time);
		iv_jobdetails_share = (ImageView) findViewById(R.id.iv_jobdetails_share);
		tv_job_company = (TextView) findViewById(R.id.tv_job_company);
		// Read before the mode check below, which uses it in add mode to set collect.
		tJob = (TJob) getIntent().getSerializableExtra("joblist");

		iv_jobdetails_identification = (ImageView) findViewById(R.id.iv_jobdetails_identification);
		tv_job_position = (TextView) findViewById(R.id.tv_job_position);
		btn_jobdetails_bacolor = (Button) findViewById(R.id.btn_jobdetails_bacolor);
		tv_job_people = (TextView) findViewById(R.id.tv_job_people);
		iv_jobdetails_collect = (ImageView) findViewById(R.id.iv_jobdetails_collect);
		sign = getIntent().getStringExtra("job");
		// In add mode the star shows the job's stored state: 0 gives the empty star and any other
		// value the highlighted one. Any other mode hides the share icon, the star and the apply
		// button, and leaves collect at 0.
		if ("add".equals(sign)) {
			collect = tJob.getCollectstate();
			if (collect == 0) {
				iv_jobdetails_collect.setImageResource(R.drawable.xing);
			} else {
				iv_jobdetails_collect.setImageResource(R.drawable.xing_hover);
			}
		} else {
			iv_jobdetails_share.setVisibility(View.GONE);
			iv_jobdetails_collect.setVisibility(View.GONE);
			btn_jobdetails_bacolor.setVisibility(View.GONE);
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_jobdetails_left.setOnClickListener(this);
		ll_jobdetails_bacolor.setOnClickListener(this);
		btn_jobdetails_bacolor.setOnClickListener(this);
		iv_jobdetails_collect.setOnClickListener(this);
		iv_jobdetails_share.setOnClickListener(this);
		// 配置分享内容
		path = getString(R.string.share_path) + "html5/PositionView.html";
		// The share path is share_path plus "html5/PositionView.html"; the job's picture,
		// position, description and id become the share content set up on mController.
		ShareContent sc = new ShareContent(this, mController, tJob.getPic(),
				tJob.getPosition(), tJob.getDesction(), tJob.getjId(), path);
		sc.configPlatforms();
	}

	@Override
	protected void fillData() {
		if (tJob != null) {
			// The picture field is appended to the image_url base string, and the shared
			// ImageLoader loads it into the round image view.
			String image_url = getString(R.string.image_url) + tJob.getPic();
			ImageLoader.getInstance().displayImage(image_url,
					iv_jobdetails_headimage, options);
			tv_job_title.setText(tJob.getPosition());
			tv_job_phone.setText(tJob.getMobile());
			tv_job_time.setText(tJob.getCreateTime());
			// Appending "" makes the count a String, so setText does not treat it as a resource
			// id.
			tv_job_people.setText(tJob.getOrdererCount() + "");
			tv_job_position.setText(tJob.getPosition());
			tv_job_money.setText(tJob.getTreatment());
			tv_job_city.setText(tJob.getWorkPlace());
			tv_job_agelimit.setText(tJob.getWorkExperience());
			tv_job_educational.setText(tJob.getEducation());
			tv_job_describe.setText(tJob.getDesction());
			tv_job_company.setText(tJob.getCompany());
			// The verified badge is made visible only when isTrue is 1; otherwise it keeps its
			// layout visibility.
			if (tJob.getIsTrue() == 1) {
				iv_jobdetails_identification.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_jobdetails_left:
			// Pending collect changes are sent before finishing. click is 1 only after a logged-in
			// tap, so GloableParams.user is set when collectSelect reads it.
			if ("add".equals(sign)) {
				if (click == 1) {
					collectSelect();
				}
			}
			finish();
			break;
		// The row and the button below behave the same: in add mode, after login, they open the
		// resume screen with job_predeter "1" and the job id as a string. In other modes a tap
		// does nothing.
		case R.id.ll_jobdetails_bacolor:
			if ("add".equals(sign)) {
				if (GloableParams.user == null) {
					DialogUtil.createUserLoginDialog(this,
							R.string.schedule_must_login);
				} else {
					intent = new Intent(JobDetailsActivity.this,
							PerfectResumeMessageActivity.class);
					intent.putExtra("job_predeter", "1");
					intent.putExtra("jobId", tJob.getjId() + "");
					startActivity(intent);
				}
			}
			break;
		case R.id.btn_jobdetails_bacolor:
			if ("add".equals(sign)) {
				if (GloableParams.user == null) {
					DialogUtil.createUserLoginDialog(this,
							R.string.schedule_must_login);
				} else {
					intent = new Intent(JobDetailsActivity.this,
							PerfectResumeMessageActivity.class);
					intent.putExtra("job_predeter", "1");
					intent.putExtra("jobId", tJob.getjId() + "");
					startActivity(intent);
				}
			}
			break;
		case R.id.iv_jobdetails_share:
			shareService();
			break;
		case R.id.iv_jobdetails_collect:
			if ("add".equals(sign)) {
				if (GloableParams.user == null) {
					DialogUtil.createUserLoginDialog(this,
							R.string.sui_must_login);
				} else {
					// For example, a job stored with state 0 becomes 1 on one tap and shows the
					// highlighted star, and a second tap returns it to 0. A state other than 0 or
					// 1 is left as it is.
					click = 1;
					if (collect == 0) {
						collect = 1;
						iv_jobdetails_collect
								.setImageResource(R.drawable.xing_hover);
					} else if (collect == 1) {
						collect = 0;
						iv_jobdetails_collect.setImageResource(R.drawable.xing);
					}
				}
			}
			break;
		case R.id.ll_hotservice_Wefri:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.ll_hotservice_Wechat:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.ll_hotservice_qq:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.ll_hotservice_xinlang:
			share(SHARE_MEDIA.SINA);
			break;
		case R.id.ll_hotservice_kogn:
			share(SHARE_MEDIA.QZONE);
			break;
		}
	}

	/**
	 * 分享
	 */
	public void share(SHARE_MEDIA sign) {
		// share is reached only from the dialog rows, so dialog is already set when onComplete
		// dismisses it.
		mController.postShare(JobDetailsActivity.this, sign,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode,
							SocializeEntity entity) {
						dialog.dismiss();
					}
				});

	}

	/**
	 * Each call builds a fresh dialog and rebinds the five row fields to its views; it opens at
	 * the bottom edge, full width, with its height wrapped to the rows.
	 */
	public void shareService() {
		View view = getLayoutInflater().inflate(R.layout.dialog_dealwith_share,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ll_hotservice_Wefri = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_Wefri);
		ll_hotservice_Wechat = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_Wechat);
		ll_hotservice_qq = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_qq);
		ll_hotservice_xinlang = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_xinlang);
		ll_hotservice_kogn = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_kogn);
		// 点击分享
		ll_hotservice_Wefri.setOnClickListener(this);
		ll_hotservice_Wechat.setOnClickListener(this);
		ll_hotservice_qq.setOnClickListener(this);
		ll_hotservice_xinlang.setOnClickListener(this);
		ll_hotservice_kogn.setOnClickListener(this);

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0; // 设置位置，显示在底部
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 捕获返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, is handled and consumed by returning
		// true; held-key repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("add".equals(sign)) {
				if (click == 1) {
					collectSelect();
				}
			}
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 收藏与取消收藏
	 */
	private void collectSelect() {
		// Sends the final state, not each tap: collect 1 saves the job, collect 0 deletes it. The
		// result is not used, and the request keeps running in the background after finish.
		if (collect == 1) {
			new AsyncTask<String, Integer, CommonJson>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					// The params follow the execute order: job id, user id, position.
					return NetUtils.saveGoverInfo(JobDetailsActivity.this,
							params[0], params[1], params[2]);
				}
			}.execute(tJob.getjId() + "", GloableParams.user.getUserId(),tJob.getPosition());
		} else if (collect == 0) {
			new AsyncTask<String, Integer, CommonJson>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					return NetUtils.deteleGoverInfo(JobDetailsActivity.this, params[0], params[1]);
				}
			}.execute(tJob.getjId() + "", GloableParams.user.getUserId());
		}
	}
}
