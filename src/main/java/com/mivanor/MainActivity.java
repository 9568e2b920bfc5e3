/*
 * Shows the home screen: a ViewPager of banner images loaded from the network, with a row of dot
 * indicators and a caption, plus a grid of tiles that each open another screen. fillData fetches
 * the banner list asynchronously, builds one image and one dot per row, and sizes the pager. A
 * background thread started in initView repeatedly posts the shared index in what to viewHandler,
 * which moves the pager on the UI thread, and then advances the index. Touching the pager clears
 * isContinue to pause the cycle, and onDestroy sets destroyed to end the thread. setListener also
 * asks the server whether a newer version exists and offers to start an update service.
 */
package com.mivanor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.alove.ALovePorchMainActivity;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.domain.TVersion;
import com.mivanor.ebuilding.EBuildingActivity;
import com.mivanor.jhealthy.HealthyMainActivity;
import com.mivanor.qcompany.QCompanyMainActivity;
import com.mivanor.service.UpdateAppService;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.xculture.XCultureMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主界面
 */
public class MainActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Pause in milliseconds between automatic banner steps; it is also the time argument given to
	 * sendEmptyMessageAtTime.
	 */
	private static final long TIME_INTERVAL = 2000L;
	private LinearLayout ll_mian_live, ll_main_love, ll_main_government,
			ll_main_suishoupai, ll_main_culture,ll_main_building,ll_main_company,ll_main_healthy;
	private ImageView iv_menu_left, iv_menu_right;
	/**
	 * One dot indicator per banner row. It is volatile because the rotation thread reads it while
	 * the UI thread assigns it in fillData and clears it in onDestroy. While it is null the thread
	 * posts nothing.
	 */
	private volatile ImageView[] imageViews = null;
	private ImageView imageView = null;
	private AdvAdapter adapter;
	private ViewPager advPager = null;
	private ViewGroup group;
	/**
	 * Index of the next banner to show, shared by the rotation thread, which advances it, and
	 * onPageSelected, which resets it to the page the user lands on.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared while a finger is down or moving on the pager, so the rotation thread skips posting.
	 */
	private boolean isContinue = true;
	/**
	 * Set in onDestroy so the rotation thread's loop ends.
	 */
	private volatile boolean destroyed = false;
	private List<ImageView> images;
	private List<TImage> rows;
	private TextView tv_main_theme;
	private ImageView iv;
	/**
	 * Holds 0..n-1, the ids given to the banner images, so onClick can match a clicked view to its
	 * row.
	 */
	ArrayList<Integer> ID;
	private TImage tImage;
	private Intent intent;
	/**
	 * Installed version name read in setListener; it stays empty if the package lookup fails.
	 */
	private String versionCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so it is already in place for whatever
		// the base class does during creation.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		advPager = (ViewPager) findViewById(R.id.vp_main_pager);
		group = (ViewGroup) findViewById(R.id.ll_viewGroup);
		ll_mian_live = (LinearLayout) findViewById(R.id.ll_mian_live);
		ll_main_love = (LinearLayout) findViewById(R.id.ll_main_love);
		ll_main_government = (LinearLayout) findViewById(R.id.ll_main_government);
		ll_main_suishoupai = (LinearLayout) findViewById(R.id.ll_main_suishoupai);
		ll_main_culture = (LinearLayout) findViewById(R.id.ll_main_culture);
		tv_main_theme = (TextView) findViewById(R.id.tv_main_theme);
		ll_main_building=(LinearLayout) findViewById(R.id.ll_main_building);
		ll_main_company=(LinearLayout) findViewById(R.id.ll_main_company);
		ll_main_healthy=(LinearLayout) findViewById(R.id.ll_main_healthy);
		iv_menu_left.setVisibility(View.GONE);
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		advPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE pause auto-rotation; UP and every other action, such as CANCEL,
				// resume it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				// Returning false leaves the event to the pager so it still handles swipes; this
				// listener only watches the event.
				return false;
			}
		});

		// Rotation thread: until destroyed is set, whenever rotation is allowed and dots exist, it
		// posts the current index and then sleeps in whatOption. When paused, or before data
		// arrives, it loops again at once without sleeping.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!destroyed) {
					if (isContinue && imageViews != null) {
						// Message.what carries the page index, and viewHandler applies it on the
						// main thread, because views cannot be changed from this thread.
						viewHandler
								.sendEmptyMessageAtTime(what.get(), TIME_INTERVAL);
						whatOption();
					}
				}
			}
		}).start();
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_right.setOnClickListener(this);
		ll_mian_live.setOnClickListener(this);
		ll_main_government.setOnClickListener(this);
		ll_main_suishoupai.setOnClickListener(this);
		ll_main_building.setOnClickListener(this);
		ll_main_culture.setOnClickListener(this);
		ll_main_love.setOnClickListener(this);
		ll_main_company.setOnClickListener(this);
		ll_main_healthy.setOnClickListener(this);
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// versionName, not the integer version code, is what compareNo later parses.
			versionCode = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new AsyncTask<String, Integer, CommonJson<TVersion>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				// The progress dialog cannot be cancelled by back or by an outside touch, so the
				// screen stays blocked until the version check returns.
				pd.setCancelable(false);
				pd.show();
				pd.setCanceledOnTouchOutside(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TVersion> result) {
				// A null result or null rows shows no toast; pd is dismissed in every case.
				if (result != null) {
					TVersion version = result.getRows();
					if (version != null) {
						// true means the server version is higher. Confirming starts
						// UpdateAppService, and declining only closes the dialog.
						if (compareNo(version.getVersionNo(),versionCode)) {
							showToast("发现新版本："+version.getVersionNo()+"是否进行更新");
							DialogUtil.createDownloadAlertDialog(
									MainActivity.this,
									version.getVersionContent(),
									new DialogUtil.TipAlertDialogCallBack() {
										@Override
										public void onPositiveButtonClick(
												DialogInterface dialog,
												int which) {
										    dialog.dismiss();
											Intent intent = new Intent(MainActivity.this, UpdateAppService.class);
											startService(intent);
										}
										@Override
										public void onNegativeButtonClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
						} else {
							showToast(R.string.new_no);
						}
					}
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TVersion> doInBackground(String... params) {
				// params[0] is the installed version name passed to execute.
				return NetUtils.isNeedUpVersion(MainActivity.this, params[0]);
			}
		}.execute(versionCode);
	}
	
	/***版本更新*/
	protected boolean compareNo(String versionNo,String versionCode){
		// Only three-character server versions such as "2.3" are compared: character 0 is the
		// major digit and character 2 the minor digit, read at the same positions from the
		// installed name. Example: server "2.3" against installed "2.1" has equal majors and 3 >
		// 1, so true; "1.9" against "2.0" gives false. Any other length returns false.
		boolean code=false;
    	if(versionNo.length()==3){
    		 String oHNo=versionNo.substring(0, 1);
    		 String tHNo=versionNo.substring(2, 3);
    		 String oQNo=versionCode.substring(0, 1);
    		 String tQNo=versionCode.substring(2, 3);
    		 if((Integer.parseInt(oHNo)>Integer.parseInt(oQNo))||(Integer.parseInt(oHNo)==Integer.parseInt(oQNo)&&Integer.parseInt(tHNo)>Integer.parseInt(tQNo))){
    			 code=true;
    		 }
    	}
    	return code;
    }

	private void whatOption() {
		// The volatile array is read once, so onDestroy nulling it cannot change it between the
		// null check and the length read.
		ImageView[] views = imageViews;
		what.incrementAndGet();
		// With three banners the index goes 1, 2, and then 3 is reset to 0.
		if (views != null && what.get() > views.length - 1) {
			// wrap back to the first page
			what.set(0);
		}
		try {
			// Sleeping here on the rotation thread spaces the posts TIME_INTERVAL apart; an
			// interrupt only cuts the wait short.
			Thread.sleep(TIME_INTERVAL);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 用于滚动广告
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Syncs the shared index with manual swipes, so auto-rotation continues from the page
			// the user chose.
			what.getAndSet(arg0);
			// The selected dot gets imgch_1 and every other dot gets imgch_2; the caption then
			// shows that row's title.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.imgch_1);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.imgch_2);
				}
			}
			TImage tImage = rows.get(arg0);
			tv_main_theme.setText(tImage.getTitle());
		}
	}

	@Override
	protected void onDestroy() {
		// Setting destroyed ends the rotation loop, and nulling imageViews stops any further posts
		// right away.
		if (images != null) {
			images.clear();
		}
		destroyed = true;
		if (imageViews != null) {
			imageViews = null;
		}
		super.onDestroy();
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
				if (result != null) {
					rows = result.getRows();
					ID = new ArrayList<Integer>();
					images = new ArrayList<ImageView>();
					if (rows != null && !rows.equals("")) {
						// Each row gets a full-size banner image, whose view id is its index, and
						// a dot added to group. Only the first dot starts highlighted.
						imageViews = new ImageView[rows.size()];
						for (int i = 0; i < rows.size(); i++) {
							tImage = rows.get(i);
							iv = new ImageView(MainActivity.this);
							// onClick relies on this id equalling the row index to find the row.
							iv.setId(i);
							ID.add(i);
							// The image URL is the image_url string resource followed by the row's
							// pic path.
							String imageUrl = getString(R.string.image_url)
									+ tImage.getPic();
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(imageUrl,
									iv, optionss);
							images.add(iv);
							imageView = new ImageView(MainActivity.this);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(15, 8, 15, 8);// 设置dot间的边距
							imageView.setLayoutParams(layoutParams);
							// Banner clicks go to onClick, which opens the detail screen for that
							// row.
							iv.setOnClickListener(MainActivity.this);

							if (i == 0) {
								imageView.setBackgroundResource(R.drawable.imgch_1);
								imageViews[i] = imageView;
							} else {
								imageView.setBackgroundResource(R.drawable.imgch_2);
								imageViews[i] = imageView;
							}
							group.addView(imageViews[i]);

							// 设置Adapter
							adapter = new AdvAdapter(images);
							advPager.setAdapter(adapter);
							tv_main_theme.setText(rows.get(0).getTitle());
						}
					}
					// 广告栏大小适配
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advPager
							.getLayoutParams();
					// Keeps a 360:216 ratio. The multiply happens first: width 1080 gives
					// 648, and width 1000 gives 600.
					layoutParams.width = getWindowWidth();
					layoutParams.height = getWindowWidth() * 216 / 360;
					advPager.setLayoutParams(layoutParams);
				} else {
					// A null result means the request failed; the pager and dots stay empty, so
					// rotation never starts.
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TImage> doInBackground(String... params) {
				return NetUtils.getScrollImage(MainActivity.this, params[0]);
			}
		}.execute(GloableParams.SCROLL_TYPE.HOME_SCROLL);
	}

	@Override
	public void onClick(View v) {
		// A banner view's id equals its row index, so the matching row's title, picture, content
		// and scroll class go as extras to MainPictureDetailsActivity.
		if (ID != null) {
			for (int i = 0; i < ID.size(); i++) {
				if (v.getId() == i) {
					intent = new Intent(getApplicationContext(),MainPictureDetailsActivity.class);
					intent.putExtra("title", rows.get(i).getTitle());
					intent.putExtra("pic", rows.get(i).getPic());
					intent.putExtra("content", rows.get(i).getContent());
					intent.putExtra("scrollClass",rows.get(i).getScrollClass());
				}
			}
		}
		// Tile ids pick the target screen. The right menu icon opens personal details when a user
		// is logged in, and login otherwise.
		switch (v.getId()) {
		case R.id.iv_menu_right:
			if (GloableParams.user!=null) {
				intent = new Intent(MainActivity.this,PersonalDetailsActivity.class);
			}else {
				intent=new Intent(MainActivity.this,LoginActivity.class);
			}
			break;
		case R.id.ll_mian_live:
			intent = new Intent(MainActivity.this, HappyLiveActivity.class);
			break;
		case R.id.ll_main_government:
			intent = new Intent(MainActivity.this, GovernmentOfficeActivity.class);
			break;
		case R.id.ll_main_suishoupai:
			intent = new Intent(MainActivity.this, SuiShouPaiActivity.class);
			break;
		case R.id.ll_main_culture:
			intent = new Intent(MainActivity.this, XCultureMainActivity.class);
			break;
		case R.id.ll_main_love:
			intent = new Intent(MainActivity.this, ALovePorchMainActivity.class);
			break;
		case R.id.ll_main_building:
			intent = new Intent(MainActivity.this, EBuildingActivity.class);
			break;
		case R.id.ll_main_company:
			intent = new Intent(MainActivity.this, QCompanyMainActivity.class);
			break;
		case R.id.ll_main_healthy:
			intent = new Intent(MainActivity.this, HealthyMainActivity.class);
			break;
		}
		// Nothing is started until some Intent has been assigned.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
