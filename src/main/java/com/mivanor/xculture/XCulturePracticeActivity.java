/*
 * Shows a paged list of practice bases that reloads from page 1 on pull-down and asks for the next
 * page when the list comes to rest with its last row visible. fillData runs an AsyncTask that
 * calls NetUtils.getPracticePlace with the current page and page size off the main thread. The
 * first successful reply creates the adapter, later successful replies append to it, and a failed
 * reply steps the page back so the same page is asked for again. The scroll, refresh and load
 * callbacks share the page, addressTotal and isLoading fields, and isLoading keeps a second load
 * from starting while one is running.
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
import com.mivanor.adapter.XCulturePracticeAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TXwhTrainingBase;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 文化实践 实践基地列表，下拉刷新、上拉加载更多
 */
public class XCulturePracticeActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener{
	private ImageView iv_menu_left,iv_menu_right;
	private TextView tv_menu_centre;
	private XListView xv_xculture_practice;
	private XCulturePracticeAdapter adapter;
	/**
	 * page starts at 1 and goes up by one per load-more; addressTotal is the server's total row
	 * count from the last successful reply, compared with the adapter's row count to tell when
	 * everything is loaded.
	 */
	private int page = 1,addressTotal;// 当前页、总条数
	/**
	 * Set in onPreExecute and cleared at the end of onPostExecute; onScrollStateChanged and
	 * onRefresh return early while it is true.
	 */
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
		tv_menu_centre.setText(R.string.tv_xculture_practice);
		iv_menu_right.setVisibility(View.GONE);
		// Read as a string resource and sent with page as the second request argument.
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
				intent = new Intent(XCulturePracticeActivity.this,XPracticeDetailsActivity.class);
				// 第0行是下拉刷新头，减一
				intent.putExtra("xculture", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});// ListView 的点击监听
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TXwhTrainingBase>>(){
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);// 对话框不可以取消显示
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TXwhTrainingBase> result) {
				if (result != null) {// 判断接口是否为空
					if (adapter == null && result.getSuccess()) {// 第一次加载数据
						adapter = new XCulturePracticeAdapter(XCulturePracticeActivity.this, result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();// 更新当前总条数
					}else if (adapter != null && result.getSuccess()) {// 上啦加载更多数据时走到此业务
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}else if (page > 1) {// 加载失败，恢复页码
						page--;
					}
					xv_xculture_practice.stopRefresh();// 隐藏刷新的页面
					xv_xculture_practice.setRefreshTime(new Date().toLocaleString());// 设置当前时间
				} else {
					if (page > 1) {// 加载失败，恢复页码
						page--;
					}
					xv_xculture_practice.stopRefresh();// 隐藏刷新的页面
					showToast(R.string.net_faild);
				}
				isLoading = false;// 滑动监听结束
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TXwhTrainingBase> doInBackground(String... params) {
				return NetUtils.getPracticePlace(XCulturePracticeActivity.this, params[0],params[1]);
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
		if (isLoading || adapter == null) {// 如果正在加载数据进行到此方法   结束该方法
			return;
		}
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{// 数据空闲状态
			// Row 0 is the refresh header, as the click handler's minus one shows, so with 10
			// adapter rows the last data row sits at position 10 and this equality holds only when
			// that row is on screen.
			if (adapter.getCount() == view.getLastVisiblePosition()) {// 如果屏幕上可以看到最后一行
				if (adapter.getCount() == addressTotal) {// 当显示到页面数据的最后一条，提示已经没有更多数据
					Toast.makeText(XCulturePracticeActivity.this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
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
		if (isLoading) {
			return;
		}
		page = 1;// 重新加载首页数据
		if (adapter != null && adapter.getCount() > 0) {
			// The adapter is kept rather than dropped, so the page-1 reply goes through the append
			// branch of onPostExecute onto the emptied list.
			adapter.clearData();
		}
		fillData();// 更新填充页面数据的方法
	}
}
