/*
 * Builds a tabbed government-services screen: a first request fetches the category list, and its
 * handler builds one tab and one pager page per category after a fixed home page, then calls
 * getOther to wire the pager and the home page. The home page carries an image carousel, loaded by
 * its own request and advanced by a background thread that posts the next index to viewHandler
 * about once per TIME_INTERVAL, plus a service list filled by fillData. Each category page is an
 * XListView whose rows getTitleContext loads page by page, appending when the list is scrolled to
 * its end and reloading on pull-to-refresh. Fields such as page, hcId, overall and isLoading hold
 * the state of the category currently shown and are shared by these callbacks.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.adapter.DealwithJobWorkAdapter;
import com.mivanor.adapter.GovernmentAdapter;
import com.mivanor.adapter.GovernmentPagerAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.domain.TZwtHelpClass;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GovernmentOfficeActivity extends BasicActivity implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	/**
	 * Total row count last reported by the server, set by both list loaders; onScrollStateChanged
	 * stops paging once the shared category adapter holds this many rows.
	 */
	private int facilitateTotal;
	/**
	 * Pager position of the highlighted tab, read by mScrollToButton to decide where to scroll the
	 * tab strip.
	 */
	private int selectedTab;
	private GovernmentAdapter governmentAdapter;
	private String id;
	/**
	 * Page size sent with category list requests, while pageSize and id below go with the home
	 * page list request in fillData.
	 */
	private String pageSizes;
	private Intent intent;
	private List<ImageView> images;
	private String pageSize;
	private TextView tv_government_college_content;
	private List<TImage> rows;
	private AdvAdapter adapter;
	private TImage tImage;
	private ImageView iv;
	private ImageView imageView;
	private ViewPager vp_view_pager;
	private ViewGroup group;
	/**
	 * Carousel dots, one per image; written on the UI thread and read by the timer thread, which
	 * posts only once it is non-null and uses its length to wrap the index.
	 */
	private volatile ImageView[] imageViews;
	private LinearLayout ll_goverment_research;
	private LinearLayout ll_government_online;
	private LinearLayout ll_government_work;
	private LinearLayout ll_goverment_job_wanted;
	private XListView lv_viewpage_two;
	private TextView tv_menu_centre;
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private LayoutInflater l;
	private TextView tv_titilt;
	private HorizontalScrollView lv_government_main;
	private List<TextView> texts;
	private List<String> title = new ArrayList<String>();
	private LinearLayout mView_linear;
	private ViewPager viewpager_goverment;
	private List<View> pages = new ArrayList<View>();
	private ArrayList<Integer> ID;
	private ArrayList<Integer> mID;
	private static final long TIME_INTERVAL = 1000;
	/**
	 * Carousel index shared by the timer thread, which advances it, and GuidePageChangeListener,
	 * which resets it to a page the user swipes to.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;
	// Cleared in onDestroy so that the carousel timer thread ends with the activity.
	private volatile boolean isRunning = true;
	private DealwithJobWorkAdapter dealWith;
	/**
	 * Category id sent with list requests: 0 while the home tab is shown, otherwise the hcId of
	 * results at the pager position minus one.
	 */
	private int hcId;
	private ListView lv_government_page;
	/**
	 * Page number of the category list being loaded; reset to 1 on tab change and refresh, and
	 * raised by one for each load-more.
	 */
	private int page = 1;// 起始页
	/**
	 * Pager position of the current tab; with hcId it tells getTitleContext which list to fill on
	 * refresh and load-more.
	 */
	private int overall;
	/**
	 * One XListView per category, so the list for pager position p is at index p - 1 because the
	 * home page has no entry here.
	 */
	private List<ListView> listView = new ArrayList<ListView>();
	/**
	 * Set while a category request is in flight so that scroll events do not start a second load
	 * of the same page.
	 */
	private boolean isLoading;
	private float mWindowswidth;
	/**
	 * Categories from the title request; null until it succeeds, and getOther does nothing but
	 * start the timer thread while it is null.
	 */
	private List<TZwtHelpClass> results;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_governmentoffice);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre.setText(getString(R.string.tv_main_government));
		viewpager_goverment = (ViewPager) findViewById(R.id.viewpager_goverment);
		lv_government_main = (HorizontalScrollView) findViewById(R.id.lv_government_main);
		lv_government_main.arrowScroll(View.FOCUS_LEFT);
		lv_government_main.arrowScroll(View.FOCUS_RIGHT);
		mView_linear = (LinearLayout) findViewById(R.id.view_linear);
		pageSizes = getString(R.string.govermentoffice_size);
		pageSize = getString(R.string.goverment_size);
		id = getString(R.string.goverment_id);
		l = getLayoutInflater();
		mWindowswidth = getWindowWidth();
		/******************** 页面分类tab ******************/
		texts = new ArrayList<TextView>();
		mID = new ArrayList<Integer>();
		addActivity(this);
	}

	// 切换多和item
	public void getOther() {
		// Pager setup and home page binding need the pages built in setListener, so they run only
		// after the category request has filled results.
		if (results != null) {// 判断list是有内容
			viewpager_goverment.setAdapter(new GovernmentPagerAdapter(pages));
			// On each page change the tabs are restyled, the strip is scrolled via
			// mScrollToButton, and for a category page the first page of its list is fetched; e.g.
			// moving to position 3 loads the category at results index 2.
			viewpager_goverment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					for (int i = 0; i < title.size(); i++) {
						texts.get(i).setTextSize(16);
						texts.get(i).setTextColor(Color.BLACK);
					}
					texts.get(arg0).setTextColor(0xFFFE0000);
					selectedTab = arg0;
					viewHandler.post(mScrollToButton);
					// 获取当前分类的HCID
					if (arg0 > 0) {// 判断当前的item大于0，是填写的页面
						hcId = results.get(arg0 - 1).getHcId();
						page = 1;
						getTitleContext(hcId, arg0);
					} else {// 最开始的界面
						hcId = 0;
					}
					overall = arg0;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// The home page widgets all come from pages.get(0), the inflated activity_showpage1
			// layout.
			lv_government_page = (ListView) pages.get(0).findViewById(R.id.lv_government_page);// 第一页
			tv_government_college_content = (TextView) pages.get(0).findViewById(R.id.tv_government_college_content);// 中间滚动图片的标题
			ll_goverment_job_wanted = (LinearLayout) pages.get(0).findViewById(R.id.ll_goverment_job_wanted);// 求职意向栏目
			iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
			ll_government_work = (LinearLayout) pages.get(0).findViewById(R.id.ll_government_work);
			ll_government_online = (LinearLayout) pages.get(0).findViewById(R.id.ll_government_online);// 在线咨询
			ll_goverment_research = (LinearLayout) pages.get(0).findViewById(R.id.ll_goverment_research);// 满意度调查

			ll_government_online.setOnClickListener(this);
			ll_government_work.setOnClickListener(this);
			ll_goverment_research.setOnClickListener(this);
			ll_goverment_job_wanted.setOnClickListener(this);

			iv_menu_left.setImageResource(R.drawable.top_icon_l);
			iv_menu_right.setVisibility(View.GONE);
			// 图片滚动
			vp_view_pager = (ViewPager) pages.get(0).findViewById(R.id.vp_view_pager);// 第一页的图片滚动
			group = (ViewGroup) pages.get(0).findViewById(R.id.viewGroup);
			// The carousel rows are fetched in the background; on success the post-execute step
			// builds one image and one dot per row and sizes the pager to the window.
			new AsyncTask<String, Integer, CommonListJson<TImage>>() {
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_loading));
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonListJson<TImage> result) {
					if (result != null) {
						rows = result.getRows();
						// 根据图片，设置圆点数组的长度
						ID = new ArrayList<Integer>();
						images = new ArrayList<ImageView>();// 图片
						if (rows != null && !rows.equals("")) {
							imageViews = new ImageView[rows.size()];
							for (int i = 0; i < rows.size(); i++) {
								tImage = rows.get(i);
								iv = new ImageView(GovernmentOfficeActivity.this);
								String imgName = getString(R.string.image_url) + tImage.getPic();
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								// The image id is its row index, which myOnclick later matches to
								// pick the row for the detail screen.
								iv.setId(i);
								ID.add(i);
								ImageLoader.getInstance().displayImage(imgName, iv, optionss);// 加载图片

								images.add(iv);
								iv.setOnClickListener(GovernmentOfficeActivity.this);
								// 添加圆点
								imageView = new ImageView(GovernmentOfficeActivity.this);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								lp.setMargins(15, 8, 15, 8);
								imageView.setLayoutParams(lp);
								if (i == 0) {
									// 第一个圆点为选中状态
									imageView.setBackgroundResource(R.drawable.imgch_1);
									imageViews[i] = imageView;
								} else {
									// 其他的为未选中状态
									imageView.setBackgroundResource(R.drawable.imgch_2);
									imageViews[i] = imageView;
								}
								group.addView(imageViews[i]);
								// This inner pass sets myOnclick on every image added so far,
								// replacing the activity listener set just above, so by the last
								// row every image opens its own row's details.
								if (ID.size() != 0) {
									for (int j = 0; j < ID.size(); j++) {
										images.get(j).setOnClickListener(new myOnclick());
									}
								}

								// The adapter and page listener are rebuilt for each row; only the
								// last pass, which holds every image, stays on the pager.
								adapter = new AdvAdapter(images);
								vp_view_pager.setAdapter(adapter);
								vp_view_pager.setOnPageChangeListener(new GuidePageChangeListener());
								LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) vp_view_pager
										.getLayoutParams();
								layoutParams.width = getWindowWidth();
								// The multiply happens before the division, so the height keeps
								// the 360:216 ratio: a 1080-pixel-wide window gives 648, and a
								// 1000-pixel window gives 600.
								layoutParams.height = getWindowWidth() * 216 / 360;
								vp_view_pager.setLayoutParams(layoutParams);
								tv_government_college_content.setText(rows.get(0).getTitle());
							}
						}
					} else {
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}

				@Override
				protected CommonListJson<TImage> doInBackground(String... params) {
					return NetUtils.getScrollImage(GovernmentOfficeActivity.this, params[0]);
				}
			}.execute(new String[] { GloableParams.SCROLL_TYPE.Goverment_SCROLL });
		}
		// 定时切换滚动图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs until onDestroy clears isRunning; each pass posts the current index to
				// viewHandler, which changes the page on the UI thread, then whatOption advances
				// the index and sleeps.
				while (isRunning) {
					if (isContinue && imageViews != null) {
						// The message's what field carries the image index that handleMessage
						// shows.
						viewHandler.sendEmptyMessageAtTime(what.get(), TIME_INTERVAL);
						whatOption();
					}
				}
			}
		}).start();
	}

	@Override
	protected void setListener() {
		// Fetches the category titles; its post-execute step is the only place pages, title,
		// listView and the tab views get filled, and it must finish before getOther can bind
		// anything.
		new AsyncTask<String, Integer, CommonListJson<TZwtHelpClass>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtHelpClass> result) {
				if (result != null) {
					results = result.getRows();
					// 标题填充
					for (int i = 0; i < result.getRows().size() + 1; i++) {
						if (i == 0) {
							title.add("首页");
							pages.add(l.inflate(R.layout.activity_showpage1, null));// 首页
						}
						if (i > 0) {
							title.add(result.getRows().get(i - 1).getTitle());
							pages.add(l.inflate(R.layout.activity_showpage2, null));
							lv_viewpage_two = (XListView) pages.get(i).findViewById(R.id.lv_viewpage_two);
							lv_viewpage_two.setScrollbarFadingEnabled(true);
							listView.add(lv_viewpage_two);
							lv_viewpage_two.setXListViewListener(GovernmentOfficeActivity.this);// 下拉刷新
							lv_viewpage_two.setOnScrollListener(GovernmentOfficeActivity.this);// 拖动的监听
						}
					}
					// Each tab's view id is its index, which onClick compares to choose the pager
					// page.
					for (int j = 0; j < title.size(); j++) {
						tv_titilt = new TextView(GovernmentOfficeActivity.this);
						tv_titilt.setText(title.get(j));
						tv_titilt.setId(j);
						mID.add(j);
						texts.add(tv_titilt);
						int padding = 8;
						tv_titilt.setPadding(padding, 0, padding, 0);
						tv_titilt.setTextSize(16);
						tv_titilt.setOnClickListener(GovernmentOfficeActivity.this);
						mView_linear.addView(tv_titilt);
					}
					// The home tab starts highlighted to match the pager's first page.
					texts.get(0).setTextColor(0xFFFE0000);
					// 调用切换试图和分页的方法
					getOther();
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtHelpClass> doInBackground(String... params) {
				return NetUtils.getGovermentTitle(GovernmentOfficeActivity.this, params[0]);
			}
		}.execute(new String[] { "" });
		iv_menu_left.setOnClickListener(this);
	}

	// 获取当前title的内容
	public void getTitleContext(final int hcId, final int position) {
		// Loads one page of the given category's rows into the shared governmentAdapter: page 1
		// replaces the adapter and binds it to the category's list, later pages append to it.
		new AsyncTask<String, Integer, CommonListJson<TZwtHelp>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtHelp> result) {
				if (result != null) {
					// Any row without a name makes the whole response count as empty: a toast is
					// shown, the pull-to-refresh indicator is stopped and nothing is bound.
					for (int i = 0; i < result.getRows().size(); i++) {
						if (result.getRows().get(i).getName() == null) {
							showToast("没有查询到");
							isLoading = false;
							if (position > 0)
								((XListView) listView.get(position - 1)).stopRefresh();
							pd.dismiss();
							return;
						}
					}
					if (page > 1) {// 加载更多：接在已加载的行后面
						governmentAdapter.addMoreDomain(result.getRows());
					} else {
						governmentAdapter = new GovernmentAdapter(GovernmentOfficeActivity.this, result.getRows());
					}
					// When position is 0 the adapter is set on the first entry of listView and the
					// method returns without updating facilitateTotal or the refresh state.
					if (position == 0) {
						listView.get(position).setAdapter(governmentAdapter);
						pd.dismiss();
						return;
					} else {
						// Later pages already reach the list through the same adapter, so only
						// page 1 needs setAdapter.
						if (page == 1)
							listView.get(position - 1).setAdapter(governmentAdapter);
					}
					// The server total is kept so onScrollStateChanged knows when every row has
					// been loaded.
					facilitateTotal = result.getTotal();
					((XListView) listView.get(position - 1)).stopRefresh();
					((XListView) listView.get(position - 1)).setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtHelp> doInBackground(String... params) {
				return NetUtils.getGrovermentServiceList(GovernmentOfficeActivity.this, params[0], params[1], params[2]);
			}
		}.execute(new String[] { page + "", pageSizes, hcId + "" });
		// 设置listView的item的点击事件
		for (int i = 0; i < listView.size(); i++) {
			listView.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					intent = new Intent(getApplicationContext(), DealWithWorkDetailsActivity.class);
					intent.putExtra("goverInfo",
							governmentAdapter.getItem(arg2));
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void fillData() {
		// Loads the home page service list with the request values read in initView, creating
		// dealWith on the first successful response.
		new AsyncTask<String, Integer, CommonListJson<TZwtHelp>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtHelp> result) {
				// The home list lives in pages.get(0) and is bound in getOther; if that has not
				// happened yet the response is dropped.
				if (lv_government_page == null) {
					pd.dismiss();
					return;
				}
				if (result != null) {
					if (dealWith == null && result.getSuccess()) {
						dealWith = new DealwithJobWorkAdapter(GovernmentOfficeActivity.this, result.getRows());
						lv_government_page.setAdapter(dealWith);// 第一个界面
						facilitateTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						facilitateTotal = result.getTotal();
						dealWith.addMoreDomain(result.getRows());
						dealWith.notifyDataSetChanged();
					}
					// A response marked unsuccessful shows the server's message instead of rows.
					if (!result.getSuccess()) {
						showToast(result.getMessage());
					}
					lv_government_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							intent = new Intent(GovernmentOfficeActivity.this, DealWithWorkDetailsActivity.class);
							intent.putExtra("goverInfo",
									dealWith.getItem(arg2));
							startActivity(intent);
						}
					});
					// 设置滚动线
					lv_government_page.setScrollbarFadingEnabled(true);
				} else {
					showToast(R.string.net_faild);
				}
				// Runs on both the success and network-failure paths, after any new rows are in
				// the adapter.
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_government_page);
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtHelp> doInBackground(String... params) {
				return NetUtils.getGrovermentServiceList(GovernmentOfficeActivity.this, params[0], params[1], params[2]);
			}
		}.execute(new String[] { page + "", pageSize, id });
	}

	@Override
	public void onClick(View v) {
		// Tab views carry their index as id, so a match here switches the pager to that tab before
		// the switch below handles the home page buttons and the back icon.
		if (mID.size() != 0) {
			for (int i = 0; i < mID.size(); i++) {
				if (v.getId() == i) {
					overall = i;
					viewpager_goverment.setCurrentItem(mID.get(i));
				}
			}
		}
		switch (v.getId()) {
		case R.id.ll_government_work:
			intent = new Intent(GovernmentOfficeActivity.this, ApplyJoinClubActivity.class);
			intent.putExtra("old_identifying", "government_home");
			startActivity(intent);
			break;
		case R.id.ll_government_online:// 在线咨询
			intent = new Intent(GovernmentOfficeActivity.this, OnLineConsultActivity.class);
			intent.putExtra("consult", "2");
			startActivity(intent);
			break;
		case R.id.ll_goverment_research:// 满意度调查
			intent = new Intent(GovernmentOfficeActivity.this, SatisfiedResearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_goverment_job_wanted:// 求职意向
			intent = new Intent(GovernmentOfficeActivity.this, MyJobWantActivity.class);
			startActivity(intent);
			break;
		// The left menu icon closes this screen.
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}
	}

	/** * 指定播放下一个 */
	private void whatOption() {
		// Advances the carousel index and returns it to 0 once it passes the last image; with 4
		// images, index 3 steps to 4 and then back to 0.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.set(0);
		}
		// The sleep paces the timer thread; an interrupt only cuts one pause short, since the loop
		// exits on isRunning alone.
		try {
			Thread.sleep(TIME_INTERVAL);
		} catch (InterruptedException e) {
		}
	}

	/** * 切换圆点背景以及标题 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// Storing the swiped-to page keeps the auto-advance going from the image the user
			// chose.
			what.getAndSet(arg0);
			// Each pass sets the selected dot, then resets any other dot, so only arg0 ends
			// highlighted.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.imgch_1);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.imgch_2);
				}
			}
			// The title under the carousel follows the row shown.
			TImage tImage = rows.get(arg0);
			tv_government_college_content.setText(tImage.getTitle());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/** * 监听图片图片点击事件 */
	class myOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Matches the image's id, its row index, to the row whose title, picture, content and
			// scroll class go to the detail screen.
			for (int i = 0; i < ID.size(); i++) {
				if (v.getId() == i) {
					intent = new Intent(getApplicationContext(), MainPictureDetailsActivity.class);
					intent.putExtra("title", rows.get(i).getTitle());
					intent.putExtra("pic", rows.get(i).getPic());
					intent.putExtra("content", rows.get(i).getContent());
					intent.putExtra("scrollClass", rows.get(i).getScrollClass());
					startActivity(intent);
				}
			}
		}

	}

	/**
	 * Created with the activity on the UI thread, so the timer thread's messages change the
	 * carousel page there.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp_view_pager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		isRunning = false;
		// Drops messages already queued so that no page change arrives after the activity is gone.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts the current category at page 1, emptying the adapter first so
		// old rows do not linger until the reply.
		page = 1;
		if (governmentAdapter != null && governmentAdapter.getCount() > 0) {
			governmentAdapter.clearData();
		}
		getTitleContext(hcId, overall);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	/**
	 * 滚动停止监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only when no request is pending, the list is idle and the last visible
		// position equals the adapter count.
		if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
		// 滚动到最后一行
				governmentAdapter != null && view.getLastVisiblePosition() == governmentAdapter.getCount()) {
			// If the adapter already holds the server total, e.g. 40 of 40, a toast says all is
			// loaded; otherwise the next page is requested and appended.
			if (governmentAdapter.getCount() == facilitateTotal) {
				Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
			} else {
				page++;
				getTitleContext(hcId, overall);
			}
		}
	}

	private Runnable mScrollToButton = new Runnable() {
		public void run() {
			// Positive only when the tabs are wider than the scroll view; with 10 tabs, tabs 7 to
			// 9 scroll fully right, tabs 0 to 4 go to the start, and tabs 5 and 6 shift by one and
			// two ninths.
			int off = mView_linear.getMeasuredWidth() - lv_government_main.getWidth();
			if (off > 0) {
				// Tabs near the end scroll fully right, the first five keep the strip at the
				// start, and the rest shift by (selectedTab - 4) ninths of the window width,
				// e.g. tab 6 on a 1080-pixel window scrolls to 240.
				if (selectedTab > title.size() - 4) {
					lv_government_main.scrollTo(off, 0);
				} else if (selectedTab < 5) {
					lv_government_main.scrollTo(0, 0);
				} else {
					int scrollX = (int) ((selectedTab - 4) * mWindowswidth / 9);
					lv_government_main.scrollTo(scrollX, 0);
				}
			}
		}
	};
}
