/*
 * Shows two paged lists, movies and ticketed shows, on the two pages of a ViewPager, with one tab
 * text per page. Each list has its own adapter, page counter, loading flag and server-reported
 * total. initView inflates both pages and finds their lists, and setListener wires the tabs, pager
 * and list callbacks, then starts the first ticket request. Each request runs on an AsyncTask:
 * onPreExecute sets the list's loading flag, doInBackground calls NetUtils with page and size
 * strings, and onPostExecute either creates the adapter or appends rows, then clears the flag.
 * Pull-to-refresh resets a list to page one, and reaching the end of a list when scrolling stops
 * fetches its next page.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.GovernmentPagerAdapter;
import com.mivanor.adapter.XCultureCenterAdapter;
import com.mivanor.adapter.XCultureShowAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TXwhMove;
import com.mivanor.domain.TXwhShow;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文化中心 所有电影、所有票务、XListView
 * */
public class XCultureCenterActivity extends BasicActivity implements View.OnClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_center_movice, tv_center_ticks;
	private RelativeLayout rl_menu_all;
	private ViewPager viewpager_xculture;
	/**
	 * initView fills the page views and the tab views in the same order, so index i in each list
	 * refers to the same page; onPageSelected relies on this.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private List<TextView> tabViews = new ArrayList<TextView>();// 定义标题view数组
	private LayoutInflater layoutInflater;
	private XListView lv_viewpage_two, lv_shows;
	private XCultureShowAdapter showAdapter;
	private XCultureCenterAdapter adapter;
	private Intent intent;
	/**
	 * Both page sizes are read from the same string resource and passed unchanged to the server as
	 * the size argument.
	 */
	private String pagesize, showPageSize;
	/**
	 * Page numbers start at 1; the scroll handler increments them and onRefresh resets them to 1.
	 */
	private int page = 1, showPage = 1;
	/**
	 * Each flag is true while a request for that list is in flight, so neither refresh nor
	 * scrolling to the end starts a second request for the same list.
	 */
	private boolean isLoading, isLoadingShows;
	/**
	 * Totals from the last successful response; once an adapter's count equals its total, reaching
	 * the end only shows the all-loaded toast.
	 */
	private int addressTotal, showTotal;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturecenter);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		viewpager_xculture = (ViewPager) findViewById(R.id.viewpager_xculture);
		tv_center_movice = (TextView) findViewById(R.id.tv_center_movice);
		tv_center_ticks = (TextView) findViewById(R.id.tv_center_ticks);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.xculture_center));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		tabViews.add(tv_center_movice);
		tabViews.add(tv_center_ticks);
		layoutInflater = getLayoutInflater();
		// Both pages inflate the same layout, so each list is found inside its own page view
		// rather than through the activity; page 0 holds movies and page 1 holds shows.
		pageViews.add(layoutInflater.inflate(R.layout.activity_showpage2, null));
		pageViews.add(layoutInflater.inflate(R.layout.activity_showpage2, null));
		lv_viewpage_two = (XListView) pageViews.get(0).findViewById(R.id.lv_viewpage_two);
		lv_shows = (XListView) pageViews.get(1).findViewById(R.id.lv_viewpage_two);
		pagesize = getString(R.string.xculture_actsize);
		showPageSize = getString(R.string.xculture_actsize);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		lv_viewpage_two.setOnScrollListener(this);
		lv_viewpage_two.setXListViewListener(this);
		lv_shows.setOnScrollListener(this);
		lv_shows.setXListViewListener(this);
		tv_center_movice.setOnClickListener(this);
		tv_center_ticks.setOnClickListener(this);
		viewpager_xculture.setAdapter(new GovernmentPagerAdapter(pageViews));
		viewpager_xculture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				// Every tab is reset to a white background and grey text before the selected one
				// is highlighted, so only one tab stays highlighted.
				for (int i = 0; i < tabViews.size(); i++) {
					tabViews.get(i).setBackgroundColor(0xffffffff);
					tabViews.get(i).setTextColor(0xff8d8d8d);
				}
				tabViews.get(arg0).setBackgroundColor(0xfff9f9f9);
				tabViews.get(arg0).setTextColor(0xff000000);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Only the ticket list is requested here.
		getPerformTicket();
	}

	// 请求网络 票务
	public void getPerformTicket() {
		new AsyncTask<String, Integer, CommonListJson<TXwhShow>>() {

			protected void onPreExecute() {
				isLoadingShows = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			protected void onPostExecute(CommonListJson<TXwhShow> result) {
				if (result != null) {
					// The first successful response creates the adapter, and later ones append to
					// it. A response whose success is false changes neither the adapter nor the
					// total, but the refresh indicator below is still stopped.
					if (showAdapter == null && result.getSuccess()){
						showAdapter = new XCultureShowAdapter(XCultureCenterActivity.this, result.getRows());
						lv_shows.setAdapter(showAdapter);// listView 动态加载数据
						showAdapter.notifyDataSetChanged();
						showTotal = result.getTotal();
					} else if (showAdapter != null && result.getSuccess()){
						showTotal = result.getTotal();
						showAdapter.addMoreDomain(result.getRows());
						showAdapter.notifyDataSetChanged();
					}
					// 下拉刷新
					lv_shows.stopRefresh();
					lv_shows.setRefreshTime(new Date().toLocaleString());
					isLoadingShows = false;
				} else {
					// A null result takes this branch; the flag is still cleared so a later
					// refresh or scroll can retry.
					lv_shows.stopRefresh();
					isLoadingShows = false;
					showToast(R.string.net_faild);
				}
				// Runs for both null and non-null results, pairing with the show call in
				// onPreExecute.
				pd.dismiss();
				super.onPostExecute(result);
			}

			protected CommonListJson<TXwhShow> doInBackground(String... data) {
				// data[0] is the page number and data[1] the page size, in the order given to
				// execute below; this call runs off the UI thread.
				return NetUtils.XCultureShow(XCultureCenterActivity.this, data[0], data[1]);
			}
		}.execute(showPage + "", showPageSize);
		// 进入详情界面
		lv_shows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is set again on every request, and the clicked position is passed
				// straight to getItem.
				intent = new Intent(XCultureCenterActivity.this, XCultureShowDetailsActivity.class);
				// TXwhShow implements Serializable, so the item goes into the intent as a
				// Serializable extra.
				intent.putExtra("show", showAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	// 请求网络 所有电影
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TXwhMove>>() {

			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			protected void onPostExecute(CommonListJson<TXwhMove> result) {
				if (result != null) {
					// Same create-or-append rule as the show request, using the movie adapter and
					// addressTotal.
					if (adapter == null && result.getSuccess()) { // ListView动态加数据的过程
						adapter = new XCultureCenterAdapter(XCultureCenterActivity.this, result.getRows());
						lv_viewpage_two.setAdapter(adapter);// listView 动态加载数据
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()){
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// 下拉刷新
					lv_viewpage_two.stopRefresh();
					lv_viewpage_two.setRefreshTime(new Date().toLocaleString());
					isLoading = false;
				} else {
					lv_viewpage_two.stopRefresh();
					isLoading = false;
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			protected CommonListJson<TXwhMove> doInBackground(String... data) {
				return NetUtils.XCultureMovice(XCultureCenterActivity.this, data[0], data[1]);
			}
		}.execute(page + "", pagesize);
		// 进入详情界面
		lv_viewpage_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(XCultureCenterActivity.this, XCultureMovieActivity.class);
				intent.putExtra("movie", adapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	// 点击事件
	public void onClick(View v) {
		// Setting the current page fires onPageSelected, which highlights the matching tab.
		switch (v.getId()) {
		case R.id.tv_center_movice:
			viewpager_xculture.setCurrentItem(0);
			break;
		case R.id.tv_center_ticks:
			viewpager_xculture.setCurrentItem(1);
			break;
		case R.id.iv_menu_left:
			finish();
			break;

		default:
			break;
		}

	}

	// 刷新数据
	@Override
	public void onRefresh() {
		// Each list refreshes on its own; a list that is already loading is skipped and keeps its
		// page number.
		if (!isLoading) {
			page = 1;
			if (adapter != null) {
				if (adapter.getCount() > 0) {
					// The adapter is emptied but kept, so the page-1 response goes through the
					// append branch of onPostExecute.
					adapter.clearData();
				}
			}
			fillData();
		}
		if (!isLoadingShows) {
			showPage = 1;
			if (showAdapter != null) {
				if (showAdapter.getCount() > 0) {
					showAdapter.clearData();
				}
			}
			getPerformTicket();
		}
	}

	// 加载更多数据
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Both lists report here, so each block first checks that the view is its own list before
	 * testing it against its own adapter's count.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view == lv_viewpage_two && !isLoading&&adapter != null) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The end is reached when the last visible position equals the adapter count, one
				// past the last adapter index. For example, with 10 rows loaded and addressTotal
				// 25, stopping there moves page from 1 to 2 and fetches again; with 25 of 25
				// loaded, only the toast appears.
				if (view.getLastVisiblePosition() == (adapter.getCount())) {
					if(adapter.getCount() == addressTotal) {
						showToast(R.string.data_all_load);
					} else {
						// The page number is increased before fillData so that the request reads
						// the new value.
						page++;
						fillData();
					}
				}
			}
		}
		if(view == lv_shows && !isLoadingShows&&showAdapter!=null){
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {	
				// Same end test as the movie list, checked against the show adapter's count and
				// showTotal.
				if (view.getLastVisiblePosition() == (showAdapter.getCount())) {
					if(showAdapter.getCount() == showTotal) {
						showToast(R.string.data_all_load);
					} else {
						showPage++;
						getPerformTicket();
					}
				}
			}
		}
	}

}
