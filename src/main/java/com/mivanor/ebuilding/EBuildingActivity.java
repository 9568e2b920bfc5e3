/*
 * Shows an e-building screen whose top ViewPager auto-rotates images fetched from the network,
 * with a row of dot indicators beneath it and five tiles that open related screens. initView binds
 * the views and starts a background thread, and fillData loads the image rows asynchronously and
 * builds the pages and dots. The thread then posts the page index held in what to viewHandler,
 * which switches pages on the main thread, and advances that index after each post. Touching the
 * pager pauses rotation through isContinue, and onPageSelected keeps what and the dots in step
 * with the visible page. onDestroy clears isRunning and any pending messages to stop the loop.
 */
package com.mivanor.ebuilding;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.MainPictureDetailsActivity;
import com.mivanor.OnLineConsultActivity;
import com.mivanor.R;
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 微光易建
 * 
 */
public class EBuildingActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_right, iv_menu_left;
	private TextView tv_menu_centre;
	private LinearLayout ll_ebuild_open, ll_ebuild_develop, ll_ebuild_consult, ll_ebuild_service, ll_ebuild_dynamic;
	private Intent intent;
	private ViewPager vp_emain_pager;
	private ImageView imageView;
	private ViewGroup ll_eviewGroup;

	// 滚动图片的开启和关闭标识符:默认滚动
	private volatile boolean isContinue = true;
	// 页面销毁后结束自动滚动线程
	private volatile boolean isRunning = true;
	private AdvAdapter adapter;
	/**
	 * Rows from the last successful load; onClick reads title, pic, content and scroll class from
	 * them by the tapped page's index.
	 */
	private List<TImage> rows;
	private List<ImageView> images;
	private ImageView iv;
	/**
	 * Holds 0..n-1, one entry per page, matching the view ids set on the page images; it stays
	 * null until a load succeeds, which keeps onClick from reading rows before they exist.
	 */
	private ArrayList<Integer> ID;
	/**
	 * Index of the page the auto-scroll thread posts next; both that thread and onPageSelected on
	 * the main thread write it, hence the atomic type.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	// 点点集合
	private volatile ImageView[] imageViews = null;

	/** 轮播图切换间隔 */
	private static final long TIME_INTERVAL = 2000;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilds);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		vp_emain_pager = (ViewPager) findViewById(R.id.vp_emain_pager);
		ll_eviewGroup = (ViewGroup) findViewById(R.id.ll_eviewGroup);

		ll_ebuild_open = (LinearLayout) findViewById(R.id.ll_ebuild_open);
		ll_ebuild_develop = (LinearLayout) findViewById(R.id.ll_ebuild_develop);
		ll_ebuild_consult = (LinearLayout) findViewById(R.id.ll_ebuild_consult);
		ll_ebuild_service = (LinearLayout) findViewById(R.id.ll_ebuild_service);
		ll_ebuild_dynamic = (LinearLayout) findViewById(R.id.ll_ebuild_dynamic);

		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(R.string.e_build);
		vp_emain_pager.setOnPageChangeListener(new GuidePageChangeListener());

		// Down and move pause rotation while a finger is on the pager, and up or any other action
		// resumes it. Returning false lets the ViewPager still handle the swipe itself.
		vp_emain_pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// 停止滚动
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					// 开启图片滚动
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});

		// The loop posts only while rotation is on and the dots exist, that is, after fillData has
		// built them. Each pass queues the current index for viewHandler, because setCurrentItem
		// must run on the main thread, then calls whatOption to advance the index and sleep.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					if (isContinue && imageViews != null) {
						viewHandler.sendEmptyMessageAtTime(what.get(), TIME_INTERVAL);
						whatOption();
					}
				}
			}
		}).start();

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_ebuild_open.setOnClickListener(this);
		ll_ebuild_develop.setOnClickListener(this);
		ll_ebuild_service.setOnClickListener(this);
		ll_ebuild_consult.setOnClickListener(this);
		ll_ebuild_dynamic.setOnClickListener(this);

	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TImage>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TImage> result) {
				// A null result means the request failed and only a toast is shown; a non-null
				// result rebuilds the page, dot and id lists from its rows.
				if (result != null) {
					ID = new ArrayList<Integer>();
					rows = result.getRows();
					images = new ArrayList<ImageView>();
					if (rows != null && !rows.equals("")) {
						imageViews = new ImageView[rows.size()];
						for (int i = 0; i < rows.size(); i++) {
							iv = new ImageView(EBuildingActivity.this);
							String imageUrl = getString(R.string.image_url) + rows.get(i).getPic();
							// The view id equals the row index, so onClick can map a tapped page
							// back to rows.get(i); every page shares this activity as its click
							// listener.
							iv.setId(i);
							ID.add(i);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(imageUrl, iv, optionss);
							images.add(iv);

							// 指引界面增加底部图片
							imageView = new ImageView(EBuildingActivity.this);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(15, 8, 15, 8);
							imageView.setLayoutParams(lp);
							iv.setOnClickListener(EBuildingActivity.this);
							// The first dot starts as imgch_1 because the pager opens on page 0;
							// every other dot starts as imgch_2.
							if (i == 0) {
								imageView.setBackgroundResource(R.drawable.imgch_1);
								imageViews[i] = imageView;
							} else {
								imageView.setBackgroundResource(R.drawable.imgch_2);
								imageViews[i] = imageView;
							}
							ll_eviewGroup.addView(imageViews[i]);
						}
						adapter = new AdvAdapter(images);
						vp_emain_pager.setAdapter(adapter);
						vp_emain_pager.setOnPageChangeListener(new GuidePageChangeListener());
						LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) vp_emain_pager.getLayoutParams();
						ll.width = getWindowWidth();
						// Keeps a 360:216 width-to-height ratio. The multiply runs first, so
						// width 1080 gives 648, and width 1000 gives 600.
						ll.height = getWindowWidth() * 216 / 360;
						vp_emain_pager.setLayoutParams(ll);
					}
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TImage> doInBackground(String... params) {
				// Runs off the main thread; params[0] is the scroll-type key passed to execute
				// below.
				return NetUtils.getScrollImage(EBuildingActivity.this, params[0]);
			}
		}.execute(GloableParams.SCROLL_TYPE.EBuild_SCROLL);
	}

	@Override
	public void onClick(View v) {
		// The loop matches a tapped pager image by its index id, and the switch below then handles
		// the header button and the five tiles by their resource ids.
		if (ID != null) {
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
		switch (v.getId()) {
		// 返回主页面
		case R.id.iv_menu_left:
			finish();
			break;
		// 易建工程
		case R.id.ll_ebuild_open:
			intent = new Intent(this, EBuildOpenActivity.class);
			startActivity(intent);
			break;
		// 易建动态
		case R.id.ll_ebuild_dynamic:
			intent = new Intent(this, EBuildDynamicActivity.class);
			startActivity(intent);
			break;
		// 易建服务
		case R.id.ll_ebuild_service:
			intent = new Intent(this, EBuildDevelopActivity.class);
			// Service and develop both open EBuildDevelopActivity and differ only in the buildtype
			// extra.
			intent.putExtra("buildtype", "service");
			startActivity(intent);
			break;
		// 易建发展
		case R.id.ll_ebuild_develop:
			intent = new Intent(this, EBuildDevelopActivity.class);
			intent.putExtra("buildtype", "decelop");
			startActivity(intent);
			break;
		// 在线咨询
		case R.id.ll_ebuild_consult:
			intent = new Intent(this, OnLineConsultActivity.class);
			intent.putExtra("consult", "build");
			startActivity(intent);
			break;

		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Storing the selected position makes auto-scroll continue from the page the user
			// swiped to. The loop then highlights the dot at position and resets every other dot.
			what.getAndSet(position);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.imgch_1);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.imgch_2);
				}
			}
		}
	}

	/**
	 * Advances what by one and wraps past the last page: with 3 images, 2 becomes 3, which exceeds
	 * 2, so it resets to 0. It then sleeps TIME_INTERVAL on the calling background thread, which
	 * sets the rotation pace; an interrupt just ends the sleep early.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.set(0);
		}
		try {
			Thread.sleep(TIME_INTERVAL);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * pager; msg.what carries the page index.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp_emain_pager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Clearing isRunning ends the background loop, and removing all messages drops page
		// switches still queued so none reach the pager after destroy.
		isRunning = false;
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
