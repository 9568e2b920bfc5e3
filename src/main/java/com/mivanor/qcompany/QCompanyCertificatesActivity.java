/*
 * Shows one titled text entry from the server in a details layout, with its company section
 * hidden. initView reads the "company" intent extra and picks the scroll code. fillData fetches
 * with that code on a background thread and writes the first returned row's name and description
 * into the title and body views. The back arrow closes the screen. fillData reads sycode, so it
 * must run after initView.
 */
package com.mivanor.qcompany;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytSingleContent;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

public class QCompanyCertificatesActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private LinearLayout ll_company_know;
	/**
	 * Value of the "company" intent extra; only "certificates" is acted on.
	 */
	private String sign;
	/**
	 * Scroll code sent as the third request argument. It stays null unless sign is "certificates",
	 * and in that case null is what fillData sends.
	 */
	private String sycode;
	private TextView tv_ebuilddetails_title;
	private TextView tv_ebuilddetails_context;// 文本

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilddetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_company_know=(LinearLayout) findViewById(R.id.ll_company_know);
		tv_ebuilddetails_title=(TextView) findViewById(R.id.tv_ebuilddetails_title);
		tv_ebuilddetails_context=(TextView) findViewById(R.id.tv_ebuilddetails_context);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);

		sign = getIntent().getStringExtra("company");
		ll_company_know.setVisibility(View.GONE);
		// setPadding takes pixels, so this is 10 px under the title on every screen density.
		tv_ebuilddetails_title.setPadding(0, 0, 0, 10);
		if ("certificates".equals(sign)) {//证书公司
			tv_menu_centre.setText(R.string.tv_company_know);
			sycode = GloableParams.SCROLL_SCODE.CERTIFICATES_SCROLL;
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TQytSingleContent>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// The user cannot dismiss the dialog; onPostExecute dismisses it on every outcome,
				// including a null result.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TQytSingleContent> result) {

				// Only the first row is shown. A response with rows fills both views. One without
				// rows shows the server message as a toast. A null result only closes the dialog.
				if (result != null && result.getRows() != null && !result.getRows().isEmpty()) {
					tv_ebuilddetails_title.setText(result.getRows().get(0).getName());
					tv_ebuilddetails_context.setText(result.getRows().get(0).getDesction());
					} else if (result != null) {
					showToast(result.getMessage());
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TQytSingleContent> doInBackground(
					String... params) {
				// Runs off the main thread; params arrive in the order given to execute: "1", "1",
				// then sycode.
				return NetUtils.getCommerecDetails(
						QCompanyCertificatesActivity.this, params[0], params[1],
						params[2]);
			}

		}.execute("1", "1", sycode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:

			finish();

			break;
		}
	}
}
