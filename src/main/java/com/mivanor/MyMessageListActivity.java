/*
 * Shows the user's messages in a paged list, with pull-to-refresh, load-more on scroll, a
 * placeholder when the list is empty, and swipe-to-delete. fillData fetches one page per
 * AsyncTask. The first successful result creates the adapter; later ones go to addPage together
 * with the page size. The server total bounds load-more. A half swipe sends a delete request for
 * that row's message id, and the row is removed locally once the server reports success. isLoading
 * brackets each page request, so scroll events cannot start a second one.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.MyMessageListAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TMess;
import com.mivanor.gpersonal.MyMessageDetailsActivity;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.ListViewSwipeGesture;
import com.mivanor.view.ListViewSwipeGesture.TouchCallbacks;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

public class MyMessageListActivity extends BasicActivity implements
		OnClickListener,OnScrollListener ,IXListViewListener{

	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private Intent intent;
	
	private XListView xv_my_xListView;
	private MyMessageListAdapter adapter;
	
	private boolean isLoading;
	private String pageSize;
	private int page=1;
	/**
	 * Updated from every successful page response. It is compared for equality with the adapter's
	 * row count to stop load-more.
	 */
	private int addressTotal; //消息总条数
	/**
	 * Built in initView and attached in setListener, so initView has to run first.
	 */
	private ListViewSwipeGesture touchListener;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_my_xListView = (XListView) findViewById(R.id.xv_my_xListView);
		
		xv_my_xListView.setDividerHeight(0);
		
		// 填充顶部数据
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_mymessage_list));
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		// An alpha byte of 00 makes the bar background fully transparent.
		rl_menu_all.setBackgroundColor(0x00FFFFFF);
		
		//设置滑动手势
		touchListener = new ListViewSwipeGesture(xv_my_xListView,
				swipeListener, this);
		//设置左右滑动删除
		touchListener.SwipeType = ListViewSwipeGesture.Dismiss;
		//设置为空时显示的值
		View empty = View.inflate(this, R.layout.lv_content_empty, null);
		((ViewGroup) xv_my_xListView.getParent()).addView(empty);
		// setEmptyView only toggles the placeholder's visibility, so the placeholder must first be
		// attached to the list's parent, as done above.
		xv_my_xListView.setEmptyView(empty);
		
		
		// Sent as a string parameter and parsed with Integer.parseInt for addPage and the page
		// calculation, so it must be a plain integer.
		pageSize = getString(R.string.message_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		
		//设置按钮监听
		iv_menu_left.setOnClickListener(this);

		xv_my_xListView.setOnTouchListener(touchListener);
		xv_my_xListView.setOnScrollListener(this);
		xv_my_xListView.setXListViewListener(this);
		
		xv_my_xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//点击后跳转到消息详情页面
				intent = new Intent(MyMessageListActivity.this, MyMessageDetailsActivity.class);
				// The row at the tapped position is passed under the key message.
				intent.putExtra("message", adapter.getItem(arg2));
				startActivity(intent);
				
			}
		});
	}
	
	//设置滑动删除功能
	TouchCallbacks swipeListener = new TouchCallbacks() {
		@Override
		public void OnClickListView(int position) {
		}

		@Override
		public void LoadDataForScroll(int count) {
		}

		@Override
		public void HalfSwipeListView(final int position) {
			
			//使用滑动Listview显示item时执行此方法
			new AsyncTask<String, Integer, CommonJson>() {

				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					if(result!=null){
						if(result.getSuccess()){
							// Removes the row's object, not an index. This happens only on
							// success; a failure leaves the row and shows the server's message,
							// and a success shows nothing.
							adapter.getData().remove(adapter.getItem(position));
							adapter.notifyDataSetChanged();
						}
						if(!result.getSuccess()){
							showToast(result.getMessage());
						}
					}else{
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					// The user id comes first, then the message id. Both are read on the UI thread
					// when the swipe happens, before the task starts.
					return NetUtils.deleteUserMessage(MyMessageListActivity.this, params[0], params[1]);
				}
			}.execute(GloableParams.user.getUserId(),
					adapter.getItem(position).getmId()+""
					);
		}

		@Override
		public void FullSwipeListView(int position) {
		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {

		}

	};
	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TMess>>() {

			@Override
			protected void onPreExecute() {
				isLoading=true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();           
				pd.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(CommonListJson<TMess> result) {
				
				if(result!=null){
					// The first successful response builds and sets the adapter. Later ones,
					// including a refresh after clearData, append through addPage because the
					// adapter stays non-null.
					if(adapter==null && result.getSuccess()){
						adapter = new MyMessageListAdapter(MyMessageListActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						addressTotal = result.getTotal();
					}else if(adapter!=null && result.getSuccess()){
						//加载更多数据
						addressTotal = result.getTotal();
						adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
						adapter.notifyDataSetChanged();
					}
					
					// Runs only for a non-null result. A null result shows the network-failure
					// toast instead.
					xv_my_xListView.stopRefresh();
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
					
				}else{
					showToast(R.string.net_faild);
				}
				// Cleared for every outcome, so a later scroll can try the load again after a
				// failure.
				isLoading=false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TMess> doInBackground(String... params) {
				return NetUtils.getUserMessage(MyMessageListActivity.this,params[0], params[1], params[2]);
			}
			
		}.execute(GloableParams.user.getUserId()+"",page+"",pageSize);
		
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//加载更多
		if (!isLoading && adapter != null) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == adapter.getCount()) {
				// When the adapter holds exactly addressTotal rows, only a toast is shown and no
				// request is made.
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(this, R.string.data_all_load,
							Toast.LENGTH_SHORT).show();
				} else {
					// A deleted row moves the server's later rows up a page, so the page to load
					// follows from the rows already shown.
					page = adapter.getCount() / Integer.parseInt(pageSize) + 1;
					// fillData reads the page computed above. For example, 19 rows at a page size
					// of 10 give 19 / 10 + 1 = 2.
					fillData();
				}
			}
		}
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void onRefresh() {
		//下拉刷新数据
		page = 1;
		// page is reset first so the request asks for page 1. clearData runs only when rows exist,
		// and with no adapter yet, fillData creates one.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
		
	}
}
