/*
 * Lists the entries belonging to one map item, identified by the "mIds" extra, in server pages,
 * and opens the neighborhood committee screen for the tapped entry. fillData sends mId, page and
 * pageSize. The first successful response creates the adapter and stores its rows in the static
 * list; later responses append. onRefresh and onRestart restart from page 1 with an emptied
 * adapter. The scroll handler sets isLoading and advances page until the adapter count reaches
 * facilitateTotal.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.FacilitateDetailsAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshMap;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;
import java.util.List;

public class FacilitateProjectDetailsActivity extends BasicActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, XListView.IXListViewListener {
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private int page = 1;
	private String pageSize;
	private String mId;
	private XListView xv_facilitate_xListView;
	private FacilitateDetailsAdapter adapter;
	private Intent intent;
	/**
	 * Assigned only when the adapter is first created; later pages reach the adapter through
	 * addMoreDomain and are not assigned here.
	 */
	public static List<TLshMap> list;
	private boolean isLoading;
	private int facilitateTotal;
	private TLshMap item;
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_facilitatedetails);
		//获取布局控制器
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_facilitate_xListView = (XListView) findViewById(R.id.xv_facilitate_xListView);
		
		//关闭右面的菜单
		iv_menu_right.setVisibility(View.GONE);
		//设置左菜单的图标
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		
		//设置中间的文本内容和颜色
		tv_menu_centre.setText(getString(R.string.tv_facilitatepeople_map));
		tv_menu_centre.setTextColor(Color.rgb(41,41,41));
		//设置标题内容的颜色
		rl_menu_all.setBackgroundColor(Color.argb(0,255,255,255));

		// Id sent by FacilitatePeopleMapActivity; it is the first parameter of every details
		// request.
		mId = getIntent().getStringExtra("mIds");
		pageSize = getString(R.string.facilitate_page_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_facilitate_xListView.setOnScrollListener(this);
		xv_facilitate_xListView.setXListViewListener(this);
		xv_facilitate_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				intent = new Intent(FacilitateProjectDetailsActivity.this,NeighBorhoodCommitteeActivity.class);
				item = adapter.getItem(position-1);//避免加头的时候出现bug
				// The whole TLshMap object is sent under "tLshMap", so the next screen receives
				// the entry itself rather than an id.
				intent.putExtra("tLshMap", item);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void fillData() {
		// isLoading is set by onScrollStateChanged before it calls fillData, and cleared in
		// onPostExecute whatever the result.
		new AsyncTask<String, Integer, CommonListJson<TLshMap>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshMap> result) {
				// On a null result the refresh header and refresh time are left untouched; only
				// isLoading and the dialog are reset.
				if (result != null) {
					if (adapter == null && result.getSuccess()) {
						// 第一次获取数据adapter是空的
						list = result.getRows();
						adapter = new FacilitateDetailsAdapter(FacilitateProjectDetailsActivity.this,result.getRows());
						xv_facilitate_xListView.setAdapter(adapter);
						facilitateTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						facilitateTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// 停止刷新
					xv_facilitate_xListView.stopRefresh();
					xv_facilitate_xListView.setRefreshTime(new Date().toLocaleString());
					if (!result.getSuccess()) {
						showToast(result.getMessage());
					}
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TLshMap> doInBackground(String... params) {
				// Parameter order is mId, page, pageSize, matching the execute call below.
				return NetUtils.getMapDetails(FacilitateProjectDetailsActivity.this, params[0], params[1], params[2]);
			}
		}.execute(mId,new StringBuilder().append(page).toString(), pageSize);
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
		onRefresh();
		super.onRestart();
	}

	@Override
	public void onRefresh() {
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount()) {
			if (adapter.getCount() == facilitateTotal) {
				Toast.makeText(this, R.string.data_all_load, 0).show();
			} else {
				// Setting the flag before fillData blocks further page loads until onPostExecute
				// clears it.
				isLoading = true;
				page++;
				fillData();
			}
		}
	}

}
