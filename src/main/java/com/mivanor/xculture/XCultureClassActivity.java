/*
 * Shows courses grouped by category, with a strip of clickable titles above a ViewPager whose
 * pages each hold a pull-to-refresh course list. setListener fetches the categories in the
 * background, builds one page and one title per category, calls fillData to attach the pager, and
 * then loads the first category. Selecting a page, by swiping or by clicking a title, recolours
 * the titles, scrolls the strip, swaps the header image and reloads page 1 of that category
 * through getXCultureContext. The fields page, cId, overall, isLoading and the single adapter are
 * shared by the page listener, the refresh callback and the scroll callback that fetches the next
 * page.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.GovernmentPagerAdapter;
import com.mivanor.adapter.XCultureClassAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TXwhCourse;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Culture course list activity, one page per course category
 * 
 */
public class XCultureClassActivity extends BasicActivity implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	/** Application Title bar */
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	/**
	 * Category names in the order the server returned them; index i matches page i in ls and
	 * listView.
	 */
	private List<String> title = new ArrayList<String>();
	/**
	 * Title views, one per category; each view's index equals its page index and its view id.
	 */
	private List<TextView> texts;
	private LinearLayout view_xculture_linear;
	/** Viewpager */
	private ViewPager viewpager_xculture_class;
	/**
	 * One inflated page view per category, handed to the pager adapter in this order.
	 */
	private List<View> ls = new ArrayList<View>();
	private LayoutInflater inflater;
	private TextView tv_titilt;
	/**
	 * The XListView of each page; getXCultureContext picks the one at the given page index.
	 */
	private List<ListView> listView = new ArrayList<ListView>();
	/** List of courses on a category page */
	private XListView lv_xculture_class; 
	/**
	 * Adapter of the most recently loaded first page; paging, refresh and item clicks all act on
	 * it.
	 */
	private XCultureClassAdapter adapter;
	/**
	 * 1-based page number sent with the next request: reset to 1 on page change and refresh,
	 * incremented when the list is scrolled to its end.
	 */
	private int page = 1;
	private String pageSize;
	/**
	 * Categories from the first request, indexed like the pages; each element's cId identifies the
	 * category whose courses are requested.
	 */
	private List<TXwhCourse> results;
	/** Total number of courses in the current category, and the current page index */
	private int facilitateTotal, overall;
	/** Whether course data is currently loading */
	private boolean isLoading;
	private Intent intent;
	/**
	 * mVag is the page index read by mScrollToButton; cId is the id of the selected category.
	 */
	private int mVag, cId;
	/**
	 * Holds the ids 0..n-1 given to the title views, so onClick can map a clicked title to its
	 * page.
	 */
	private ArrayList<Integer> mID;
	private HorizontalScrollView hs_xculture_class;
	/** Header image of the selected course category */
	private ImageView iv_details_icon;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xcultureclass);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		view_xculture_linear = (LinearLayout) findViewById(R.id.view_xculture_linear);
		iv_details_icon = (ImageView) findViewById(R.id.iv_details_icon);
		hs_xculture_class = (HorizontalScrollView) findViewById(R.id.hs_xculture_class);
		viewpager_xculture_class = (ViewPager) findViewById(R.id.viewpager_xculture_class);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(R.string.tv_xculture_course);
		iv_menu_right.setVisibility(View.GONE);
		pageSize = getString(R.string.xculture_classsize);
		inflater = getLayoutInflater();
		// Add current Activity
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		// Load the category titles
		new AsyncTask<String, Integer, CommonListJson<TXwhCourse>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// The dialog cannot be dismissed, so the user waits until the titles and pages are
				// built.
				pd.setCancelable(false);
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(CommonListJson<TXwhCourse> result) {
				results = result != null ? result.getRows() : null;
				if (result != null) {
					// An empty category list shows the server's message and builds no pages.
					if (!(results == null || results.isEmpty())) {
						texts = new ArrayList<TextView>();
						mID = new ArrayList<Integer>();
						// Each category gets its own page, and this activity is registered as the
						// refresh and scroll listener of every list, so all lists share the same
						// callbacks and state.
						for (int i = 0; i < result.getRows().size(); i++) {
							title.add(result.getRows().get(i).getName());
							View view = inflater.inflate(R.layout.activity_showpage2, null);
							ls.add(view);
							lv_xculture_class = (XListView) view.findViewById(R.id.lv_viewpage_two);
							listView.add(lv_xculture_class);
							lv_xculture_class.setXListViewListener(XCultureClassActivity.this);
							lv_xculture_class.setOnScrollListener(XCultureClassActivity.this);
						}
						for (int i = 0; i < title.size(); i++) {
							tv_titilt = new TextView(XCultureClassActivity.this);
							tv_titilt.setText(title.get(i));
							// Each title is a quarter of the window width, so four fit across the
							// strip.
							tv_titilt.setWidth(getWindowWidth() / 4);
							tv_titilt.setHeight(getWindowHeight() / 14);
							tv_titilt.setGravity(Gravity.CENTER);
							// The view id equals the index, which is how onClick finds the page of
							// a clicked title.
							tv_titilt.setId(i);
							mID.add(i);
							texts.add(tv_titilt);
							tv_titilt.setPadding(8, 0, 8, 0);
							tv_titilt.setTextSize(16);
							// Titles after the first start grey; the first is highlighted red and
							// larger below.
							if (i > 0) {
								texts.get(i).setTextColor(0xff646464);
							}
							tv_titilt.setOnClickListener(XCultureClassActivity.this);
							view_xculture_linear.addView(tv_titilt);
						}
						texts.get(0).setTextColor(0xfff54545); 
						texts.get(0).setTextSize(18);
						if (results.get(0).getPic() != null) {
							String image_url = new StringBuilder().append(getString(R.string.image_url)).append(results.get(0).getPic()).toString();
							ImageLoader.getInstance().displayImage(image_url, iv_details_icon, options);
						}
						// Must run after ls is filled, because the pager adapter is built from ls
						// at this moment.
						fillData();
						cId = results.get(0).getcId();
						// The first category is loaded directly here, into the list at index 0.
						getXCultureContext(results.get(0).getcId(), 0);
					} else {
						// Access popup prompt message
						showToast(result.getMessage());
					}
				} else {
					showToast(R.string.net_faild);
				}
				// Dismissed on every path, including failure and an empty result.
				pd.dismiss();
				super.onPostExecute(result);
			}
			@Override
			protected CommonListJson<TXwhCourse> doInBackground(String... params) {
				return NetUtils.getXCultureClassTitle(XCultureClassActivity.this, params[0]);
			}
		}.execute("");
	}
	
	@Override
	protected void fillData() {
		viewpager_xculture_class.setAdapter(new GovernmentPagerAdapter(ls));
		viewpager_xculture_class.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Every title is reset to grey at 16sp, then only the selected one is drawn red at
				// 18sp.
				for (int i = 0; i < texts.size(); i++) {
					texts.get(i).setTextColor(0xff646464);
					texts.get(i).setTextSize(16);
				}
				texts.get(arg0).setTextColor(0xfff54545);
				texts.get(arg0).setTextSize(18);
				cId = results.get(arg0).getcId();
				// overall and cId point later refreshes and page loads at the newly selected
				// category.
				overall = arg0;
				if (results.get(arg0).getPic() != null) {
					String image_url = new StringBuilder().append(getString(R.string.image_url)).append(results.get(arg0).getPic()).toString();
					ImageLoader.getInstance().displayImage(image_url, iv_details_icon, options);
				}
				mVag = arg0;
				viewHandler.post(mScrollToButton);
				// Resetting to page 1 makes getXCultureContext build a new adapter rather than
				// append to the previous category's list.
				page = 1;
				getXCultureContext(cId, arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
		});
	}
	/**
	 * Used only to post mScrollToButton onto the main thread; handleMessage adds nothing.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private Runnable mScrollToButton = new Runnable() {

		@Override
		public void run() {
			// Scroll the title strip so that the selected title stays visible

			int offset = view_xculture_linear.getMeasuredWidth() - hs_xculture_class.getWidth();

			if (offset > 0) {
				// Near the end of the titles: scroll fully to the right
				if (mVag > title.size() - 4) {
					hs_xculture_class.scrollTo(offset, 0);
				} else if (mVag < 5) {
					hs_xculture_class.scrollTo(0, 0);
				} else {
					// In between: scroll in proportion to the current position
					offset = (mVag - 4) * getWindowWidth() / 9;
					hs_xculture_class.scrollTo(offset, 0);

				}
			}

		}

	};
	@Override
	public void onClick(View arg0) {
		if (mID.size() != 0) {
			// Title ids run 0..n-1, so a title click selects page i, and setCurrentItem then
			// triggers onPageSelected, which loads that category.
			for (int i = 0; i < mID.size(); i++) {
				if (arg0.getId() == i) {
					overall = i;
					viewpager_xculture_class.setCurrentItem(i);
				}
			}
		}
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			// Back
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the current page of category cId into the list at index arg0: page 1 replaces that
	 * list's adapter, later pages are appended to it.
	 */
	public void getXCultureContext(int cId, int arg0) {
		new AsyncTask<String, Integer, CommonListJson<TXwhCourse>>() {
			@Override
			protected void onPreExecute() {
				// While true, onScrollStateChanged starts no further page request.
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TXwhCourse> result) {
				if (result != null && result.getRows() != null) {
					// If any row has no name, the whole response is dropped with a message and the
					// list keeps its current contents.
					for (int i = 0; i < result.getRows().size(); i++) {
						if (result.getRows().get(i).getName() == null) {
							showToast("\u6ca1\u6709\u67e5\u8be2\u5230");
							isLoading = false;
							pd.dismiss();
							return;
						}
					}
					// Later pages are appended to the existing adapter; page 1 replaces the list's
					// adapter with a new one.
					if (page > 1) {
						adapter.addMoreDomain(result.getRows());
					} else {
						adapter = new XCultureClassAdapter(XCultureClassActivity.this, result.getRows());
						listView.get(arg0).setAdapter(adapter);
					}
					// The server's total is compared with the adapter count to detect that every
					// course is loaded.
					facilitateTotal = result.getTotal();
					// Completion of refreshing execution
					((XListView) listView.get(arg0)).stopRefresh();
					// Set the refresh time
					((XListView) listView.get(arg0)).setRefreshTime(new Date()
							.toLocaleString());
				} else {
					// Access popup prompt message
					showToast(result != null ? result.getMessage() : getString(R.string.net_faild));
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TXwhCourse> doInBackground(
					String... params) {
				return NetUtils.getXCultureTitleContext(XCultureClassActivity.this, params[0], params[1], params[2]);
			}
		}.execute(page + "", pageSize, cId + "");
		// Item click listeners are reset on every load and all read from the shared adapter.
		for (int i = 0; i < listView.size(); i++) {
			listView.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					intent = new Intent(getApplicationContext(), XCultureClassDetailsActivity.class);
					// One is subtracted from the list position before indexing the adapter, so
					// list position 1 maps to adapter item 0.
					intent.putExtra("classdetails", adapter.getItem(position-1));
					startActivity(intent);
				}
			});
		}
	}
	@Override
	public void onRefresh() {
		// Will be the current number of pages for the first page and the current data clear
		page = 1;
		// Clears the current list, then reloads page 1, which installs a fresh adapter.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		// The first page of data is obtained
		getXCultureContext(cId, overall);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Has been displayed after the last item, and no new data is loading
		if (adapter != null && !isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount()) {
			// Judge whether all data is already displayed
			if (adapter.getCount() == facilitateTotal) {
				// Pop-up prompt: all data have been loaded
				Toast.makeText(this, R.string.data_all_load,
						Toast.LENGTH_SHORT).show();
			} else {
				// For example, 10 of 25 courses loaded moves to page 2 and appends; once the count
				// equals the total, the toast is shown instead.
				page++;
				getXCultureContext(cId, overall);
			}
		}
		
	}



}
