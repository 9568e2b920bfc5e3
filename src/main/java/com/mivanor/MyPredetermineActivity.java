/*
 * Shows the user's bookings in a paged list with pull-to-refresh, load-more on scroll, a search
 * box and a swipe menu for rating or deleting a row. The "isOld" intent extra picks the backend.
 * "1" uses the old-user calls keyed by GloableParams.oldId; other values pick a table name that
 * goes to the general calls keyed by the signed-in user's id. Each load runs in an AsyncTask. On
 * success it either creates the adapter from the first page or appends later pages, and records
 * the server total. The fields page, isSearching and isLoading are shared by refresh, search and
 * scroll, so the next page request continues whichever query filled the list.
 */
package com.mivanor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivanor.adapter.MyPredeterMineAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TOrder;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

public class MyPredetermineActivity extends BasicActivity implements View.OnClickListener,XListView.IXListViewListener,AbsListView.OnScrollListener,SwipeMenuListView.IXListViewListener{
	private RelativeLayout rl_menu_all,rl_top_menu_bottom;
	private ImageView iv_menu_lefts,iv_top_menu_seaarch,iv_menu_rights;
	private EditText et_topmenu_serach;
	private TextView tv_menu_rights;
	private SwipeMenuListView xv_xListView;
	/**
	 * page is the 1-based page asked of the server next. addressTotal is the server's total row
	 * count from the latest successful load; the scroll handler compares it with the rows shown to
	 * know when everything is loaded.
	 */
	private int page =1,addressTotal;
	private int success = 0;
	private MyPredeterMineAdapter adapter;
	/**
	 * isLoading is true while a list request is in flight, so an idle scroll at the bottom cannot
	 * start a second one. isSearching makes scroll loads continue the user search instead of the
	 * plain listing.
	 */
	private boolean isLoading;
	private boolean isSearching;
	/**
	 * orderContent holds the search text sent with requests. pageSize comes from a string resource
	 * and is parsed with Integer.parseInt wherever rows are counted, so it must hold digits.
	 * predeter_type stays null unless isOld is "happy" or "government".
	 */
	private String orderContent = "",pageSize,predeter_type,isOld;
	private Intent intent;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_mypredetermine);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rl_top_menu_bottom = (RelativeLayout) findViewById(R.id.rl_top_menu_bottom);
		iv_menu_lefts = (ImageView) findViewById(R.id.iv_menu_lefts);
		iv_top_menu_seaarch = (ImageView) findViewById(R.id.iv_top_menu_seaarch);
		et_topmenu_serach = (EditText) findViewById(R.id.et_topmenu_serach);
		iv_menu_rights = (ImageView) findViewById(R.id.iv_menu_rights);
		tv_menu_rights = (TextView) findViewById(R.id.tv_menu_rights);

		// Sets up the top bar: the row with the text field shows, the left icon acts as back and
		// the right icon as search.
		rl_menu_all.setVisibility(View.GONE);
		rl_top_menu_bottom.setVisibility(View.VISIBLE);
		iv_menu_lefts.setImageResource(R.drawable.top_icon_ll);
		iv_menu_lefts.setPadding(10, 0, 0, 0);
		iv_menu_rights.setImageResource(R.drawable.search_icon_r);
		tv_menu_rights.setVisibility(View.GONE);
		iv_top_menu_seaarch.setVisibility(View.GONE);
		
		xv_xListView = (SwipeMenuListView) findViewById(R.id.xv_xListView);
		pageSize = getString(R.string.predeter_pageSize);
		// setEmptyView only toggles visibility, so the placeholder must first be added to the
		// list's parent to be drawn when the adapter has no rows.
		View empty = View.inflate(this, R.layout.lv_content_empty, null);
		((ViewGroup) xv_xListView.getParent()).addView(empty);
		xv_xListView.setEmptyView(empty);
		
			
        // creator is a field initialised when the activity object is built, so it already exists
        // here. Its two items give the indices 0 and 1 handled in the menu click listener.
        xv_xListView.setMenuCreator(creator);
        // isOld chooses the data source for every request below, and later branches call
        // isOld.equals on it.
        isOld = getIntent().getStringExtra("isOld");
        foucusChange(et_topmenu_serach);
        addActivity(this);
		
	}

	@Override
	protected void setListener() {
		iv_top_menu_seaarch.setOnClickListener(this);
		xv_xListView.setOnScrollListener(this);
		xv_xListView.setXListViewListener(this);
		iv_menu_lefts.setOnClickListener(this);
		iv_menu_rights.setOnClickListener(this);

		// Menu index 0 is the comment item and 1 the delete item, matching the order in which
		// creator adds them; position indexes the adapter as given.
		xv_xListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                case 0:
                	boolean isShow = false;
                	TOrder item = adapter.getItem(position);
                	// commetState "1" marks an order already rated. showDiscuss sets it after a
                	// successful rating, so a second attempt stops here.
                	if(item.getCommetState().equals("1")){
                		showToast(R.string.have_been_commented);
                		return;
                	}
                	// All three table-name branches apply the same test, so the rating dialog
                	// opens only when refState is 4. For example, refState 3 on a "tb_zwtOrder"
                	// row gives the not-complete toast.
                	String tableName = item.getTableName();
                	int refState = item.getRefState();
                	if(MyTextUtils.isEmpty(tableName)){
                		if(refState==4){
                    		isShow = true;
                    	}
                	}else if("tb_lshOrder".equals(tableName)){
                		if(refState ==4){
                    		isShow = true;
                    	}
                	}else{
                		if(refState ==4){
                    		isShow = true;
                    	}
                	}
                	if(isShow){
                		showDiscuss(position);
                	}else{
                		showToast(R.string.order_not_complete);
                	}
                	break;
                case 1:
                	// Deleting in old-user mode sends the order id and its userId. The other mode,
                	// below, sends the signed-in user's id, the order id and the row's table name.
                	if(isOld.equals("1")){
                		new AsyncTask<String, Integer, CommonJson>(){
                			@Override
                    		protected void onPreExecute() {
                				pd.setMessage(getString(R.string.data_upload));
                	        	pd.show();
                				super.onPreExecute();
                			}

                			@Override
                			protected void onPostExecute(CommonJson result) {
                				if(result!=null){
                    				if(result.getSuccess()){
                    					// On success the row is removed from the adapter's data
                    					// and the list redrawn without a reload.
                    					adapter.getData().remove(adapter.getItem(position));
                    					adapter.notifyDataSetChanged();
                    				}
                    				if(!result.getSuccess()){
                    					showToast(result.getMessage());
                    				}
                    			}else{
                    				showToast(R.string.net_faild);
                    			}
                    			pd.dismiss();
                				super.onPostExecute(result);
                			}

                			@Override
                			protected CommonJson doInBackground(String... params) {
                				return NetUtils.deleteOldUserPredetermine(MyPredetermineActivity.this, params[0], params[1]);
                			}
                			
                		}.execute(adapter.getItem(position).getId()+"",adapter.getItem(position).getUserId()+"");
                	}else{
                		new AsyncTask<String, Integer, CommonJson>(){
                			@Override
                    		protected void onPreExecute() {
                				pd.setMessage(getString(R.string.data_upload));
                	        	pd.show();
                				super.onPreExecute();
                			}

                			@Override
                			protected void onPostExecute(CommonJson result) {
                				if(result!=null){
                    				if(result.getSuccess()){
                    					adapter.getData().remove(adapter.getItem(position));
                    					adapter.notifyDataSetChanged();
                    				}
                    				if(!result.getSuccess()){
                    					showToast(result.getMessage());
                    				}
                    			}else{
                    				showToast(R.string.net_faild);
                    			}
                    			pd.dismiss();
                				super.onPostExecute(result);
                			}

                			@Override
                			protected CommonJson doInBackground(String... params) {
                				return NetUtils.deleteUserPredetermine(MyPredetermineActivity.this, params[0], params[1],params[2]);
                			}
                			
                		}.execute(GloableParams.user.getUserId(),adapter.getItem(position).getId()+"",adapter.getItem(position).getTableName());
                	}
                    break;
                }
            }
        });

		// Unlike the swipe menu, this handler reduces the click position by one before indexing
		// the adapter. The chosen order and the current predeter_type go to the details screen.
		xv_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(getApplicationContext(),MyPredetermineDetailsActivity.class);
				TOrder item = adapter.getItem(position-1);
				intent.putExtra("predetermine", item);
				intent.putExtra("type", predeter_type);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void fillData() {
		// Old-user mode requests rows for GloableParams.oldId with orderContent as the filter, so
		// the search button reuses this path through onRefresh.
		if(isOld.equals("1")){
			new AsyncTask<String, Integer, CommonListJson<TOrder>>(){
    			@Override
        		protected void onPreExecute() {
    				isLoading =true;
    				pd.setMessage(getString(R.string.data_loading));
    	        	pd.show();
    	        	pd.setCancelable(false);
    				super.onPreExecute();
    			}

    			@Override
    			protected void onPostExecute(CommonListJson<TOrder> result) {
    				if(result!=null){
    					// The first successful result creates the adapter from its rows; later
    					// ones are handed to addPage with the parsed page size. A failed result
    					// adds nothing but still stops the refresh header and shows the server
    					// message.
    					if(adapter==null&&result.getSuccess()){
        					success =1;
        					adapter = new MyPredeterMineAdapter(MyPredetermineActivity.this, result.getRows());
        					xv_xListView.setAdapter(adapter);
        					adapter.notifyDataSetChanged();
        					addressTotal =result.getTotal();
        				}else if(adapter!=null&&result.getSuccess()){
        					addressTotal =result.getTotal();
        					adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
        					adapter.notifyDataSetChanged();
        				}
    					xv_xListView.stopRefresh();
    					xv_xListView.setRefreshTime(new Date().toLocaleString());
    					// A duration of 0 is Toast.LENGTH_SHORT.
    					Toast.makeText(MyPredetermineActivity.this, result.getMessage(), 0).show();
    				}
    				// isLoading is cleared whether or not a result came back, so a failed load
    				// does not block later scroll loads.
    				isLoading = false;
					pd.dismiss();
    				super.onPostExecute(result);
    			}

    			@Override
    			protected CommonListJson<TOrder> doInBackground(String... params) {
    				// params arrive in execute order: old-user id, page, page size, search text.
    				return NetUtils.getOldPredetermine(MyPredetermineActivity.this, params[0],params[1],params[2],params[3]);
    			}
    			
    		}.execute(GloableParams.oldId,page+"",pageSize,orderContent);
		}else{
			// Any value other than "happy" or "government" leaves predeter_type as it was, which
			// is null on first load.
			if(isOld.equals("happy")){
				isLoading =true;
				predeter_type = "tb_lshOrder";
			}else if(isOld.equals("government")){
				predeter_type = "tb_zwtOrder";
			}
			showAllService(predeter_type);
		}
		
	}
	
	/**
	 * Loads one page of the general listing for the signed-in user, filtered by the given table
	 * name and using the shared page counter. Result handling matches the old-user branch of
	 * fillData.
	 */
	public void showAllService(final String type){
		new AsyncTask<String, Integer, CommonListJson<TOrder>>(){
			@Override
    		protected void onPreExecute() {
				isLoading =true;
				pd.setMessage(getString(R.string.data_loading));
	        	pd.show();
	        	pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TOrder> result) {
				if(result!=null){
					if(adapter==null&&result.getSuccess()){
    					success =1;
    					adapter = new MyPredeterMineAdapter(MyPredetermineActivity.this, result.getRows());
    					xv_xListView.setAdapter(adapter);
    					adapter.notifyDataSetChanged();
    					addressTotal =result.getTotal();
    				}else if(adapter!=null&&result.getSuccess()){
    					addressTotal =result.getTotal();
    					adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
    					adapter.notifyDataSetChanged();
    				}
					xv_xListView.stopRefresh();
					xv_xListView.setRefreshTime(new Date().toLocaleString());
					Toast.makeText(MyPredetermineActivity.this, result.getMessage(), 0).show();	
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TOrder> doInBackground(String... params) {
				// params are user id, page, page size and table name, in the order passed to
				// execute.
				return NetUtils.getAllPredetermine(MyPredetermineActivity.this, params[0], params[1], params[2],params[3]);
			}
			
		}.execute(GloableParams.user.getUserId()+"",page+"",pageSize,type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_lefts: // 返回
			finish();
			break;
		case R.id.iv_menu_rights://搜索
			// The search text is read on each tap. Old-user mode restarts its own listing from
			// page 1 with that text; the other modes switch to the user search.
			orderContent = et_topmenu_serach.getText().toString();
			success =2;
			if(isOld.equals("1")){
				onRefresh();//老人预定按卡号搜索
			}else{
				searchService();
			}
			break;
		}
	}
	
	// 搜索
		public void searchService() {
			page=1;
			if(adapter!=null&&adapter.getCount()>0){
				adapter.clearData();
			}
			isSearching = true;
			loadSearchPage();
		}

		/**
		 * Fetches the page held in page for the search text. Unlike the other loads, it shows no
		 * toast when it completes.
		 */
		private void loadSearchPage() {
			new AsyncTask<String, Integer, CommonListJson<TOrder>>(){
				@Override
	    		protected void onPreExecute() {
        			isLoading =true;
        			pd.setMessage(getString(R.string.data_loading));
    	        	pd.show();
    	        	pd.setCancelable(false);
    				super.onPreExecute();
    			}

    			@Override
    			protected void onPostExecute(CommonListJson<TOrder> result) {
    				if(result!=null){
    					if(adapter==null&&result.getSuccess()){
        					success =1;
        					adapter = new MyPredeterMineAdapter(MyPredetermineActivity.this, result.getRows());
        					xv_xListView.setAdapter(adapter);
        					adapter.notifyDataSetChanged();
        					addressTotal =result.getTotal();
        				}else if(adapter!=null&&result.getSuccess()){
        					addressTotal =result.getTotal();
        					adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
        					adapter.notifyDataSetChanged();
        				}
    					xv_xListView.stopRefresh();
    	    			xv_xListView.setRefreshTime(new Date().toLocaleString());
    				}
    				isLoading = false;
    				pd.dismiss();
    				super.onPostExecute(result);
    			}

    			@Override
    			protected CommonListJson<TOrder> doInBackground(String... params) {
    				// params are user id, page, page size and search text.
    				return NetUtils.getUserPredetermine(MyPredetermineActivity.this, params[0], params[1], params[2],params[3]);
    			}
    			
    		}.execute(GloableParams.user.getUserId()+"",page+"",pageSize,orderContent);
		}
		
		 /**
		  * Every row gets the same two swipe actions: a grey comment item at index 0 and a red
		  * delete item at index 1, each 90 dp wide.
		  */
		 SwipeMenuCreator creator = new SwipeMenuCreator() {

	            @Override
	            public void create(SwipeMenu menu) {
	                // create "open" item
	                SwipeMenuItem openItem = new SwipeMenuItem(
	                        getApplicationContext());
	                // set item background
	                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
	                        0xCE)));
	                // set item width
	                openItem.setWidth(dp2px(90));
	                // set item title
	                openItem.setTitle("评论");
	                // set item title fontsize
	                openItem.setTitleSize(18);
	                // add to menu
	                menu.addMenuItem(openItem);

	                // create "delete" item
	                SwipeMenuItem deleteItem = new SwipeMenuItem(
	                        getApplicationContext());
	                // set item background
	                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
	                        0x3F, 0x25)));
	                // set item width
	                deleteItem.setWidth(dp2px(90));
	                // set a icon
	                deleteItem.setIcon("删除");
	                // add to menu
	                menu.addMenuItem(deleteItem);
	            }
	        };

	        /**
	         * Converts dp to pixels with the screen density and truncates the float. For example,
	         * 90 dp at density 2.0 gives 180 px.
	         */
	        private int dp2px(int dp) {
	            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                    dp, getResources().getDisplayMetrics());
	        }

		@Override
		protected void onRestart() {
			// Coming back to this screen, for example from the details screen, clears the list and
			// reloads page 1 of the plain listing, which also ends any search.
			onRefresh();
			super.onRestart();
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A next-page load starts only when no request is running, scrolling has stopped, and
			// the last visible list position equals the adapter's row count.
			if(!isLoading&&adapter!=null&&scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount()){
				// When the rows shown equal the server total, a toast says everything is loaded
				// instead of asking for more.
				if(adapter.getCount()==addressTotal){
					Toast.makeText(this, R.string.data_all_load, 0).show();
				}else{
					// A deleted row moves the server's later rows up a page, so the page to load
					// follows from the rows already shown. The load reads it when building the request.
					page = adapter.getCount() / Integer.parseInt(pageSize) + 1;
					// With a page size of 10, 20 rows shown give page 3. After one delete, 19 rows
					// give page 2, so that page is fetched again. The search flag decides which
					// query continues.
					if(isSearching){
						loadSearchPage();
					}else{
						fillData();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onRefresh() {
			// Pull-to-refresh resets to page 1, leaves search mode and empties the rows before
			// fillData, so the first successful result is appended to an empty adapter.
			page=1;
			isSearching = false;
			if(adapter!=null&&adapter.getCount()>0){
				adapter.clearData();
			}
			fillData();			
		}
		
		/**
		 * Opens the rating dialog for the row at position. The request is sent as soon as a radio
		 * button is checked, with no confirm step.
		 */
		public void showDiscuss(final int position){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			View vi = getLayoutInflater().inflate(R.layout.dialog_my_discuss, null);
			final RadioGroup rg_dialog_discuss = (RadioGroup) vi.findViewById(R.id.rg_dialog_discuss);
			RadioButton rb_dialog_discuss_pleased = (RadioButton) vi.findViewById(R.id.rb_dialog_discuss_pleased);
			RadioButton rb_dialog_discuss_sort = (RadioButton) vi.findViewById(R.id.rb_dialog_discuss_sort);
			RadioButton rb_dialog_discuss_satisfieds = (RadioButton) vi.findViewById(R.id.rb_dialog_discuss_satisfieds);
			rb_dialog_discuss_pleased.setOnClickListener(this);
			rb_dialog_discuss_sort.setOnClickListener(this);
			rb_dialog_discuss_satisfieds.setOnClickListener(this); 
			builder.setView(vi);
			final AlertDialog alert = builder.create();
			// Sets the same view again with zero spacing so the layout reaches the dialog's edges.
			alert.setView(vi, 0, 0, 0, 0);
			
			alert.show();
			rg_dialog_discuss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps the checked button to the rating sent: pleased "2", sort "1",
					// satisfieds "0". An unmatched id also sends "0".
					String satisfaction="0";
					switch (checkedId) {
					case R.id.rb_dialog_discuss_pleased:
						satisfaction ="2";
						break;

					case R.id.rb_dialog_discuss_sort:
						satisfaction ="1";
						break;
						
					case R.id.rb_dialog_discuss_satisfieds:
						satisfaction ="0";
						break;

					default:
						break;
					}
					// Old-user mode rates by order id and its userId. The other mode also sends
					// the row's table name before the rating.
					if(isOld.equals("1")){
						new AsyncTask<String, Integer, CommonJson>() {
							@Override
							protected void onPreExecute() {
								pd.setMessage(getString(R.string.data_upload));
								pd.setCancelable(false);
								pd.setCanceledOnTouchOutside(false);
								pd.show();
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(CommonJson item) {
								// The dialog closes only when a response arrives, and a null
								// result leaves it open. A success marks the row as commented, so
								// the comment menu refuses it next time.
								if(item!=null){
									showToast(item.getMessage());
									alert.dismiss();
									if(item.getSuccess()){
										adapter.getItem(position).setCommetState("1");
										adapter.notifyDataSetChanged();
									}
								}else{
									showToast(R.string.net_faild);
								}
								pd.dismiss();
								super.onPostExecute(item);
							}

							@Override
							protected CommonJson doInBackground(
									String... params) {
								// params are order id, user id and rating, in execute order.
								return NetUtils.userOldOrderSatisfaction(MyPredetermineActivity.this,params[0],params[1],params[2]);
							}
						}.execute(adapter.getItem(position).getId()+"",adapter.getItem(position).getUserId()+"",satisfaction);
					}else{
						new AsyncTask<String, Integer, CommonJson>() {
							@Override
							protected void onPreExecute() {
								pd.setMessage(getString(R.string.data_upload));
								pd.setCancelable(false);
								pd.setCanceledOnTouchOutside(false);
								pd.show();
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(CommonJson item) {
								if(item!=null){
									showToast(item.getMessage());
									alert.dismiss();
									if(item.getSuccess()){
										adapter.getItem(position).setCommetState("1");
										adapter.notifyDataSetChanged();
									}
								}else{
									showToast(R.string.net_faild);
								}
								pd.dismiss();
								super.onPostExecute(item);
							}

							@Override
							protected CommonJson doInBackground(
									String... params) {
								// params are order id, user id, table name and rating, in execute
								// order.
								return NetUtils.userOrderSatisfaction(MyPredetermineActivity.this,params[0],params[1],params[2],params[3]);
							}
						}.execute(adapter.getItem(position).getId()+"",adapter.getItem(position).getUserId()+"",adapter.getItem(position).getTableName(),satisfaction);
					}
					
				}
			});
		}

}
