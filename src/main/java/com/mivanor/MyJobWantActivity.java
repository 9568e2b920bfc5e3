/*
 * Lists the user's job entries page by page, with pull-to-refresh and scroll-to-load-more, and
 * opens JobDetailsActivity for a tapped row. fillData starts one AsyncTask whose first successful
 * result creates the adapter. Later successful results are appended through addMoreDomain, and
 * each result also stores the server total. page goes up by one for each load-more, and is reset
 * to 1 (with the adapter cleared) on refresh and on restart. isLoading brackets each request, so a
 * scroll stopping during a fetch does not start another.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.MyJobWantAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJob;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

public class MyJobWantActivity extends BasicActivity implements OnClickListener, IXListViewListener,OnScrollListener{

	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private Intent intent;
	private MyJobWantAdapter adapter;
	private XListView lv_myjob;
	private int page=1;
	private String pageSize;
	/**
	 * Sent as the fourth request parameter.
	 */
	private String userId;
	private boolean isLoading;//用来屏蔽滑动监听时的重复加载
	private int facilitateTotal;//总条数
	
	
	@Override
	protected void initView() {
		// 初始化界面
		
		setContentView(R.layout.activity_myjobwant);

		iv_menu_left = (ImageView)findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView)findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView)findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout)findViewById(R.id.rl_menu_all);
		lv_myjob = (XListView)findViewById(R.id.lv_myjob);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_job));
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		
		pageSize= getString(R.string.my_job_size);
		// Falls back to "0" when GloableParams.user is null; the value is read once, here.
		if(GloableParams.user==null){
			userId="0";
		}else{
			userId=GloableParams.user.getUserId();
		}
	    addActivity(this);
	}
	
	@Override
	protected void setListener() {
		
		//设置监听器
		iv_menu_left.setOnClickListener(this);//设置左上角箭头
		lv_myjob.setDividerHeight(0);
		lv_myjob.setOnScrollListener(this);
		lv_myjob.setXListViewListener(this);
		// Reads adapter at click time. Rows exist to be tapped only after a response has set it.
		lv_myjob.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(
						MyJobWantActivity.this,JobDetailsActivity.class);
				intent.putExtra("joblist", adapter.getItem(arg2));
				// The detail screen receives the row under joblist and the fixed value add under
				// key job.
				intent.putExtra("job", "add");
				startActivity(intent);
			}
		});
		
	
		
		
	}

	@Override
	protected void fillData() {
		// 填充ListView的数据  
		new AsyncTask<String, Integer, CommonListJson<TJob>>() {

			@Override
			protected void onPreExecute() {
				isLoading=true;
				//加载数据前显示数据状态
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(CommonListJson<TJob> result) {
				if(result!=null){
					if(adapter==null && result.getSuccess()){
						adapter = new MyJobWantAdapter(MyJobWantActivity.this, result.getRows());
						lv_myjob.setAdapter(adapter);
						facilitateTotal=result.getTotal();
					}
					else if(adapter!=null && result.getSuccess()){
					    facilitateTotal=result.getTotal();
					    adapter.addMoreDomain(result.getRows());
					    adapter.notifyDataSetChanged();
					    
					}
					// Kept apart from the branches above, so the server message is shown on any
					// failure whether or not an adapter exists. A success shows no toast.
					if(!result.getSuccess()){
						showToast(result.getMessage());
					}
					 // Reached only with a non-null result. A null result skips this and shows the
					 // network-failure toast instead.
					 lv_myjob.stopRefresh();
					 lv_myjob.setRefreshTime(new Date().toLocaleString());
					
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				isLoading = false;
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TJob> doInBackground(String... params) {
				// The parameters are, in order, page, page size, the constant "0" and the user id,
				// matching the execute call below.
				return NetUtils.getMyJobList(MyJobWantActivity.this, params[0], params[1], params[2], params[3]);
			}
			
		}.execute(page+"",pageSize,"0",userId);
		
	}
	//重新启动后获取数据
	@Override
	protected void onRestart() {
		// Same reset as onRefresh, except that clearData also runs on an empty adapter.
		// super.onRestart is called after the request has been started.
		page=1;
		if (adapter != null) {
			adapter.clearData();
		}
		fillData();
		super.onRestart();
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
	//滚动时
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}
	//滚动状态改变
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
		
		if (!isLoading){
			if (arg1 == OnScrollListener.SCROLL_STATE_IDLE && adapter != null
					&& arg0.getLastVisiblePosition() == adapter.getCount()) {
				// Only exact equality with the server total ends paging. Otherwise page advances
				// by one, for example from 2 to 3, and the next page is appended.
				if (adapter.getCount() == facilitateTotal) {
					Toast.makeText(this, R.string.data_all_load,
							Toast.LENGTH_SHORT).show();
				} else {
					page++;
					fillData();
				}
			}
		}
		
	}
	
	@Override
	public void onRefresh() {
		// The request is started even if one is still loading, because isLoading only guards the
		// scroll path.
		page = 1;

		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
		
	}

	

	

}
