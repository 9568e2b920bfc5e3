/*
 * Lists the positions the current user applied for, paged in an XListView the same way as
 * PersonMyPhotoActivity. While each page loads, a non-cancelable progress dialog is shown.
 * fillData sends the user id, page and page size. The first successful result creates a
 * MyPositionListAdapter, and later ones append to it. Pull-to-refresh restarts at page 1, and
 * reaching the end of the list loads the next page until the count equals the server's total.
 * Tapping a row opens PersonJobDetails for that job.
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
import com.mivanor.R;
import com.mivanor.adapter.MyPositionListAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class PersonResumeApplyActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_my_xListView;
	private RelativeLayout rl_menu_all;
	private int page = 1;
	private MyPositionListAdapter adapter;
	private int addressTotal;
	private boolean isLoading;
	private Intent intent;
	private String pageSize;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_my_xListView = (XListView) findViewById(R.id.xv_my_xListView);
		// A divider height of 0 removes the lines between rows.
		xv_my_xListView.setDividerHeight(0);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_resumemessage_position));
		// 标题栏颜色
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		// 设置加载更多的分页
		pageSize = getString(R.string.message_page_size);

		// 将activity放入集合中
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_my_xListView.setOnScrollListener(this);
		xv_my_xListView.setXListViewListener(this);
		xv_my_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(PersonResumeApplyActivity.this,
						PersonJobDetails.class);
				// The job id is sent as a string, which PersonJobDetails reads from its
				// "jobdetails" extra. Here position indexes the adapter directly.
				intent.putExtra("jobdetails", adapter.getItem(position)
						.getjId() + "");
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
				// pd is shown before each request and dismissed in onPostExecute on every path.
				// setCancelable(false) stops the back key from dismissing it while loading.
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TJob> result) {
				if (result != null) {
					if (adapter == null && result.getSuccess()) {
						adapter = new MyPositionListAdapter(
								PersonResumeApplyActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						// No notifyDataSetChanged is needed here, because setAdapter hands the
						// list a new adapter.
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// Stopping the refresh and updating its time happen only for a non-null
					// result. A null result only shows the failure message.
					xv_my_xListView.stopRefresh();
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				// Clearing the flag lets the next end-of-list scroll request another page.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TJob> doInBackground(
					String... params) {
				// The params here are ordered user id, page, page size, which differs from the
				// other list screens in this package.
				return NetUtils.lookResumneApply(
						PersonResumeApplyActivity.this, params[0], params[1],
						params[2]);
			}
		}.execute(new String[] {
				GloableParams.user.getUserId() + "",page+"",pageSize});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// The rows are cleared but the adapter is kept, so the refreshed first page goes through
		// the append branch.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Uses the same end-of-list check as PersonMyPhotoActivity: the scroll is idle, no request
		// is running, and the last visible position equals the adapter count.
		if (!isLoading && adapter != null
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// Once the loaded count equals the server's total, a short toast is shown instead of
			// another request.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(PersonResumeApplyActivity.this,
						R.string.data_all_load, Toast.LENGTH_SHORT).show();
			} else {
				page++;
				fillData();
			}
		}
	}
}
