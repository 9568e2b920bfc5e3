/*
 * Shows one job's details. initView binds the views, reads the job id from the "jobdetails" intent
 * extra, and hides the colour layout, the share icon and the collect icon. setListener attaches
 * the click handlers. fillData asks for a one-row page for that job and the current user on a
 * background thread, then copies the first returned TJob into the header image and text views on
 * the UI thread. The back arrow closes the screen, and every other click does nothing.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.CircularImage;

public class PersonJobDetails extends BasicActivity implements View.OnClickListener {
	private ImageView iv_jobdetails_left, iv_jobdetails_share, iv_jobdetails_collect,
			iv_jobdetails_identification;
	private LinearLayout ll_jobdetails_bacolor;
	private Button btn_jobdetails_bacolor;
	private CircularImage iv_jobdetails_headimage;
	private TextView tv_job_agelimit, tv_job_city, tv_job_describe,
			tv_job_company, tv_job_money, tv_job_position, tv_job_people,
			tv_job_title, tv_job_educational, tv_job_phone, tv_job_time;
	private int page = 1;
	private TJob info;
	private String sign, pageSize;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_jobdetails);
		iv_jobdetails_left = (ImageView) this
				.findViewById(R.id.iv_jobdetails_left);
		ll_jobdetails_bacolor = (LinearLayout) this
				.findViewById(R.id.ll_jobdetails_bacolor);
		iv_jobdetails_headimage = (CircularImage) this
				.findViewById(R.id.iv_jobdetails_headimage);
		tv_job_educational = (TextView) this
				.findViewById(R.id.tv_job_educational);
		tv_job_agelimit = (TextView) this.findViewById(R.id.tv_job_agelimit);
		tv_job_describe = (TextView) this.findViewById(R.id.tv_job_describe);
		tv_job_city = (TextView) this.findViewById(R.id.tv_job_city);
		tv_job_money = (TextView) this.findViewById(R.id.tv_job_money);
		tv_job_title = (TextView) this.findViewById(R.id.tv_job_title);
		iv_jobdetails_share = (ImageView) this
				.findViewById(R.id.iv_jobdetails_share);
		tv_job_phone = (TextView) this.findViewById(R.id.tv_job_phone);
		tv_job_time = (TextView) this.findViewById(R.id.tv_job_time);
		tv_job_position = (TextView) this.findViewById(R.id.tv_job_position);
		tv_job_company = (TextView) this.findViewById(R.id.tv_job_company);
		btn_jobdetails_bacolor = (Button) this
				.findViewById(R.id.btn_jobdetails_bacolor);
		tv_job_people = (TextView) this.findViewById(R.id.tv_job_people);
		iv_jobdetails_collect = (ImageView) this
				.findViewById(R.id.iv_jobdetails_collect);
		iv_jobdetails_identification = (ImageView) this
				.findViewById(R.id.iv_jobdetails_identification);

		// This is null when the extra is absent. PersonResumeApplyActivity puts the chosen job's
		// jId here as a string, and the value is sent to the server as the third request
		// parameter.
		sign = getIntent().getStringExtra("jobdetails");
		// Page is 1 and size is "1", so the request asks for a single row.
		pageSize = "1";
		// A view set to GONE takes no space and gets no clicks, so these three give no input even
		// though setListener registers them.
		ll_jobdetails_bacolor.setVisibility(View.GONE);
		iv_jobdetails_share.setVisibility(View.GONE);
		iv_jobdetails_collect.setVisibility(View.GONE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_jobdetails_left.setOnClickListener(this);
		ll_jobdetails_bacolor.setOnClickListener(this);
		btn_jobdetails_bacolor.setOnClickListener(this);
		iv_jobdetails_collect.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TJob>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(CommonListJson<TJob> result) {
				if (result != null && result.getRows() != null && !result.getRows().isEmpty()) {
					// Only the first row is used. An empty row list leaves the views as they are.
					info = result.getRows().get(0);
					String imageBase = getString(R.string.image_url);
					// The full image address is the image_url string resource followed by the
					// row's picture path.
					StringBuffer sb = new StringBuffer(imageBase).append(info.getPic());
					ImageLoader.getInstance().displayImage(sb.toString(),
							iv_jobdetails_headimage, options);
					tv_job_title.setText(info.getPosition());
					tv_job_phone.setText(info.getMobile());
					// Only the first 10 characters of the creation time are shown. The value must
					// be at least that long, or substring throws.
					tv_job_time.setText(info.getCreateTime().substring(0, 10));
					// Appending "" turns the count into text. A bare int passed to setText would
					// be read as a string resource id.
					tv_job_people.setText(info.getOrdererCount() + "");
					tv_job_position.setText(info.getPosition());
					tv_job_money.setText(info.getTreatment());
					tv_job_city.setText(info.getWorkPlace());
					tv_job_agelimit.setText(info.getWorkExperience());
					tv_job_educational.setText(info.getEducation());
					tv_job_describe.setText(info.getDesction());
					tv_job_company.setText(info.getCompany());
					// The badge is only ever made visible here. For any other value it keeps the
					// visibility set in the layout.
					if (info.getIsTrue() == 1) {
						iv_jobdetails_identification.setVisibility(View.VISIBLE);
					}
				}
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TJob> doInBackground(String... params) {
				// The params follow the execute array: page, page size, job id, user id.
				return NetUtils.getMyCollectJobList(
						PersonJobDetails.this, params[0], params[1],
						params[2], params[3]);
			}
		}.execute(new String[] { page + "", pageSize, sign,
				GloableParams.user.getUserId() });
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled. Clicks on the colour layout, the button and the collect
		// icon reach the default branch.
		switch (v.getId()) {
		case R.id.iv_jobdetails_left:
			finish();
			break;

		default:
			break;
		}
	}

}
