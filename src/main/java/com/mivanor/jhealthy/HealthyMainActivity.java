/*
 * Shows a health home screen with an auto-rotating banner ViewPager above a paged XListView of
 * health entries. initView binds the views, pauses rotation while the pager is touched, and starts
 * a background thread that posts the banner index held in `what` to viewHandler, then advances it
 * and sleeps. setListener wires the list callbacks and loads the banner images asynchronously;
 * until that task fills imageViews, the rotation thread posts nothing. fillData fetches one list
 * page. onScrollStateChanged and onRefresh move `page` forward or reset it before calling fillData
 * again. The rotation thread, the touch listener and GuidePageChangeListener share isContinue,
 * isRunning, `what` and imageViews.
 */
package com.mivanor.jhealthy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.MainPictureDetailsActivity;
import com.mivanor.R;
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.adapter.JHealthyMainAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.domain.TJkwClass;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 类名:     HealthyMainActivity   
 * 类描述:   健康汇首页 
 */
public class HealthyMainActivity extends BasicActivity implements View.OnClickListener,
		XListView.IXListViewListener, AbsListView.OnScrollListener {
	/** 广告滚动间隔(毫秒). */
	private static final long TIME_INTERVAL = 2000L;
	/** 返回按钮. */
	private ImageView iv_menu_left;
	/** 菜单 标题. */
	private TextView tv_menu_centre;
	/** 菜单 下拉菜单. */
	private ImageView iv_menu_right;
	/** 首页请求服务器数据的页数(默认从第1页开始). */
	private int page=1;
	/** 首页请求服务器数据的每页的显示条数(在String.xml文件中进行配置). */
	private String pagesize;
	/** 用于接收总记录数. */
	private int addressTotal;
	/** 用于标记当前是否已经请求服务器数据或正在向服务器请求数据. */
	private Boolean isLoading = false;
	/** itemClick 页面活动. */
	private Intent intent;
	/** 普通列表. */
	private XListView xv_healthy_xListView;
	/** 健康汇列表适配器. */
	private JHealthyMainAdapter adapter;
	
	/** 广告滚动. */
	private ViewPager vp_healthy_pager;
	/** ViewPager适配器. */
	private AdvAdapter avdAdapter;
	/** 广告滚动图片显示. */
	private List<ImageView> images;
	/** 广告滚动图片显示数据接收. */
	private List<TImage> rows;
	/** 广告滚动导航点 . */
	private ViewGroup ll_healthy_eviewGroup; 
	/** 广告滚动导航点模板. */
	private ImageView imageView;
	/** 广告滚动图片显示. */
	private ImageView iv;
	/** 广告滚动图片点击对应的id值标记. */
	private ArrayList<Integer> ID;
	/** 判断是否 next *. */
	private volatile boolean isContinue = true;
	/** 轮播线程是否继续运行. */
	private volatile boolean isRunning = true;
	/** Atomic integer. */
	private AtomicInteger what = new AtomicInteger(0); // what 字段值
	/** ViewPager的导航点. */
	private volatile ImageView[] imageViews=null;
	/** 进行 View 跳转. */
	private final Handler viewHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that builds the activity. So
		// this runs on the UI thread, even though the rotation thread does the sending.
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the banner index read from the `what` counter, so it selects that
			// page.
			vp_healthy_pager.setCurrentItem(msg.what); // 获取最新的what字段值
			super.handleMessage(msg);
		}
	};
	
	/* (non-Javadoc)    
	 * @see com.mivanor.BasicActivity#initView()    
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_healthymain);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		
		xv_healthy_xListView=(XListView) findViewById(R.id.xv_healthy_xListView);
		
		vp_healthy_pager = (ViewPager) findViewById(R.id.vp_healthy_pager);
		ll_healthy_eviewGroup = (ViewGroup) findViewById(R.id.ll_healthy_eviewGroup);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(R.string.tv_main_healthy);
		iv_menu_right.setVisibility(View.GONE);
		pagesize=getString(R.string.jhealthy_size);
		
		vp_healthy_pager.setOnPageChangeListener(new GuidePageChangeListener());
		//触摸滚动监听时间  
		vp_healthy_pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press or drag pauses rotation, and release or any other action resumes it.
				// Returning false leaves the event to the ViewPager, so manual swiping still
				// works.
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
				return false;
			}
		});
		
		// The loop keeps cycling until onDestroy clears isRunning. Each pass while rotation is
		// allowed and dots exist posts the current index and then waits TIME_INTERVAL inside
		// whatOption.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					if (isContinue) {					
						if(imageViews!=null){
							// The index is posted before whatOption advances it, so with three
							// images the pages shown run 0, 1, 2, 0, and so on.
							viewHandler.sendEmptyMessageAtTime(what.get(), TIME_INTERVAL);
							whatOption();
						}
					}
				}
				
			}
		}).start();
		addActivity(this);
	}

	 
	/* (non-Javadoc)    
	 * @see com.mivanor.BasicActivity#setListener()    
	 */
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_healthy_xListView.setOnScrollListener(this);
		xv_healthy_xListView.setXListViewListener(this);
		xv_healthy_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
								
				intent=new Intent(HealthyMainActivity.this, HealthyDetailsActivity.class);
				// The clicked row position is passed straight to adapter.getItem, and that item
				// goes to the details screen under the key "healthy".
				intent.putExtra("healthy", adapter.getItem(arg2));
				startActivity(intent);
			
			}
		});
		
		// Banner loading passes the HEALTHY_SCROLL type as params[0], which doInBackground
		// forwards to NetUtils.getScrollImage.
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
					// For each returned row i, this builds a page image with id i, an ID entry i
					// and a dot in imageViews[i]. These parallel lists let clicks and page changes
					// map back to rows by index.
					ID = new ArrayList<Integer>();
					rows = result.getRows();
					images = new ArrayList<ImageView>();	
					if (rows != null && !(rows.equals(""))) {
						// Assigning imageViews here is what lets the rotation thread start
						// posting, since it waits for a non-null array.
						imageViews = new ImageView[rows.size()];	
						for (int i = 0; i < rows.size(); i++) {
							iv = new ImageView(HealthyMainActivity.this);
							// The image URL is the image_url string resource followed by the row's
							// pic path.
							String url = new StringBuilder()
									.append(getString(R.string.image_url))
									.append(rows.get(i).getPic())
									.toString();
							// Setting the view id to the row index lets onClick find which row a
							// tapped banner image came from.
							iv.setId(i);
							ID.add(i);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(url, iv,
									optionss);
							images.add(iv);
							
							imageView = new ImageView(HealthyMainActivity.this);  
					        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
					                LinearLayout.LayoutParams.WRAP_CONTENT,  
					                LinearLayout.LayoutParams.WRAP_CONTENT);  
					        lp.setMargins(15, 8, 15, 8);  
					        imageView.setLayoutParams(lp);  
							iv.setOnClickListener(HealthyMainActivity.this);  
					        // The first dot starts in the selected drawable and the rest start
					        // unselected. GuidePageChangeListener swaps them as pages change.
					        if (i == 0) { //第一个点为选中状态  
					                imageView.setBackgroundResource(R.drawable.imgch_1);  
					                imageViews[i] = imageView;  
					        } else {  
					                imageView.setBackgroundResource(R.drawable.imgch_2);  
					                imageViews[i] = imageView; 
					        } 
					        ll_healthy_eviewGroup.addView(imageViews[i]);
						}

						avdAdapter = new AdvAdapter(images);
						vp_healthy_pager.setAdapter(avdAdapter);
						vp_healthy_pager
								.setOnPageChangeListener(new GuidePageChangeListener());						
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_healthy_pager
								.getLayoutParams();
						// The pager spans the window width with a 360:216 ratio; for example, a
						// width of 1080 gives a height of 1080 * 216 / 360 = 648.
						layoutParams.width = getWindowWidth();
						layoutParams.height = getWindowWidth() * 216 / 360;
						vp_healthy_pager.setLayoutParams(layoutParams);			
					}	

				} else {
					// On a null result only a network-failure toast is shown. The progress dialog
					// is dismissed on both paths.
					showToast(R.string.net_faild);
				}
				pd.dismiss();				
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TImage> doInBackground(String... params) {
				return NetUtils.getScrollImage(HealthyMainActivity.this, params[0]);
			}
		}.execute(GloableParams.SCROLL_TYPE.HEALTHY_SCROLL);
	}

	/* (non-Javadoc)    
	 * @see com.mivanor.BasicActivity#fillData()    
	 */
	@Override
	protected void fillData() {
		// The request sends the current page number and the configured page size as strings, so
		// callers must set `page` before calling.
		new AsyncTask<String, Integer, CommonListJson<TJkwClass>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TJkwClass> result) {
				if (result != null) {				
						// The first successful response creates and attaches the adapter, and
						// later successes append rows to it. A non-null but unsuccessful result
						// adds nothing, yet still stops the refresh indicator.
						if (adapter == null&&result.getSuccess()) {
							adapter = new JHealthyMainAdapter(HealthyMainActivity.this, result.getRows());

							xv_healthy_xListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// The server's total record count is kept so that onScrollStateChanged
							// can tell when every row has been loaded.
							addressTotal = result.getTotal();
							} else if(adapter != null&&result.getSuccess()) {
							addressTotal = result.getTotal();
							adapter.addMoreDomain(result.getRows());
							adapter.notifyDataSetChanged();
							}			
					xv_healthy_xListView.stopRefresh();
					xv_healthy_xListView.setRefreshTime(new Date()
							.toLocaleString());
				} else {					
					showToast(R.string.net_faild);
				}
				// isLoading is cleared on success and on failure alike, so the next scroll to the
				// bottom can request again.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TJkwClass> doInBackground(String... params) {
				return NetUtils.jHealthyList(HealthyMainActivity.this, params[0], params[1]);
			}

		}.execute(page+"",pagesize);

	}

	/* (non-Javadoc)    
	 * @see android.view.View.OnClickListener#onClick(android.view.View)    
	 */
	@Override
	public void onClick(View v) {
		// Banner image ids equal their row index, so a matching id opens
		// MainPictureDetailsActivity with that row's title, pic, content and scrollClass.
		if(ID!=null){
			for(int  i=0;i<ID.size();i++){
				
				if(v.getId()==i){
					intent=new Intent(getApplicationContext(), MainPictureDetailsActivity.class);
					intent.putExtra("title", rows.get(i).getTitle());
					intent.putExtra("pic", rows.get(i).getPic());
					intent.putExtra("content", rows.get(i).getContent());
					intent.putExtra("scrollClass", rows.get(i).getScrollClass());
					startActivity(intent);
					}
			}
		}
		
		
		// The left menu icon closes this screen.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 滚动停止且到达列表底部时加载下一页数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int state) {
		// Loading happens only when the list comes to rest and no request is pending. If the last
		// visible position equals the adapter count, the next page is fetched unless every record
		// is already present. For example, with page size 10 and a total of 25, counts 10 and 20
		// trigger pages 2 and 3, and at 25 only the all-loaded toast appears.
		if (!isLoading && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (adapter != null && arg0.getLastVisiblePosition() == adapter.getCount()) {//判断待是否滑动到listview的最后一个
				if(adapter.getCount()==addressTotal){
					Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
				}else{
				isLoading = true;
				page++;
				fillData();
				}
			}
		}
	}

	/**
	 * 下拉刷新,清空数据后从第一页重新加载
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 and empties the existing adapter. Because the adapter
		// object remains, fillData's append branch refills it.
		page=1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();

	}

	@Override
	protected void onDestroy() {
		// Clearing isRunning ends the rotation loop at its next check, and removing all messages
		// drops any pending page switches.
		isRunning = false;
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}



	/** 定义换 下一个 指引图片. */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Storing the selected index in `what` makes automatic rotation continue from a page
			// the user swiped to.
			what.getAndSet(index);		
			for (int i = 0; i < imageViews.length; i++) { 
	            imageViews[index].setBackgroundResource(R.drawable.imgch_1); 
	            if (index != i) { 
	                imageViews[i].setBackgroundResource(R.drawable.imgch_2); 
	            } // 不是当前选中的page，其小圆点设置为未选中状态  
	        } 
		}
	}

	/** 定义换另一组静态图. */
	private void whatOption() {
		// The index wraps past the last image, so with three images `what` goes 0, 1, 2, 0. The
		// following sleep sets the rotation pace, and an interruption simply cuts that wait short.
		what.incrementAndGet(); // 原子自增,避免多线程同步问题
		if (what.get() > imageViews.length-1) { // 如果轮换到最后一张图片 , 则回到第一张图片
			what.set(0);
		}
		try {
			Thread.sleep(TIME_INTERVAL);
		} catch (InterruptedException e) {
		}
	}

	
}
