/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list, fetched page by page by
 * a background task. fillData starts one request for the current page. On the first successful
 * load its result creates the adapter; later results are appended to it. onRefresh resets the page
 * to 1 and clears the rows before fetching again, and onRestart calls it, so the list reloads on
 * return from another screen. Scrolling to the end while idle works out the next page and calls
 * fillData, guarded by isLoading. A half swipe on a row deletes that address on the server, then
 * drops it from the adapter.
 */
package com.mivanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.adapter.MyBasicAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TShoppingAddres;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.ListViewSwipeGesture;
import com.mivanor.view.XListView;

import java.util.Date;
import java.util.List;

/**
 * 收货地址页
 * 
 */

public class AddressListActivity extends BasicActivity implements XListView.IXListViewListener,
		View.OnClickListener, AbsListView.OnScrollListener {

	private XListView xv_address_xListView;

	/**
	 * Created on the first successful load and reused afterwards; it stays null until then, which
	 * is why the scroll and refresh handlers check it before use.
	 */
	private AddressListAdapter adapter;

    private Button btn_manageaddress_add;// 添加收货地址
    
    private RelativeLayout rl_menu_all;

    private ImageView iv_menu_left;
    private TextView tv_menu_centre;
    private ImageView iv_menu_right;
    
    /**
     * Set when a list request starts and cleared when it ends, so stopping a scroll at the bottom
     * cannot start a second load while one is running.
     */
    private boolean isLoading;		//是否加载
    /**
     * 1-based page number sent to the server. onRefresh resets it to 1, and each further page follows
     * from the rows already shown.
     */
    private int page = 1;
    /**
     * Total address count from the last successful response; once the adapter holds this many
     * rows, scrolling to the end shows a toast instead of requesting another page.
     */
    private int addressTotal;
    /**
     * Read from a string resource, sent to the server as is, and parsed to an int for page
     * arithmetic, so the resource must hold a decimal integer.
     */
    private String pageSize;

	@Override
	protected void onRestart() {		
		// Reloads from page 1 whenever the activity comes back to the front, so addresses added or
		// edited in KeepManageAddressActivity appear.
		onRefresh();		
		super.onRestart();
	}
	
    @Override
    protected void initView() {
    	setContentView(R.layout.activity_addresslist);
    	
    	pageSize = getString(R.string.address_pageSize);

    	iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
        xv_address_xListView = (XListView) findViewById(R.id.xv_address_xListView);
    	
        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setText(getString(R.string.tv_address_list));
        tv_menu_centre.setTextColor(0xff292929);
        rl_menu_all.setBackgroundColor(0xffffffff);
        
		 // Kept in a field and registered on the list in setListener; its callbacks are in
		 // swipeListener below.
		 touchListener = new ListViewSwipeGesture(xv_address_xListView, swipeListener, this);
		 touchListener.SwipeType = ListViewSwipeGesture.Dismiss;

		// The empty layout is added to the list's parent so the list can show it whenever the
		// adapter has no rows.
		View empty = View.inflate(this, R.layout.lv_content_empty, null);
    	((ViewGroup) xv_address_xListView.getParent()).addView(empty);
    	xv_address_xListView.setEmptyView(empty);
        
        btn_manageaddress_add = (Button) findViewById(R.id.btn_addressdress);
        
        addActivity(this);
    }

    @Override
    protected void setListener() {
		btn_manageaddress_add.setOnClickListener(this);
		xv_address_xListView.setOnScrollListener(this);// 加载更多
		xv_address_xListView.setXListViewListener(this);
		iv_menu_left.setOnClickListener(this);
		xv_address_xListView.setOnTouchListener(touchListener);
    }

    @Override
    protected void fillData() {
    	
    	// 获取用户收货地址
		new AsyncTask<String, Integer, CommonListJson<TShoppingAddres>>(){

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected CommonListJson<TShoppingAddres> doInBackground(String... params) {
				return NetUtils.getUserShoppingAddress(AddressListActivity.this, params[0],
						params[1],params[2]);
			}
			
			@Override
			protected void onPostExecute(CommonListJson<TShoppingAddres> result) {
				// A null result skips the adapter update, stopRefresh and the toast; only the
				// loading flag and the dialog are reset.
				if (result!=null) {
					// The first successful response creates the adapter from its rows; later ones
					// go through addPage with the parsed page size. A response without success
					// leaves the rows unchanged but still stops the refresh and shows the server
					// message.
					if (adapter == null && result.getSuccess()) {
						adapter = new AddressListAdapter(AddressListActivity.this, result.getRows());
						xv_address_xListView.setAdapter(adapter);
						addressTotal = result.getTotal();
					} else if(adapter != null && result.getSuccess()){
						addressTotal = result.getTotal();
						adapter.addPage(result.getRows(), Integer.parseInt(pageSize));
						adapter.notifyDataSetChanged();
					}
					xv_address_xListView.stopRefresh();
					xv_address_xListView.setRefreshTime(new Date().toLocaleString());
					
					Toast.makeText(AddressListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}
		}.execute(GloableParams.user.getUserId()+"",""+page,pageSize);
		
		// Set again on each fillData call, and each call replaces the previous listener. The
		// tapped row's address is passed to the edit screen under the key "address".
		xv_address_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AddressListActivity.this, KeepManageAddressActivity.class);
				TShoppingAddres address = adapter.getItem(position);
				intent.putExtra("address", address);
				startActivity(intent);
			}
			
		});
    }
    
    private ListViewSwipeGesture touchListener;
	/**
	 * Callbacks from the swipe helper; only the full and half swipe callbacks do anything here.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void FullSwipeListView(int position) {
			adapter.notifyDataSetChanged();
		}

		@Override
		public void HalfSwipeListView(final int position) {

			// Deletes the swiped address on the server and, on success, removes the item at the
			// same position from the adapter's list. position is captured when the swipe happens
			// and read again when the response arrives.
			new AsyncTask<String, Integer, CommonJson>(){

				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.show();
					super.onPreExecute();
				}
				
				@Override
				protected CommonJson doInBackground(String... params) {
					return NetUtils.deleteUserAddress(AddressListActivity.this, params[0], params[1]);
				}
				@Override
				protected void onPostExecute(CommonJson result) {
					if (result != null) {
						if (!result.getSuccess()) {
							showToast(result.getMessage());
						}
						if (result.getSuccess()) {
							List<TShoppingAddres> datas = adapter.getData();
							// Removes by object from the adapter's backing list, then notifies the
							// adapter so the row disappears.
							datas.remove(adapter.getItem(position));
							adapter.notifyDataSetChanged();
						}
					} else {
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}
				
			}.execute(GloableParams.user.getUserId(),adapter.getItem(position).getSaId()+"");
		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void OnClickListView(int position) {
		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {
		}

	};

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_menu_left: 
            	finish();
            	break;
            case R.id.btn_addressdress: // 添加收货地址
                Intent intent = new Intent(this, KeepManageAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when the list has come to rest, no request is running and an adapter exists.
		if (!isLoading && adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			//当 可视item为最后一条且停止时
			int lastItem = view.getLastVisiblePosition();
			// The end of the list counts as reached when the last visible list position equals the
			// adapter's row count.
			if(lastItem == adapter.getCount()){
				//全部加载完毕时,停止加载
				if (adapter.getCount() == addressTotal) {
					Toast.makeText(this, R.string.data_all_load,Toast.LENGTH_SHORT ).show();
				}else {
					// A deleted row moves the server's later rows up a page, so the page to load
					// follows from the rows already shown.
					page = adapter.getCount() / Integer.parseInt(pageSize) + 1;
					// With a page size of 10 and 20 rows shown, page becomes 20 / 10 + 1 = 3. With
					// 19 rows after a delete it becomes 1 + 1 = 2, so page 2 is requested again
					// and its rows go to addPage.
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
		// Rows are cleared only if some exist. Because the adapter already exists, the page-1
		// result then goes through addPage rather than a new adapter.
		page = 1;
		if(adapter!=null && adapter.getCount()>0){
			adapter.clearData();
		}
		fillData();
	}	
	
	/**
	 * Renders the address rows; rows, addPage, clearData and getData are inherited from
	 * MyBasicAdapter.
	 */
	private class AddressListAdapter extends MyBasicAdapter<TShoppingAddres>{
		
		public AddressListAdapter(AddressListActivity context,
				List<TShoppingAddres> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Each row is inflated once and its child views are cached in a ViewHolder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.manage_group_item_keepaddress, null);
				vh = new ViewHolder();
				vh.tv_nackname = (TextView) convertView.findViewById(R.id.tv_addresslist_name);
				vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_addresslist_tel);
				vh.tv_default = (TextView) convertView.findViewById(R.id.tv_addresslist_default);
				vh.tv_address = (TextView) convertView.findViewById(R.id.tv_mymessage_address);
				
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			TShoppingAddres addr = rows.get(position);
			// The default badge is hidden only when the flag is exactly the string "0"; any other
			// value, null included, shows it.
			if ("0".equals(addr.getIsDefalt())) {
				vh.tv_default.setVisibility(View.GONE);
			}else {
				vh.tv_default.setVisibility(View.VISIBLE);
			}
			vh.tv_nackname.setText(addr.getUserName());
			vh.tv_phone.setText(addr.getMobile());
			// City, street and place are joined with no separator.
			vh.tv_address.setText(addr.getCity()+addr.getStreet()+addr.getPlace());
			return convertView;
		}
		
	}
	static class ViewHolder{
		TextView tv_nackname;
		TextView tv_phone;
		TextView tv_default;
		TextView tv_address;
	}


	
}
