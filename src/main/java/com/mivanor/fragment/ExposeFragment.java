/*
 * Lists snapshot exposures in a paged, pull-to-refresh list, fetching each page through NetUtils
 * with page, page size, publicid and type. Each request shows a non-cancelable progress dialog.
 * The first successful result creates the adapter and later ones append rows, while a failed
 * load-more rolls page back. Scrolling to the end at rest loads the next page until the adapter
 * count reaches the server total in addressTotal, and refresh restarts from page 1 on a cleared
 * adapter. Tapping a row opens ProcessedActivity with that exposure.
 */
package com.mivanor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivanor.ProcessedActivity;
import com.mivanor.R;
import com.mivanor.adapter.ExposeAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 随手拍，创建Fragment
 * 
 */
public class ExposeFragment extends Fragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {

	private View view;
	private int page = 1, addressTotal;
	public ExposeAdapter adapter;
	private XListView xv_fragment_expose;
	private Intent intent;
	private boolean isLoading;
	private String publicid = "0";
	private String type = "0";
	private String pagesize;
	private ProgressDialog pd;
	/**
	 * Set from getActivity in init, then used for the dialog text, the adapter, the request and
	 * the error toast.
	 */
	public Context context;
	public static final int EXPOSEITEM = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_expose, container, false);
		init();
		fillData();
		return view;
	}

	public void init() {
		context = getActivity();
		pagesize = getString(R.string.expose_pagesize);
		pd = new ProgressDialog(getActivity());
		xv_fragment_expose = (XListView) view.findViewById(R.id.xv_fragment_expose);
		xv_fragment_expose.setOnScrollListener(this);
		xv_fragment_expose.setXListViewListener(this);
		xv_fragment_expose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(getActivity(), ProcessedActivity.class);
				// position - 1 maps the list position to the adapter row, and expose_one is passed
				// as "1" alongside the item.
				intent.putExtra("expose", adapter.getItem(position - 1));
				intent.putExtra("expose_one", "1");
				startActivity(intent);
			}
		});
	}

	public void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TsspExposure>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(context.getString(R.string.data_loading));
				pd.show();
				// Made non-cancelable so the user can't dismiss it while a page loads;
				// onPostExecute dismisses it once the result is handled.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TsspExposure> result) {
				if (getActivity() == null) {
					isLoading = false;
					return;
				}
				// Rolling back undoes the page++ of a failed load-more: if page 4 fails, page
				// becomes 3, so the next scroll retries 4. A failure on page 1 leaves it at 1.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if (result != null) {
					// Only successful results change the data; a non-null failed result just stops
					// the refresh indicator and updates the refresh time.
					if (adapter == null && result.getSuccess()) {
						adapter = new ExposeAdapter(context, result.getRows());
						xv_fragment_expose.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_fragment_expose.stopRefresh();
					xv_fragment_expose.setRefreshTime(new Date().toLocaleString());
				} else {
					xv_fragment_expose.stopRefresh();
					Toast.makeText(context, R.string.net_faild, Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TsspExposure> doInBackground(String... params) {
				return NetUtils.convenientlyTake(context, params[0], params[1], params[2], params[3], params[4]);
			}
		}.execute(page + "", pagesize, publicid, type, "0");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// When the list is idle and the last visible position equals the adapter count, it is
			// at its end: 10 rows loaded of 30 asks for page 2, while 30 of 30 shows the
			// all-loaded toast.
			if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {// 判断什么时候滚动的adapter最后一条
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(getActivity(), R.string.data_all_load, Toast.LENGTH_SHORT).show();
				} else {
					page++;
					fillData();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 and clearing rows lets the existing adapter take page 1 as fresh
		// content.
		page = 1;
		if (adapter != null && adapter.getCount() > 0)
			adapter.clearData();
		fillData();
	}
}
