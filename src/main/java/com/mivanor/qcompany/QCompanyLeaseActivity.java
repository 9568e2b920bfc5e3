/*
 * Lists the current user's rental-request records page by page, using the same fetch, append and
 * scroll pattern as the building list, with the user id added to each request. Tapping a row opens
 * QCompanyLeaseDetailsActivity with that record and the mode "show", and the plus icon opens it
 * with a blank record and the mode "add". Whenever the activity restarts, the list is cleared and
 * reloaded from page 1, so changes made on the details screen appear on return.
 */
package com.mivanor.qcompany;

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
import com.mivanor.adapter.QCompanyNameAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytRen;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 服务大厅-招租求租 求租活动
 * 
 */
public class QCompanyLeaseActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener,
		AbsListView.OnScrollListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private XListView xv_xculture_practice;
	private int page = 1;
	private QCompanyNameAdapter adapter;
	private Intent intent;
	private int addressTotal;
	/**
	 * Page size read from its own string resource; it is sent as text.
	 */
	private String pageSize;
	private Boolean isLoading;
	private RelativeLayout rl_menu_all;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepractice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		// The right icon is kept visible here and acts as the add button handled in onClick.
		iv_menu_right.setImageResource(R.drawable.jia_icon);
		tv_menu_centre.setText(getString(R.string.tv_service_want));
		xv_xculture_practice = (XListView) findViewById(R.id.xv_xculture_practice);
		rl_menu_all=(RelativeLayout)findViewById(R.id.rl_menu_all);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);
		tv_menu_centre.setTextColor(0xFF292929);

		pageSize = getString(R.string.jhealthy_size);
		addActivity(this);
	}

	@Override
	protected void setListener() {

		iv_menu_left.setOnClickListener(this);
		xv_xculture_practice.setOnScrollListener(this);
		xv_xculture_practice.setXListViewListener(this);
		iv_menu_right.setOnClickListener(this);
		xv_xculture_practice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(QCompanyLeaseActivity.this,
						QCompanyLeaseDetailsActivity.class);
				intent.putExtra("lease", adapter.getItem(arg2));
				// The "company" extra tells the details screen which mode to use: "show" here for
				// an existing row, "add" from the plus icon.
				intent.putExtra("company", "show");
				startActivity(intent);

			}
		});
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TQytRen>>() {

			@Override
			protected CommonListJson<TQytRen> doInBackground(String... params) {
				// The params are the page number, the page size and the logged-in user's id, taken
				// from GloableParams.user when fillData runs.
				return NetUtils.getLeaseList(QCompanyLeaseActivity.this,
						params[0], params[1], params[2]);
			}

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TQytRen> result) {
				if (result != null) {
					// The first successful page creates the adapter and later ones append to it; a
					// false success flag changes no rows.
					if (adapter == null && result.getSuccess()) {
						adapter = new QCompanyNameAdapter(
								QCompanyLeaseActivity.this, result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_xculture_practice.stopRefresh();
					xv_xculture_practice.setRefreshTime(new Date()
							.toLocaleString());
				} else {
					// On a null result this branch only shows the network-failure toast.
					showToast(R.string.net_faild);
				}
				// Cleared on every outcome so the next scroll can fetch again.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

		}.execute(page + "", pageSize, GloableParams.user.getUserId());
	}

	@Override
	protected void onRestart() {
		// Clearing the rows and resetting page before fillData makes the reload start from a clean
		// first page. Without it, the new page 1 would be appended after the old rows.
		if (adapter != null) {
			adapter.clearData();
		}
		page=1;
		fillData();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			this.finish();
			break;
		case R.id.iv_menu_right:
			// A new empty record is the starting point for the "add" mode of the details screen.
			TQytRen tr=new TQytRen();
			intent = new Intent(this, QCompanyLeaseDetailsActivity.class);
			intent.putExtra("lease", tr);
			intent.putExtra("company", "add");
			startActivity(intent );
			
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is fetched only for an idle list whose last visible position equals the
		// adapter count, while no fetch is running.
		if (adapter != null && !isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// When the count equals the server total, a toast is shown and no fetch is made. For
			// example, with 12 rows in total and all 12 loaded, a further scroll only shows the
			// toast.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT)
						.show();
				return;
			}
				page++;
				fillData();

		
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		// Existing rows are dropped first so that page 1 replaces the list rather than being
		// appended after it.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
