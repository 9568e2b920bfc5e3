/*
 * Shows the current user's resume invitations as a paged list, loading each page through
 * NetUtils.lookResumeInviteList in an AsyncTask. The first successful response creates the
 * adapter, and later responses append rows to it. Pull-to-refresh resets to page 1 and clears the
 * rows. When the list stops scrolling at its end, the next page is requested, unless the row count
 * already equals the server total. The isLoading flag keeps a scroll from starting a second
 * request while one is running.
 */
package com.mivanor.gpersonal;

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
import com.mivanor.adapter.MyInviteListAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/** 简历的邀请更多 */
public class PersonResumeInviteActivity extends BasicActivity implements View.OnClickListener,AbsListView.OnScrollListener,XListView.IXListViewListener {
	private ImageView iv_menu_left,iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private XListView xv_my_xListView;
	private Intent intent;
	private MyInviteListAdapter adapter;
	/**
	 * Total row count reported by the server; comparing it with the adapter count tells whether
	 * more pages remain.
	 */
	private int addressTotal;
	/**
	 * Set in onPreExecute and cleared in onPostExecute, so scroll-triggered loads are ignored
	 * while a request is in flight.
	 */
	private boolean isLoading;
	/**
	 * One-based page number sent to the server; onScrollStateChanged increments it and onRefresh
	 * resets it.
	 */
	private int page=1;
	private String pageSize;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_mymessagelist);
		iv_menu_left=(ImageView)findViewById(R.id.iv_menu_left);
		tv_menu_centre=(TextView)findViewById(R.id.tv_menu_centre);
		iv_menu_right=(ImageView)findViewById(R.id.iv_menu_right);
		rl_menu_all=(RelativeLayout)findViewById(R.id.rl_menu_all);
		xv_my_xListView=(XListView)findViewById(R.id.xv_my_xListView);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_resumemessage_invite));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		// Page size is kept as the resource string and sent unchanged as the third request
		// parameter.
		pageSize=getString(R.string.message_page_size);
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_my_xListView.setOnScrollListener(this);
		xv_my_xListView.setXListViewListener(this);
		xv_my_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent=new Intent(PersonResumeInviteActivity.this,PersonInviteDetailsActivity.class);
				// The clicked position is used directly as the adapter index for the item handed
				// to the details screen.
				intent.putExtra("invite", adapter.getItem(arg2));
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TJob>>(){
			@Override
			protected void onPreExecute() {
				isLoading=true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(CommonListJson<TJob> result) {
				if (result != null) {
					// The adapter is built only once, on the first successful response; every
					// later success, including one after a refresh, goes through the append branch
					// instead. A non-null but unsuccessful result changes no rows.
					if(adapter==null&&result.getSuccess()){
						adapter=new MyInviteListAdapter(PersonResumeInviteActivity.this, result.getRows());
						xv_my_xListView.setAdapter(adapter);
						addressTotal=result.getTotal();
					}else if(adapter!=null&&result.getSuccess()){
						addressTotal=result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// The refresh header is stopped for any non-null result, whether or not it
					// succeeded.
					xv_my_xListView.stopRefresh();
					xv_my_xListView.setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
				}
				// The flag is cleared and the dialog dismissed on both paths, so a failed request
				// does not block later loads.
				isLoading=false;
				pd.dismiss();
				super.onPostExecute(result);
			}
			@Override
			protected com.mivanor.domain.CommonListJson<TJob> doInBackground(
					String... params) {
				return NetUtils.lookResumeInviteList(PersonResumeInviteActivity.this, params[0], params[1], params[2]);
			}
		}.execute(GloableParams.user.getUserId()+"",page+"",pageSize);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		page=1;
		// Rows are cleared but the adapter is kept, so the page-1 response is appended into the
		// emptied adapter.
		if(adapter!=null&&adapter.getCount()>0){
			adapter.clearData();
		}
		fillData();
	}
	
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// Loads only when no request is running, an adapter exists, scrolling has stopped, and the
		// last visible position equals the row count (for example 10 with 10 rows).
		if(!isLoading&&adapter!=null&&arg1==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&arg0.getLastVisiblePosition()==adapter.getCount()){
			// With 20 of 20 rows loaded, only the toast is shown; with 10 of 20, page goes from 1
			// to 2 and the next page is fetched.
			if(adapter.getCount()==addressTotal){
				Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
			}else{
				page++;
				fillData();
			}
		}
	}
}
