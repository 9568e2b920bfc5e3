/*
 * Lists the signed-in user's posted job listings page by page. fillData loads one page in the
 * background using the user id, page and page size, builds the adapter from the first successful
 * result and appends later pages with addMoreDomain. Pull-to-refresh restarts at page 1, and
 * stopping the scroll at the end asks for the next page, while a failed load rolls page back so
 * that page is asked for again later. Tapping a row opens JobDetailsActivity with the whole TJob
 * in the "joblist" extra and "show" in the "job" extra.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.JobDetailsActivity;
import com.mivanor.R;
import com.mivanor.adapter.MyEmploymentListAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 我的招聘列表
 */
public class PersonEmploymentActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private XListView xv_my_xListView;
	/**
	 * One-based page number; each scroll load raises it by one, a failed load lowers it again, and
	 * onRefresh resets it to 1.
	 */
	private int page = 1;
	private boolean isLoading;
	private MyEmploymentListAdapter adapter;
	/**
	 * Row total reported by the last successful load; when the adapter count equals it, scrolling
	 * shows the all-loaded toast instead of loading.
	 */
	private int addressTotal;
	private String pageSize;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_my_xListView = (XListView) findViewById(R.id.xv_my_xListView);
		xv_my_xListView.setDividerHeight(0);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_personal_employment));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		pageSize = getString(R.string.message_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_my_xListView.setOnScrollListener(this);
		xv_my_xListView.setXListViewListener(this);
		xv_my_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(PersonEmploymentActivity.this,
						JobDetailsActivity.class);
				// The whole TJob object goes into the extra, which relies on TJob being
				// Serializable, as PersonInviteDetailsActivity also reads it through
				// getSerializableExtra.
				intent.putExtra("joblist", adapter.getItem(arg2));
				intent.putExtra("job", "show");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TJob>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TJob> result) {
				if (result != null) {
					if (adapter == null && result.getSuccess()) {
						adapter = new MyEmploymentListAdapter(
								PersonEmploymentActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_my_xListView.stopRefresh();
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
				} else {
					xv_my_xListView.stopRefresh();
					showToast(R.string.net_faild);
				}
				// Example: a scroll load raises page from 2 to 3; if it returns null or fails,
				// page drops back to 2, so the next scroll to the end asks for page 3 again. Page
				// 1 is never lowered.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TJob> doInBackground(String... params) {
				return NetUtils.saveGovermentEmployList(
						PersonEmploymentActivity.this, params[0], params[1],
						params[2]);
			}

		}.execute(GloableParams.user.getUserId() + "", page + "", pageSize);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The adapter object survives the clear, so the fresh first page goes through
		// addMoreDomain rather than a new adapter.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		if (!isLoading && adapter != null && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (arg0.getLastVisiblePosition() == adapter.getCount()) {
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(PersonEmploymentActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();
				} else {
					// The next page is counted on from page itself, not from the rows shown; no
					// row is removed on this screen.
					page++;
					fillData();
				}
			}
		}

	}

}
