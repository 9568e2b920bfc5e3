/*
 * Lists the applicants for a single market item, received as the "myshop" extra, with the same
 * paging scheme as the user's item list. fillData runs an AsyncTask that fetches one page through
 * NetUtils.aLoveMyShopList using the page counter, the page size and the item's wId. It creates
 * the adapter on the first successful page and appends after that. An idle scroll to the end loads
 * the next page unless all rows are loaded, and pull-to-refresh restarts from page 1. Tapping a
 * row opens the applicant detail screen, passing both the applicant and the item.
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
import com.mivanor.adapter.ALoveMyShopAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.domain.TAxlMarketMess;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

/**
 * 商品申请人列表
 */
public class ALoveMyShopListActivity extends BasicActivity implements OnClickListener, IXListViewListener,OnScrollListener{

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
	
	/**传入的商品实体类**/
	private TAxlMarket info;
	
	private ALoveMyShopAdapter adapter; 
	/**
	 * One-based page sent as params[0]; reset to 1 by onRefresh and raised by one for each further
	 * page.
	 */
	private int page = 1;
	private int addressTotal;
	/**
	 * True from onPreExecute until onPostExecute, so scroll events during a request do not start
	 * another one.
	 */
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
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(-1);
		pageSize = getString(R.string.alove_size);

		tv_menu_centre.setText(getString(R.string.apply_details));
		
		// Must be present, because fillData reads its wId for every request and the row click
		// forwards it unchanged.
		info  = (TAxlMarket) getIntent().getSerializableExtra("myshop");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_alove_wish.setOnScrollListener(this);
		xv_alove_wish.setXListViewListener(this);
		xv_alove_wish.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				intent = new Intent(ALoveMyShopListActivity.this,ALoveMyShopDetailsActivity.class);
				intent.putExtra("mydetails", adapter.getItem(position));
				// The detail screen needs the item as well as the applicant because its appoint
				// check reads the item's refState and wId.
				intent.putExtra("supermarketid", info);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TAxlMarketMess>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TAxlMarketMess> result) {
					if (result != null) {
						// A successful first response creates the adapter, and later successful
						// ones update addressTotal and append rows. A false success flag leaves
						// the data as it is, and a null result shows the network failure toast.
						// The refresh header is stopped in every case.
						if (adapter == null && result.getSuccess()) {
							adapter = new ALoveMyShopAdapter(ALoveMyShopListActivity.this, result.getRows());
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
					isLoading = false;
					pd.dismiss();
				super.onPostExecute(result);
			}

			protected CommonListJson<TAxlMarketMess> doInBackground(String... params) {
				return NetUtils.aLoveMyShopList(ALoveMyShopListActivity.this,params[0],params[1],params[2]);
			}
		}.execute(new String[] { page + "", pageSize,info.getwId()+""});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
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
		if (!isLoading) {
			// 当不滚动时
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
					// Example: with addressTotal 12 and a page size of 10, page 1 gives 10 rows,
					// so page 2 is fetched; at 12 rows the all-loaded toast appears and no request
					// is made.
					if (adapter.getCount() == addressTotal) {
						Toast.makeText(ALoveMyShopListActivity.this,R.string.data_all_load,Toast.LENGTH_SHORT).show();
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
		// Clearing keeps the adapter, so the refreshed page 1 goes through addMoreDomain into the
		// emptied list.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
