/*
 * Shows a paged list of TAxlOrgan rows fetched from the network, in a mode chosen by the "brand"
 * extra: all rows (userId "0") or rows for the logged-in user. initView fixes the mode, and
 * fillData loads the current page on a background task, then either creates the adapter or appends
 * to it. Scrolling to the bottom or pulling to refresh changes page and calls fillData again, with
 * page, isLoading and addressTotal shared between these callbacks.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.graphics.Color;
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
import com.mivanor.adapter.ALoveBrandAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlOrgan;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class ALoveVoluntaryBrandActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener,
		AbsListView.OnScrollListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_alove_wish;
	private RelativeLayout rl_menu_all;
	private ALoveBrandAdapter adapter;
	/**
	 * The page number sent to the server starts at 1. Scroll-loading increments it and refresh
	 * resets it.
	 */
	private int page = 1;
	private String pageSize, userId;
	private boolean isLoading;
	/**
	 * Total row count reported by the server, compared with the adapter size to tell when every
	 * page is loaded.
	 */
	private int addressTotal;
	private TSspActive type;
	private String sign;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovewish);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_alove_wish = (XListView) findViewById(R.id.xv_alove_wish);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		pageSize = getString(R.string.alove_size);
		sign = getIntent().getStringExtra("brand");
		type = new TSspActive();
		// The mode is kept as seeCount 1 or 2 so the detail screen knows which list it came from.
		// If the extra is neither value, userId stays null and the title is left unset.
		if ("organize".equals(sign)) {
			tv_menu_centre.setText(getString(R.string.tv_xlove_voluntary));
			userId = "0";
			type.setSeeCount(1);
		} else if ("myorganize".equals(sign)) {
			tv_menu_centre.setText(getString(R.string.tv_organize_apply));
			userId = GloableParams.user.getUserId();
			type.setSeeCount(2);
		}

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_alove_wish.setOnScrollListener(this);
		xv_alove_wish.setXListViewListener(this);
		xv_alove_wish.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(ALoveVoluntaryBrandActivity.this,
						ALoveBrandDetailsActivity.class);
				intent.putExtra("brand", adapter
						.getItem(position));
				// Sent as text, so seeCount 2 becomes "2".
				intent.putExtra("voltype", type.getSeeCount() + "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TAxlOrgan>>() {

			@Override
			protected void onPreExecute() {
				// Set before the request so onScrollStateChanged cannot start a second page load
				// while this one runs.
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TAxlOrgan> result) {
				if (result != null) {
					// The adapter exists only after the first successful response, and later
					// successes append rows. After a refresh, the cleared adapter is refilled from
					// page 1. A failed first response leaves adapter null, which also disables
					// scroll-loading.
					if (adapter == null && result.getSuccess()) {
						adapter = new ALoveBrandAdapter(
								ALoveVoluntaryBrandActivity.this,
								result.getRows());
						xv_alove_wish.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// The refresh is stopped and the time recorded only when some result came
					// back.
					xv_alove_wish.stopRefresh();
					xv_alove_wish.setRefreshTime(new Date().toLocaleString());
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TAxlOrgan> doInBackground(String... param) {
				return NetUtils.aLoveBrandService(
						ALoveVoluntaryBrandActivity.this, param[0], param[1],
						param[2]);
			}
		}.execute(String.valueOf(page), pageSize, userId);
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

	// Loads the next page once the list comes to rest at its last item
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 rows loaded, this fires when getLastVisiblePosition() returns 10 and the list is
		// idle.
		if (!isLoading && adapter != null
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// If the server reported 25 rows and 25 are shown, only a toast appears. With 20
			// shown, page goes up by one and the next page is requested.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(ALoveVoluntaryBrandActivity.this,
						R.string.data_all_load, Toast.LENGTH_SHORT).show();
			} else {
				page++;
				fillData();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Rows are cleared first so page 1 replaces the list instead of being appended after the
		// rows already shown.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
