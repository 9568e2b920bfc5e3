/*
 * Lists the signed-in user's resumes in a paged swipe-menu list and lets the user pick, preview,
 * edit, delete or add one. fillData loads one page with getUserAllResume in an AsyncTask. On the
 * first successful response it creates the adapter, and on later responses it appends rows.
 * Scrolling to the bottom advances page, while onRefresh and onRestart go back to page 1 after
 * clearing the adapter. The "job_predeter" extra decides what a row tap does: "1" submits that
 * resume with the jobId extra, and "2" opens a preview. The shared isLoading flag keeps
 * scroll-triggered loads from overlapping a running fetch or submit.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivanor.adapter.ResumeAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TResume;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import java.util.Date;
import java.util.List;

/**
 * 完善简历详细信息
 */
public class PerfectResumeMessageActivity extends BasicActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		SwipeMenuListView.IXListViewListener {
	/**
	 * One-based page number sent to getUserAllResume. onScrollStateChanged increments it and
	 * onRefresh resets it to 1.
	 */
	private int page = 1;
	private RelativeLayout rl_menu_all;
	private SwipeMenuListView xv_perfectresume_list;
	private Button btn_manageaddress_keep, btn_addressdress;
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private List<TResume> tResume;
	private Intent intent;
	/**
	 * Total reported by the last successful response. It is compared with adapter.getCount() to
	 * decide whether more pages remain.
	 */
	private int resumeTotal;

	private ResumeAdapter adapter;
	/**
	 * True from onPreExecute to onPostExecute of the fillData and keepAcceptResume tasks. The
	 * delete task does not set it.
	 */
	private boolean isLoading;
	/**
	 * Page size read from a string resource and sent as text, next to page, in the request.
	 */
	private String pageSize;

	/**
	 * government_employment holds the "job_predeter" extra that selects the row-tap action. jobId
	 * is sent along with the chosen resume in keepAcceptResume.
	 */
	private String government_employment, jobId;

	@Override
	protected void initView() {
		// The content view must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.activity_perfectresumemessage);

		// 从资源中获取分页大小
		pageSize = getString(R.string.resume_page_size);
		// 获取ID
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		xv_perfectresume_list = (SwipeMenuListView) findViewById(R.id.xv_perfectresume_list);

		// fillData makes this add button visible once a response reports a non-zero total. The
		// empty layout added below has its own add button, btn_manageaddress_keep, which shows
		// while the adapter has no rows.
		btn_addressdress = (Button) findViewById(R.id.btn_addressdress);

		// 加载空布局
		View v = getLayoutInflater().inflate(R.layout.activity_resume_empty,
				null, false);
		((ViewGroup) xv_perfectresume_list.getParent()).addView(v);
		// 为ListView添加空布局
		xv_perfectresume_list.setEmptyView(v);
		// 获取空布局ID
		btn_manageaddress_keep = (Button) v
				.findViewById(R.id.btn_manageaddress_keep);
		// 设置默认界面数值
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		// Opaque white, the same 0xffffffff used on the other pages.
		rl_menu_all.setBackgroundColor(0xffffffff);
		tv_menu_centre.setText(getString(R.string.tv_resumemessage_my));
		tv_menu_centre.setTextColor(0xff292929);

		// Only the values "1" and "2" are handled in the row click listener. Any other value makes
		// row taps do nothing.
		government_employment = getIntent().getStringExtra("job_predeter");
		jobId = getIntent().getStringExtra("jobId");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		// 监听
		iv_menu_left.setOnClickListener(this);
		btn_manageaddress_keep.setOnClickListener(this);
		xv_perfectresume_list.setOnScrollListener(this);
		xv_perfectresume_list.setXListViewListener(this);
		xv_perfectresume_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Here the list position is used minus one against the adapter's rows but
						// unchanged against getItem, which skips the header row itself.
						if (government_employment.equals("1")) {
							// Mode "1" looks the row up in getData() with position - 1, so list
							// position 1 gives data index 0. It then submits that row's rId.
							keepAcceptResume(adapter.getData().get(
									position - 1).getrId());
						} else if (government_employment.equals("2")) {
							intent = new Intent(
									PerfectResumeMessageActivity.this,
									PreviewPersonalResume.class);
							// Passing the TResume object as an extra requires it to be
							// Serializable or Parcelable.
							intent.putExtra("resume",
									adapter.getItem(position));
							startActivity(intent);
						}
					}
				});
		btn_addressdress.setOnClickListener(this);

		// 左滑列表
		xv_perfectresume_list.setMenuCreator(creator);

		// 左滑列表点击事件
		xv_perfectresume_list
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position,
							SwipeMenu menu, int index) {
						// index follows the order in which creator adds the items: 0 is the edit
						// item and 1 is the delete item.
						switch (index) {

						// 修改
						case 0:
							// The row comes from getItem(position + 1), so swiped row 0 reads
							// getItem(1). It is sent as "tResume" so the editor opens with
							// existing data, unlike the add buttons, which send no extra.
							TResume t = adapter.getItem(position + 1);
							intent = new Intent(getApplicationContext(),
									PerfectPersonResumeActivity.class);
							intent.putExtra("tResume", t);
							startActivity(intent);
							break;
						// 删除
						case 1:
							// Deletes on the server in the background. The progress dialog is
							// shown before the call and dismissed after it, whatever the result.
							new AsyncTask<String, Integer, CommonJson>() {
								@Override
								protected void onPreExecute() {
									pd.setMessage(getString(R.string.data_upload));
									pd.show();
									super.onPreExecute();
								}

								@Override
								protected void onPostExecute(CommonJson result) {
									if (result != null) {
										// On failure only the server message is shown. On success
										// the same getItem(position + 1) row is removed from the
										// adapter's list and the view is redrawn.
										if (!result.getSuccess()) {
											showToast(result.getMessage());
										}
										// 如果删除成功，移除选中项目
										if (result.getSuccess()) {
											adapter.getData().remove(
													adapter.getItem(position + 1));
											adapter.notifyDataSetChanged();
										}
									} else {
										// A null result from NetUtils is reported with the generic
										// network-failure text.
										showToast(R.string.net_faild);
									}
									pd.dismiss();
									super.onPostExecute(result);
								}

								@Override
								protected CommonJson doInBackground(
										String... params) {
									return NetUtils.deleteResumeList(
											PerfectResumeMessageActivity.this,
											params[0]);
								}

							}.execute(adapter.getItem(position + 1)
									.getrId() + "");
							break;
						}
					}

				});
	}

	// 保存选择的简历
	public void keepAcceptResume(int resumeId) {
		// Sends the chosen resume id with jobId. Any non-null response shows its message and
		// finishes the activity, because getSuccess is not checked here.
		new AsyncTask<String, Integer, CommonJson>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// Making the dialog non-cancelable stops the back key from dismissing it while the
				// submit is running.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson result) {
				if (result != null) {
					showToast(result.getMessage());
					finish();
				} else {
					showToast(R.string.net_faild);
				}
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson doInBackground(String... params) {
				// params[0] is the resume id and params[1] is jobId, in the order they are passed
				// to execute.
				return NetUtils.keepResume(PerfectResumeMessageActivity.this,
						params[0], params[1]);
			}

		}.execute(resumeId + "", jobId);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TResume>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TResume> result) {
				if (result != null) {
					tResume = result.getRows();
					// The branch depends on whether the adapter exists. On the first load the
					// adapter is null, so it is created from this page. After onRefresh the
					// adapter is only cleared, so page 1 goes through addMoreDomain instead.
					if (adapter == null && result.getSuccess()) {
						adapter = new ResumeAdapter(
								PerfectResumeMessageActivity.this,
								result.getRows());
						xv_perfectresume_list.setAdapter(adapter);
						resumeTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						resumeTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					// The pull-to-refresh header is stopped for any non-null result, even an
					// unsuccessful one.
					xv_perfectresume_list.stopRefresh();
					xv_perfectresume_list.setRefreshTime(new Date()
							.toLocaleString());
					// The add button is only ever made visible here. A total of 0 leaves it as it
					// was.
					if (result.getTotal() != 0) {
						btn_addressdress.setVisibility(View.VISIBLE);
					}
					Toast.makeText(PerfectResumeMessageActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Runs even when result is null, so a failed fetch does not leave isLoading stuck
				// at true.
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TResume> doInBackground(String... params) {
				return NetUtils.getUserAllResume(
						PerfectResumeMessageActivity.this, params[0],
						params[1], params[2]);
			}

		}.execute(GloableParams.user.getUserId(), page + "", pageSize);
	}

	// 在重新进入界面时
	protected void onRestart() {
		// Coming back to this screen, for example from the edit or add screen, reloads the list
		// from page 1 so changes show up.
		onRefresh();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.btn_manageaddress_keep:
			intent = new Intent(this, PerfectPersonResumeActivity.class);
			startActivity(intent);
			break;
		// Both add buttons start PerfectPersonResumeActivity with no resume extra.
		case R.id.btn_addressdress:
			intent = new Intent(this, PerfectPersonResumeActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (!isLoading
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (adapter != null && view.getLastVisiblePosition() == adapter.getCount()) {
				// If the count equals resumeTotal, for example 10 of 10, only a toast is shown.
				// With a total of 25 and 10 rows loaded, it moves on to the next page.
				if (adapter.getCount() == resumeTotal) {
					Toast.makeText(PerfectResumeMessageActivity.this,
							R.string.data_all_load, Toast.LENGTH_SHORT).show();
				} else {
					page++;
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
		// Resets paging and empties the current rows before fetching, so the first page is not
		// appended after stale rows.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
		}
		fillData();
	}

	// 左滑菜单创建
	SwipeMenuCreator creator = new SwipeMenuCreator() {

		// Builds two 90 dp items, edit and then delete. onMenuItemClick relies on this order for
		// index 0 and 1.
		@Override
		public void create(SwipeMenu menu) {
			// create "open" item
			SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
			// set item background
			openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
					0xCE)));
			// set item width
			openItem.setWidth(dp2px(90));
			// set item title
			openItem.setTitle("修改");
			// set item title fontsize
			openItem.setTitleSize(18);
			// set item title font color
			openItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(openItem);
			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			// set item background
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
					0x25)));
			// set item width
			deleteItem.setWidth(dp2px(90));
			// set a icon
			deleteItem.setIcon("删除");
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * Scales dp by the display density and truncates to an int. For example, 90 dp at density 2.0
	 * gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
