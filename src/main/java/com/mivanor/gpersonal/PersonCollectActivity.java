/*
 * Lists the signed-in user's saved jobs page by page and lets each one be removed with a half
 * swipe. fillData fetches one page in the background with the user id, page number and page size,
 * then either creates the adapter from the first result or appends rows to it. Pull-to-refresh
 * resets to page 1, and stopping the scroll at the end loads the next page; these paths share the
 * page, isLoading and addressTotal fields. A half swipe sends a delete request for the touched row
 * and drops it from the adapter when the server reports success, and tapping a row opens the job
 * details screen with that row's job id.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.MyCollectListAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TZwtJobCollect;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.ListViewSwipeGesture;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 我的收藏列表
 */
public class PersonCollectActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private XListView xv_my_xListView;
	/**
	 * One-based page number sent to the server; onRefresh resets it to 1, and it is recomputed
	 * from the rows shown before each scroll load.
	 */
	private int page = 1;
	/**
	 * True from onPreExecute until onPostExecute of a page load, so a scroll stop during a load
	 * doesn't start a second one; onRefresh does not check it.
	 */
	private boolean isLoading;
	private MyCollectListAdapter adapter;
	/**
	 * Total number of saved rows as last reported by the server; when the adapter holds exactly
	 * this many, scrolling shows the all-loaded toast instead of fetching.
	 */
	private int addressTotal;
	/**
	 * Kept as the resource string because it is sent as a request parameter; Integer.parseInt
	 * turns it into a number wherever arithmetic needs it, and that call throws if the resource is
	 * not numeric.
	 */
	private String pageSize;
	private Intent intent;
	private ListViewSwipeGesture touchListener;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_my_xListView = (XListView) findViewById(R.id.xv_my_xListView);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.my_collect));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		pageSize = getString(R.string.message_page_size);
		touchListener = new ListViewSwipeGesture(xv_my_xListView,
				swipeListener, PersonCollectActivity.this);
		// Dismiss swipe type; of the callbacks in swipeListener only HalfSwipeListView does any
		// work.
		touchListener.SwipeType = ListViewSwipeGesture.Dismiss;
		addActivity(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_my_xListView.setOnScrollListener(this);
		xv_my_xListView.setXListViewListener(this);
		xv_my_xListView.setOnTouchListener(touchListener);
		xv_my_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(PersonCollectActivity.this,
						PersonJobDetails.class);
				// The job id becomes a string through + "" before it goes into the "jobdetails"
				// extra.
				intent.putExtra(
						"jobdetails",
						adapter.getItem(arg2).getjId()
								+ "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		// Runs the load off the UI thread; the three execute arguments are user id, page and page
		// size as strings, matching params[0] to params[2] in doInBackground.
		new AsyncTask<String, Integer, CommonListJson<TZwtJobCollect>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtJobCollect> result) {
				if (result != null) {
					// The first successful result creates the adapter and later successes append
					// through addPage; a non-null result with success false changes no rows but
					// still stops the refresh header.
					if (adapter == null && result.getSuccess()) {
						adapter = new MyCollectListAdapter(
								PersonCollectActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						// After onRefresh the adapter is kept but emptied, so page 1 arrives here
						// and is appended to an empty list rather than building a new adapter.
						adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
						adapter.notifyDataSetChanged();
					}
					xv_my_xListView.stopRefresh();
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
					xv_my_xListView.stopRefresh();
				}
				// Cleared on every outcome, including a null result, so a failed load doesn't
				// block later scroll loads.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtJobCollect> doInBackground(
					String... params) {
				return NetUtils.saveGovermentJob(PersonCollectActivity.this,
						params[0], params[1], params[2]);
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
		// Restarts from page 1 and empties the existing adapter so the reloaded first page
		// replaces the old rows instead of following them.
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
		// Acts only when scrolling has stopped, no load is running and a first page has already
		// arrived.
		if (!isLoading && adapter != null && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (arg0.getLastVisiblePosition() == adapter.getCount()) {
				// Only an exact match with the server total ends loading; any other count, larger
				// or smaller, triggers another fetch.
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(PersonCollectActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();
				} else {
					// A deleted row moves the server's later rows up a page, so the page to load
					// follows from the rows already shown.
					page = adapter.getCount() / Integer.parseInt(pageSize) + 1;
					// For example, with pageSize "10" and 19 rows left after one deletion, page =
					// 19 / 10 + 1 = 2, so page 2 is requested again.
					fillData();
				}
			}
		}

	}

	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {
			return;
		}

		@Override
		public void OnClickListView(int position) {
			return;
		}

		@Override
		public void LoadDataForScroll(int count) {
			return;
		}

		@Override
		public void HalfSwipeListView(final int position) {
			// Delete request whose parameters are the row's job id and the user id; the row leaves
			// the adapter only when the server reports success, otherwise the server's message or
			// the network-failure text is shown.
			new AsyncTask<String, Integer, CommonJson>() {

				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					if (result != null) {
						if (result.getSuccess()) {
							// Removes by item rather than by index, taking whatever item sits at
							// position when the response arrives.
							adapter.getData().remove(
									adapter.getItem(position));
							adapter.notifyDataSetChanged();
						}
						if (!result.getSuccess()) {
							showToast(result.getMessage());
						}
					} else {
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					return NetUtils
							.deteleGoverInfo(PersonCollectActivity.this,
									params[0], params[1]);
				}

			}.execute(adapter.getItem(position).getjId() + "",
					GloableParams.user.getUserId());
		}

		@Override
		public void FullSwipeListView(int position) {
			return;
		}
	};

}
