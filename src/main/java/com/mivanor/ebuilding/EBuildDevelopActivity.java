/*
 * Shows a paged, pull-to-refresh list fetched from one of two server URLs, picked by the
 * "buildtype" extra ("decelop" or "service"), and opens a detail screen when a row is tapped.
 * initView picks the title and URL, setListener wires the back button and list callbacks, and
 * fillData runs an AsyncTask that requests the current page. The fields page, adapter,
 * addressTotal and isLoading are shared by fillData, the scroll handler and onRefresh. Scrolling
 * to the end bumps page and appends rows, while pull-to-refresh resets page to 1 and empties the
 * adapter before reloading.
 */
package com.mivanor.ebuilding;

import android.content.Intent;
import android.graphics.Color;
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
import com.mivanor.adapter.EBuildDevelopAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TDjPublicParty;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 电子楼宇里面的党建动态界面和服务惠民界面
 */
public class EBuildDevelopActivity extends BasicActivity implements
		View.OnClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener {

	private EBuildDevelopAdapter adapter;
	private int page = 1;// 请求服务器数据的需要
	private String pageSize;// 以下是界面中组件的对象
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private String type;
	private int addressTotal;
	private RelativeLayout rl_menu_all;
	private XListView xv_edevelop_xListView;
	/**
	 * Set in onPreExecute and cleared in onPostExecute, so onScrollStateChanged cannot start a
	 * second request while one is running.
	 */
	private boolean isLoading;// 解决下拉刷新多次调用，因为第一次没有走完，又下拉，调用第二次，所以要在第一次走完时候才能允许再次下拉，否则下拉无效
	private Intent intent;
	/**
	 * Request URL string chosen in initView from the buildtype extra and handed to fillData's task
	 * as its third parameter.
	 */
	private String path;

	@Override
	protected void initView() {

		setContentView(R.layout.activity_ebuilddevelop);

		this.iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		this.tv_menu_centre = (TextView) this
				.findViewById(R.id.tv_menu_centre);
		this.iv_menu_right = (ImageView) this
				.findViewById(R.id.iv_menu_right);
		this.rl_menu_all = (RelativeLayout) this
				.findViewById(R.id.rl_menu_all);
		
		this.type = this.getIntent().getStringExtra("buildtype");//接收上一个界面传过来的信息，根据不同界面传递不同数据
		this.pageSize = getString(R.string.ebuild_size);//指定界面请求服务器的每页最大数
		
		this.iv_menu_left.setImageResource(R.drawable.top_icon_ll);// 填充值
		this.iv_menu_right.setVisibility(View.GONE);
		
		// The literal "decelop" must match what the calling screen puts into "buildtype"; the item
		// click handler checks the same spelling again.
		if (this.type != null && this.type.equals("decelop")) {
			this.tv_menu_centre.setText(getString(R.string.tv_ebulid_develop));
			path = getString(R.string.e_builddevelop_url);
		} else if (this.type.equals("service")) {
			this.tv_menu_centre
					.setText(getString(R.string.tv_ebulid_serve));
			path = getString(R.string.e_buildservice_url);
		}
		
		this.tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		this.rl_menu_all.setBackgroundColor(Color.parseColor("#FFFFFFFF"));// 界面颜色
		this.xv_edevelop_xListView = (XListView) this
				.findViewById(R.id.xv_edevelop_xListView);

		// 统一调用的接口，及时绑定该界面， 便于finish全部界面
		addActivity(this);

	}

	/**
	 * 组件监听
	 */
	@Override
	protected void setListener() {

		// 点击事件
		this.iv_menu_left.setOnClickListener(this);
		this.xv_edevelop_xListView.setOnScrollListener(this);
		this.xv_edevelop_xListView.setXListViewListener(this);
		this.xv_edevelop_xListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						intent = new Intent(EBuildDevelopActivity.this,
								EBuildOpenDetailsActivity.class);
						// Tells the detail screen which of the two lists it came from via the
						// "build" extra; for any other type no "build" extra is added.
						if (type.equals("decelop")) {
							intent.putExtra("build", "develop");//传递信息判断是哪一个界面
						} else if (type.equals("service")) {
							intent.putExtra("build", "service");
						}
						intent.putExtra("ebuilddetails",
								adapter.getItem(arg2));//传递对象
						startActivity(intent);
					}
				});

	}

	/**
	 * 填充数据
	 * 
	 */
	@Override
	protected void fillData() {
		// Parameters are the page number as text, the page size and the URL, in that order,
		// matching params[0..2] in doInBackground.
		new AsyncTask<String, Integer, CommonListJson<TDjPublicParty>>() {

			@Override
			protected void onPreExecute() {

				isLoading = true;// 界面的一次请求是否完成
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(CommonListJson<TDjPublicParty> result) {
				if (result != null) {
					
					// The first successful response creates the adapter and later ones append to
					// it. After onRefresh empties the adapter, page 1 comes back through the
					// append branch into an empty list.
					if (adapter == null && result.getSuccess()) {// 第一次请求，服务器有返回值情况

						adapter = new EBuildDevelopAdapter(
								EBuildDevelopActivity.this, result.getRows());// 适配器数据
						xv_edevelop_xListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// Server's total row count; onScrollStateChanged compares it with the
						// adapter's count to tell when every page has been loaded.
						addressTotal = result.getTotal();

					} else if (adapter != null && result.getSuccess()) {// 非第一次请求，服务器有返回值情况

						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());//非第一次不能用填充数据，会将第一次保留的值清空，所以要用添加方法
						adapter.notifyDataSetChanged();
						
					} 
					
					// Also reached when getSuccess() is false, so the refresh header stops with
					// the list left as it was.
					xv_edevelop_xListView.stopRefresh();//一次请求完了之后得停止刷新
					xv_edevelop_xListView.setRefreshTime(new Date()
							.toLocaleString());//设置刷新时间

				} else {
					// 这一部分判断服务器访问情况。
					xv_edevelop_xListView.stopRefresh();
					showToast(R.string.net_faild);
				}

				// Cleared only after the response is handled, which re-enables paging in
				// onScrollStateChanged.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TDjPublicParty> doInBackground(
					String... params) {
				return NetUtils.eBuildDevelopService(EBuildDevelopActivity.this,
						params[0], params[1], params[2]);
			}

		}.execute(page + "", pageSize,
				path);// 异步执行

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();// 销毁当前页面
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

		// Loads more only when scrolling has stopped, no request is running and the last visible
		// position equals the adapter count. Example: 20 rows shown and a total of 25, so page
		// becomes 2 and fillData appends. At 25 of 25 only the "all loaded" toast appears.
		if (!isLoading && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 当服务器重新请求数据在返回属于界面对象
			// 前，界面禁止滑动，并且是停止状态
			if (adapter != null && arg0.getLastVisiblePosition() == adapter.getCount()) {

				if (adapter.getCount() == addressTotal) {// 如果全部加载完了

					Toast.makeText(EBuildDevelopActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();;

				} else {

					page++;
					fillData();

				}

			}

		}

	}

	/**
	 * 下拉刷新
	 * 
	 */
	@Override
	public void onRefresh() {// 下拉刷新时

		page = 1;// 因为是重新请求所以要重置页数
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();//点击下拉时，要清空数据，否则会重复
		}
		fillData();//填充数据

	}

}
