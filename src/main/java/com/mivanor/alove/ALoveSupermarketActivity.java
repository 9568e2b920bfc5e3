/*
 * Lists market items page by page in an XListView and opens the detail screen for a tapped item.
 * The "supermar" extra picks the mode: "shop" queries with user id "0" and seeCount 1, while
 * "myshop" uses the logged-in user's id and seeCount 2. fillData requests the current page in an
 * AsyncTask; the first successful result creates the adapter and later ones append to it.
 * Scrolling to the end bumps page and loads again until the adapter holds addressTotal items, and
 * pull-to-refresh resets to page 1 after clearing the rows.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.ALoveShopAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 类描述：爱商城
 */

public class ALoveSupermarketActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener {
	private XListView xv_alove_wish;
	private TextView  tv_menu_centre;
	private ImageView iv_menu_right,iv_menu_left;
	private RelativeLayout rl_menu_all;
	private ALoveShopAdapter adapter;
	/**
	 * Used only to carry the mode in seeCount, which is passed to the detail screen as shopsign.
	 */
	private TSspActive type;
	private String sign;
	private Intent intent;
	/**是否数据加载*/
	private boolean isLoading;
	/**每页显示的条目*/
	private String pageSize;
	/**数据总条数*/
	private int addressTotal;
	private String userId;
	/**
	 * The 1-based page number sent with each request.
	 */
	private int page =1;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovewish);
		iv_menu_left = (ImageView)findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView)findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView)findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout)findViewById(R.id.rl_menu_all);
		xv_alove_wish = (XListView)findViewById(R.id.xv_alove_wish);
        //设置标头
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);
		pageSize = getString(R.string.alove_size);
		tv_menu_centre.setText(getString(R.string.tv_xlove_shop));
		
		sign =getIntent().getStringExtra("supermar");
		type = new TSspActive();
		if("shop".equals(sign)){
			userId ="0";
			type.setSeeCount(1);
		}else if("myshop".equals(sign)){
			// In "myshop" mode the list is queried by the current user's id.
			userId = GloableParams.user.getUserId();
			type.setSeeCount(2);
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_alove_wish.setOnScrollListener(this);
		xv_alove_wish.setXListViewListener(this);
		xv_alove_wish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long arg3) {
				intent = new Intent(ALoveSupermarketActivity.this,ALoveShopDetailsActivity.class);
				// The tapped row goes to the detail screen as the Serializable "shop" extra.
				intent.putExtra("shop", adapter.getItem(position));
				// seeCount becomes the string "1" or "2", which the detail screen compares to
				// decide whether to hide its action bar.
				intent.putExtra("shopsign",type.getSeeCount()+"");
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TAxlMarket>>(){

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
				if(result != null){
					// A response whose getSuccess is false leaves the list unchanged but still
					// stops the refresh animation below.
					if(adapter == null && result.getSuccess()){
						adapter = new ALoveShopAdapter(ALoveSupermarketActivity.this,result.getRows());
						xv_alove_wish.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();//数据总条数
					}else if(adapter != null && result.getSuccess()){
						addressTotal = result.getTotal();//数据总条数
						// Later pages are appended, and the total is refreshed from each response.
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					
					xv_alove_wish.stopRefresh();//取消加载动画
					xv_alove_wish.setRefreshTime(new Date().toLocaleString());//设置更新时间
				}else{
					showToast(R.string.net_faild);
				}
				// Cleared in every outcome so that the next scroll or refresh can load again.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TAxlMarket> doInBackground(
					String... params) {
				
				return NetUtils.aLoveShopList(ALoveSupermarketActivity.this,params[0],params[1],params[2],params[3]);
			}
			
		}.execute(page+"",pageSize,"0",userId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when scrolling has stopped, no request is running, and the last
		// visible position equals the adapter count.
		if(!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){//当视图停止滚动的时候
			if(adapter != null && view.getLastVisiblePosition() == adapter.getCount()){//当最后一个条目可见的时候
				// Once every item the server reported is loaded, a toast is shown instead of a
				// request. For example, with a total of 25, 25 loaded items stop here, while 20
				// move on to the next page.
				if(adapter.getCount() == addressTotal){
					Toast.makeText(ALoveSupermarketActivity.this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
					return;
				}
				page++;
				fillData();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from page 1 and clears the old rows so the first page is not shown
		// twice. The adapter is kept, so the new result goes through the append branch.
		page =1;
		if(adapter != null && adapter.getCount() > 0){
			adapter.clearData();
		}
		fillData();
	}
}
