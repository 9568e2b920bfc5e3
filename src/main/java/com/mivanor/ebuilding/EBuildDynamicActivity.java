/*
 * Builds a tabbed screen from a category list fetched by the task in setListener. For each
 * category it adds a title text, an icon, a dot indicator and a ViewPager page holding an
 * XListView, then loads the first category's items into page 0. Selecting a page, by swiping or
 * tapping an icon, recolors titles and dots, resets epage and calls getBuildContext for that
 * category, then posts mScrollToButton to scroll the header strip. getBuildContext runs an
 * AsyncTask that either replaces the shared adapter (epage 1) or appends to it. The refresh and
 * scroll callbacks of every page's list reuse cId, overall, epage and isLoading, which track the
 * selected category.
 */
package com.mivanor.ebuilding;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.EBuildDevelopAdapter;
import com.mivanor.adapter.GovernmentPagerAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TDjPublicParty;
import com.mivanor.domain.TDjdtClass;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电子楼宇党建界面党建动态界面
 * 
 * 
 */
public class EBuildDynamicActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

	private ImageView iv_menu_left;// 定义组件
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private LinearLayout view_ebulid_linear;
	private LinearLayout view_ebulid_img;
	private ViewPager viewpager_ebuild;
	/**
	 * One adapter shared by all pages. It is replaced whenever epage is 1, so it holds only the
	 * selected category's rows, and item clicks on any page read from it.
	 */
	private EBuildDevelopAdapter adapter;
	private int page = 1;// 页数
	/**
	 * Page number for category item requests, separate from page, which is only used for the
	 * category list request.
	 */
	private int epage = 1;
	private Intent intent;
	private RelativeLayout rl_menu_all;
	private ViewGroup ll_ebuild_viewGroup;
	/**
	 * Category rows from the server. Index i lines up with texts.get(i), imgs.get(i), icon id i,
	 * ls.get(i) and listView.get(i).
	 */
	private List<TDjdtClass> info;
	private HorizontalScrollView lv_ebuild_main;
	private ImageView imageView;
	private ImageView icon;
	private int index = 0;
	private TextView tv_titilt;
	private List<ImageView> imgs;
	private List<TextView> texts;
	/**
	 * Total item count for the selected category; onScrollStateChanged compares it with the
	 * adapter count to stop paging.
	 */
	private int facilitateTotal;
	private ImageView[] imageViews = null;
	private List<View> ls = new ArrayList<View>();
	private LayoutInflater layoutInflater;
	private XListView lv_viewpage_two;
	private List<ListView> listView = new ArrayList<ListView>();
	private String pageSize;
	private boolean isLoading;
	/**
	 * Holds 0..n-1, the ids given to the icons, so onClick can match a tapped icon to its page.
	 */
	private ArrayList<Integer> mID;
	/**
	 * Id of the selected category, sent as the third request parameter in getBuildContext.
	 */
	private int cId;
	/**
	 * Index of the selected page, used for refresh, load-more, the item click's category name and
	 * the header scroll position.
	 */
	private int overall;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilddynamic);

		this.iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		this.tv_menu_centre = (TextView) this
				.findViewById(R.id.tv_menu_centre);
		this.iv_menu_right = (ImageView) this
				.findViewById(R.id.iv_menu_right);
		this.rl_menu_all = (RelativeLayout) this
				.findViewById(R.id.rl_menu_all);
		this.view_ebulid_linear = (LinearLayout) this
				.findViewById(R.id.view_ebulid_linear);
		this.view_ebulid_img = (LinearLayout) this
				.findViewById(R.id.view_ebulid_img);
		this.viewpager_ebuild = (ViewPager) this
				.findViewById(R.id.viewpager_ebuild);
		this.ll_ebuild_viewGroup = (ViewGroup) this
				.findViewById(R.id.ll_ebuild_viewGroup);
		this.lv_ebuild_main = (HorizontalScrollView) this
				.findViewById(R.id.lv_ebuild_main);

		this.iv_menu_left.setImageResource(R.drawable.top_icon_ll);// 填充值
		this.iv_menu_right.setVisibility(View.GONE);
		this.tv_menu_centre.setText(getString(R.string.tv_ebulid_trends));
		this.pageSize = getString(R.string.build_size);// 请求数据大小

		this.tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		this.rl_menu_all.setBackgroundColor(Color.parseColor("#FFFFFFFF"));// 界面颜色

		this.layoutInflater = this.getLayoutInflater();

		this.texts = new ArrayList<TextView>();

		// 统一调用的接口，及时绑定该界面， 便于finish全部界面
		addActivity(this);
	}

	@Override
	protected void setListener() {

		// 点击事件
		this.iv_menu_left.setOnClickListener(this);

		// Category list request; the page number and the literal "300" are the two parameters read
		// in doInBackground.
		new AsyncTask<String, Integer, CommonListJson<TDjdtClass>>() {

			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			protected void onPostExecute(CommonListJson<TDjdtClass> result) {

				if (result != null) {

					info = result.getRows();

					imageViews = new ImageView[result.getRows().size()];

					mID = new ArrayList<Integer>();

					imgs = new ArrayList<ImageView>();
					

					for (int a = 0; a < result.getRows().size(); a++) {

						tv_titilt = new TextView(EBuildDynamicActivity.this);
						// Each title is a third of the screen wide, so more than three categories
						// overflow the HorizontalScrollView, which mScrollToButton later scrolls.
						tv_titilt.setWidth(getWindowWidth() / 3);
						tv_titilt.setHeight(getWindowHeight() / 14);
						tv_titilt.setGravity(Gravity.CENTER);
						tv_titilt.setText(result.getRows().get(a).getcName());// 动态添加组件，并填充数据
						tv_titilt.setTextColor(Color.parseColor("#ACACAC"));
						texts.add(tv_titilt);

						tv_titilt.setPadding(8, 0, 8, 0);// 设置四周的宽度
						tv_titilt.setTextSize(16);//字体大小

						view_ebulid_linear.addView(tv_titilt);// 这是从属关系
						icon = new ImageView(EBuildDynamicActivity.this);

						// 一下就是加载图片，填充数据
						String imageUrl = getString(R.string.image_url) + info.get(a).getPic();
						ImageLoader.getInstance().displayImage(imageUrl, icon,
								optionss);

						// The icon id equals its index, so onClick can compare v.getId() with page
						// numbers directly.
						icon.setId(a);
						mID.add(a);

						icon.setOnClickListener(EBuildDynamicActivity.this);

						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								getWindowWidth() / 3, getWindowHeight() / 12);
						icon.setLayoutParams(param);
						view_ebulid_img.addView(icon);

						imageView = new ImageView(EBuildDynamicActivity.this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(15, 8, 15, 8);

						imgs.add(imageView);

						imageView.setLayoutParams(lp);

						// The first dot starts with the selected drawable imgch_1 and the others
						// with imgch_2; onPageSelected swaps them later through setImageResource.
						if (a == 0) {
							imageView.setBackgroundResource(R.drawable.imgch_1);
							imageViews[a] = imageView;
						} else {
							imageView.setBackgroundResource(R.drawable.imgch_2);
							imageViews[a] = imageView;
						}

						ll_ebuild_viewGroup.addView(imageViews[a]);

						// Each inflated page view goes into ls, which getTitleContext hands to
						// GovernmentPagerAdapter; its XListView is kept in listView at the same
						// index.
						ls.add(layoutInflater.inflate(R.layout.activity_showpage2, null));//定义ViewPager内部组件填充，
						lv_viewpage_two = (XListView) ls.get(a).findViewById(//并动态找出每一个item的Xlistview
								R.id.lv_viewpage_two);
						listView.add(lv_viewpage_two);// 把每个Xlistview增加到列表中
						
						//下拉刷新监听
						lv_viewpage_two.setXListViewListener(EBuildDynamicActivity.this);
						//Xlistview滑动监听
						lv_viewpage_two.setOnScrollListener(EBuildDynamicActivity.this);
						// These calls sit inside the loop, so each pass re-sets the pager adapter
						// with the pages built so far and requests the first category's items for
						// page 0.
						getTitleContext();
						cId = result.getRows().get(0).getcId();
						getBuildContext(result.getRows().get(0).getcId(), 0);//请求第一个分类的数据并填充到第一页
						
					}
					
					//进入界面时把第一个字的颜色变化
					texts.get(0).setTextColor(Color.parseColor("#000000"));

				} else {
					showToast(R.string.net_faild);
				}

				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TDjdtClass> doInBackground(String... params) {
				return NetUtils.getEBuildTitle(EBuildDynamicActivity.this,
						params[0], params[1]);
			}

		}.execute(page + "", "300");

	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {

		//下面两句就是把点击的哪一张图片的id，并把对应的View显示出来，然后把所有点击事件处罚其他对应字体和图标变化都在这里
		if (mID.size() != 0) {
			for (int gover = 0; gover < mID.size(); gover++) {
				// Icon ids run 0..n-1, so a match selects that page; setCurrentItem then fires
				// onPageSelected, which loads the category.
				if (v.getId() == gover) {
					overall = gover;

					viewpager_ebuild.setCurrentItem(gover);

				}
			}
		}
		// The back button finishes the screen; icon clicks fall through to default.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();// 销毁当前页面
			break;

		default:
			break;
		}

	}

	/**
	 * Attaches every page in ls to the pager and installs the listener that drives category
	 * switching.
	 */
	public void getTitleContext() {
		viewpager_ebuild.setAdapter(new GovernmentPagerAdapter(ls));

		// 切换后数据跟着变化
		viewpager_ebuild.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Resets every title and dot to the unselected look before marking page arg0.
				for (int a = 0; a < texts.size(); a++) {
					texts.get(a).setTextColor(Color.parseColor("#ACACAC"));
					imgs.get(a).setImageResource(R.drawable.imgch_2);
				}
				imgs.get(arg0).setImageResource(R.drawable.imgch_1);
				texts.get(arg0).setTextColor(Color.parseColor("#000000"));

				// Switching category resets epage to 1, so getBuildContext builds a new adapter
				// with that category's first page instead of appending.
				cId = info.get(arg0).getcId();
				epage = 1;
				getBuildContext(cId, arg0);
				
				overall = arg0;
				// Posting defers the header scroll to a later pass of the main thread's message
				// queue, after this callback returns.
				viewHandler.post(mScrollToButton);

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
	 * Requests page epage of category cId and shows it in the list at index position; the task
	 * parameters are epage, pageSize and cId, in that order.
	 */
	public void getBuildContext(final int cId, final int position) {
		new AsyncTask<String, Integer, CommonListJson<TDjPublicParty>>() {

			protected void onPreExecute() {
				
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			protected void onPostExecute(CommonListJson<TDjPublicParty> result) {
				if (result != null) {
					
					//有标题为空的结果时提示并不刷新页面
					for (int a = 0; a < result.getRows().size(); a++) {
						// A single row with a null title aborts the update: it shows a toast,
						// stops the refresh and leaves the adapter and facilitateTotal unchanged.
						if (result.getRows().get(a).getTitle() == null) {
							showToast("没有查询到");
							isLoading = false;
							((XListView) listView.get(position)).stopRefresh();
							pd.dismiss();
							return;
						}
					}

					// epage above 1 means load-more, so rows are appended; otherwise a fresh
					// adapter is set on this page's list.
					if (epage > 1) {// 加载更多时追加到当前列表
						adapter.addMoreDomain(result.getRows());
					} else {
						adapter = new EBuildDevelopAdapter(
								EBuildDynamicActivity.this, result.getRows());
						listView.get(position).setAdapter(adapter);
					}
					facilitateTotal = result.getTotal();
					((XListView) listView.get(position)).stopRefresh();
					((XListView) listView.get(position)).setRefreshTime(new Date().toLocaleString());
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
				return NetUtils.getEBuildTitleContext(
						EBuildDynamicActivity.this, params[0], params[1],
						params[2]);
			}

		}.execute(epage + "", pageSize, cId + "");
		
		// Click listeners are reinstalled on every list on each call. They read the shared adapter
		// and send info.get(overall)'s name as the "dybamic" extra.
		for (int b = 0; b < listView.size(); b++) {
			listView.get(b).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					intent = new Intent(getApplicationContext(),
							EBuildOpenDetailsActivity.class);
					intent.putExtra("ebuilddetails",
							adapter.getItem(arg2));//将适配器中的对象传递到下一个界面
					intent.putExtra("dybamic", info.get(overall).getcName());
					startActivity(intent);
				}

			});

		}

	}

	/**
	 * Adds nothing to default message handling; it is only used to post mScrollToButton.
	 */
	private final Handler viewHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Pull-to-refresh on the selected page resets epage, empties the adapter and reloads page 1 of
	 * category cId, which builds a new adapter.
	 */
	@Override
	public void onRefresh() {
		epage = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		getBuildContext(cId, overall);

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

		// Same load-more rule as the develop list: idle, not loading and scrolled to the adapter's
		// count. Below facilitateTotal, epage grows and getBuildContext appends the next page of
		// the selected category.
		if (!isLoading && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (adapter != null && arg0.getLastVisiblePosition() == adapter.getCount()) {
				if (adapter.getCount() == facilitateTotal) {
					
					Toast.makeText(EBuildDynamicActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();;

				} else {
					epage++;
					getBuildContext(cId, overall);
				}
			}
		}
	}

	// 滚动顶部分类栏，使选中的分类可见
	private Runnable mScrollToButton = new Runnable() {

		@Override
		public void run() {
			// off is how far the title row can scroll: its measured width minus the visible width.
			// offs is the same for the icon row, and scrolling happens only if either row
			// overflows.
			final int off = view_ebulid_linear.getMeasuredWidth()
					- lv_ebuild_main.getWidth();
			final int offs = view_ebulid_img.getMeasuredWidth()
					- lv_ebuild_main.getWidth();
			if (off > 0 || offs > 0) {
				// Example with 10 categories on a 1080-pixel screen: overall 7 (above 6) scrolls
				// to the end, and overall 3 (below 5) scrolls to the start. Overall 5 or 6 scrolls
				// to (overall-4)*1080/9, which is 120 or 240 pixels.
				if (overall > (texts.size() - 4)) {
					lv_ebuild_main.scrollTo(off, 0);
				} else if (overall<5) {
					lv_ebuild_main.scrollTo(0, 0);
				} else {
					int off1  = (overall - 4) * getWindowWidth() / 9;//计算动态调整屏幕的长度，
					lv_ebuild_main.scrollTo(off1, 0);
				}
			}
		}

	};

}
