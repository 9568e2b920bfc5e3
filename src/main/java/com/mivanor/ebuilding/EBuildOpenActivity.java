/*
 * Shows a pull-to-refresh, page-by-page list of TDjPublicParty records fetched through
 * NetUtils.eBuildOpenService, and opens a details screen for a tapped row. Each fillData call runs
 * one AsyncTask for the current page and pageSize. Its result either creates the adapter or
 * appends to it, and it records the server total in addressTotal. An idle scroll to the list end
 * asks for the next page until the loaded count reaches that total, and onRefresh resets to page 1
 * after clearing the rows.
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
import com.mivanor.adapter.EBuildOpenAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TDjPublicParty;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

/**
 * 开放式党建
 */
public class EBuildOpenActivity extends BasicActivity implements
		OnClickListener, IXListViewListener, OnScrollListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_ebuild_contact;
	private RelativeLayout rl_menu_all;
	private XListView xv_ebuild_xListView;
	private EBuildOpenAdapter adapter;
	private Intent intent;
	/**
	 * Server-reported row count from the last successful response; the scroll handler compares it
	 * with the adapter count to decide whether more pages remain.
	 */
	private int addressTotal;
	/**
	 * Page size read as a string resource and sent unchanged as the second request parameter.
	 */
	private String pageSize;
	private boolean isLoading;
	/**
	 * 1-based page for the next request: raised by an end-of-list scroll, reset by refresh, and
	 * lowered again when a later page fails.
	 */
	private int page = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilddetailed);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_ebuild_contact = (TextView) findViewById(R.id.tv_ebuild_contact);
		xv_ebuild_xListView = (XListView) findViewById(R.id.xv_ebuild_xListView);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		pageSize = getString(R.string.ebuild_size);
		tv_menu_centre.setText(getString(R.string.tv_ebulid_open));
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_ebuild_contact.setOnClickListener(this);
		xv_ebuild_xListView.setOnScrollListener(this);
		xv_ebuild_xListView.setXListViewListener(this);
		xv_ebuild_xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(EBuildOpenActivity.this,
						EBuildOpenDetailsActivity.class);
				intent.putExtra("ebuilddetails",
						adapter.getItem(position));
				// The "open" marker makes the details screen pick the open-party title.
				intent.putExtra("build", "open");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TDjPublicParty>>() {

			@Override
			protected void onPreExecute() {
				// Stays true until onPostExecute, so a scroll that reaches the end mid-request
				// starts no second load.
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TDjPublicParty> result) {
				// A failed later page is undone so the next scroll retries it; for example, if
				// page 3 fails, page drops back to 2 and the next end-of-list scroll requests 3
				// again. Page 1 is never lowered.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if (result != null) {
					// The first successful response builds the adapter. Afterwards, including
					// after onRefresh has emptied it, rows are appended instead.
					if (adapter == null && result.getSuccess()) {
						adapter = new EBuildOpenAdapter(EBuildOpenActivity.this,
								result.getRows());
						xv_ebuild_xListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// The refresh header stops for any non-null result, even one that reports no
					// success.
					xv_ebuild_xListView.stopRefresh();
					xv_ebuild_xListView
							.setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TDjPublicParty> doInBackground(
					String... params) {
				// params[0] is the page number as text and params[1] the page size, in the order
				// passed to execute.
				return NetUtils.eBuildOpenService(EBuildOpenActivity.this,
						params[0], params[1]);
			}

		}.execute(page + "", pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ebuild_contact:
			intent = new Intent(EBuildOpenActivity.this,
					EBuildOpenWayActivity.class);
			startActivity(intent);
			break;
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
		// Loads more only when scrolling has gone idle (state 0), no request is running, and the
		// last visible position equals the row count; with 10 rows that is position 10, one past
		// the last adapter index.
		if (!isLoading && scrollState == 0 && adapter != null
				&& (view.getLastVisiblePosition() == adapter.getCount())) {
			// Equal counts, such as 23 of 23, mean every server row is shown. Otherwise, for
			// example with 10 of 23 loaded, page moves from 1 to 2.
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
		// Emptying the existing adapter makes the page 1 response take the append branch and so
		// replace the old rows.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
