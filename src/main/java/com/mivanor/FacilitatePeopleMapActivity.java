/*
 * Shows one picture, fetched by a fixed identification string, above a paged list of map entries
 * loaded from the server; tapping an entry opens the project details screen. setListener wires the
 * list callbacks and starts the picture download. fillData loads one page at a time into a single
 * adapter, which is created on the first successful response and appended to afterwards. page,
 * isLoading and facilitateTotal are shared by the loader, the scroll handler and onRefresh:
 * refreshing or returning to the screen resets page to 1 and clears the adapter, and scrolling to
 * the bottom advances page until the adapter holds facilitateTotal items.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.adapter.FacilitateAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshMap;
import com.mivanor.domain.TLshSingleContent;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class FacilitatePeopleMapActivity extends BasicActivity implements View.OnClickListener,
		XListView.IXListViewListener, AbsListView.OnScrollListener {
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private XListView xv_facilitate_list;
	/**
	 * 1-based page number, sent to the server as a decimal string; onRefresh resets it to 1 and
	 * each bottom-of-list load adds one.
	 */
	private int page = 1;
	private String pageSize;
	/**
	 * True from onPreExecute until onPostExecute of a list request, so onScrollStateChanged does
	 * not queue a second page load meanwhile.
	 */
	private boolean isLoading;
	private FacilitateAdapter adapter;
	private ImageView iv_facilitatepeoplemap;
	private TLshSingleContent rows;
	private ProgressBar loading;
	/**
	 * Total item count from the last successful response, compared with the adapter size to decide
	 * whether more pages remain.
	 */
	private int facilitateTotal;
	private String identification;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_facilitatepeoplemap);
		// 获取布局控制器
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		loading = (ProgressBar) findViewById(R.id.loading);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_facilitate_list = (XListView) findViewById(R.id.xv_facilitate_list);
		// 设置左菜单的图标
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_facilitatepeoplemap = (ImageView) findViewById(R.id.iv_facilitatepeoplemap);
		// 关闭右面的菜单
		iv_menu_right.setVisibility(View.GONE);
		// 设置中间的文本内容和颜色
		tv_menu_centre.setText(getString(R.string.tv_facilitatepeople_map));
		tv_menu_centre.setTextColor(Color.rgb(41, 41, 41));
		// 设置标题内容的颜色
		rl_menu_all.setBackgroundColor(Color.argb(0, 255, 255, 255));

		pageSize = getString(R.string.facilitate_page_size);
		// Key sent to getSingleContent to select which single picture is shown at the top.
		identification = getString(R.string.facilitate_biao);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_facilitate_list.setOnScrollListener(this);
		xv_facilitate_list.setXListViewListener(this);
		xv_facilitate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TLshMap item = adapter.getItem(position);
				intent = new Intent(FacilitatePeopleMapActivity.this, FacilitateProjectDetailsActivity.class);
				// The clicked row's mId goes as a string extra under "mIds", which
				// FacilitateProjectDetailsActivity reads back in its initView.
				intent.putExtra("mIds", new StringBuilder().append(item.getmId()).toString());
				startActivity(intent);
			}
		});
		// The picture request starts here, separately from the list paging driven by fillData.
		getPhoto();
	}

	@Override
	protected void fillData() {
		// Params are the page number and pageSize as strings, passed in that order to
		// getAllFacilitate.
		new AsyncTask<String, Integer, CommonListJson<TLshMap>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshMap> result) {
				if (result != null) {
					// The first successful response builds the adapter; later successes append
					// rows. After onRefresh clears the data, the same adapter is refilled from
					// page 1. A response with success false leaves the list unchanged and shows
					// the server message.
					if (adapter == null && result.getSuccess()) {
						// 第一次获取数据adapter是空的
						adapter = new FacilitateAdapter(FacilitatePeopleMapActivity.this, result.getRows());
						xv_facilitate_list.setAdapter(adapter);
						facilitateTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						facilitateTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_facilitate_list.setRefreshTime(new Date().toLocaleString());
					if (!result.getSuccess()) {
						showToast(result.getMessage());
					}
				}
				// 停止刷新
				xv_facilitate_list.stopRefresh();
				// A null result skips all list updates; only the refresh header, the flag and the dialog are reset.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
				super.onPostExecute(result);
			}

			protected CommonListJson<TLshMap> doInBackground(String... params) {
				return NetUtils.getAllFacilitate(FacilitatePeopleMapActivity.this, params[0], params[1]);
			}
		}.execute(new StringBuilder().append(page).toString(), pageSize);
	}

	/** 获取单张图片的方法 */
	private void getPhoto() {
		// Shows the spinner in place of the image until a response arrives; on a null result the
		// spinner stays visible and the image stays hidden.
		new AsyncTask<String, Integer, CommonJson<TLshSingleContent>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				loading.setVisibility(View.VISIBLE);
				iv_facilitatepeoplemap.setVisibility(View.GONE);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TLshSingleContent> result) {
				if (result != null) {
					loading.setVisibility(View.GONE);
					iv_facilitatepeoplemap.setVisibility(View.VISIBLE);
					rows = result.getRows();
					if (rows != null) {
						// The image address is the image_url string resource with the returned pic
						// path appended.
						String image_url = new StringBuilder().append(getString(R.string.image_url)).append(rows.getPic()).toString();
						ImageLoader.getInstance().displayImage(image_url, iv_facilitatepeoplemap, options);
					}
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
				super.onPostExecute(result);
			}

			protected CommonJson<TLshSingleContent> doInBackground(String... params) {
				return NetUtils.getSingleContent(FacilitatePeopleMapActivity.this, params[0]);
			}
		}.execute(identification);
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
	protected void onRestart() {
		// Reloads from page 1 each time the activity comes back to the foreground.
		onRefresh();
		super.onRestart();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when no request is running, scrolling has stopped, and the last
		// visible position equals the adapter count. For example, with 10 items loaded out of a
		// total of 25, page goes from 1 to 2 and fillData appends the next rows. With 25 of 25
		// loaded, a toast reports that all data is loaded.
		if (!isLoading && adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount()) {
			if (adapter.getCount() == facilitateTotal) {
				Toast.makeText(this, R.string.data_all_load, 0).show();
			} else {
				page++;
				fillData();
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clearing first means the page-1 response is appended to an empty adapter rather than
		// after stale rows.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

}
