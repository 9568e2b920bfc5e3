/*
 * Shows the signed-in user's advice entries in a paged list with pull-to-refresh and load-more on
 * scroll, and deletes an entry on the server when its row is half swiped. fillData runs one
 * AsyncTask per page. The first successful response creates the adapter, later ones are appended
 * through addPage, and each one stores the server's total. isLoading is set before each request
 * and cleared when it returns, so the scroll listener cannot start a second load. A refresh or
 * restart resets page to 1 and clears the rows; because the adapter stays non-null, that response
 * takes the append branch. A successful delete removes the row locally without fetching again.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.MyAdviceAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAdvice;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.ListViewSwipeGesture;
import com.mivanor.view.ListViewSwipeGesture.TouchCallbacks;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

public class MyDiscussActivity extends BasicActivity implements
		OnClickListener,IXListViewListener ,OnScrollListener{

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	/**
	 * True from a request's onPreExecute until its onPostExecute. Both run on the UI thread, so
	 * the scroll check always sees a settled value.
	 */
	private boolean isLoading;
	private XListView xv_mydiscuss_xListView;
	private Intent intent;
	private MyAdviceAdapter adapter;
	private TAdvice item;
	/**
	 * One-based page number sent to the server. It is recomputed from the row count before each
	 * load-more and reset to 1 on refresh.
	 */
	private int page=1;
	/**
	 * Kept as the resource string because it is sent as a request parameter. It is parsed with
	 * Integer.parseInt wherever a number is needed, so the resource must hold a plain integer.
	 */
	private String pageSize;
	/**
	 * Server-reported row count, refreshed by every successful response. Load-more stops once the
	 * adapter holds exactly this many rows.
	 */
	private int adviceTotal;

	@Override
	protected void initView() {
		// 初始化界面
		setContentView(R.layout.activty_mydiscuss);
	 
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		// 我的评论列表
		xv_mydiscuss_xListView = (XListView) findViewById(R.id.xv_mydiscuss_xListView);
		// 填充顶部数据
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_my_discuss));
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		xv_mydiscuss_xListView.setDividerHeight(0);
		pageSize = getString(R.string.advice_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		// 点击事件的监听
		iv_menu_left.setOnClickListener(this);
		// The gesture helper reports swipes through swipeListener. That field's initializer runs
		// when the activity is constructed, so it is already set here even though it is declared
		// further down.
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(
				xv_mydiscuss_xListView, swipeListener, this);
	
		// Dismiss mode. Of the callbacks below, only HalfSwipeListView does any work.
		touchListener.SwipeType = ListViewSwipeGesture.Dismiss;
		xv_mydiscuss_xListView.setOnTouchListener(touchListener);
		xv_mydiscuss_xListView.setOnScrollListener(this);
		xv_mydiscuss_xListView.setXListViewListener(this);

	}
	//ListView可以支持的一些事件
	TouchCallbacks swipeListener = new TouchCallbacks() {

		@Override
		public void OnClickListView(int position) {

		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void HalfSwipeListView(final int position) {
			// 使用滑动ListView显示item时执行此方法
			final TAdvice item = adapter.getItem(position);
			System.out.println("asdasdsad");
			new AsyncTask<String, Integer, CommonJson>() {

				@Override
				protected void onPreExecute() {
					//加载数据前显示数据状态
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {

					if (result != null) {
						if (result.getSuccess()) {
							// Rows are removed only after the server reports success. On failure
							// the list is left as it is, and either way the server's message is
							// shown.
							adapter.getData().remove(position-1);
							adapter.notifyDataSetChanged();
						} 
						//反馈加载状态情况
						showToast(result.getMessage());
					} else {
						//反馈加载状态情况
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(String... params) {
					//加载网络数据
					return NetUtils.deleteUserAdvice(MyDiscussActivity.this,
							params[0], params[1], params[2]);
				}

			}.execute(item.getUserId() + "", item.getId() + "",
					item.getTableName());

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
		new AsyncTask<String, Integer, CommonListJson<TAdvice>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TAdvice> result) {
				if (result != null) {
				   // The first successful response builds the adapter from its rows. Later ones,
				   // including a refresh after clearData, go to the second branch because the
				   // adapter is never set back to null.
				   if(adapter==null&&result.getSuccess()){
					   adapter = new MyAdviceAdapter(
							   MyDiscussActivity.this, result.getRows());
						// 填充adapter
						xv_mydiscuss_xListView.setAdapter(adapter);
						adviceTotal = result.getTotal();
				   }else if(adapter!=null&&result.getSuccess()){
					   xv_mydiscuss_xListView.stopRefresh();
					   xv_mydiscuss_xListView.setRefreshTime(new Date().toLocaleString());
					   adviceTotal = result.getTotal();
					   // addPage receives the new rows together with the numeric page size.
					   adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
					   adapter.notifyDataSetChanged();
				   }
				//反馈加载状态情况
				Toast.makeText(MyDiscussActivity.this, result.getMessage(), 0)
						.show();
				}
				// Called for every outcome, including a null result, so a pending pull-to-refresh
				// is ended after a failed request too. A null result shows no message here.
				xv_mydiscuss_xListView.stopRefresh();
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TAdvice> doInBackground(String... params) {
				//获取网络数据
				return NetUtils.getUserAdvice(MyDiscussActivity.this, params[0],
						params[1], params[2]);
			}

		}.execute(GloableParams.user.getUserId() + "", page + "", pageSize);

		// Set again on each fillData call, replacing the previous listener. It reads the current
		// adapter only when a row is tapped, and stores the row in item before starting the detail
		// screen.
		xv_mydiscuss_xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				item = adapter.getItem(arg2);
				intent = new Intent(getApplicationContext(),
						ConsultDetailsActivity.class);
				// putExtra takes the row object directly, so TAdvice must be Serializable or
				// Parcelable. The detail screen has to read it under the key muDis.
				intent.putExtra("muDis", item);
				startActivity(intent);

			}
		});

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
	//重新启动后，获取数据
	@Override
	protected void onRestart() {
		// Clears the list and reloads from page 1 each time the activity returns from the stopped
		// state. The request is started before super.onRestart.
		onRefresh();
		super.onRestart();
	}
	
	//加载更多
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && adapter != null) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == adapter.getCount()) {
				// An equality test: when the adapter holds exactly adviceTotal rows, only a toast
				// is shown and no request is made.
				if (adapter.getCount() == adviceTotal) {
					Toast.makeText(this, R.string.data_all_load,
							Toast.LENGTH_SHORT).show();
				} else {
					// A deleted row moves the server's later rows up a page, so the page to load
					// follows from the rows already shown.
					page = adapter.getCount() / Integer.parseInt(pageSize) + 1;
					// As an example, with a page size of 10, twenty loaded rows minus one deleted
					// leave 19. 19 / 10 + 1 = 2, so fillData asks for page 2 again, and integer
					// division drops the remainder.
					fillData();
				}
			}
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	//刷新
	@Override
	public void onRefresh() {
		// page is reset before fillData reads it, so the request asks for page 1. clearData runs
		// only when rows exist; if there is no adapter yet, fillData builds one.
		page = 1;

		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
		
	}

}
