/*
 * Shows the current user's activities as a paged list fetched with NetUtils.allActivityTake,
 * loading page 1 as soon as the view is built. Pull-to-refresh resets to page 1 and clears the
 * adapter; stopping a scroll at the list's end asks for the next page until the loaded count
 * reaches the server's total. Each fetch runs in an AsyncTask whose reply either creates the
 * adapter or appends rows to it. isLoading stops scroll paging while a fetch is pending, and
 * requestSeq drops replies from requests that a newer one has replaced.
 */
package com.mivanor.fragment;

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

import com.mivanor.ActivitiesDetailActivity;
import com.mivanor.R;
import com.mivanor.adapter.ActivityAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class MyActivitiesFragment extends Fragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {
	private View view;
	private XListView xv_fragment_myactivities;
	private boolean isLoading;
	/**
	 * addressTotal is the total count from the last successful reply and tells when every page is
	 * loaded; page is the 1-based page number sent with each request.
	 */
	private int addressTotal, page = 1;
	private String pagesize,type="1";
	private ActivityAdapter adapter;
	/**
	 * Raised by every fillData call; a reply is used only if the value captured at its start still
	 * matches, so only the newest request updates the list.
	 */
	private int requestSeq;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myactivities, container , false);
		// Must be set before fillData, which sends pagesize as the second request parameter.
		pagesize = getString(R.string.expose_pagesize);
		init();
		fillData();
		return view;
	}

	public void init(){
		xv_fragment_myactivities = (XListView) view.findViewById(R.id.xv_fragment_myactivities);
		xv_fragment_myactivities.setOnScrollListener(this);
		xv_fragment_myactivities.setXListViewListener(this);
		xv_fragment_myactivities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity() , ActivitiesDetailActivity.class);
				// The adapter index is the click position minus one, so position 1 opens the first
				// loaded activity.
				intent.putExtra("activitys", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 获得数据
	 */
	public void fillData(){
		// Example: a next-page fetch takes seq 2, then a refresh takes seq 3; when the reply for 2
		// arrives, 2 != 3 and it is ignored, so the old page is not appended to the refreshed
		// list.
		final int seq = ++requestSeq;
		new AsyncTask<String, Integer, CommonListJson<TSspActive>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			};
			@Override
			protected void onPostExecute(CommonListJson<TSspActive> result) {
				if (seq != requestSeq) {
					return;
				}
				// A failed later page rolls the counter back, so the next scroll asks for the same
				// page again: a failed page 3 leaves page at 2. Page 1 is never decremented.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if(result != null){
					// The first successful reply builds the adapter and later ones append to it; a
					// reply with success false matches neither branch and only stops the refresh.
					if (adapter == null && result.getSuccess()) {
						adapter = new ActivityAdapter(getActivity() , result.getRows());
						xv_fragment_myactivities.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					}else if(adapter != null && result.getSuccess()){
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_fragment_myactivities.stopRefresh();
					xv_fragment_myactivities.setRefreshTime(new Date().toLocaleString());
				}else{
					xv_fragment_myactivities.stopRefresh();
					Toast.makeText(getActivity(), R.string.net_faild, Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				super.onPostExecute(result);
			};
			@Override
			protected CommonListJson<TSspActive> doInBackground(String... params) {
				// Parameters in order: page, page size, user id, type and "0".
				return NetUtils.allActivityTake(getActivity(), params[0], params[1], params[2], params[3], params[4]);
			}
		}.execute(page+"", pagesize+"", GloableParams.user.getUserId()+"" ,type, "0");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The end is reached when the last visible position equals the adapter count, e.g.
				// position 10 with 10 rows loaded.
				if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
					// With a total of 10 and 10 rows loaded only a toast is shown; with a total of
					// 25 the next page is requested.
					if (adapter.getCount() == addressTotal){
						Toast.makeText(getActivity(), R.string.data_all_load, Toast.LENGTH_SHORT).show();
					}else {
						page ++;
						fillData();
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Rows are cleared before the request, so page 1 goes into an empty adapter instead of
		// being appended after the old rows.
		page = 1;
		if (adapter != null && adapter.getCount() > 0)
			adapter.clearData();
		fillData();
	}

}
