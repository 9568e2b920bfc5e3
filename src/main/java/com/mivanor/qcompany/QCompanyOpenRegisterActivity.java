/*
 * Lists the user's business-opening registrations page by page in an XListView. Tapping a row
 * opens QCompanyRegisterDetailsActivity in "show" mode, and the right header icon opens it in
 * "add" mode with a blank record. fillData requests the current page with pageSize and the user id
 * in an AsyncTask. The first successful reply creates the adapter and later replies append rows.
 * Scrolling to the end advances the page, while pull-to-refresh and returning to the screen clear
 * the adapter and reload page 1.
 */
package com.mivanor.qcompany;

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

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.QCompanyOpenResginAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytCompanyRegist;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;
import com.mivanor.view.XListView.IXListViewListener;

import java.util.Date;

/**
 * 	Q前台访问-自贸区企服-企业登记-开业登记：列表
 * 
 */
public class QCompanyOpenRegisterActivity extends BasicActivity implements OnClickListener, IXListViewListener  ,OnScrollListener{

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre; 
	private RelativeLayout rl_menu_all;
	private XListView xv_xculture_practice;
	/**
	 * page counts from 1 and is sent as text. addressTotal holds the server's total row count,
	 * used to tell when every row is loaded.
	 */
	private int page = 1, addressTotal;  
	/**
	 * Read from a string resource in initView and sent unchanged as the page-size parameter.
	 */
	private String pageSize;    // 每页的行数
	private Intent intent;
	private QCompanyOpenResginAdapter adapter; 
	private boolean isLoading = false;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturepractice);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);   
		iv_menu_right.setImageResource(R.drawable.jia_icon);  
		tv_menu_centre.setText(getString(R.string.tv_service_register));
		xv_xculture_practice = (XListView) findViewById(R.id.xv_xculture_practice);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rl_menu_all.setBackgroundColor(Color.WHITE);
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
		xv_xculture_practice.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					intent =  new Intent(QCompanyOpenRegisterActivity.this,QCompanyRegisterDetailsActivity.class);
					// Passes the adapter's row at the tapped position as the "register" extra.
					intent.putExtra("register", adapter.getItem(position));
				    intent.putExtra("open", "show");
					startActivity(intent);
			}
		}); 
	}

	@Override
	protected void fillData() {    // 加载主要数据
		new AsyncTask<String, Integer, CommonListJson<TQytCompanyRegist>>(){    //        String类型的参数可帮助区分任务
  
			@Override                             // 为了加载任务
			protected void onPreExecute() {      // 允许程序在实际的后台任务开始之前来执行需要的任何准备工作 一般用于初始化
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override  																
			protected void onPostExecute(    //在任务完成之后被调用。再后台计算结果将作为一个参数传递到这一步
					CommonListJson<TQytCompanyRegist> result) {          // 当后台任务执行完毕并通过“return”语句返回时，这个方法就会被执行
				if (result != null) {
					// The first successful reply creates the adapter. Later ones, after a scroll
					// or refresh, append rows to it.
					if(adapter == null && result.getSuccess()){
						adapter = new QCompanyOpenResginAdapter(QCompanyOpenRegisterActivity.this, result.getRows());
						xv_xculture_practice.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					}else if(adapter != null && result.getSuccess()){
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}else if(page > 1){
						page--;
					}
					xv_xculture_practice.stopRefresh();
				    xv_xculture_practice.setRefreshTime(new Date().toLocaleString());
				} else {
					showToast(R.string.net_faild);
					xv_xculture_practice.stopRefresh();
					// A null result is handled the same way as a failed reply: a toast is shown,
					// the refresh stops and page is stepped back.
					if (page > 1) {
						page--;
					}
				}
				isLoading = false;
				pd.dismiss();   
				super.onPostExecute(result);
			}
			@Override	//    在doInBackground()中执行具体的后台任务，在执行过程中可以调用publishProgress()来更新任务的进度。
			protected CommonListJson<TQytCompanyRegist> doInBackground(
					String... params) {
				return NetUtils.getOpenRegister(QCompanyOpenRegisterActivity.this, params[0], params[1], params[2]);
			}
		}.execute(page+"", pageSize, GloableParams.user.getUserId());  // 开始任务
	}
	
	@Override
	protected void onRestart() {
		if (adapter != null) {
			// Clears the old rows so that reloading page 1 replaces them instead of appending.
			adapter.clearData();
		}
	    page = 1;
	    fillData();
		super.onRestart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_right:
			intent =  new Intent(QCompanyOpenRegisterActivity.this,QCompanyRegisterDetailsActivity.class);
			// A new empty record, so the details screen starts with blank fields in add mode.
			TQytCompanyRegist register = new TQytCompanyRegist();
			intent.putExtra("register", register);
			intent.putExtra("open", "add");
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, // 视图最高端一项
			int visibleItemCount, int totalItemCount) {
			
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrollState 0 is the idle state. A load is considered only when scrolling stops with the
		// last visible position equal to the adapter's row count.
		if (!isLoading && adapter != null && scrollState == 0 && view.getLastVisiblePosition()  == adapter.getCount()) {
			// When the rows shown already equal the server total, e.g. 20 of 20, a toast says
			// everything is loaded instead of requesting another page.
			if(adapter.getCount() == addressTotal){
				Toast toast = Toast.makeText(this,R.string.data_all_load,Toast.LENGTH_SHORT);
				toast.show();
			}else {
				page++;
				fillData();
			}
		}
	
	}

	@Override
	public void onRefresh() {     // 下拉刷新
		page=1;
		// Stale rows are cleared only when an adapter with rows exists. The first load can run
		// before the adapter is created.
		if(adapter != null && adapter.getCount()>0){  // 点击刷新的时，先清陈旧数据 adapte不能为空,用于自动刷新时
			adapter.clearData();
		}
		fillData();// 重新加载
	}
}
