/*
 * Shows a paged list of records fetched over the network, and opens a detail screen for a tapped
 * row. fillData runs a background request for the current page and page size. The first successful
 * result creates the adapter; later ones append to it and update the known total. Pulling to
 * refresh resets page to 1 and clears the adapter. An idle scroll that reaches the last row either
 * loads the next page or reports that everything is loaded. The page number, adapter and total are
 * shared by these callbacks.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.XCultureMainAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TXwhBumanismBuild;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class XCultureBuildAllActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener{
	private ImageView iv_menu_left,iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_xculture_practice;
	private XCultureMainAdapter adapter;
	/**
	 * page is the 1-based page that fillData requests next; addressTotal is the server-reported
	 * total row count, used to detect the end of the list.
	 */
	private int page = 1,addressTotal;
	private boolean  isLoading;
	private String pagesize;
	private Intent intent;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepractice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		xv_xculture_practice = (XListView) findViewById(R.id.xv_xculture_practice);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(R.string.tv_xculture_building);
		iv_menu_right.setVisibility(View.GONE);
		pagesize = getString(R.string.xculture_size);//获取接口查询数量
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_xculture_practice.setXListViewListener(this);
		xv_xculture_practice.setOnScrollListener(this);
		xv_xculture_practice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				intent = new Intent(XCultureBuildAllActivity.this,XCultureBuildingDetailsActivity.class);
				// Subtracting one turns the list position into an adapter index, matching the end
				// check in onScrollStateChanged, where the last data row's position equals the
				// adapter count.
				intent.putExtra("xculture_main", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});// ListView 的点击监听
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TXwhBumanismBuild>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);// 对话框不可以取消显示
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TXwhBumanismBuild> result) {
				if (result != null) {// 判断接口是否为空
					// A successful first response builds the adapter. After onRefresh the adapter
					// survives with its rows cleared, so the refreshed page goes through the
					// append branch below. A non-null but unsuccessful result changes no data and
					// only stops the refresh indicator.
					if (adapter == null && result.getSuccess()) {// 第一次加载数据
						adapter = new XCultureMainAdapter(XCultureBuildAllActivity.this, result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();// 更新当前总条数
					}else if (adapter != null && result.getSuccess()) {// 数据第一次加载时填充数据时不走,上啦加载更多数据时走到此业务
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					} 
					xv_xculture_practice.stopRefresh();// 隐藏刷新的页面
					xv_xculture_practice.setRefreshTime(new Date().toLocaleString());// 设置当前时间
				} else {
					xv_xculture_practice.stopRefresh();// 隐藏刷新的页面
					showToast(R.string.net_faild);
				}
				isLoading = false;// 滑动监听结束
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TXwhBumanismBuild> doInBackground(String... params) {
				// params[0] is the page number and params[1] the page size; execute passes both as
				// strings.
				return NetUtils.getHumanity(XCultureBuildAllActivity.this, params[0],params[1]);
			}
			
		}.execute(String.valueOf(page),String.valueOf(pagesize));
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
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {} // 无用的方法

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLoading) {// 如果正在加载数据进行到此方法   结束该方法
			return;
		}
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{// 数据空闲状态
			// With 10 rows loaded, the last data row sits at list position 10, so equality means
			// it is on screen. If addressTotal is also 10, a toast says all data is loaded. If it
			// is 25, page moves to 2 and the next batch is appended.
			if (adapter != null && adapter.getCount() == view.getLastVisiblePosition()) {// 如果屏幕上可以看到最后一行
				if (adapter.getCount() == addressTotal) {// 当显示到页面数据的最后一条，提示已经没有更多数据
					Toast.makeText(XCultureBuildAllActivity.this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
				}else {
					page++;
					fillData();
				}
			}
			break;
		}
		}
	}
	// 刷新方法
	@Override
	public void onRefresh() {
		// Clearing before fetching page 1 keeps the refreshed first page from being appended after
		// the old rows.
		page = 1;// 重新加载首页数据
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();// 更新填充页面数据的方法
	}
}
