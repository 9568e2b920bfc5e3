/*
 * Shows a paged list of culture building entries fetched with NetUtils.getHumanity, plus links to
 * the center, practice, course and full-list screens. fillData loads the page numbered by the page
 * field. The first successful response creates the adapter, and later pages are appended to it.
 * Scrolling to the bottom while idle advances page and calls fillData again, and pull-to-refresh
 * resets page to 1 and clears the adapter. The isLoading flag stops a scroll from starting a
 * second load while one is running.
 */
package com.mivanor.xculture;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 文化大楼首页
 */

public class XCultureMainActivity extends BasicActivity
		implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener{

	private ImageView iv_menu_left; // 顶部左边的图片
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private LinearLayout ll_xculture_center; // 文化中心
	private LinearLayout ll_xculture_practice; // 文化实践
	private LinearLayout ll_xculture_course; // 文化课堂
	private XListView xv_xculture_xListView; // 文化大楼
	private TextView tv_xculture_all; // 查看全部

	private XCultureMainAdapter adapter;
	private Intent intent;
	private int page = 1;
	/**
	 * Read from a string resource and sent as the page-size parameter of every request.
	 */
	private String pagesize; // 一页的内容数
	/**
	 * Total item count reported by the server. It is compared with the adapter count to tell when
	 * every page has been loaded.
	 */
	private int addressTotal;
	private boolean isLoading;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_xculturemian);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);

		ll_xculture_center = (LinearLayout) findViewById(R.id.ll_xculture_center);
		ll_xculture_practice = (LinearLayout) findViewById(R.id.ll_xculture_practice);
		ll_xculture_course = (LinearLayout) findViewById(R.id.ll_xculture_course);
		xv_xculture_xListView = (XListView) findViewById(R.id.xv_xculture_xListView);
		tv_xculture_all = (TextView) findViewById(R.id.tv_xculture_all);

		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(R.string.tv_enjoy_live);
		pagesize = getString(R.string.xculture_size);
		iv_menu_right.setVisibility(View.GONE);
		addActivity(this);
	}

	@Override
	public void setListener() {
		iv_menu_left.setOnClickListener(this);

		ll_xculture_center.setOnClickListener(this);
		ll_xculture_practice.setOnClickListener(this);
		ll_xculture_course.setOnClickListener(this);
		xv_xculture_xListView.setOnScrollListener(this);
		xv_xculture_xListView.setXListViewListener(this);
		tv_xculture_all.setOnClickListener(this);
		xv_xculture_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(XCultureMainActivity.this,
						XCultureBuildingDetailsActivity.class);
				// The list position is shifted down by one before lookup, so position 1 opens
				// adapter item 0.
				intent.putExtra("xculture_main",  adapter.getItem(position-1));
				startActivity(intent);
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_xculture_center: // 文化中心
			intent = new Intent(this, XCultureCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_xculture_practice: // 文化实践
			intent = new Intent(this, XCulturePracticeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_xculture_course: // 文化课堂
			intent = new Intent(this, XCultureClassActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_xculture_all: // 查看全部
			intent = new Intent(this, XCultureBuildAllActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TXwhBumanismBuild>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(
					CommonListJson<TXwhBumanismBuild> result) {
				if (result != null) {
					// The first successful response builds and attaches the adapter. Once an
					// adapter exists, including after a refresh has cleared it, rows are appended
					// instead. A non-null unsuccessful result changes no data.
					if (adapter == null && result.getSuccess()) {
						adapter = new XCultureMainAdapter(XCultureMainActivity.this,
								result.getRows());
						xv_xculture_xListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_xculture_xListView.stopRefresh();
					xv_xculture_xListView.setRefreshTime(new Date()
							.toLocaleString());
				} else {
					// A null result undoes the page increment made by scrolling, so the next
					// scroll to the bottom requests the same page again. Page 1 is never lowered.
					xv_xculture_xListView.stopRefresh();
					if (page > 1) {
						page--;
					}
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TXwhBumanismBuild> doInBackground(
					String... params) {
				return NetUtils.getHumanity(XCultureMainActivity.this, params[0],
						params[1]);
			}

		}.execute(page + "", pagesize);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲 刷新
			// 必须保证当前无刷新
			if (!isLoading) {
				// 判断是否已经滑动到了底部，如果滑动到底部继续加载下一页面的数据
				if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
					if (adapter.getCount() == addressTotal) {
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(this, R.string.data_all_load, 0).show();
					} else {
						page++;
						fillData();
					}
				}
			}
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Clearing first matters because fillData appends whenever an adapter already exists.
		// Without it, page 1 would be added after the stale rows.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

}
