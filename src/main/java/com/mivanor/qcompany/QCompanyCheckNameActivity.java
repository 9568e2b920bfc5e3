/*
 * Lists the signed-in user's name-check records page by page in a pull-to-refresh list, and opens
 * a details screen to view a record or add a new one. fillData fetches the current page on a
 * background thread. The first successful response creates the adapter and later ones append to
 * it. page, addressTotal and the adapter are shared by fillData, the scroll listener, onRefresh
 * and onRestart. Stopping at the list bottom either loads the next page or reports that everything
 * is loaded. Pulling down or returning to the screen clears the adapter and reloads page 1.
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
import com.mivanor.adapter.QCompanyCheckNameAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytCheckName;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class QCompanyCheckNameActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener {
	private Intent intent;
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private XListView xv_xculture_practice;
	/**
	 * Null until the first successful response; after that it accumulates rows across pages until
	 * cleared.
	 */
	private QCompanyCheckNameAdapter adapter;
	private boolean isLoading;
	/**
	 * 1-based page number, sent as a string in the first request argument.
	 */
	private int page = 1;
	private String pageSize;
	/**
	 * Total record count reported by the server, compared with the adapter size to detect the last
	 * page.
	 */
	private int addressTotal;
	private RelativeLayout rl_menu_all;//标题栏


	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepractice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setImageResource(R.drawable.jia_icon);
		tv_menu_centre.setText(getString(R.string.tv_service_name));
		xv_xculture_practice = (XListView) findViewById(R.id.xv_xculture_practice);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rl_menu_all.setBackgroundColor(0xffffffff);
		tv_menu_centre.setTextColor(0xff292929);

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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(QCompanyCheckNameActivity.this,
						QCompanyNameDetailsActivity.class);
				// The details screen gets the tapped record in the "show" mode; the add button
				// sends an empty record in the "add" mode instead.
				intent.putExtra("lease", adapter
						.getItem(position));
				intent.putExtra("company", "show");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		// Arguments are the page number as a string, the page size from a string resource and the
		// current user's id, so GloableParams.user must be set before this runs.
		new AsyncTask<String, Integer, CommonListJson<TQytCheckName>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TQytCheckName> result) {
		
				if (result != null) {
					// A response whose getSuccess() is false leaves the list unchanged but still
					// ends the refresh below.
					if (adapter == null && result.getSuccess()) {
						adapter = new QCompanyCheckNameAdapter(
								QCompanyCheckNameActivity.this, result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();

					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						// New rows go after the existing ones, so pages accumulate in the order
						// they were requested.
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// Only a non-null result stops the pull-to-refresh indicator and stamps the
					// refresh time; a null one shows the network failure toast instead.
					xv_xculture_practice.stopRefresh();
					xv_xculture_practice.setRefreshTime(new Date()
							.toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TQytCheckName> doInBackground(
					String... params) {
				return NetUtils.getCheckNameist(
						QCompanyCheckNameActivity.this, params[0], params[1], params[2]);
			}
		}.execute(page + "", pageSize, GloableParams.user.getUserId());
	}

	/**
	 * Coming back from the details screen reloads from page 1 so added or edited records show up.
	 */
	@Override
	protected void onRestart() {
		if (adapter != null) {
			adapter.clearData();
		}
		page = 1;
		fillData();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:

			finish();

			break;

		case R.id.iv_menu_right:
			TQytCheckName info = new TQytCheckName();
			intent = new Intent(QCompanyCheckNameActivity.this,
					QCompanyNameDetailsActivity.class);
			intent.putExtra("lease", info);
			intent.putExtra("company", "add");
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle scroll state, so the bottom check runs once scrolling stops rather than on
		// every scroll frame.
		if (!isLoading && scrollState == 0) {
			if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {

				// With a total of 23 and a page size of 10, pages 1 to 3 bring the count to 23;
				// the next stop at the bottom then only shows the all-loaded toast.
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(QCompanyCheckNameActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();
				} else {
					page++;
					fillData();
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
		// After the clear the adapter still exists, so the page-1 rows take the append branch in
		// onPostExecute and fill the emptied list.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}
}
