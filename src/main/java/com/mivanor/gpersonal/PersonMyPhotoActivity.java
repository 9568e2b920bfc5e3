/*
 * Lists the current user's activities page by page in an XListView. fillData runs one background
 * request for the current page. The first successful result creates the adapter, and later ones
 * append rows to it. Pull-to-refresh goes back to page 1 and clears the rows. Stopping a scroll at
 * the end of the list loads the next page, until the row count reaches the server's total.
 * isLoading is set in onPreExecute and cleared in onPostExecute, so a scroll cannot start a second
 * request while one is running. Tapping a row opens the activity's detail screen.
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

import com.mivanor.ActivitiesDetailActivity;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.ActivityAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class PersonMyPhotoActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_my_xListView;
	private RelativeLayout rl_menu_all;
	private int page = 1;
	/**
	 * type "1" is sent with every request, along with the literal "0" as the fifth parameter.
	 */
	private String pagesize, type = "1";
	/**
	 * Holds the total row count from the last successful response. It is compared with the
	 * adapter's count to tell when every page has been loaded.
	 */
	private int addressTotal;
	private ActivityAdapter adapter;
	private boolean isLoading;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_my_xListView = (XListView) findViewById(R.id.xv_my_xListView);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_myactivity));
		// 标题栏颜色
		tv_menu_centre.setTextColor(0xff292929);
		// 0x00ffffff has an alpha of zero, so the title bar background is fully transparent.
		rl_menu_all.setBackgroundColor(0x00ffffff);
		// 设置加载更多的分页
		pagesize = getString(R.string.expose_pagesize);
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
				Intent intent = new Intent(PersonMyPhotoActivity.this,
						ActivitiesDetailActivity.class);
				intent.putExtra("activitys", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TSspActive>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TSspActive> result) {
				if (result != null) {
					// A response whose getSuccess is false changes neither the adapter nor the
					// total.
					if (adapter == null && result.getSuccess()) {
						adapter = new ActivityAdapter(
								PersonMyPhotoActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						// onRefresh clears the rows but keeps the adapter, so page 1 of a refresh
						// lands in this append branch instead of building a new adapter.
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// The refresh time is updated only on a non-null result. The failure
					// branch shows a toast instead.
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
				} else {
					Toast.makeText(PersonMyPhotoActivity.this,
							R.string.net_faild, Toast.LENGTH_LONG).show();
				}
				// stopRefresh runs for every outcome: success, failure or null.
				xv_my_xListView.stopRefresh();
				// A failed page is rolled back so the next scroll asks for it again. For example,
				// if page 3 fails, page returns to 2, and the next end-of-list scroll raises it to
				// 3 again. Page 1 is never decremented.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				isLoading = false;
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TSspActive> doInBackground(
					String... params) {
				// The params follow the execute array: page, page size, user id, type, "0".
				return NetUtils.allActivityTake(
						PersonMyPhotoActivity.this, params[0], params[1],
						params[2], params[3], params[4]);
			}
		}.execute(new String[] { page + "", pagesize,
				String.valueOf(GloableParams.user.getUserId()), type, "0" });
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops, no request is running, and the last visible
		// position equals the adapter count (for example, 10 rows and last position 10).
		if (!isLoading && adapter != null
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// Paging stops when the count equals the total. With a total of 25 and a page size of
			// 10, the count goes 10, 20, 25, and only at 25 does the toast replace another
			// request.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(PersonMyPhotoActivity.this,
						R.string.data_all_load, Toast.LENGTH_SHORT).show();
			} else {
				page++;
				fillData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onRefresh() {
		// The reload starts from the first page with empty rows. A null or already empty adapter
		// is left as it is.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

}
