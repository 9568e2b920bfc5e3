/*
 * Collects one work-experience entry (company, position, description, start and end dates) and
 * hands it back to the calling screen as a TWorkExperience extra. Both dates are picked in a
 * DatePicker dialog that getStartTime builds at the bottom of the screen. A start pick is
 * remembered in year, month and day so that a later end pick can be checked against it. The
 * preview button calls getCurrentData, which returns an object only when every field is filled,
 * puts it in the result and finishes. The back icon finishes without setting a result.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TWorkExperience;

/**
 * 工作经历界面<br>
 */
public class JobExperienceActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private Button btn_job_preview;
	private EditText et_job_companyname, et_job_trade_time, et_job_desc;
	private String times = null;
	/**
	 * tv_age_accomplish is reassigned each time a date dialog opens, so it always points at the
	 * most recently inflated dialog.
	 */
	private TextView tv_job_start_time, tv_job_end_time, tv_age_accomplish;
	/**
	 * Also reassigned per dialog; the done listener reads the picker that belongs to its own
	 * dialog.
	 */
	private DatePicker dp_dialog_time;
	/**
	 * Holds the picked month as one-based text and is shared by the start and end branches.
	 */
	private String yue;
	/**
	 * Holds the last start date picked, with the month one-based. All three stay 0 until a start
	 * date is chosen, so the end check then compares against 0 and any end date passes.
	 */
	private int year, month, day;
	private int accomplish = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_jobexperience);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_job_companyname = (EditText) findViewById(R.id.et_job_companyname);
		et_job_trade_time = (EditText) findViewById(R.id.et_job_trade_time);
		et_job_desc = (EditText) findViewById(R.id.et_job_desc);
		tv_job_start_time = (TextView) findViewById(R.id.tv_job_start_time);
		tv_job_end_time = (TextView) findViewById(R.id.tv_job_end_time);
		btn_job_preview = (Button) findViewById(R.id.btn_job_preview);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		// 给顶部文本赋值
		tv_menu_centre.setText(getString(R.string.tv_job_add));
		tv_menu_centre.setTextColor(0xff292929);

		foucusChange(et_job_companyname);
		foucusChange(et_job_trade_time);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_job_start_time.setOnClickListener(this);
		tv_job_end_time.setOnClickListener(this);
		btn_job_preview.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			showToast(R.string.keep_resume);
			finish();
			break;

		case R.id.tv_job_start_time:
			// The second argument selects the branch in the done listener: 1 stores the pick as
			// the start date, and any other value validates it as the end date.
			getStartTime(tv_job_start_time, 1);
			break;
		case R.id.tv_job_end_time:
			getStartTime(tv_job_end_time, 2);
			break;
		case R.id.btn_job_preview:
			Intent intent = new Intent();
			TWorkExperience tWorkExperience = getCurrentData();
			// getCurrentData returns null when any field is blank; the toast is shown and the
			// screen stays open.
			if (tWorkExperience == null) {
				showToast(R.string.please_enter_all_job_ecperience);
				break;
			}
			// The caller reads the entry under the key "tWorkExperience"; it is delivered with
			// result code 0.
			intent.putExtra("tWorkExperience", tWorkExperience);
			setResult(0, intent);
			accomplish = 1;
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 得到页面内容<br>
	 * 
	 * @return TWorkExperience
	 * 
	 */
	public TWorkExperience getCurrentData() {
		// Every input is trimmed, so a field holding only spaces counts as empty and blocks the
		// result.
		String companyName = et_job_companyname.getText().toString().trim();
		String workStartTime = tv_job_start_time.getText().toString().trim();
		String worktEndTime = tv_job_end_time.getText().toString().trim();
		String position = et_job_trade_time.getText().toString().trim();
		String desction = et_job_desc.getText().toString().trim();
		TWorkExperience tWorkExperience = null;
		if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(workStartTime)
				&& !TextUtils.isEmpty(worktEndTime)
				&& !TextUtils.isEmpty(position) && !TextUtils.isEmpty(desction)) {
			tWorkExperience = new TWorkExperience();
			tWorkExperience.setCompanyName(companyName);
			// Start and end are joined with "~"; for example "2012-3-1" and "2015-6-30" become
			// "2012-3-1~2015-6-30".
			tWorkExperience.setWorkTime(workStartTime + "~" + worktEndTime);
			tWorkExperience.setPosition(position);
			tWorkExperience.setDesction(desction);
		}
		return tWorkExperience;

	}

	/********************************
	 * 选择时间<br/>
	 ********************************/
	protected void getStartTime(final TextView tv, final int biao) {
		// Each call inflates a new dialog view and picker, so no state carries over from an
		// earlier dialog.
		View view = (View) getLayoutInflater().inflate(
				R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view
				.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);
		final Dialog dialog = new Dialog(JobExperienceActivity.this,
				R.style.transparentFrameWindowStyle);
		// 设置自定义日期对话框
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 设置Window参数
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The window is offset vertically by the full display height and spans the screen width,
		// placing it as low as the window allows.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示Window
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// DatePicker months are zero-based, so one is added; March gives getMonth() 2 and
				// yue "3".
				yue = dp_dialog_time.getMonth() + 1 + "";
				dialog.dismiss();
				if (biao == 1) {
					tv_job_start_time.setText(dp_dialog_time.getYear() + "-"
							+ yue + "-" + dp_dialog_time.getDayOfMonth());
					// Only the start branch writes these fields, and the end branch reads them as
					// the lower bound.
					year = dp_dialog_time.getYear();
					month = dp_dialog_time.getMonth() + 1;
					day = dp_dialog_time.getDayOfMonth();
				} else {
					// 结束时间须晚于开始时间，按年月日整体比较
					int endDate = dp_dialog_time.getYear() * 10000
							+ (dp_dialog_time.getMonth() + 1) * 100
							+ dp_dialog_time.getDayOfMonth();
					// Packing a date as year*10000+month*100+day keeps calendar order: a start of
					// 2015-3-9 gives 20150309. An end date of 2015-3-9 is equal to it and is
					// rejected, so the end field is cleared; 2015-3-10 gives 20150310 and is
					// accepted.
					if (endDate <= year * 10000 + month * 100 + day) {
						showToast(R.string.no_year);
						tv_job_end_time.setText("");
					} else {
						tv_job_end_time
								.setText(dp_dialog_time.getYear() + "-" + yue
										+ "-" + dp_dialog_time.getDayOfMonth());
					}
				}

			}
		});

	}

}
