/*
 * Fetches one content record for the key "sybz" through NetUtils.getAllClause and shows its name
 * as the title and its content as the body text. initView binds the title bar and the two text
 * views, and setListener wires the back button. fillData runs a single AsyncTask whose result
 * fills the text views.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.HelpUserAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TSingleContent;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

/**
 * 使用帮助页面
 */
public class HelpUserActivity extends BasicActivity implements View.OnClickListener{
	private ImageView iv_menu_left,iv_menu_right;
	private TextView tv_menu_centre,tv_clause_title,tv_clause_context;
	private RelativeLayout rl_menu_all;
	private HelpUserAdapter adapter;
	private boolean isLoading;
	
	private int page = 1;
	private String pageSize;// 页面条目数
	private int addressTotal;
	
	private XListView xListView;
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_registerclause);
		pageSize = getString(R.string.help_page_size);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_clause_title = (TextView) findViewById(R.id.tv_clause_title);
		tv_clause_context = (TextView) findViewById(R.id.tv_clause_context);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_setup_help));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonJson<TSingleContent>>() {

			@Override
			protected void onPreExecute() {
				/* 此方法不是在请求网络的线程，所以才会调用 */
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// Set after showing, so the user cannot cancel the wait while the request runs.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TSingleContent> result) {

				// A null result leaves both text views unchanged and shows no error message,
				// unlike the list pages.
				if (result != null) {
					// getRows here yields one TSingleContent, not a list.
					tv_clause_title.setText(result.getRows().getsName());
					tv_clause_context.setText(result.getRows().getsContent());
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TSingleContent> doInBackground(String... params) {
				/* 此方法在子线程中，需要访问网络的功能写入这里 */

				return NetUtils.getAllClause(HelpUserActivity.this,params[0]);
			}

		}.execute("sybz");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;

		}

	}

}
