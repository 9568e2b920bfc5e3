/*
 * Shows server search results for services as a pull-to-refresh list that loads more pages as the
 * user scrolls. The search text comes from the launching intent or from the top edit box. Every
 * fetch goes through searchService, which sends the current page, page size, fixed type and search
 * text to NetUtils.getAllService. Refresh and a new search reset page to 1 and empty the adapter,
 * while scrolling to the end raises page and appends the next rows. Tapping a row opens the detail
 * screen with that row's TLshOldService.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.SearchRepairAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshOldService;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * FileName: SearchRepairActivity.java
 * Package:com.mivanor
 * Description: 搜索具体维修
 */
public class SearchRepairActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	private RelativeLayout rl_menu_all;
	private RelativeLayout rl_top_menu_bottom;
	private ImageView iv_menu_lefts;
	private ImageView iv_top_menu_seaarch;
	private EditText et_topmenu_serach;
	private ImageView iv_menu_rights;
	private TextView tv_menu_rights;
	private XListView lv_search_repair;
	private Intent intent;
	private String context;
	private boolean isLoading;
	private SearchRepairAdapter adapter;
	/**
	 * Fixed type code sent as the third request parameter of every search.
	 */
	private String type = "2";
	/**
	 * Read from a string resource in initView and sent unchanged with every page request.
	 */
	private String pageSize;
	/**
	 * Total row count reported by the last successful reply. The scroll handler compares it with
	 * the adapter's count to decide whether more pages exist.
	 */
	private int serviceTotal;
	private int page = 1;
	private String searchContent = "";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_searchrepair);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rl_top_menu_bottom = (RelativeLayout) findViewById(R.id.rl_top_menu_bottom);
		iv_menu_lefts = (ImageView) findViewById(R.id.iv_menu_lefts);
		iv_top_menu_seaarch = (ImageView) findViewById(R.id.iv_top_menu_seaarch);
		et_topmenu_serach = (EditText) findViewById(R.id.et_topmenu_serach);
		iv_menu_rights = (ImageView) findViewById(R.id.iv_menu_rights);
		tv_menu_rights = (TextView) findViewById(R.id.tv_menu_rights);
		lv_search_repair = (XListView) findViewById(R.id.lv_search_repair);
		intent = getIntent();
		context = intent.getStringExtra("search");
		et_topmenu_serach.setText(context);
		rl_menu_all.setVisibility(View.GONE);
		rl_top_menu_bottom.setVisibility(View.VISIBLE);
		iv_menu_lefts.setImageResource(R.drawable.top_icon_ll);
		iv_menu_lefts.setPadding(10, 0, 0, 0);
		iv_menu_rights.setVisibility(View.GONE);
		tv_menu_rights.setVisibility(View.VISIBLE);
		tv_menu_rights.setText(getString(R.string.tv_happy_search));
		
		// A non-empty search extra becomes the initial query; otherwise searchContent stays empty.
		// The same extra is also shown in the edit box.
		if(!TextUtils.isEmpty(getIntent().getExtras().getString("search"))){
            searchContent = getIntent().getExtras().getString("search");
        }
		
		iv_top_menu_seaarch.setVisibility(View.GONE);
		pageSize = getString(R.string.service_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_lefts.setOnClickListener(this);
		tv_menu_rights.setOnClickListener(this);
		lv_search_repair.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(getApplicationContext(),
						HotServeDetailsPageActivity.class);
				TLshOldService service = (TLshOldService) adapter
						.getItem(arg2);
				intent.putExtra("service", service);
				startActivity(intent);
			}
		});
		lv_search_repair.setOnScrollListener(this);
		lv_search_repair.setXListViewListener(this);
	}
	
	@Override
	protected void fillData() {
		//进行数据的请求
		searchService();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_lefts:// 返回
			finish();
			break;
		case R.id.tv_menu_rights:// 搜索
			// Takes whatever is typed, including an empty string, and restarts from page 1 through
			// onRefresh.
			searchContent = et_topmenu_serach.getText().toString();
			onRefresh();
			break;
		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Loads more only once scrolling stops with the last visible position equal to the
				// adapter count. For example, with serviceTotal 25 and 20 rows shown, page rises
				// by one and the next batch is appended. With 25 of 25 shown, only the all-loaded
				// toast appears.
				if (view.getLastVisiblePosition() == adapter
						.getCount()) {
					if (adapter.getCount() == serviceTotal) {
						Toast.makeText(SearchRepairActivity.this,
								R.string.data_all_load, Toast.LENGTH_SHORT)
								.show();
					} else {
						page++;
						//执行数据请求
						fillData();
					}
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
		page = 1;
		// The adapter is cleared rather than dropped, so the next successful reply takes the
		// append branch in searchService and fills the emptied list.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		//执行数据的请求操作
		fillData();
	}

	
	/**
	 * 获取全部的服务
	 */
	public void searchService(){
		new AsyncTask<String, Integer, CommonListJson<TLshOldService>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshOldService> result) {
				pd.dismiss();
				lv_search_repair.stopRefresh();
				if (result != null) {
					// A reply marked unsuccessful shows its message and empties any existing list,
					// so results from an earlier query do not remain.
					if (!result.getSuccess()) {
						showToast(result.getMessage());
						if (adapter != null) {
							adapter.clearData();
							(adapter).notifyDataSetChanged();
						}
						return;
					}
					// The first successful reply creates and attaches the adapter. Later ones,
					// whether a refresh or the next page, append rows and update serviceTotal.
					if (adapter == null&& result.getSuccess()) {
						adapter = new SearchRepairAdapter(
								SearchRepairActivity.this, result.getRows());
						lv_search_repair.setAdapter(adapter);
						serviceTotal = result.getTotal();
					} else if (adapter != null&& result.getSuccess()) {
						serviceTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
					}
					lv_search_repair.stopRefresh();
					lv_search_repair.setRefreshTime(new Date().toLocaleString());
				} else
					showToast(R.string.net_faild);
				isLoading = false;
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TLshOldService> doInBackground(
					String... params) {
				return NetUtils.getAllService(
						SearchRepairActivity.this, params[0],
						params[1], params[2], params[3]);
			}
		}.execute(page + "", pageSize, type, searchContent);
	}

}
