/*
 * Shows a paged list of entries for one activity record passed in the intent, loaded from the
 * server and appended to a single adapter. initView reads the record. setListener derives the
 * title, the type code and, for refState 3 records, a result URL from the record's type and
 * refState. fillData starts a background fetch with the current page, page size and those values.
 * Scrolling to the bottom increments page and calls fillData again, pull-to-refresh resets page to
 * 1 and clears the adapter first, and a HUI_DIAO message to the static handler reloads from page
 * 1, all sharing isLoading, page and addressTotal.
 */
package com.mivanor;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.ExposeListAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 
 * 该类的主要功能为：初始化界面部件，添加监听器以及加载数据。
 */
public class SuiExerciseListActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener{
    private ImageView iv_menu_left,iv_menu_right;
    private TextView tv_menu_centre;
    private RelativeLayout rl_menu_all;
    /**
     * Page size sent as the third request parameter, read from a string resource.
     */
    private String rows;
    private XListView  xv_activitys_xListView;
    private ExposeListAdapter adapter;
    /**
     * Set true while a fetch runs; it starts as null, so it is read with Boolean.TRUE.equals
     * rather than unboxed.
     */
    private Boolean isLoading;
    /**
     * Total number of entries reported by the last successful response; paging stops once the
     * adapter holds this many.
     */
    private int addressTotal;
    /**
     * 1-based number of the next page to request; scrolling increments it, while refresh and the
     * handler reset it to 1.
     */
    private int page = 1;
    private TSspActive tSsInfo;
    /**
     * Static field reachable from other classes; fillData replaces it with a new instance on every
     * call.
     */
    public static Handler handler;
    /**
     * Request code "0" or "1" chosen in setListener; stays null for any type and refState pair not
     * matched there.
     */
    private String type = null;
    /**
     * Result address for refState 3 records; null for the refState 1 and 2 lists, whose request
     * does not send it.
     */
    private String Url =null;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_suiexerciselist);
        rows = getString(R.string.tv_void_size);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
        xv_activitys_xListView = (XListView) findViewById(R.id.xv_activitys_xListView);
        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setTextColor(0xFF292929);
        rl_menu_all.setBackgroundColor(0x00FFFFFF);
        // The record under the "activity_id" extra; setListener and fillData dereference it, so
        // the intent must carry it.
        tSsInfo = (TSspActive) getIntent().getSerializableExtra("activity_id");
        addActivity(this);
    }

    @Override
    protected void setListener() {
        xv_activitys_xListView.setOnScrollListener(this);
        xv_activitys_xListView.setXListViewListener(this);
        iv_menu_left.setOnClickListener(this);
        // Type 0 with refState 1 or 2 gives the candidate title with type "0" and no URL; type 1
        // with refState 3 gives the assess title with the sui_she_url address.
        if(tSsInfo.getType() == 0&&tSsInfo.getRefState() == 1||tSsInfo.getType() == 0&&tSsInfo.getRefState() == 2){
            tv_menu_centre.setText(getString(R.string.title_candidate));
            type = "0";
        }else if(tSsInfo.getType() == 1&&tSsInfo.getRefState() == 3){
            tv_menu_centre.setText(getString(R.string.title_assess));
            type = "1";
            Url = getString(R.string.sui_she_url);
        }
        // A separate check: type 0 with refState 3 also shows the assess title with type "1", but
        // reads results from sui_activityresult_url instead. Any other combination leaves title,
        // type and Url unset.
        if(tSsInfo.getType() == 0&&tSsInfo.getRefState() == 3){
      	    Url = getString(R.string.sui_activityresult_url);
      	    type = "1";
      	    tv_menu_centre.setText(getString(R.string.title_assess));
        }
    }

    @Override
    protected void fillData() {
        // The two branches match the setListener cases: type 0 with refState 1 or 2 calls
        // activityVoteresult with four parameters, and refState 3 calls activityAllresult with Url
        // as a fifth; any other record starts no fetch.
        if(tSsInfo.getType() == 0&&tSsInfo.getRefState() == 1||tSsInfo.getType() == 0&&tSsInfo.getRefState() == 2){
	        new AsyncTask<String, Integer, CommonListJson<TSspActive>>(){
	            @Override
	            protected void onPreExecute() {
	                isLoading = true;
	                pd.setMessage(getString(R.string.data_loading));
	                pd.show();
	                pd.setCancelable(false);
	                super.onPreExecute();
	            }
	            @Override
	            protected void onPostExecute(CommonListJson<TSspActive> result) {
	                if(result != null){
	                    // The first successful page creates and attaches the adapter; later pages,
	                    // including page 1 after a refresh has emptied it, are appended with
	                    // addMoreDomain. An unsuccessful response changes no rows but still stops
	                    // the refresh header.
	                    if(adapter==null&&result.getSuccess()){
	                        adapter = new ExposeListAdapter(SuiExerciseListActivity.this, result.getRows(),tSsInfo);
	                        xv_activitys_xListView.setAdapter(adapter);
	                        adapter.notifyDataSetChanged();
	                    	addressTotal = result.getTotal();
	                    }else if((adapter != null)&&result.getSuccess()){
	                    	addressTotal = result.getTotal();
	                        adapter.addMoreDomain(result.getRows());
	                        adapter.notifyDataSetChanged();
	                    }
	                    xv_activitys_xListView.stopRefresh();
	                    xv_activitys_xListView.setRefreshTime(new Date().toLocaleString());
	                }else {
                        // A null result is treated as a failed request.
                        showToast(R.string.net_faild);
	                }
	                isLoading = false;
	                pd.dismiss();
	                super.onPostExecute(result);
	            }
	            @Override
	            protected CommonListJson<TSspActive> doInBackground(String... params) {
	                return NetUtils.activityVoteresult(SuiExerciseListActivity.this,params[0],params[1],params[2],params[3]);
	            }
	        }.execute(String.valueOf(tSsInfo.getaId()),String.valueOf(page),rows,type);
        }else if(tSsInfo.getType() == 0&&tSsInfo.getRefState() == 3||tSsInfo.getType() == 1&&tSsInfo.getRefState() == 3){
        	new AsyncTask<String, Integer, CommonListJson<TSspActive>>(){
        		@Override
        		protected void onPreExecute() {
        			isLoading = true;
        			pd.setMessage(getString(R.string.data_loading));
        			pd.show();
        			pd.setCancelable(false);
        			super.onPreExecute();
        		}
        		@Override
        		protected void onPostExecute(CommonListJson<TSspActive> result) {
        			// In this branch a null result only ends loading and hides the dialog; no
        			// toast is shown.
        			if(result != null){
        				if(adapter==null&&result.getSuccess()){
        					adapter = new ExposeListAdapter(SuiExerciseListActivity.this, result.getRows(),tSsInfo);
        					xv_activitys_xListView.setAdapter(adapter);
        					adapter.notifyDataSetChanged();
        					addressTotal = result.getTotal();
        				}else if((adapter != null)&&result.getSuccess()){
        					addressTotal = result.getTotal();
        					adapter.addMoreDomain(result.getRows());
        					adapter.notifyDataSetChanged();
        				}
        				xv_activitys_xListView.stopRefresh();
        				xv_activitys_xListView.setRefreshTime(new Date().toLocaleString());
        			}
        			
        			isLoading = false;
        			pd.dismiss();
        			super.onPostExecute(result);
        		}
        		@Override
        		protected CommonListJson<TSspActive> doInBackground(String... params) {
        			return NetUtils.activityAllresult(SuiExerciseListActivity.this,params[0],params[1],params[2],params[3],params[4]);
        		}
        	}.execute(String.valueOf(tSsInfo.getaId()),String.valueOf(page),rows,type,Url);
        }
        // Built anew on each fillData call, so the static field always points at the latest
        // instance.
        handler = new Handler(){
            public void handleMessage(Message msg) {
                // On HUI_DIAO the list is emptied and page 1 is fetched again without the progress
                // dialog; because the adapter already exists, the rows are appended to the emptied
                // adapter. This reload always calls activityVoteresult, whatever the record's
                // refState.
                if (msg.what == ExposeListAdapter.HUI_DIAO) {
                	adapter.clearData();
                   page = 1;
                   new AsyncTask<String, Integer, CommonListJson<TSspActive>>(){
    					@Override
    					protected void onPreExecute() {
    						isLoading = true;
    						super.onPreExecute();
    					}
    					@Override
    					protected void onPostExecute(CommonListJson<TSspActive> result) {
    						if (result != null) {
    							if (adapter == null && result.getSuccess()) {
    								adapter = new ExposeListAdapter(SuiExerciseListActivity.this,result.getRows(),tSsInfo);
    								xv_activitys_xListView.setAdapter(adapter);
    								adapter.notifyDataSetChanged();
    								addressTotal = result.getTotal();
    							} else if ((adapter != null) && result.getSuccess()) {
    								addressTotal = result.getTotal();
    								adapter.addMoreDomain(result.getRows());
    								adapter.notifyDataSetChanged();
    							}
    							xv_activitys_xListView.stopRefresh();
    							xv_activitys_xListView.setRefreshTime(new Date().toLocaleString());
    						} else {
    							showToast(R.string.net_faild);
    						}
    						isLoading = false;
    						super.onPostExecute(result);
    					}
    
    					@Override
    					protected CommonListJson<TSspActive> doInBackground(String... params) {
    						return NetUtils.activityVoteresult(SuiExerciseListActivity.this,params[0],params[1],params[2],params[3]);
    					}
    				}.execute(String.valueOf(tSsInfo.getaId()),String.valueOf(page),rows,type);
                }
            }
	   };	
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_left:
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
        // Paging runs only once scrolling has stopped, an adapter exists and no fetch is in
        // progress, so a fling cannot start overlapping requests.
        if (adapter != null && !Boolean.TRUE.equals(isLoading) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            // Fires when the last visible position equals the item count, for example 20 with 20
            // rows loaded.
            if (view.getLastVisiblePosition() == adapter.getCount()) {
                // If the loaded count equals the server total, for example 30 of 30, a toast says
                // everything is loaded and no request is sent. Otherwise page goes, say, from 2 to
                // 3 and that page is fetched.
                if (adapter.getCount() == addressTotal) {
                    Toast.makeText(SuiExerciseListActivity.this,R.string.data_all_load,Toast.LENGTH_SHORT).show();
                    return;
                }
                page++;
                fillData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and empties the adapter, so the fetched page replaces the old
        // rows instead of following them.
        page = 1;
        if(adapter != null&&adapter.getCount()>0){
            adapter.clearData();
        }
        fillData();
    }
}
