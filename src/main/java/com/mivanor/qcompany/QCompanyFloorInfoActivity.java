/*
 * Lists building records page by page in an XListView. fillData fetches the current page on a
 * background task: the first successful result creates the adapter, and later ones append to it.
 * Scrolling to the end of the list while it is idle moves to the next page, and pull-to-refresh
 * clears the adapter and starts again at page 1. Tapping a row opens QCompanyFloorDetailsActivity
 * with that record, and page, addressTotal and isLoading are shared between these callbacks.
 */
package com.mivanor.qcompany;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.QCompanyFloorAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytBuilder;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 进孵楼栋信息
 * 
 */
public class QCompanyFloorInfoActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener,
		AbsListView.OnScrollListener {
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_xculture_practice;
	/**
	 * One-based page number sent to the server; the scroll handler raises it and onRefresh resets
	 * it.
	 */
	private int page = 1;
	private QCompanyFloorAdapter adapter;
	private Intent intent;
	/**
	 * Total row count from the latest successful response, compared with the adapter count to
	 * detect the last page.
	 */
	private int addressTotal;
	/**
	 * Page size comes from a string resource and is sent as text with the page number.
	 */
	private String pageSize;
	private boolean isLoading;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepractice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		xv_xculture_practice = (XListView) findViewById(R.id.xv_xculture_practice);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(R.string.tv_company_floor);
		iv_menu_right.setVisibility(View.GONE);

		pageSize = getString(R.string.alove_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_xculture_practice.setOnScrollListener(this);
		xv_xculture_practice.setXListViewListener(this);
		xv_xculture_practice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(QCompanyFloorInfoActivity.this,
						QCompanyFloorDetailsActivity.class);
				// The clicked position goes straight to adapter.getItem, and the details screen
				// reads the record back with getSerializableExtra under the same "floor" key.
				intent.putExtra("floor", adapter.getItem(arg2));
				startActivity(intent);

			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TQytBuilder>>() {

			@Override
			protected CommonListJson<TQytBuilder> doInBackground(
					String... params) {
				// The params arrive in execute order: page number, then page size.
				return NetUtils.getCompanyFloor(QCompanyFloorInfoActivity.this,
						params[0], params[1]);
			}

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
				// closes it.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(
					CommonListJson<TQytBuilder> result) {
				if (result != null) {
					// A result whose success flag is false leaves the adapter and addressTotal
					// untouched, but the refresh indicator is still stopped below.
					if (adapter == null && result.getSuccess()) {
						adapter = new QCompanyFloorAdapter(
								QCompanyFloorInfoActivity.this,
								result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_xculture_practice.stopRefresh();
					xv_xculture_practice.setRefreshTime(new Date()
							.toLocaleString());
				} else {
					xv_xculture_practice.stopRefresh();
					showToast(R.string.net_faild);
				}
				// Cleared on every outcome, including failure, so the next scroll can start
				// another fetch.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

		}.execute(page + "", pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			this.finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A new page is requested only when no fetch is running, the list is idle and the last
		// visible position equals the adapter count.
		if (!isLoading && adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// Once the count reaches the server total, a toast replaces the fetch. With a total of
			// 25 and a page size of 10, the third page brings the count to 25, and the next scroll
			// only shows the toast.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT)
						.show();
				return;
			}
				page++;
				fillData();

			

		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		// The old rows are cleared before fetching so that page 1 replaces the list instead of
		// being appended to it.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
