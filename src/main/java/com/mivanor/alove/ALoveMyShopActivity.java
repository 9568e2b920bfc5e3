/*
 * Lists the current user's own market items page by page in an XListView. fillData starts an
 * AsyncTask that shows the shared dialog pd and fetches one page through NetUtils.aLoveShopList,
 * using the page counter, the page size resource and the user id. It then either creates the
 * adapter or appends rows to it. Scrolling to the end while idle raises page and calls fillData
 * again, pull-to-refresh resets page to 1, and tapping a row opens the applicant list for that
 * item. The isLoading flag is set before each request and cleared after it, which keeps the scroll
 * handler from stacking requests.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.ALoveShopAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

/**
 * 我的商品
 */
public class ALoveMyShopActivity extends BasicActivity implements OnClickListener, IXListViewListener,OnScrollListener{

	// 右边Imageview
	private ImageView iv_menu_right;
	// 左边Imageview
	private ImageView iv_menu_left;
	// 中间的TextView
	private TextView tv_menu_centre;
	// 整个的Activity中的布局
	private RelativeLayout rl_menu_all;

	private XListView xv_alove_wish;
	private Intent intent;
	
	private ALoveShopAdapter adapter; 
	/**
	 * One-based page index sent as params[0]; incremented on scroll-to-end and reset by onRefresh.
	 */
	private int page = 1;
	/**
	 * Total row count reported by the last successful response, compared with the adapter size to
	 * detect the last page.
	 */
	private int addressTotal;
	private boolean isLoading;
	private String pageSize;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovewish);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_alove_wish = (XListView) findViewById(R.id.xv_alove_wish);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setImageResource(R.drawable.jia_icon);
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(-1);
		pageSize = getString(R.string.alove_size);

		tv_menu_centre.setText(getString(R.string.my_shop));
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		xv_alove_wish.setOnScrollListener(this);
		xv_alove_wish.setXListViewListener(this);
		xv_alove_wish.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				intent = new Intent(ALoveMyShopActivity.this,ALoveMyShopListActivity.class);
				// The tapped row's item is passed as the "myshop" extra, which
				// ALoveMyShopListActivity reads back in its initView.
				intent.putExtra("myshop", adapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TAxlMarket>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TAxlMarket> result) {
					if (result != null) {
						// The first successful page creates and attaches the adapter. Later pages,
						// including the first page after a refresh, are appended through
						// addMoreDomain because the adapter is kept once created. An unsuccessful
						// response changes no data but still stops the refresh header.
						if (adapter == null && result.getSuccess()) {
							adapter = new ALoveShopAdapter(ALoveMyShopActivity.this, result.getRows());
							xv_alove_wish.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							addressTotal = result.getTotal();
						} else if (adapter != null && result.getSuccess()) {
							addressTotal = result.getTotal();
							adapter.addMoreDomain(result.getRows());
							adapter.notifyDataSetChanged();
						}
						xv_alove_wish.stopRefresh();
						xv_alove_wish.setRefreshTime(new Date().toLocaleString());
					} else {
						xv_alove_wish.stopRefresh();
						showToast(R.string.net_faild);
					}
					// Cleared on both the success and the failure path so the next scroll can load
					// again.
					isLoading = false;
					pd.dismiss();
				super.onPostExecute(result);
			}

			protected CommonListJson<TAxlMarket> doInBackground(String... params) {
				return NetUtils.aLoveShopList(ALoveMyShopActivity.this,params[0],params[1],params[2],params[3]);
			}
		}.execute(new String[] { page + "", pageSize,GloableParams.user.getUserId(),"0"});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_menu_right:
			intent = new Intent(this,ALoveCreeatShopActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && adapter != null) {
			// 当不滚动时
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == adapter.getCount()) {
					// Example: with addressTotal 25 and 10 rows loaded, page goes from 1 to 2 and
					// another request is made; once 25 rows are loaded the toast is shown instead.
					if (adapter.getCount() == addressTotal) {
						Toast.makeText(ALoveMyShopActivity.this,R.string.data_all_load,Toast.LENGTH_SHORT).show();
					} else {
						page++;
						fillData();
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		page=1;
		// Clearing keeps the adapter instance, so the refreshed first page is appended to the
		// emptied list rather than creating a new adapter.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
