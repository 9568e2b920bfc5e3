/*
 * Shows the user's message list in pages of four, fetched with NetUtils.suiMessageResult, with the
 * same scroll-end paging and pull-to-refresh rules as the other list fragments. After each reply a
 * click listener is set that reads the tapped message's type: type 0 looks up one exposure by the
 * message's option id and opens ProcessedActivity, type 1 looks up one activity and opens
 * ActivitiesDetailActivity. The one ProgressDialog pd serves all three tasks, shown in
 * onPreExecute and dismissed when the reply is handled, and it can't be cancelled while a request
 * is pending.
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

import com.mivanor.ActivitiesDetailActivity;
import com.mivanor.ProcessedActivity;
import com.mivanor.R;
import com.mivanor.adapter.MessageAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.domain.TSspMess;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 随手拍Fragment消息页
 */
public class SuiShouPaiFragment_Message extends Fragment implements
		XListView.IXListViewListener, AbsListView.OnScrollListener {
	private View view;
	private XListView xv_suishoupai_message;
	private MessageAdapter adapter;
	/**
	 * Set true when a list fetch starts and false when its reply is handled; while true,
	 * scroll-end paging starts no new fetch.
	 */
	private Boolean isLoading;
	private ProgressDialog pd;
	private Intent intent;
	/**
	 * page is the 1-based message page; addressTotal is the server's total from the last
	 * successful reply.
	 */
	private int page = 1, addressTotal;
	/**
	 * rows is the page size for the message list; pagesize and type are used only by the two
	 * detail lookups.
	 */
	private String rows = "4", pagesize = "2", type = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_suishoupai_message,container, false);
		init();
		fillData();
		return view;
	}

	public void init() {
		pd = new ProgressDialog(getActivity());
		xv_suishoupai_message = (XListView) view.findViewById(R.id.xv_suishoupai_message);
		xv_suishoupai_message.setOnScrollListener(this);
		xv_suishoupai_message.setXListViewListener(this);
	}

	/**
	 * 获得数据
	 */
	public void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TSspMess>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// Not cancellable, so the user can't dismiss the dialog and act on the list until
				// the reply arrives.
				pd.setCancelable(false);
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(final CommonListJson<TSspMess> result) {
				// With no host activity there is nothing to show, so only the loading flag is
				// reset and the reply is dropped.
				if (getActivity() == null) {
					isLoading = false;
					return;
				}
				// A failed later page rolls page back so the same page is asked for again; page 1
				// is never decremented.
				if ((result == null || !result.getSuccess()) && page > 1) {
					page--;
				}
				if (result != null) {
					// The first successful reply creates the adapter; later ones add their rows,
					// and a reply with success false adds nothing.
					if (adapter == null && result.getSuccess()) {
						adapter = new MessageAdapter(getActivity(),result.getRows());
						xv_suishoupai_message.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_suishoupai_message.stopRefresh();
					xv_suishoupai_message.setRefreshTime(new Date().toLocaleString());
					
					// The listener is replaced after every reply and reads the tapped row from the
					// adapter, which holds every loaded page. Position minus one is its index.
					xv_suishoupai_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Type 0 fetches an exposure and type 1 an activity; any other type
							// does nothing on tap.
							if(adapter.getItem(position -1).getMessType() == 0){
								//type:0,表示是集思广益据，跳转到Progcessedactivity
									pollingExposure(adapter.getItem(position - 1).getOptionId());
							}else if(adapter.getItem(position -1).getMessType() == 1){
								//type:1：表示是活动，跳转到Activitydetailactivity
									activityExposure(adapter.getItem(position - 1).getOptionId());
							}
						}
					});
					
				} else {
					xv_suishoupai_message.stopRefresh();
					Toast.makeText(getActivity(), R.string.net_faild,Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			};

			@Override
			protected CommonListJson<TSspMess> doInBackground(String... params) {
				// Parameters in order: user id, page and rows.
				return NetUtils.suiMessageResult(getActivity(), params[0],params[1], params[2]);
			}
		}.execute(GloableParams.user.getUserId() + "", page + "", rows);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLoading == false) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Reached when the last visible position equals the adapter count, e.g. position 8
				// with 8 messages loaded.
				if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
					// If the count equals the server total a toast says all data is loaded;
					// otherwise the next page is fetched.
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
		// Clearing first lets the page 1 reply fill an empty list.
		page = 1;
		if (adapter != null && adapter.getCount() > 0)
			adapter.clearData();
		fillData();
	}

	/**
	 * 集思广益
	 */
	public void pollingExposure(final int optionId) {
		// Sends page "1", pagesize, user id, type and the option id as the fifth parameter, which
		// picks the single exposure to open.
		new AsyncTask<String, Integer, CommonListJson<TsspExposure>>() {
			
			@Override
			protected void onPreExecute() {
				pd.setMessage(getActivity().getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(CommonListJson<TsspExposure> result) {
				// Opens ProcessedActivity with the first returned exposure only when the reply
				// succeeded and has at least one row; success false or an empty list shows the
				// server message instead.
				if (result != null && result.getRows() != null) {
					if(result.getSuccess() && !result.getRows().isEmpty()){
						intent = new Intent(getActivity(), ProcessedActivity.class);
						intent.putExtra("expose" , result.getRows().get(0));
						startActivity(intent);
					}else{
						Toast.makeText(getActivity(), result.getMessage(),Toast.LENGTH_LONG).show();
						pd.dismiss();
						return;
					}
				} else {
					// With no reply the generic network error is shown; with a reply but no rows,
					// the server's message.
					Toast.makeText(getActivity(), result != null ? result.getMessage() : getString(R.string.net_faild),Toast.LENGTH_LONG).show();
				}
				pd.dismiss();
				super.onPostExecute(result);
			};

			@Override
			protected CommonListJson<TsspExposure> doInBackground(String... params) {
				return NetUtils.convenientlyTake(getActivity(), params[0],params[1], params[2], params[3], params[4]);
			}
		}.execute("1", pagesize,GloableParams.user.getUserId(), type, optionId + "");
	}

	/**
	 * 活动
	 */
	public void activityExposure(final int optionId) {
		// Sends page "1", pagesize, user id, "0" and the option id, which picks the activity to
		// open.
		new AsyncTask<String, Integer, CommonListJson<TSspActive>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getActivity().getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			};
			@Override
			protected void onPostExecute(CommonListJson<TSspActive> result) {
				// Only a successful reply with at least one row opens ActivitiesDetailActivity,
				// using the first activity; every other case shows a toast.
				if (result != null && result.getSuccess() && result.getRows() != null && !result.getRows().isEmpty()) {
					intent = new Intent(getActivity(),ActivitiesDetailActivity.class);
					intent.putExtra("activitys", result.getRows().get(0));
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), result != null ? result.getMessage() : getString(R.string.net_faild),Toast.LENGTH_LONG).show();
				}
				pd.dismiss();
				super.onPostExecute(result);
			};

			@Override
			protected CommonListJson<TSspActive> doInBackground(String... params) {
				return NetUtils.allActivityTake(getActivity(), params[0],params[1], params[2], params[3], params[4]);
			}
		}.execute("1", pagesize, GloableParams.user.getUserId(),"0", optionId + "");
	}
	
}
