/*
 * Shows a paged, pull-to-refresh list of activities for the current user, fetched through
 * NetUtils. fillData requests the current page with the page size, user id and type; it creates
 * the adapter on the first success and appends rows after that. onScrollStateChanged asks for the
 * next page when the list rests at its end, and onRefresh restarts from page 1. isLoading blocks a
 * second request while one runs, and addressTotal, the server's total, tells when every row is
 * loaded.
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

/**
 * 微光活动邀请函
 * 
 */
public class ActivitiesFragment extends Fragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {

	private XListView xv_fragment_activities;
	private View view;
	/**
	 * 1-based page number sent with each request; it is raised before a load-more and rolled back
	 * if that load fails.
	 */
	private int page = 1;
	private int addressTotal;
	private ActivityAdapter adapter;
	private boolean isLoading;
	private String type = "0";
	private String pagesize;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activity, container, false);
		init();
		fillData();
		return view;
	}

	public void init() {
		// 当用户没有登陆的情况下UserID=0，当用户登陆了userId=用户Id.
		if (GloableParams.user == null) {
			userId = "0";
		} else {
			userId = GloableParams.user.getUserId();
		}
		pagesize = getString(R.string.expose_pagesize);
		xv_fragment_activities = (XListView) view.findViewById(R.id.xv_fragment_activities);
		xv_fragment_activities.setOnScrollListener(this);
		xv_fragment_activities.setXListViewListener(this);
		xv_fragment_activities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
				// The list's positions run one ahead of the adapter's, so position - 1 picks the
				// tapped row.
				intent.putExtra("activitys", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
	}

	public void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TSspActive>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TSspActive> result) {
				// If the fragment is detached when the result arrives, nothing is touched except
				// isLoading, which is cleared so later scrolls can load again.
				if (getActivity() == null) {
					isLoading = false;
					return;
				}
				// A failed load-more undoes its page++: if page 3 fails, page returns to 2, and
				// the next scroll to the end asks for 3 again. Page 1 is never lowered.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if (result != null) {
					if (adapter == null && result.getSuccess()) {
						adapter = new ActivityAdapter(getActivity(), result.getRows());
						xv_fragment_activities.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_fragment_activities.stopRefresh();
					xv_fragment_activities.setRefreshTime(new Date().toLocaleString());
				} else {
					xv_fragment_activities.stopRefresh();
					Toast.makeText(getActivity(), R.string.net_faild, Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TSspActive> doInBackground(String... params) {
				return NetUtils.allActivityTake(getActivity(), params[0], params[1], params[2], params[3], params[4]);
			}
		}.execute(page + "", pagesize, userId, type, "0");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// At rest at the end with 20 rows loaded of a total of 45, page goes to 2 and the next
			// page is fetched; once the count equals the total, only a toast is shown.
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
		// Rows are cleared first so the page-1 result, appended through the existing adapter,
		// replaces the list rather than extending it.
		page = 1;
		if (adapter != null && adapter.getCount() > 0)
			adapter.clearData();
		fillData();
	}
}
