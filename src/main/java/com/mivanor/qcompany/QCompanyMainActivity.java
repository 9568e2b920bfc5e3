/*
 * Builds a service hub screen with an auto-scrolling image carousel and entry points to related
 * screens. fillData loads the carousel images on a background task, creates one page view and one
 * indicator dot per row, and sizes the pager from the window width. A background thread in
 * initView advances the page index in what every two seconds and sends it to viewHandler, which
 * moves the pager on the main thread. Touches on the pager pause that rotation, page changes
 * resync the index and dots, and onDestroy stops the thread and drops queued messages.
 */
package com.mivanor.qcompany;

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
import com.mivanor.R;
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/***
 * 企业服务的界面
 * 
 * 
 */
public class QCompanyMainActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;

	private ViewPager vp_company_pager;
	private LinearLayout ll_qcompany_floor;
	private ViewGroup group;
	private LinearLayout ll_company_commerce;
	private LinearLayout ll_company_service;
	private LinearLayout ll_main_certificates;
	private AdvAdapter adapter;
	// 定义进入的activity
	private Intent intent;
	private List<TImage> rows;
	private TImage tImage;
	private List<ImageView> images;
	private ImageView iv;
	// 存储图片的id
	ArrayList<Integer> ID;

	/**
	 * Index of the next carousel page; shared by the rotation thread, which advances it, and the
	 * page listener, which sets it to the page the user picks.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Pauses rotation while a finger is on the pager; written by the touch listener and read by
	 * the rotation thread.
	 */
	private volatile boolean isContinue = true;
	/**
	 * Cleared in onDestroy so that the auto-scroll thread ends with the activity.
	 */
	private volatile boolean isRunning = true;

	private ImageView imageView;
	/**
	 * Indicator dots, one per loaded row; stays null until the load returns, which keeps the
	 * rotation thread from sending pages before there is anything to show.
	 */
	private volatile ImageView[] imageViews = null;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanymain);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		vp_company_pager = (ViewPager) findViewById(R.id.vp_company_pager);
		ll_qcompany_floor = (LinearLayout) findViewById(R.id.ll_qcompany_floor);
		group = (ViewGroup) findViewById(R.id.ll_company_viewGroup);
		ll_company_commerce = (LinearLayout) findViewById(R.id.ll_company_commerce);
		ll_company_service = (LinearLayout) findViewById(R.id.ll_company_service);
		ll_main_certificates = (LinearLayout) findViewById(R.id.ll_main_certificates);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_main_enterprise));
		vp_company_pager.setOnPageChangeListener(new GuidePageChangeListener());

		vp_company_pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and move pause rotation; up, cancel and any other action resume it.
				// Returning false leaves the swipe to the pager.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_CANCEL:
					isContinue = true;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each pass sends the current index and then whatOption sleeps two seconds, which
				// sets the pace; when paused or before loading, the loop keeps polling the flags
				// without sleeping.
				while (isRunning) {
					if (isContinue && imageViews != null) {
						viewHandler.sendEmptyMessageAtTime(what.get(), 2000);
						whatOption();
					}
				}
			}
		}).start();

		addActivity(this);
	}

	@Override
	protected void onDestroy() {
		isRunning = false;
		// Without clearing queued messages, a page change could reach the pager after the activity
		// is gone.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 切换轮播图到指定页
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp_company_pager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		};
	};

	@Override
	protected void setListener() {
		// 控件的监听事件
		iv_menu_left.setOnClickListener(this);
		ll_company_commerce.setOnClickListener(this);
		ll_qcompany_floor.setOnClickListener(this);
		ll_company_service.setOnClickListener(this);
		ll_main_certificates.setOnClickListener(this);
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
				if (null != result) {
					rows = result.getRows();
					ID = new ArrayList<Integer>();
					images = new ArrayList<ImageView>();
					// One dot slot per row; zero when the response has no rows.
					imageViews = new ImageView[rows == null ? 0 : rows.size()];

					if (rows != null && !rows.equals("")) {
						for (int i = 0; i < rows.size(); i++) {
							tImage = rows.get(i);
							iv = new ImageView(QCompanyMainActivity.this);

							// The page's view id is its row index, which onClick uses to find the
							// row for the tapped image.
							iv.setId(i);
							ID.add(i);

							String imageUrl = getString(R.string.image_url)
									+ tImage.getPic();
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(imageUrl,
									iv, optionss);
							images.add(iv);
							// 指示小圆点
							imageView = new ImageView(
									QCompanyMainActivity.this);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(15, 8, 15, 8);
							imageView.setLayoutParams(lp);
							// 响应点击事件
							iv.setOnClickListener(QCompanyMainActivity.this);
							// Only the first dot starts in the selected style, matching the
							// pager's first page.
							if (i == 0) {
								imageView.setBackgroundResource(R.drawable.imgch_1);
								imageViews[i] = imageView;
							} else {
								imageView.setBackgroundResource(R.drawable.imgch_2);
								imageViews[i] = imageView;
							}
							group.addView(imageViews[i]);

							adapter = new AdvAdapter(images);
							vp_company_pager.setAdapter(adapter);

						}
					}
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_company_pager
							.getLayoutParams();
					// The pager fills the window width with a 360:216 aspect ratio, so a
					// 1080-pixel-wide window gives a height of 648.
					layoutParams.width = getWindowWidth();
					// 在这里我们用需求设定的比例，得到店铺ViewPager控件高度
					layoutParams.height = getWindowWidth() * 216 / 360;
					vp_company_pager.setLayoutParams(layoutParams);
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TImage> doInBackground(String... params) {
				return NetUtils.getScrollImage(QCompanyMainActivity.this,
						params[0]);
			}
		}.execute(GloableParams.SCROLL_TYPE.QCOMPANY_SCROLL);
	}

	@Override
	public void onClick(View view) {

		// Runs before the switch below and matches views whose id equals a row index, opening the
		// detail screen with that row's title, picture, content and class.
		if (ID != null) {
			for (int i = 0; i < ID.size(); i++) {
				if (view.getId() == i) {
					intent = new Intent(getApplicationContext(),
							MainPictureDetailsActivity.class);
					intent.putExtra("title", rows.get(i).getTitle());
					intent.putExtra("pic", rows.get(i).getPic());
					intent.putExtra("content", rows.get(i).getContent());
					intent.putExtra("scrollClass", rows.get(i).getScrollClass());
					startActivity(intent);
				}
			}
		}

		switch (view.getId()) {
		case R.id.ll_qcompany_floor:
			intent = new Intent(this, QCompanyFloorInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_company_commerce:
			intent = new Intent(this, QCompanyCommerceActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_company_service:
			// The service screen needs a logged-in user; without one a login dialog opens instead.
			if (null == GloableParams.user) {
				DialogUtil.createUserLoginDialog(QCompanyMainActivity.this, R.string.sui_must_login);
				break;
			}
			intent = new Intent(this, QCompanyServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_main_certificates:
			intent = new Intent(this, QCompanyCertificatesActivity.class);
			intent.putExtra("company", "certificates");
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Advances the index and wraps past the last page: with three dots, 2 becomes 3, which is
	 * above 2, so it resets to 0. It then sleeps on the rotation thread, setting the two-second
	 * interval.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.set(0);
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	@SuppressWarnings("deprecation")
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int selectItems) {
			what.getAndSet(selectItems);

			for (int i = 0; i < imageViews.length; i++) {
				// 选中页的小圆点
				imageViews[selectItems]
						.setBackgroundResource(R.drawable.imgch_1);
				// 不是当前选中的page，其小圆点置为未选中样式
				if (selectItems != i) {
					imageViews[i].setBackgroundResource(R.drawable.imgch_2);
				}
			}
			TImage tmages = rows.get(selectItems);

		}
	}
}
