/*
 * Shows the love-portal home screen: an auto-advancing ViewPager banner of images fetched from the
 * server, a row of dot indicators, four entry tiles and header buttons that open other screens.
 * fillData loads the banner list in an AsyncTask and, back on the UI thread, builds one page view
 * and one dot per row, then sizes the pager from the window width. A background thread started in
 * initView posts the shared AtomicInteger page index to viewHandler, which sets the pager's
 * current item on the main thread, then advances the index and sleeps TIME_INTERVAL. Touches pause
 * the advance through isContinue, page changes resync the index and dots, and onDestroy ends the
 * thread through isRunning.
 */
package com.mivanor.alove;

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

/**
 * 类描述：爱门户
 */

public class ALovePorchMainActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_right,iv_menu_left,imageView;
	private TextView tv_menu_centre;  
	private LinearLayout ll_xlove_brand,ll_xlove_wish,ll_aloove_activity,ll_alove_shop;
	private ViewGroup ll_aloveGroup;
    private ViewPager vp_alove_pager;
	private AdvAdapter adapter;
	/**
	 * Banner rows from the last successful load; onClick reads the title, picture, content and
	 * scroll class from it by page index.
	 */
	private List<TImage> rows;
	/**
	 * Page views handed to AdvAdapter, in the same order as rows.
	 */
	private List<ImageView> images;
	private ImageView iv;
	private Intent intent;
	/**
	 * Holds the indexes 0..n-1 that were given to the banner pages as view ids; onClick compares a
	 * clicked view's id against each one.
	 */
	private ArrayList<Integer> ID;
	/**轮播时间*/
	private static final long TIME_INTERVAL=2000L;
	/**是否继续*/
	private boolean isContinue=true;
	/**页面销毁后结束轮询线程*/
	private volatile boolean isRunning=true;
	/**
	 * Index of the page the poll thread will post next. The poll thread increments it, and
	 * onPageSelected on the UI thread overwrites it with the page actually shown.
	 */
	private AtomicInteger what=new AtomicInteger(0);
	/**小点的图片数组*/
    private volatile ImageView[] imageViews=null;
    
	@Override
	protected void initView() {
		setContentView(R.layout.activity_aloveporchmain);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left  = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre= (TextView)findViewById(R.id.tv_menu_centre);
		vp_alove_pager = (ViewPager)findViewById(R.id.vp_alove_pager);
		ll_aloveGroup = (ViewGroup)findViewById(R.id.ll_aloveGroup);
		ll_xlove_brand = (LinearLayout)findViewById(R.id.ll_xlove_brand);
		ll_xlove_wish = (LinearLayout)findViewById(R.id.ll_xlove_wish);
		ll_aloove_activity = (LinearLayout)findViewById(R.id.ll_aloove_activity);
		ll_alove_shop = (LinearLayout)findViewById(R.id.ll_alove_shop);
		
		//设置标头
		iv_menu_left.setImageResource(R.drawable.top_icon_l);	
		iv_menu_right.setImageResource(R.drawable.meicon);	
		tv_menu_centre.setText(R.string.tv_main_love);
		// 滚动图片事件监听  
        vp_alove_pager.setOnPageChangeListener(new GuidePageChangeListener());
		
		// Pauses auto-advance while a finger is down or moving, and resumes it on release or any
		// other action. Returning false lets the ViewPager still handle the swipe itself.
		vp_alove_pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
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
		
		// 开启轮询
		new Thread(new Runnable() {
			// Loops until onDestroy clears isRunning. Nothing is posted until fillData has built
			// imageViews, because whatOption reads its length. Each pass posts the current index
			// and then advances it, so the first post repeats page 0.
			public void run() {
				while (isRunning) {
					if (ALovePorchMainActivity.this.isContinue && imageViews != null) {
						// The pager may only be changed on the main thread, so the index is sent
						// through viewHandler rather than applied here.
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
		ll_xlove_wish.setOnClickListener(this);
		ll_xlove_brand.setOnClickListener(this);
		ll_aloove_activity.setOnClickListener(this);
		ll_alove_shop.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// Fetches the banner list off the main thread using the ALOVE_SCROLL type. The progress
		// dialog shows from onPreExecute until onPostExecute dismisses it, in both the success and
		// the null case.
		new AsyncTask<String, Integer, CommonListJson<TImage>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TImage> result) {
				if(result != null){
					ID = new ArrayList<Integer>();
					rows = result.getRows();
					images = new ArrayList<ImageView>();
					if (rows != null && !rows.equals("")) {
						// One dot per row, so dots and pages share the same indexes.
						imageViews = new ImageView[rows.size()];
						for (int i = 0; i < rows.size(); i++) {
							iv = new ImageView(ALovePorchMainActivity.this);
							String url = getString(R.string.image_url) + rows.get(i).getPic();
							// The page's view id is its list index, which onClick uses to find the
							// matching row.
							iv.setId(i);
							ID.add(i);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(url, iv, optionss);
							images.add(iv);
							imageView = new ImageView(ALovePorchMainActivity.this);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(15, 8, 15, 8);
							imageView.setLayoutParams(lp);
							iv.setOnClickListener(ALovePorchMainActivity.this);
							// The first dot starts selected (imgch_1) and the rest unselected
							// (imgch_2), matching page 0.
							if (i == 0) {
								imageView.setBackgroundResource(R.drawable.imgch_1);
								imageViews[i] = imageView;
							} else {
								imageView.setBackgroundResource(R.drawable.imgch_2);
								imageViews[i] = imageView;
							}
							ll_aloveGroup.addView(imageViews[i]);
							}
						//设置适配器
						adapter = new AdvAdapter(images);
						vp_alove_pager.setAdapter(adapter);
						vp_alove_pager.setOnPageChangeListener(new GuidePageChangeListener());
						//设置Viewpager高度
						LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) vp_alove_pager.getLayoutParams();  
						//下面两句初始化组件的宽/高  
						layoutParams.width=getWindowWidth();  
						// The multiply comes before the division, so the height keeps the 360:216 ratio.
						// For example, width 1080 gives 648, and width 1000 gives 600.
						layoutParams.height=(getWindowWidth()*216/360);  
						//把属性设置给组件  
						vp_alove_pager.setLayoutParams(layoutParams); 
						}	
				}else{
					// A null result means the request failed. The banner stays empty and, with
					// imageViews still null, the poll thread posts nothing.
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TImage> doInBackground(
					String... params) {
				// params[0] is the scroll type passed to execute below.
				return NetUtils.getScrollImage(ALovePorchMainActivity.this,params[0]);
			}
		}.execute(GloableParams.SCROLL_TYPE.ALOVE_SCROLL);
	}
	
	@Override
	public void onClick(View v) {
		// Handles clicks on banner pages. A view whose id equals a row index opens the picture
		// detail screen with that row's data. ID stays null until the banner has loaded.
		if (ID != null) {
			for (int i = 0; i < ID.size(); i++) {
				if (v.getId() == i) {
					intent = new Intent(getApplicationContext(),MainPictureDetailsActivity.class);
					intent.putExtra("title", rows.get(i).getTitle());
					intent.putExtra("pic", rows.get(i).getPic());
					intent.putExtra("content", rows.get(i).getContent());
					intent.putExtra("scrollClass", rows.get(i).getScrollClass());
					startActivity(intent);
				}
			}
		}
		
		// Tiles and header buttons are dispatched by resource id. Each tile's screen gets a string
		// extra that names which list it should show.
		switch (v.getId()) {
		case R.id.ll_xlove_wish:
			intent = new Intent(this,ALoveWishClaimActivity.class);
			intent.putExtra("love", "wish");
			startActivity(intent);
			break;
		case R.id.ll_xlove_brand:
			intent = new Intent(this,ALoveVoluntaryBrandActivity.class);
			intent.putExtra("brand", "organize");
			startActivity(intent);
			break;
		case R.id.ll_aloove_activity:
			intent = new Intent(this,ALoveExerciseActivity.class);
			intent.putExtra("exercise", "activity");
			startActivity(intent);
			break;
		case R.id.ll_alove_shop:
			intent = new Intent(this,ALoveSupermarketActivity.class);
			intent.putExtra("supermar", "shop");
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;	
		case R.id.iv_menu_right://会员小家
			// The member area needs a logged-in user. Without one, a login dialog is shown and no
			// screen opens.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				return;
			}
			intent = new Intent(this,ALoveMyPorchActivity.class);
			startActivity(intent);
			break;	
		}
	}
	
	/**
	 * 切换当前显示的图片
	 */
	private void whatOption() {
		// When the index runs past the last page, it returns to 0. With 4 images, 3 becomes 4 and
		// then 0. With 5 images, 4 becomes 5 and then 0.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.set(0);
		}

		// Sleeping here, on the poll thread, sets the pace of the carousel. An interrupt is
		// swallowed and the loop simply continues.
		try {
			Thread.sleep(TIME_INTERVAL);
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * 用来操作轮播方向的handler
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the page index chosen by the poll thread.
			vp_alove_pager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Ends the poll thread's loop. Removing pending messages keeps a queued page change from
		// reaching the pager after the screen is gone.
		isRunning = false;
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override  
        public void onPageScrollStateChanged(int position) {

        }  
  
        @Override  
        public void onPageScrolled(int position, float percentOffset, int pixelOffset) {  
        }  
  
        @Override  
        public void onPageSelected(int position) {
        	
        	// Storing the selected page makes auto-advance continue from where the user swiped,
        	// not from its own count.
        	what.getAndSet(position);
            // Marks the selected dot with imgch_1 and every other dot with imgch_2.
            for (int i = 0; i < imageViews.length; i++) {  
            	imageViews[position].setBackgroundResource(R.drawable.imgch_1);
                if (position != i) {  
                	imageViews[i].setBackgroundResource(R.drawable.imgch_2);  
                }  
            }  
        }
    }
}
