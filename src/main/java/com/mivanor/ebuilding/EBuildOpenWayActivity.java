/*
 * Shows a pull-to-refresh, paged list of TDjContact records fetched through
 * NetUtils.eBuildOpenWay, and opens a contact details screen for a tapped row. Each fillData call
 * runs one AsyncTask for the current page and pageSize. The first successful result creates the
 * adapter, later ones append to it, and the server total is kept in addressTotal. An idle scroll
 * to the list end requests the next page until the loaded count reaches that total. onRefresh goes
 * back to page 1 after clearing the rows, and isLoading blocks a new scroll load while one is
 * running.
 */
package com.mivanor.ebuilding;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.EBuildOpenWayAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TDjContact;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

/*
 * 开放式党建服务联系信息
 */
public class EBuildOpenWayActivity extends BasicActivity implements
		OnClickListener, IXListViewListener, OnScrollListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private XListView xv_ebuildway_xListView;
	private EBuildOpenWayAdapter adapter;
	private Intent intent;
	/**
	 * Total row count from the last successful response; paging stops once the adapter holds this
	 * many rows.
	 */
	private int addressTotal;
	/**
	 * Page size from a string resource, passed unchanged as the second request parameter.
	 */
	private String pageSize;
	private boolean isLoading;
	/**
	 * 1-based page for the next fillData; incremented on an end-of-list scroll and reset to 1 by
	 * onRefresh.
	 */
	private int page = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuildway);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_ebuildway_xListView = (XListView) findViewById(R.id.xv_ebuildway_xListView);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		pageSize = getString(R.string.ebuild_size);
		tv_menu_centre.setText(getString(R.string.tv_ebulid_way));
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_ebuildway_xListView.setOnScrollListener(this);
		xv_ebuildway_xListView.setXListViewListener(this);
		xv_ebuildway_xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(EBuildOpenWayActivity.this,
						EBuildOpenWayDetailsActivtiy.class);
				// The tapped row's TDjContact travels under "waydetails", the key the details
				// screen reads.
				intent.putExtra("waydetails",
						adapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TDjContact>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TDjContact> result) {
				// A null result only shows the network-failure toast. The refresh header is
				// stopped for any non-null result, even an unsuccessful one.
				if (result != null) {
					// The first success creates the adapter, and every later success, including
					// the one after a refresh, appends rows and updates the total.
					if (adapter == null && result.getSuccess()) {
						adapter = new EBuildOpenWayAdapter(
								EBuildOpenWayActivity.this, result.getRows());
						xv_ebuildway_xListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_ebuildway_xListView.stopRefresh();
					xv_ebuildway_xListView.setRefreshTime(new Date()
							.toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TDjContact> doInBackground(
					String... params) {
				// params[0] is the page number as text and params[1] the page size, in the order
				// given to execute.
				return NetUtils.eBuildOpenWay(EBuildOpenWayActivity.this,
						params[0], params[1]);
			}

		}.execute(page + "", pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers only at idle scroll state 0, with no request running and the last visible
		// position equal to the row count, for example position 20 with 20 rows loaded.
		if (!isLoading && scrollState == 0 && adapter != null
				&& (view.getLastVisiblePosition() == adapter.getCount())) {
			// With 20 loaded out of a total of 20, only a toast appears. With 20 of 35, page rises
			// by one and the next page is fetched.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT)
						.show();
			} else {
				page++;
				fillData();
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// The adapter is kept and emptied, so the page 1 response takes the append branch and
		// rebuilds the list.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
