/*
 * Shows the signed-in user's culture orders (movie, class and show order tables) in a swipeable,
 * paged list, with tabs to switch table, a search box, pull-to-refresh and a swipe menu to rate or
 * delete an order. The fields page, pageSize, orderContent and searchContent are shared by
 * fillData and searchSercise, which send them to the server; loadPage picks between the two by
 * whether a search is active. Both loaders create the adapter on their first successful reply and
 * append rows after that, so every path that restarts at page 1 must clear the adapter first.
 * addressTotal and isLoading let the scroll handler decide when another page may be requested.
 */
package com.mivanor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnjoyCultureActivity extends BasicActivity implements OnClickListener, XListView.IXListViewListener,
		OnScrollListener, com.baoyz.swipemenulistview.SwipeMenuListView.IXListViewListener {

	private RelativeLayout rl_top_menu_bottom;
	private SwipeMenuListView sml_page_ones;
	private MyPredeterMineAdapter adapter;
	private ImageView iv_top_menu_seaarch, iv_menu_lefts, iv_menu_rights;
	private TextView tv_enjoy_movie, tv_enjoy_course, tv_enjoy_perform;

	private EditText et_topmenu_serach;

	private boolean isLoading;// 是否正在加载
	/**
	 * Tab labels whose colour and size are reset together in onClick before the chosen one is
	 * highlighted.
	 */
	private List<TextView> title = new ArrayList<TextView>();
	/**
	 * One-based page number sent as text; reset to 1 by tab clicks, searches and refreshes, and
	 * raised by one when the list is scrolled to its end.
	 */
	private int page = 1;
	/**
	 * orderContent holds the order table name sent to the server (movie orders by default);
	 * searchContent is null or empty for a plain load and holds the query while a search is
	 * active.
	 */
	private String pageSize, orderContent, searchContent;
	/**
	 * Total row count reported by the last successful reply, compared with the adapter's count to
	 * stop paging.
	 */
	private int addressTotal;
	private Intent intent;

	@Override
	public void onClick(View v) {
		// Every registered click lands here, including the back icon and the comment dialog's
		// radio buttons, so tab titles are reset to grey only when a tab is clicked, before it
		// is highlighted.
		if (title.contains(v)) {
			for (int i = 0; i < title.size(); i++) {
				// Opaque ARGB grey for inactive tabs; the selected tab is then given the opaque
				// red 0xfffb5859.
				title.get(i).setTextColor(0xff5b5b5b);
				title.get(i).setTextSize(16);
			}
			// A tab loads all its orders, so later pages and refreshes leave the search too.
			searchContent = null;
		}
		// Each tab case highlights its label, sets the table name, empties any existing list and
		// starts again from page 1 without a search.
		switch (v.getId()) {
		case R.id.iv_menu_lefts:
			finish();
			break;
		case R.id.tv_enjoy_movie:
			tv_enjoy_movie.setTextColor(0xfffb5859);
			orderContent = "tb_xwhMoviceOrder";
			if (adapter != null) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
				page = 1;
			}
			fillData();
			break;
		case R.id.tv_enjoy_course:
			tv_enjoy_course.setTextColor(0xfffb5859);
			orderContent = "tb_xwhClassOrder";
			if (adapter != null) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
				page = 1;
			}
			fillData();
			break;
		case R.id.tv_enjoy_perform:
			tv_enjoy_perform.setTextColor(0xfffb5859);
			orderContent = "tb_xwhShowOrder";
			if (adapter != null) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
				page = 1;
			}
			fillData();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_enjoyculture);
		rl_top_menu_bottom = (RelativeLayout) findViewById(R.id.rl_top_menu_bottom);
		iv_menu_lefts = (ImageView) findViewById(R.id.iv_menu_lefts);
		iv_menu_rights = (ImageView) findViewById(R.id.iv_menu_rights);
		iv_top_menu_seaarch = (ImageView) findViewById(R.id.iv_top_menu_seaarch);
		et_topmenu_serach = (EditText) findViewById(R.id.et_topmenu_serach);
		// The top search icon and right icon are hidden, and the bar holding the search box is
		// shown.
		iv_top_menu_seaarch.setVisibility(View.GONE);
		rl_top_menu_bottom.setVisibility(View.VISIBLE);
		iv_menu_rights.setVisibility(View.GONE);
		sml_page_ones = (SwipeMenuListView) findViewById(R.id.sml_page_ones);
		tv_enjoy_movie = (TextView) findViewById(R.id.tv_enjoy_movie);
		tv_enjoy_course = (TextView) findViewById(R.id.tv_enjoy_course);
		tv_enjoy_perform = (TextView) findViewById(R.id.tv_enjoy_perform);
		title.add(tv_enjoy_movie);
		title.add(tv_enjoy_course);
		title.add(tv_enjoy_perform);
		// Installs the two-item swipe menu whose item order fixes the index values handled in
		// onMenuItemClick.
		sml_page_ones.setMenuCreator(creator);
		orderContent = "tb_xwhMoviceOrder";
		pageSize = getString(R.string.predeter_pageSize);
		title.add(tv_enjoy_movie);
		title.add(tv_enjoy_movie);
		title.add(tv_enjoy_movie);
	}

	@Override
	protected void setListener() {
		iv_menu_lefts.setOnClickListener(this);
		tv_enjoy_course.setOnClickListener(this);
		tv_enjoy_perform.setOnClickListener(this);
		tv_enjoy_movie.setOnClickListener(this);
		et_topmenu_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 判断是否是搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchContent = et_topmenu_serach.getText().toString();
					page = 1;
					if (adapter != null) {
						adapter.clearData();
						adapter.notifyDataSetChanged();
					}
					searchSercise();
					return true;
				}
				return false;
			}
		});
		sml_page_ones.setOnScrollListener(this);
		sml_page_ones.setXListViewListener(this);
		sml_page_ones.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Index 0 is the comment item and 1 the delete item, following the order they are
				// added in creator.
				switch (index) {
				case 0:
					// 判断是已评论，还是订单没有完成……
					boolean b = false;
					TOrder order = adapter.getItem(position);
					// A comment state of "1" marks an order already rated, so no dialog is opened.
					if (order.getCommetState().equals("1")) {
						Toast.makeText(EnjoyCultureActivity.this, R.string.have_been_commented, Toast.LENGTH_LONG)
								.show();
					} else {
						// 判断订单是否已完成
						String tableName = order.getTableName();
						// Whatever its table name, an order counts as finished only when refState
						// is 1, and only then may it be rated.
						int refState = order.getRefState();
						if (MyTextUtils.isEmpty(tableName)) {
							if (refState == 1) {
								b = true;
							}
						} else if ("tb_lshOrder".equals(tableName)) {
							if (refState == 1) {
								b = true;
							}
						} else {
							if (refState == 1) {
								b = true;
							}
						}
						if (b) {
							showDiscuss(position);
						} else {
							Toast.makeText(EnjoyCultureActivity.this, R.string.order_not_complete, Toast.LENGTH_LONG)
									.show();
						}
					}
					break;
				case 1:
					// Sends the user id, order id and table name to delete the order; on success
					// the row is removed locally, on a failed reply the server message is shown,
					// and a null result is reported as a network failure.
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
								if (result.getSuccess()) {
									adapter.getData().remove(adapter.getItem(position));
									adapter.notifyDataSetChanged();
								}
								if (!result.getSuccess()) {
									Toast.makeText(EnjoyCultureActivity.this, result.getMessage(), Toast.LENGTH_LONG)
											.show();
								}
							} else {
								Toast.makeText(EnjoyCultureActivity.this, R.string.net_faild, Toast.LENGTH_LONG)
										.show();
							}
							pd.dismiss();
							super.onPostExecute(result);
						}

						@Override
						protected CommonJson doInBackground(String... params) {
							return NetUtils.deleteUserPredetermine(EnjoyCultureActivity.this, params[0], params[1],
									params[2]);
						}
					}.execute(GloableParams.user.getUserId(), adapter.getItem(position).getId() + "",
							adapter.getItem(position).getTableName());
					break;
				}
			}
		});

		sml_page_ones.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(EnjoyCultureActivity.this, MyPredetermineDetailsActivity.class);
				TOrder predetermine = adapter.getItem(position - 1);
				intent.putExtra("predetermine", predetermine);
				// The current table name goes with the order so the details screen knows which
				// kind of order it shows.
				intent.putExtra("type", orderContent);
				startActivity(intent);
			}
		});
	}

	/**
	 * Same flow as fillData, but it also sends searchContent and calls the search endpoint instead
	 * of the plain list endpoint.
	 */
	protected void searchSercise() {
		new AsyncTask<String, Integer, CommonListJson<TOrder>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TOrder> result) {
				if (result != null) {
					// The first successful reply creates and attaches the adapter; later ones
					// append their rows, which is why page 1 loads are preceded by clearing the
					// adapter.
					if (adapter == null && result.getSuccess()) {
						adapter = new MyPredeterMineAdapter(EnjoyCultureActivity.this, result.getRows());
						sml_page_ones.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					sml_page_ones.setRefreshTime(new Date().toLocaleString());
					// The server message is shown for every non-null reply, whether it succeeded
					// or not.
					Toast.makeText(EnjoyCultureActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Runs for a null result too, so the refresh, loading flag and dialog are always reset.
				sml_page_ones.stopRefresh();
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TOrder> doInBackground(String... params) {
				// Parameters in order: user id, page, page size, query and table name.
				return NetUtils.getAllXCulture(EnjoyCultureActivity.this, params[0], params[1], params[2], params[3],
						params[4]);
			}
		}.execute(GloableParams.user.getUserId() + "", page + "", pageSize, searchContent, orderContent);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TOrder>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TOrder> result) {
				if (result != null) {
					if (adapter == null && result.getSuccess()) {
						adapter = new MyPredeterMineAdapter(EnjoyCultureActivity.this, result.getRows());
						sml_page_ones.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						addressTotal = result.getTotal();
					} else if (adapter != null && result.getSuccess()) {
						addressTotal = result.getTotal();
						adapter.addMoreDomain(result.getRows());
						adapter.notifyDataSetChanged();
					}
					sml_page_ones.setRefreshTime(new Date().toLocaleString());
					Toast.makeText(EnjoyCultureActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				sml_page_ones.stopRefresh();
				isLoading = false;
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TOrder> doInBackground(String... params) {
				// Parameters in order: user id, page, page size and table name.
				return NetUtils.getAllPredetermine(EnjoyCultureActivity.this, params[0], params[1], params[2],
						params[3]);
			}
		}.execute(GloableParams.user.getUserId() + "", page + "", pageSize, orderContent);
	}

	/**
	 * Builds two 90 dp items for each row: a grey comment item followed by a red delete item.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create "open" item
			SwipeMenuItem openItem = new SwipeMenuItem(EnjoyCultureActivity.this);
			// set item background
			openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
			// set item width
			openItem.setWidth(dp2px(90));
			// set item title
			openItem.setTitle("评论");
			// set item title fontsize
			openItem.setTitleSize(18);
			// add to menu
			menu.addMenuItem(openItem);

			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(EnjoyCultureActivity.this);
			// set item background
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			// set item width
			deleteItem.setWidth(dp2px(90));
			// set a icon
			deleteItem.setIcon("删除");
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * Converts density-independent pixels with the screen's display metrics and truncates to int;
	 * at a density of 2.0, 90 dp gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A new page is requested only when scrolling has stopped, no load is in flight, a list
		// exists and its last visible position equals the adapter's count; isLoading keeps a
		// second request from starting while one is running.
		if (!isLoading && adapter != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == adapter.getCount()) {
			// With a page size of 10 and a total of 25, pages 1 to 3 bring the count to 10, 20 and
			// 25, and at 25 only the all-loaded message is shown.
			if (adapter.getCount() == addressTotal) {
				Toast.makeText(EnjoyCultureActivity.this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
			} else {
				page++;
				loadPage();
			}

		}

	}

	@Override
	public void onRefresh() {
		// The list is cleared and redrawn here, then refilled when the reload returns.
		page = 1;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clearData();
			adapter.notifyDataSetChanged();
		}
		loadPage();
	}

	private void loadPage() {
		// An empty or null query means a plain page load; otherwise the active search is continued
		// with the same query.
		if (MyTextUtils.isEmpty(searchContent)) {
			fillData();
		} else {
			searchSercise();
		}
	}

	/**
	 * Opens a rating dialog for the order at position; checking any radio button sends that rating
	 * at once.
	 */
	public void showDiscuss(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		View vi = getLayoutInflater().inflate(R.layout.dialog_my_discuss, null);
		final RadioGroup rg_dialog_discuss = (RadioGroup) vi.findViewById(R.id.rg_dialog_discuss);
		final RadioButton rb_dialog_discuss_pleased = (RadioButton) vi.findViewById(R.id.rb_dialog_discuss_pleased);
		final RadioButton rb_dialog_discuss_sort = (RadioButton) vi.findViewById(R.id.rb_dialog_discuss_sort);
		final RadioButton rb_dialog_discuss_satisfieds = (RadioButton) vi
				.findViewById(R.id.rb_dialog_discuss_satisfieds);
		// These clicks also reach onClick, where they match no tab or case and change nothing.
		rb_dialog_discuss_pleased.setOnClickListener(this);
		rb_dialog_discuss_sort.setOnClickListener(this);
		rb_dialog_discuss_satisfieds.setOnClickListener(this);
		builder.setView(vi);
		final AlertDialog alert = builder.create();
		alert.setView(vi, 0, 0, 0, 0);
		alert.show();
		rg_dialog_discuss.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ratings sent as text: "2" for the pleased button, "1" for the sort button, and
				// "0" for the satisfieds button or any other id.
				String satisfaction = "0";// 不满意
				switch (checkedId) {
				case R.id.rb_dialog_discuss_pleased:// 很满意
					satisfaction = "2";
					break;
				case R.id.rb_dialog_discuss_sort:// 基本满意
					satisfaction = "1";
					break;
				case R.id.rb_dialog_discuss_satisfieds:// 不满意
					satisfaction = "0";
					break;
				}
				// Sends the order id, the order's user id, its table name and the rating.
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
					protected void onPostExecute(CommonJson result) {
						if (result != null) {
							Toast.makeText(EnjoyCultureActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
							// The dialog is closed only when a reply arrives; after a network
							// failure it stays open so another choice can be made.
							alert.dismiss();
							if (result.getSuccess()) {
								// Marking the order as commented locally makes a later swipe on it
								// show the already-commented message instead of the dialog.
								adapter.getItem(position).setCommetState("1");
								adapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(EnjoyCultureActivity.this, R.string.net_faild, Toast.LENGTH_LONG).show();
						}
						pd.dismiss();
						super.onPostExecute(result);
					}

					@Override
					protected CommonJson doInBackground(String... params) {
						return NetUtils.userOrderSatisfaction(EnjoyCultureActivity.this, params[0], params[1],
								params[2], params[3]);
					}
				}.execute(adapter.getItem(position).getId() + "", adapter.getItem(position).getUserId() + "",
						adapter.getItem(position).getTableName(), satisfaction);
			}
		});

	}

}
