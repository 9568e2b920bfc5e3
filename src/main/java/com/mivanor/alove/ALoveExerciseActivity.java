/*
 * Shows a pull-to-refresh, paged list of activities fetched from the server, in one of two modes
 * chosen by the "exercise" intent extra. In "activity" mode requests use user id "0" and mode
 * number 1; in "myactivity" mode they use the global user's id and mode 2. The mode number is kept
 * in a TSspActive and passed to the detail screen. fillData fetches the current page,
 * onScrollStateChanged advances the page when the end is reached, and onRefresh resets to page 1;
 * isLoading keeps scroll-driven loads from starting while one is running.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.ALoveActivityAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlActive;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class ALoveExerciseActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener {

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private XListView xv_alove_wish;
	private String sign;
	private ALoveActivityAdapter adapter;
	/**
	 * Used only to carry the mode number through setSeeCount, which is read back when an item is
	 * opened.
	 */
	private TSspActive type;
	/**
	 * True while a page request is in flight; onScrollStateChanged checks it.
	 */
	private boolean isLoading;
	private Intent intent;
	private String userId;
	 /**
	  * 1-based page number sent with each request; incremented on scroll and reset on refresh.
	  */
	 private int page= 1;
	 /**
	  * Page size from the alove_size string resource, sent as text.
	  */
	 private String pageSize;
	 /**
	  * Total row count reported by the server, compared with the adapter's count to tell when
	  * every page is loaded.
	  */
	 private int addressTotal;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovewish);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_alove_wish= (XListView) findViewById(R.id.xv_alove_wish);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929); 
		pageSize=getString(R.string.alove_size);
		rl_menu_all.setBackgroundColor(0xffffffff);
		sign=getIntent().getStringExtra("exercise");
		type=new TSspActive();
		if("activity".equals(sign)){
			tv_menu_centre.setText(getString(R.string.tv_xlove_activity));
			userId="0";
			type.setSeeCount(1);
		}else if("myactivity".equals(sign)){
			tv_menu_centre.setText(getString(R.string.tv_activity_apply));
			userId=GloableParams.user.getUserId();
			type.setSeeCount(2);
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		xv_alove_wish.setOnScrollListener(this);
		xv_alove_wish.setXListViewListener(this);
		xv_alove_wish.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen gets the tapped item and the mode number as a string; with
				// mode 2 it hides its enroll bar.
				intent=new Intent(ALoveExerciseActivity.this,ALoveExerciseDetailsActivity.class);
				intent.putExtra("exercise", adapter.getItem(position));
				intent.putExtra("exersign", type.getSeeCount()+"");
				startActivity(intent);
			}
			
		});
		
	}

	@Override
	protected void fillData() {
		// Page, page size and user id are captured when execute is called and read back by
		// position in doInBackground.
		new AsyncTask<String, Integer, CommonListJson<TAxlActive>>(){

			@Override
			protected void onPreExecute() {
				isLoading=true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TAxlActive> result) {
				if(result!=null){
					// The first successful reply creates the adapter, and later successful replies
					// append their rows to it, so each page extends the list. A reply whose
					// success flag is false changes nothing but still ends the refresh animation.
					if((adapter == null)&&result.getSuccess()){
						adapter= new ALoveActivityAdapter(ALoveExerciseActivity.this, result.getRows());
						xv_alove_wish.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal=result.getTotal();
					}else if(adapter != null&&result.getSuccess()){
						addressTotal=result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					xv_alove_wish.stopRefresh();  
					xv_alove_wish.setRefreshTime(new Date().toLocaleString());
				}else
					showToast(R.string.net_faild);
				// isLoading and the progress dialog are reset on both paths, so a failed page does
				// not block later scroll loads.
				isLoading=false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TAxlActive> doInBackground(String... params) {
				return NetUtils.aLoveActivityService(ALoveExerciseActivity.this, params[0], params[1], params[2]);
			}
			
		}.execute(page+"", pageSize,userId);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left://返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(!isLoading){
			// Only fires when scrolling settles with the last visible position equal to the
			// adapter count. Example: with 10 rows loaded and a total of 25, page goes from 1 to 2
			// and the next rows are appended; once 25 rows are loaded, the all-loaded toast
			// appears instead.
			if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&adapter!=null&&view.getLastVisiblePosition()==adapter.getCount()){
				if(adapter.getCount()==addressTotal){
					Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
				}else{
					page++;
					fillData();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		page=1;
		if(adapter!=null&&adapter.getCount()>0)
			adapter.clearData();
		fillData();
	}
}
