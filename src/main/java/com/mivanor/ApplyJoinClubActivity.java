/*
 * Collects an applicant's name, phone, address, sex, a service, a date and a time slot, then posts
 * a booking to one of two server calls chosen by the "old_identifying" intent extra. In "old" mode
 * the service is picked from a popup grid filled by getServiceType; in the other modes it comes
 * from the intent or from GovernmentServiceActivity through onActivityResult. Confirming a date in
 * selectData fetches that day's slots, drops ones already over today and fills stat with labelled
 * strings. Tapping the time row shows stat in the PickerView, and picking one sets tv_apply_time
 * and pdCode. The expected order is service, then date, then time, then submit, because each step
 * reads state left by the one before.
 */
package com.mivanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.SelectServiceAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshOldService;
import com.mivanor.domain.TLshOrderTime;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.domain.TZwtOrder;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.PickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 申请入住养老服务活动活动
 * 
 */
public class ApplyJoinClubActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left;
	private ImageView iv_menu_right;

	private RelativeLayout rl_menu_all;

	private TextView tv_menu_centre;

	private RadioGroup rg_online_sex;

	private TextView tv_joinclub_man;

	private TextView tv_joinclub_woman;

	private RadioButton rb_joinclub_man;

	private RadioButton rb_joinclub_woman;

	private Button btn_joinclub_submit;

	private LinearLayout ll_apply_slect_time;

	private ImageView iv_online_select_apply;

	private PickerView pv_apply_sulte;

	private LinearLayout ll_apply_time;

	private LinearLayout ll_applyioin_type;

	private EditText et_joinclub_name;// 申请人姓名

	private EditText et_joinclub_phone;// 申请人电话

	private EditText et_joinclub_context;// 申请人住址

	private TextView et_joinclub_type;// 申请的服务类型

	private TextView tv_apply_data;// 申请选择的日期
	
	private TextView tv_apply_time;//申请选择的时间

	/**
	 * Page number sent by getServiceType; only the first page of services is ever requested here.
	 */
	private String page = "1";

	/**
	 * Read from a string resource in initView and passed as the page size of the service list
	 * request.
	 */
	private String pageSize;

	/**
	 * Keeps the value "1" and is only read by the empty-field check in onClick; the service id
	 * actually sent by submit comes from a local variable of the same name.
	 */
	private String type = "1";

	/**
	 * Written both by the text-label clicks in onClick and by radiogpchange, so it follows the
	 * checked radio button whichever one the user taps.
	 */
	private String sex = "1"; // 默认为男 1 男 0 女

	private Intent intent;

	private PopupWindow popupWindow;

	private TLshOldService currentService;

	private TZwtHelp tZwtHelp;

	private List<TLshOrderTime> rows;

	private List<TZwtOrder> zwtRows;

	/**
	 * Taken from the intent in "government" mode, or from tZwtHelp when a date is confirmed in
	 * "government_home" mode; sent both to the slot lookup and to grovermentSubmit.
	 */
	private String hId;// 便民服务的id

	private String hTitle;

	/**
	 * Mode flag from the caller: "old", "government" or "government_home"; several branches call
	 * equals on it directly, so the activity expects this extra to be present.
	 */
	private String old_identifying;

	/**
	 * Today's year, zero-based month and day, captured once in initView; they are the lower bound
	 * for the DatePicker and the reference for "is this today" slot filtering.
	 */
	private int mYear;
	private int mMonth;
	private int mDate;
	/**
	 * Counts how many times the date dialog has been confirmed; the slot-building code takes one
	 * branch when it equals 1 and another afterwards.
	 */
	private int sign = 0;
	/**
	 * Current hour of day (0 to 23) at screen creation, compared with each slot's end hour to hide
	 * slots that are already over today.
	 */
	private int hour;
	/**
	 * Display labels for the time picker, each a slot value followed by a full or not-full suffix;
	 * cleared on every date confirmation and read by the time row click.
	 */
	private List<String> stat = new ArrayList<String>();
	/**
	 * Sent as the last argument of both submit calls; set provisionally while slots are built and
	 * replaced by the chosen row's code when a slot is picked.
	 */
	private String pdCode;
	/**
	 * Request code used when launching GovernmentServiceActivity to choose a service.
	 */
	private final int GovernmentRequestCode = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_applyjoinclub);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rg_online_sex = (RadioGroup) findViewById(R.id.rg_online_sex);
		tv_joinclub_man = (TextView) findViewById(R.id.tv_joinclub_man);
		tv_joinclub_woman = (TextView) findViewById(R.id.tv_joinclub_woman);
		rb_joinclub_man = (RadioButton) findViewById(R.id.rb_joinclub_man);
		rb_joinclub_woman = (RadioButton) findViewById(R.id.rb_joinclub_woman);
		btn_joinclub_submit = (Button) findViewById(R.id.btn_joinclub_submit);
		ll_apply_slect_time = (LinearLayout) findViewById(R.id.ll_apply_slect_time);
		iv_online_select_apply = (ImageView) findViewById(R.id.iv_online_select_apply);
		pv_apply_sulte = (PickerView) findViewById(R.id.pv_apply_sulte);
		ll_apply_time = (LinearLayout) findViewById(R.id.ll_apply_time);
		ll_applyioin_type = (LinearLayout) findViewById(R.id.ll_applyioin_type);

		et_joinclub_name = (EditText) findViewById(R.id.et_joinclub_name);
		et_joinclub_phone = (EditText) findViewById(R.id.et_joinclub_phone);
		et_joinclub_context = (EditText) findViewById(R.id.et_joinclub_context);
		et_joinclub_type = (TextView) findViewById(R.id.et_joinclub_type);
		tv_apply_data = (TextView) findViewById(R.id.tv_apply_data);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.btn_supportold_apply));
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xffffffff);

		pageSize = getString(R.string.service_page_size);

		old_identifying = getIntent().getStringExtra("old_identifying");
		// Only plain "government" mode arrives with the service already fixed; "government_home"
		// leaves hId empty until a service is picked and a date confirmed.
		if ("government".equals(old_identifying)) {
			// 便民服务
			hId = getIntent().getStringExtra("hId");
			hTitle = getIntent().getStringExtra("old_title");
			et_joinclub_type.setText(hTitle);
		}
		// 获取当前的时间
		Time t = new Time();
		t.setToNow(); // 取得系统时间。

		// Time.month is zero-based like DatePicker.getMonth, so mMonth can be compared with the
		// picker directly and must get +1 only when formatted.
		mYear = t.year;
		mMonth = t.month;
		mDate = t.monthDay;
		hour = t.hour;

		this.addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_joinclub_submit.setOnClickListener(this);
		ll_apply_slect_time.setOnClickListener(this);
		ll_apply_time.setOnClickListener(this);
		// Radio button taps go through this listener, while the two text labels are wired to
		// onClick below.
		rg_online_sex.setOnCheckedChangeListener(radiogpchange);
		tv_joinclub_man.setOnClickListener(this);
		tv_joinclub_woman.setOnClickListener(this);
		ll_applyioin_type.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// 不需要填入数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_joinclub_man:
			// Checking the button also fires radiogpchange, which sets the same sex value, so both
			// paths agree.
			rb_joinclub_man.setChecked(true);
			sex = "1";
			break;
		case R.id.tv_joinclub_woman:
			rb_joinclub_woman.setChecked(true);
			sex = "0";
			break;
		case R.id.ll_applyioin_type:
			// 获取新的服务
			if ("old".equals(old_identifying)) {
				getServiceType();
			} else {
				// 便民服务
				intent = new Intent(getApplicationContext(), GovernmentServiceActivity.class);
				startActivityForResult(intent, GovernmentRequestCode);
			}
			break; 
		case R.id.ll_apply_slect_time:// 点击滑动选择时间
			// 根据不同的参数，得到相同的时间
			if ("old".equals(old_identifying)) {
				if (currentService == null) {
					showToast(R.string.please_select_service);
					break;
				}
			} else if (old_identifying.equals("government_home")) {
				if (tZwtHelp == null) {
					showToast(R.string.please_select_service);
					break;
				}
			}
			selectData();
			break;
		case R.id.ll_apply_time:
			// stat is empty until a date has been confirmed and its slots returned, and also when
			// every slot today is already over; the time text is cleared so submit is blocked.
			if (stat != null && stat.size() > 0) {
				// 点击滑动选择时间
				iv_online_select_apply.setImageResource(R.drawable.topicon_r3);
				pv_apply_sulte.setVisibility(View.VISIBLE);
				showSubscribeTime(stat);
			} else {
				showToast("当天无预约时间!");
				tv_apply_time.setText("");
			}
			
			break;
		case R.id.btn_joinclub_submit:// 提交按钮
			// Booking requires a logged-in user; the user id is also sent in government mode.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this, R.string.schedule_must_login);
				return;
			}

			String name = et_joinclub_name.getText().toString();
			String phone = et_joinclub_phone.getText().toString();
			String addr = et_joinclub_context.getText().toString();
			String data = tv_apply_data.getText().toString();
			String time = tv_apply_time.getText().toString();

			// 如果有一项为空，则提示
			if (MyTextUtils.isEmpty(name, addr, type, data, sex, time)) {
				showToast(R.string.please_enter_table);
				return;
			}
			// 如果电话号码的位数是6位的话，则用户是使用用户名登陆的，直接通过验证！！
			if (phone.length() != 6) {
				if (!MyTextUtils.isMobileNO(phone)) {
					showToast(R.string.please_phone);
					return;
				}
			}
			// "old" mode books the chosen service by its id; both government modes book hId for
			// the current user. Any other mode value sends nothing after validation.
			if ("old".equals(old_identifying)) {
				String type = currentService.getsId() + "";
				if (currentService == null) {
					showToast(R.string.please_select_service);
					return;
				}
				submit(name, phone, addr, type, data, sex, pdCode);
			} else if (old_identifying.equals("government") || old_identifying.equals("government_home")) {
				grovermentSubmit(name, phone, addr, GloableParams.user.getUserId() + "", hId, data, sex, pdCode);
			}
			break;
		case R.id.iv_menu_left:// 返回按钮
			finish();
			break;

		default:
			break;
		}
	}

	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rb_joinclub_man) {
				sex = "1";
			} else if (checkedId == R.id.rb_joinclub_woman) {
				sex = "0";
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any RESULT_OK with extras is read as a service pick
		// carrying a serializable TZwtHelp under "service".
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data.getExtras() != null) {
				tZwtHelp = (TZwtHelp) data.getExtras().getSerializable("service");
				et_joinclub_type.setText(tZwtHelp.getName());
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 获取服务的列表
	 */
	public void getServiceType() {
		// Requests page 1 with the configured page size and a third argument of "1"; on success
		// the rows open the selection popup, on failure the server message is shown, and a null
		// result means the request itself failed.
		new AsyncTask<String, Integer, CommonListJson<TLshOldService>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshOldService> result) {
				if (result != null) {
					if (result.getSuccess()) {
						// 如果能获取到服务的列表，就创建一个PopuWindow来进行显示
						List<TLshOldService> rows = result.getRows();
						selectService(rows);
					}
					if (!result.getSuccess()) {
						showToast(result.getMessage());
					}
				} else {
					showToast(R.string.net_faild);
				}

				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TLshOldService> doInBackground(String... params) {
				return NetUtils.getAllService(ApplyJoinClubActivity.this, params[0], params[1], params[2], "");
			}
		}.execute(page, pageSize, "1");
	}

	/***
	 * 提交入住的申请
	 */
	private void submit(String name, String phone, String addr, String type, String data, String sex, String time) {
		// Runs in the background with a progress dialog; arguments map to params[0..7] in execute
		// order: the old person id from GloableParams, name, phone, address, service id, date,
		// sex, slot code.
		new AsyncTask<String, Integer, CommonListJson<TLshOrderTime>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TLshOrderTime> result) {
				if (result != null) {
					if (result.getSuccess()) {
						// On success the screen closes, and the server message is still shown
						// after that in both success and failure cases.
						finish();
					}
					showToast(result.getMessage());
				} else {
					showToast(R.string.net_faild);
				}

				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TLshOrderTime> doInBackground(String... params) {
				return NetUtils.saveOrder(ApplyJoinClubActivity.this, params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
			}
		}.execute(GloableParams.oldId, name, phone, addr, type, data, sex, time);
	}

	/***
	 * 提交便民服务的预约
	 */
	public void grovermentSubmit(String name, String phone, String addr, String userId, String hId, String data, String sex, String time) {
		// Same flow as submit but against the government order call; params order is name, phone,
		// address, user id, hId, date, sex, slot code.
		new AsyncTask<String, Integer, CommonListJson<TZwtOrder>>() {
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TZwtOrder> result) {
				if (result != null) {
					if (result.getSuccess()) {
						finish();
					}
					showToast(result.getMessage());
				} else {
					showToast(R.string.net_faild);
				}

				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TZwtOrder> doInBackground(String... params) {
				return NetUtils.saveGovernmentOrder(ApplyJoinClubActivity.this, params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
			}
		}.execute(name, phone, addr, userId, hId, data, sex, time);
	}

	/***
	 * 显示一个包含所有的可以提供选择的列表的popupWindow
	 * 
	 * @param rows
	 */
	public void selectService(List<TLshOldService> rows) {
		// Shows the services in a grid inside a full-width popup below the title bar and dims the
		// activity window to 0.3 while it is open.
		View view = getLayoutInflater().inflate(R.layout.select_service_dialog, null);
		GridView gv_select_service_dialog = (GridView) view.findViewById(R.id.gv_select_service_dialog);
		final SelectServiceAdapter adapter = new SelectServiceAdapter(this, rows);
		gv_select_service_dialog.setAdapter(adapter);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// popupWindow显示时，调暗背景
		backgroundAlpha((float) 0.3);
		popupWindow.setOnDismissListener(new poponDismissListener());
		popupWindow.setFocusable(true);// 加上这个popupWindow中的GridView才可以接收点击事件
		popupWindow.setOutsideTouchable(true);// 触摸popupWindow外部，popupWindow消失
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = popupWindow.getHeight();
		popupWindow.showAsDropDown(iv_menu_right, xPos, 4);
		gv_select_service_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen service is kept for the date lookup and for submit; dismissing here
				// triggers poponDismissListener, which restores the window brightness.
				currentService = adapter.getItem(position);
				et_joinclub_type.setText(currentService.getName());
				popupWindow.dismiss();
			}
		});
	}

	/***
	 * 设置popupWindow的背景
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window: 0.3 dims it behind the popup and 1
		// restores it fully opaque.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		this.getWindow().setAttributes(lp);
	}

	/**
	 * Restores full brightness however the popup closes: item click, outside touch or Back.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha((float) 1);
		}
	}

	/**** 服务时间 */
	public void showSubscribeTime(List<String> timeList) {
		PickerView pickerView = new PickerView(this);
		pickerView.init(0x33000000);
		// Fills the on-screen picker from the layout with the labels built in selectData.
		pv_apply_sulte.setData(timeList);

		pv_apply_sulte.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				tv_apply_time.setText(text);

				if ("old".equals(old_identifying)) { // 老人服务
					int length = rows.size();
					for (int i = 0; i < length; i++) {
						// 截取最后的时间
						if (text.substring(0, text.length() - 5).equals(rows.get(i).getSyValue())) {
							pdCode = rows.get(i).getSyCode();
						}
					}
				}
				if ("government".equals(old_identifying) || "government_home".equals(old_identifying)) { // 便民服务
					int length = zwtRows.size();
					for (int i = 0; i < length; i++) {
						if (text.substring(0, text.length() - 5).equals(zwtRows.get(i).getSyValue())) {
							pdCode = zwtRows.get(i).getSyCode();
						}
					}
				}
				// Hides the picker and resets the arrow icon that the time row click switched.
				pv_apply_sulte.setVisibility(View.GONE);
				iv_online_select_apply.setImageResource(R.drawable.topicon_r2);
			}
		});
	}

	/***
	 * 选择日期
	 */
	private TextView tv_age_accomplish;

	private DatePicker dp_dialog_time;

	/**
	 * Opens a date dialog pinned to the bottom of the screen; y is set to the display height to
	 * push it down, and the Done text triggers the slot lookup for the picked date.
	 */
	public void selectData() {
		View view = getLayoutInflater().inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 設置顯示動畫
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 設置顯示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Called after show so the picker starts on today and cannot go earlier.
		initDp(dp_dialog_time);
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first confirmation makes sign 1; every later one takes the branch that also
				// clears stat before refilling it.
				sign++;
				// getMonth is zero-based, so one is added for the text; month and day are not
				// zero-padded, and this text is sent to the server as the order date.
				String data = (dp_dialog_time.getMonth() + 1) + "";
				tv_apply_data.setText(dp_dialog_time.getYear() + "-" + data + "-" + dp_dialog_time.getDayOfMonth());
				dialog.dismiss();
				final String orderTime = tv_apply_data.getText().toString();
				// Cleared before the request so the previous date's slots cannot be chosen; until
				// the response arrives the time row reports no slots.
				stat.clear();
				if (old_identifying.equals("old")) { // 点击是老人服务

					// currentService is non-null here because the date row refuses to open the
					// dialog without it in "old" mode.
					new AsyncTask<String, Integer, CommonListJson<TLshOrderTime>>() {
						@Override
						protected void onPreExecute() {
							pd.setMessage(getString(R.string.data_loading));
							pd.show();
							super.onPreExecute();
						}

						@Override
						protected void onPostExecute(CommonListJson<TLshOrderTime> result) {
							if (result != null) {
								if (result.getSuccess()) {
									rows = result.getRows();
									// For a future date every slot is listed; for today only slots
									// whose end hour is after the current hour. With hour 10,
									// "09:00-11:00" gives temp[1] "11:00", 11 > 10, kept;
									// "08:00-10:00" gives 10, dropped.
									for (int i = 0; i < rows.size(); i++) {
										// 第一次选择日期
										if (sign == 1) {
											// 判断是否过了预约的时间
											Date nowtime = toDate(dp_dialog_time.getYear(), dp_dialog_time.getMonth(), dp_dialog_time.getDayOfMonth());
											Date oldtime = toDate(mYear, mMonth, mDate);
											// Both dates come from day fields only, so same-day
											// picks compare equal and take the today branch;
											// earlier days cannot reach here because initDp resets
											// them.
											if (oldtime.compareTo(nowtime) < 0) {
												// 末过预约时间
												if (rows.get(i).getState() == 0) {
													stat.add(rows.get(i).getSyValue() + "(已约满)");
												} else {
													stat.add(rows.get(i).getSyValue() + "(未约满)");
												}
											} else {
												// 选择的是今天，只保留还没到的时间段
												temp = rows.get(i).getSyValue().split("-");
												pdCode = rows.get(i).getSyValue();
												if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
													if (rows.get(i).getState() == 0) {
														stat.add(rows.get(i).getSyValue() + "(已约满)");
													} else {
														stat.add(rows.get(i).getSyValue() + "(未约满)");
													}
												}
											}
										} else {// 再次选择日期
											pdCode = rows.get(i).getSyValue();
											if (i == 0) {
												stat.clear();
											}
											// 判断是否过了预约的时间
											Date nowtime = toDate(dp_dialog_time.getYear(), dp_dialog_time.getMonth(), dp_dialog_time.getDayOfMonth());
											Date oldtime = toDate(mYear, mMonth, mDate);
											if (nowtime.compareTo(oldtime) > 0) {
												// 末过预约时间
												if (rows.get(i).getState() == 0) {
													stat.add(rows.get(i).getSyValue() + "(已约满)");
												} else {
													stat.add(rows.get(i).getSyValue() + "(未约满)");
												}
											} else {
												// 选择的是今天，只保留还没到的时间段
												temp = rows.get(i).getSyValue().split("-");
												if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
													if (rows.get(i).getState() == 0) {
														stat.add(rows.get(i).getSyValue() + "(已约满)");
													} else {
														stat.add(rows.get(i).getSyValue() + "(未约满)");
													}
												}
											}
										}
									}
								}
								if (!result.getSuccess()) {
									showToast(result.getMessage());
								}
							} else {
								showToast(R.string.net_faild);
							}
							pd.dismiss();
							super.onPostExecute(result);
						}

						@Override
						protected CommonListJson<TLshOrderTime> doInBackground(String... params) {
							return NetUtils.getCurrentOrderTime(ApplyJoinClubActivity.this, params[0], params[1]);
						}
					}.execute(currentService.getsId() + "", orderTime);// ID,时间
				} else if (old_identifying.equals("government") || old_identifying.equals("government_home")) {
					// In "government_home" mode hId is refreshed from the picked service at each
					// confirmation, so changing the service before re-picking a date changes the
					// lookup.
					if (old_identifying.equals("government_home")) {// 便民主页的服务
						if (tZwtHelp == null) {
							showToast(R.string.please_select_service);
							return;
						}
						hId = tZwtHelp.gethId() + "";
					}

					new AsyncTask<String, Integer, CommonListJson<TZwtOrder>>() {
						@Override
						protected void onPreExecute() {
							pd.setMessage(getString(R.string.data_loading));
							pd.show();
							super.onPreExecute();
						}

						@Override
						protected void onPostExecute(CommonListJson<TZwtOrder> result) {
							if (result != null) {
								if (result.getSuccess()) {
									zwtRows = result.getRows();
									// Same filtering as the "old" branch, applied to the
									// government rows and stored in zwtRows for onSelect to match
									// against.
									for (int i = 0; i < zwtRows.size(); i++) {
										// 第一次选择日期
										if (sign == 1) {
											// 判断是否过了预约的时间
											Date nowtime = toDate(dp_dialog_time.getYear(), dp_dialog_time.getMonth(), dp_dialog_time.getDayOfMonth());
											Date oldtime = toDate(mYear, mMonth, mDate);
											if (oldtime.compareTo(nowtime) < 0) {
												// 末过预约时间
												if (zwtRows.get(i).getState() == 0) {
													stat.add(zwtRows.get(i).getSyValue() + "(已约满)");
												} else {
													stat.add(zwtRows.get(i).getSyValue() + "(未约满)");
												}
											} else {
												// 选择的是今天，只保留还没到的时间段
												temp = zwtRows.get(i).getSyValue().split("-");
												pdCode = zwtRows.get(i).getSyValue();
												if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
													if (zwtRows.get(i).getState() == 0) {
														stat.add(zwtRows.get(i).getSyValue() + "(已约满)");
													} else {
														stat.add(zwtRows.get(i).getSyValue() + "(未约满)");
													}
												}
											}
										} else {// 再次选择日期
											pdCode = zwtRows.get(i).getSyValue();
											if (i == 0) {
												stat.clear();
											}
											// 判断是否过了预约的时间
											Date nowtime = toDate(dp_dialog_time.getYear(), dp_dialog_time.getMonth(), dp_dialog_time.getDayOfMonth());
											Date oldtime = toDate(mYear, mMonth, mDate);
											if (nowtime.compareTo(oldtime) > 0) {
												// 末过预约时间
												if (zwtRows.get(i).getState() == 0) {
													stat.add(zwtRows.get(i).getSyValue() + "(已约满)");
												} else {
													stat.add(zwtRows.get(i).getSyValue() + "(未约满)");
												}
											} else {
												// 选择的是今天，只保留还没到的时间段
												temp = zwtRows.get(i).getSyValue().split("-");
												if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
													if (zwtRows.get(i).getState() == 0) {
														stat.add(zwtRows.get(i).getSyValue() + "(已约满)");
													} else {
														stat.add(zwtRows.get(i).getSyValue() + "(未约满)");
													}
												}
											}
										}
									}
								}
								if (!result.getSuccess()) {
									showToast(result.getMessage());
								}
							} else {
								showToast(R.string.net_faild);
							}
							pd.dismiss();
							super.onPostExecute(result);
						}

						@Override
						protected CommonListJson<TZwtOrder> doInBackground(String... params) {
							return NetUtils.getGovernmentOrderTime(ApplyJoinClubActivity.this, params[0], params[1]);
						}
					}.execute(hId + "", orderTime);
				}
			}
		});
	}

	private void initDp(DatePicker dp_dialog_time) {
		// Starts at today and re-initialises back to today whenever the user scrolls to an earlier
		// date, passing itself so the guard stays attached.
		dp_dialog_time.init(mYear, mMonth, mDate, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (isDateAfter(view)) {
					view.init(mYear, mMonth, mDate, this);
				}
			}

			// 选中的日期是否早于今天
			private boolean isDateAfter(DatePicker tempView) {
				// Compares year, then month, then day; with today on month 5 day 10, picking month
				// 5 day 9 returns true and the picker snaps back.
				if (tempView.getYear() != mYear) {
					return tempView.getYear() < mYear;
				}
				if (tempView.getMonth() != mMonth) {
					return tempView.getMonth() < mMonth;
				}
				return tempView.getDayOfMonth() < mDate;
			}
		});
	}

	/*** 截取出的时间 */
	private String[] temp = null;

	/**
	 * 通过年月日来生成Date对象
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public Date toDate(int year, int month, int day) {
		// Month arrives zero-based from DatePicker and Time and is made one-based before parsing.
		// On a parse failure this returns null.
		String text = year + "-" + (month + 1) + "-" + day;
		// SimpleDateFormat accepts the unpadded month and day built above, and the result is local
		// midnight, so two calls for the same day compare equal.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse(text);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return date;
	}

}
