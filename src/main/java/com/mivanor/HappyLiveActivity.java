/*
 * Landing page for service search and shortcuts. initView warns through DialogUtil when no network
 * is connected, binds the views and shows up to three past searches from the "search_history"
 * preferences. fillData then loads the services grid from NetUtils.getAllService with page,
 * pageSize, type and searchContent. The search button saves the typed text to history, keeps it in
 * searchContent and opens SearchRepairActivity, while the footprint labels copy a past search back
 * into the box. The more icon toggles pageSize and reloads, and each load replaces the grid's
 * adapter.
 */
package com.mivanor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.adapter.HappyLiveAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshOldService;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.NetUtils;

/**
 * 快乐生活界面
 */
public class HappyLiveActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right, iv_happy_more;
	private TextView tv_menu_centre, tv_happy_search;
	private TextView tv_happylive_footprint1, tv_happylive_footprint2,
			tv_happylive_footprint3;
	private GridView gv_happy_gridView;
	private LinearLayout ll_happy_facilitatemap, ll_happy_consult,
			ll_happylive_oldpeople,ll_happylive_loadingunloading;
	private EditText et_happylive_sercher;
	private HappyLiveAdapter adapter;

	/* 接口所需参数 */
	private String searchContent = "";// 搜索条件
	private String page = "1";// 页码
	private String pageSize;// 页面条目数
	private String type = "0";// 类型

	/**
	 * Latest split of the stored history string, oldest entry first.
	 */
	private String[] history_arrs;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_happylive);
		// With no connected network only the dialog is shown; the rest of setup and the first load
		// still run.
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = manager.getActiveNetworkInfo();
		if (mWifi == null || !mWifi.isConnected()) {
			DialogUtil.showNoNetWork(HappyLiveActivity.this);
		}
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		gv_happy_gridView = (GridView) findViewById(R.id.gv_happy_gridView);
		ll_happy_facilitatemap = (LinearLayout) findViewById(R.id.ll_happy_facilitatemap);
		ll_happy_consult = (LinearLayout) findViewById(R.id.ll_happy_consult);
		ll_happylive_oldpeople = (LinearLayout) findViewById(R.id.ll_happylive_oldpeople);
		et_happylive_sercher = (EditText) findViewById(R.id.et_happylive_sercher);
		ll_happylive_loadingunloading = (LinearLayout) findViewById(R.id.ll_happylive_loadingunloading);
		tv_happy_search = (TextView) findViewById(R.id.tv_happy_search);

		tv_happylive_footprint1 = (TextView) findViewById(R.id.tv_happylive_footprint1);
		tv_happylive_footprint2 = (TextView) findViewById(R.id.tv_happylive_footprint2);
		tv_happylive_footprint3 = (TextView) findViewById(R.id.tv_happylive_footprint3);

		iv_happy_more = (ImageView) findViewById(R.id.iv_happy_more);
		/*显示搜索历史*/
		freshenSearchHistory();
		
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_happy_live));
		tv_menu_centre.setTextColor(0xFFFFFFFF);

		pageSize = getString(R.string.service_page_size);

		addActivity(this);
	}

	/**
	 * Entries are stored oldest first, so the newest is shown in the first label. "a,b,c,d," gives
	 * [a, b, c, d] and the labels show d, c, b; "a,b," shows b, a. An empty store splits to one
	 * empty string, so the first label is set to "". Labels beyond the entry count keep their old
	 * text.
	 */
	private void freshenSearchHistory(){
		history_arrs = getSearchHistory();
		if (history_arrs.length == 1) {
			tv_happylive_footprint1.setText(history_arrs[0]);
		}
		if (history_arrs.length == 2) {
			tv_happylive_footprint1.setText(history_arrs[1]);
			tv_happylive_footprint2.setText(history_arrs[0]);
		}
		if (history_arrs.length >= 3) {
			tv_happylive_footprint1.setText(history_arrs[history_arrs.length-1]);
			tv_happylive_footprint2.setText(history_arrs[history_arrs.length-2]);
			tv_happylive_footprint3.setText(history_arrs[history_arrs.length-3]);
		}
	}
	
	/*建立getSearchHistory的方法*/
	private String[] getSearchHistory() {
		SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
		// String.split drops trailing empty strings, so the comma after the last entry adds no
		// element.
		return mysp.getString("history", "").split(",");
	}
	
	
	/*建立获取用户输入搜索记录的方法*/
	public void save() {
		String text = et_happylive_sercher.getText().toString();
		/*此处search_history为xml文件名*/ 
		SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
		// Example: with "tea,park," stored and text "park", the string ",tea,park," contains
		// ",park,", so nothing is written. Text "par" is not found, so "tea,park,par," is stored.
		// A comma inside the text becomes separate entries when read back.
		String old_text = mysp.getString("history", "");
		//StringBuilder类似于String的聚合
		StringBuilder builder =new StringBuilder(old_text);
		//用,隔开
		builder.append(text+",");

		// 判断搜索记录中是否已经存在该搜索条目
		// 判断一个字符串是否包含另一个字符串 contains
		if (!("," + old_text).contains("," + text + ",")) {
			// Written only when text is not already a whole entry in the stored string. The
			// footprints are then redrawn from the new value.
			SharedPreferences.Editor myeditor = mysp.edit();
			//builder.toString()是为了将builder中的字符转换为字符串
			myeditor.putString("history", builder.toString());
			//这里面一定要有commit,否则数据是不会保存的
			myeditor.commit();
			
			freshenSearchHistory();
		}
	}
	
	/*删除搜索记录*/
	public void cleanHistory(View v) {
		// Clears every key in the "search_history" file and blanks the three labels. history_arrs
		// keeps its old contents until the history is next refreshed.
		SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		tv_happylive_footprint1.setText("");
		tv_happylive_footprint2.setText("");
		tv_happylive_footprint3.setText("");
	}
	
	
	@Override
	protected void setListener() {

		iv_menu_left.setOnClickListener(this);
		ll_happy_facilitatemap.setOnClickListener(this);
		ll_happy_consult.setOnClickListener(this);
		ll_happylive_oldpeople.setOnClickListener(this);
		ll_happylive_loadingunloading.setOnClickListener(this);
		tv_happy_search.setOnClickListener(this);

		tv_happylive_footprint1.setOnClickListener(this);
		tv_happylive_footprint2.setOnClickListener(this);
		tv_happylive_footprint3.setOnClickListener(this);

		iv_happy_more.setOnClickListener(this);

		gv_happy_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reached only after a load has set an adapter on the grid, so adapter is non-null
				// here.
				TLshOldService service = adapter.getItem(arg2);
				Intent intent = new Intent(HappyLiveActivity.this,
						HotServeDetailsPageActivity.class);
				intent.putExtra("service", service);
				startActivity(intent);
			}
		});

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TLshOldService>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshOldService> result) {
				if (result != null) {

					// A response marked unsuccessful shows the server message and returns early,
					// leaving the current grid as it was.
					if (!result.getSuccess()) {
						showToast(result.getMessage());
						pd.dismiss();
						return;
					}

					// Each success builds a new adapter instead of appending, so a reload after
					// toggling pageSize replaces the whole grid, again from page "1".
					adapter = new HappyLiveAdapter(HappyLiveActivity.this,
							result.getRows());
					gv_happy_gridView.setAdapter(adapter);
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TLshOldService> doInBackground(
					String... params) {
				return NetUtils.getAllService(HappyLiveActivity.this,
						params[0], params[1], params[2], params[3]);

			}

		}.execute(page, pageSize, type, searchContent);
		foucusChange(et_happylive_sercher);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		
		// save reads the box itself and runs first. searchContent then keeps this text, so a later
		// reload from the more icon filters the grid by the same search.
		case R.id.tv_happy_search:
			save();
			searchContent = et_happylive_sercher.getText().toString();

			intent = new Intent(this, SearchRepairActivity.class);
			intent.putExtra("search", searchContent);
			startActivity(intent);
			break;
		case R.id.tv_happylive_footprint1:
			et_happylive_sercher.setText(tv_happylive_footprint1.getText().toString());
			break;
		case R.id.tv_happylive_footprint2:
			et_happylive_sercher.setText(tv_happylive_footprint2.getText().toString());
			break;
		case R.id.tv_happylive_footprint3:
			et_happylive_sercher.setText(tv_happylive_footprint3.getText().toString());
			break;
		case R.id.ll_happy_facilitatemap:
			intent = new Intent(this, FacilitatePeopleMapActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_happylive_loadingunloading:
			intent = new Intent(this, RealTimeParkingActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_happylive_oldpeople:
			intent = new Intent(this, SupportOldPeopleActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_happy_consult:
			intent = new Intent(this, LawConsultActivity.class);
			startActivity(intent);
			break;	
		case R.id.iv_happy_more:
			// Toggles between the resource page size with icon topicon_r2 and Integer.MAX_VALUE,
			// sent as "2147483647", with icon topicon_r3, then reloads. A first press switches to
			// the large value.
			if (pageSize.equals(String.valueOf(Integer.MAX_VALUE))) {
				pageSize = getString(R.string.service_page_size);
				iv_happy_more.setImageResource(R.drawable.topicon_r2);

			} else {
				pageSize = String.valueOf(Integer.MAX_VALUE);
				iv_happy_more.setImageResource(R.drawable.topicon_r3);

			}
			fillData();
			break;

		case R.id.iv_menu_left:
			finish();
			break;

		}
	}

}
