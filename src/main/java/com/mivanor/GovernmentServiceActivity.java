/*
 * Lists services page by page from NetUtils.getGrovermentServiceList in an XListView and hands the
 * tapped service back to the caller. fillData runs one AsyncTask per page. Its result either
 * creates the GovernmentServiceAdapter or appends rows to it, and it records the server's total.
 * onRefresh resets page to 1 and clears the adapter before reloading, while onScrollStateChanged
 * raises page when the list stops on its last row. isLoading is set in onPreExecute and cleared in
 * onPostExecute, so neither trigger starts a request while another is running.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.GovernmentServiceAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 政务服务列表页面
 */
public class GovernmentServiceActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private GovernmentServiceAdapter adapter;
	/**
	 * True from onPreExecute until onPostExecute ends; refresh and scroll both check it before
	 * starting a load.
	 */
	private boolean isLoading;
	/**
	 * One-based number of the latest requested page. It is sent as text and stepped back when a
	 * later page fails.
	 */
	private int page=1;
	private String pageSize;
	/**
	 * Total row count from the last successful response, compared with the adapter size to decide
	 * whether any page is left.
	 */
	private int facilitateTotal;
	private XListView xv_government_xListView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_governmentservice);

		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_government_xListView = (XListView) findViewById(R.id.xv_government_xListView);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_governmentservice_list));
		tv_menu_centre.setTextColor(0xff292929);
		// Opaque white, the same 0xffffffff used on the other pages.
		rl_menu_all.setBackgroundColor(0xffffffff);
		
		pageSize = getString(R.string.all_service_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_government_xListView.setOnScrollListener(this);
		xv_government_xListView.setXListViewListener(this);
	}

	@Override
	protected void fillData() {
		// Sends page as text, pageSize from resources and the fixed value "0" as the three request
		// parameters.
		new AsyncTask<String, Integer, CommonListJson<TZwtHelp>>() {

			@Override
			protected void onPreExecute() {
				/* 此方法不是在请求网络的线程，所以才会调用 */
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtHelp> result) {

				// A failed next-page load steps page back, so the next scroll to the bottom asks
				// for the same page again. For example, page 3 fails, page returns to 2, and the
				// next idle scroll raises it to 3 once more. Page 1 is never lowered.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if (result != null) {
					// The first successful response creates the adapter. Every later one,
					// including a refresh after clearData, appends to that same adapter.
					if (adapter == null && result.getSuccess()) {
						adapter = new GovernmentServiceAdapter(GovernmentServiceActivity.this, result.getRows());
						xv_government_xListView.setAdapter(adapter);
						facilitateTotal=result.getTotal();
					}else if(adapter != null && result.getSuccess()){
						facilitateTotal=result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_government_xListView.stopRefresh();
					xv_government_xListView.setRefreshTime(new Date().toLocaleString());
					// The listener reads adapter at click time. List positions are treated as one
					// ahead of adapter indices, here and in the last-visible check below.
					xv_government_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent intent = new Intent(GovernmentServiceActivity.this,ApplyJoinClubActivity.class);
							intent.putExtra("service", adapter.getItem(arg2 - 1));
							// -1 is Activity.RESULT_OK. The picked service goes back in the
							// "service" extra and this page closes.
							setResult(-1, intent);
							finish();
						}
					});
					
				}else {
					/* 返回空自动提示网络错误 */
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				isLoading = false;

				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtHelp> doInBackground(String... params) {
				/* 此方法在子线程中，需要访问网络的功能写入这里 */

				return NetUtils.getGrovermentServiceList(GovernmentServiceActivity.this,params[0], params[1], params[2]);
			}

		}.execute(page+"",pageSize,"0");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;

		}

	}

	
	@Override
	public void onRefresh() {
		// A pull during a load only hides the refresh header; the running request goes on.
		if (isLoading) {
			xv_government_xListView.stopRefresh();
			return;
		}
		page = 1;
		if(adapter != null && adapter.getCount() > 0){
			adapter.clearData();
		}
		fillData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Example with a total of 25 and 10 rows a page: after pages 1 to 3 the adapter holds
			// 25, so reaching the end shows the all-loaded toast instead of requesting page 4.
			if (view.getLastVisiblePosition() == adapter.getCount()) {
				if(adapter.getCount() == facilitateTotal){
					Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
				}else{
					page++;
					fillData();
				}
				
			}
		}
	}

	
	
}
