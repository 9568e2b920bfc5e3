/*
 * Shows the current user's exposures as a paged list fetched with NetUtils.convenientlyTake,
 * starting with page 1 when the view is created. The reply handler builds the adapter on the first
 * success and appends rows on later ones, while a failed later page steps the page counter back so
 * it can be requested again. Scrolling to the end when idle loads the next page until the adapter
 * count equals the server total, and pull-to-refresh clears the rows and starts over at page 1.
 * Tapping a row opens ProcessedActivity with the chosen exposure.
 */
package com.mivanor.fragment;

import android.app.ProgressDialog;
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
import com.mivanor.adapter.MyExposeAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class MyExposeFragment extends Fragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {
	private View view;
	private XListView xv_fragment_myexpose;
	private MyExposeAdapter adapter;
	private boolean isLoading;
	/**
	 * addressTotal holds the total from the last successful reply; page is the 1-based page sent
	 * with the next request.
	 */
	private int addressTotal, page = 1;
	/**
	 * pagesize comes from a string resource in init; type is sent as the fourth request parameter.
	 */
	private String pagesize,type="1";
	private ProgressDialog pd;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myexpose, container , false);
		init();
		fillData();
		return view;
	}
	
	public void init(){
		xv_fragment_myexpose = (XListView) view.findViewById(R.id.xv_fragment_myexpose);
		pd = new ProgressDialog(getActivity());
		// init runs before fillData in onCreateView, so pagesize is set before the first request
		// uses it.
		pagesize = getString(R.string.expose_pagesize);
		xv_fragment_myexpose.setOnScrollListener(this);
		xv_fragment_myexpose.setXListViewListener(this);
		xv_fragment_myexpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 intent = new Intent(getActivity(), ProcessedActivity.class);
				 // The row index is position minus one, so position 1 opens the first exposure;
				 // "expose_one" is sent to ProcessedActivity with the value "2".
				 intent.putExtra("expose", adapter.getItem(position -1));
				 intent.putExtra("expose_one", "2");
				 startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 获得数据
	 */
	public void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TsspExposure>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(CommonListJson<TsspExposure> result) {
				// Example: if page 4 fails, page drops to 3 and the next scroll end asks for page
				// 4 again; page 1 is left as is.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				// Rows present with success false only stop the refresh, and no data is added.
				if (result != null && result.getRows() != null) {
					if (adapter == null && result.getSuccess()) {
						adapter = new MyExposeAdapter(getActivity(),result.getRows());
						xv_fragment_myexpose.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_fragment_myexpose.stopRefresh();
					xv_fragment_myexpose.setRefreshTime(new Date().toLocaleString());
				} else {
					xv_fragment_myexpose.stopRefresh();
					// A reply that exists but has no rows shows the server's message; no reply at
					// all shows the generic network error.
					Toast.makeText(getActivity(), result != null ? result.getMessage() : getString(R.string.net_faild),Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				super.onPostExecute(result);
			};

			@Override
			protected CommonListJson<TsspExposure> doInBackground(
					String... params) {
				// Parameters in order: page, page size, user id, type and "0".
				return NetUtils.convenientlyTake(getActivity(), params[0], params[1],params[2], params[3], params[4]);
			}
		}.execute(page + "", pagesize, GloableParams.user.getUserId(), type,"0");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Reached when the last visible position equals the adapter count, e.g. position
				// 20 with 20 rows loaded.
				if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
					// All rows are loaded when the count equals the server total; otherwise the
					// page is raised and the next one fetched.
					if (adapter.getCount() == addressTotal) {
						Toast.makeText(getActivity(),R.string.data_all_load,Toast.LENGTH_SHORT).show();
					} else {
						page++;
						fillData();
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first means the page 1 reply fills an empty list instead of being added after
		// the old rows.
		page = 1;
		if (adapter != null && adapter.getCount() > 0)
			adapter.clearData();
		fillData();
	}

}
