/*
 * Books an appointment for the service passed in the launching intent's "service" extra. The user
 * picks a date in a bottom dialog, which starts a background fetch of that day's time slots for
 * the service. The reply fills rows and the label list stat. Tapping the time row shows those
 * labels in the PickerView, and picking one sets the displayed time and pdCode. Submit needs a
 * logged-in user, a service, every field and a phone that passes MyTextUtils.isMobileNO, then
 * sends the order in the background and closes the page when the server reports success. Today's
 * date and hour, read once in initView, bound both the date picker and the slot filter.
 */
package com.mivanor;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TLshOldService;
import com.mivanor.domain.TLshOrderTime;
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

public class OnLineScheduleActivity extends BasicActivity implements
View.OnClickListener{
	private EditText et_apply_name;
	private EditText et_apply_phone;
	private EditText et_apply_context;
	private TextView tv_apply_data;
	private TextView tv_apply_time;
	private TextView tv_age_accomplish;
	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private RadioGroup rg_online_sex;
	private RadioButton rb_applyschel_man;
	private RadioButton rb_applyschel_woman;
	private LinearLayout ll_apply_slect_time;
	private LinearLayout ll_apply_time;
	private PickerView ll_online_pv;
	private ImageView iv_online_select_arrow;
	private Button btn_onlinesched_submit;
	private TLshOldService currentService;
	private TextView tv_apply_man;
	private TextView tv_apply_woman;
	/**
	 * Sent with the order; the radio listener sets "1" for the man button and "0" for the woman
	 * button, so it starts at the woman value.
	 */
	private String sex = "0";
	/**
	 * Slots from the last successful fetch; onSelect searches it to map a chosen label back to its
	 * code.
	 */
	private List<TLshOrderTime> rows;
	/**
	 * Sent as the last order parameter; the fetch loop leaves it at the last row's code, and a
	 * picker selection replaces it with the chosen row's code.
	 */
	private String pdCode;
	/**
	 * Today's date, read in initView with a zero-based month; it is the earliest date initDp
	 * allows and the reference for the slot filter.
	 */
	private int mYear;
	private int mMonth;
	private int mDate;
	private DatePicker dp_dialog_time;
	/**
	 * Current hour, read once in initView; the filter for today's slots compares slot end hours
	 * against it.
	 */
	private int hour;
	/**
	 * Counts date confirmations; the fetch handler takes one branch for the first and another for
	 * later ones, and both add the same labels.
	 */
	private int sign=0;
	/**
	 * Labels for the picker, each a slot value followed by a five-character availability suffix;
	 * while empty, the time row shows a toast instead of the picker.
	 */
	private List<String> stat = new ArrayList<String>();
	/**
	 * Holds the start and end parts of the slot being filtered.
	 */
	private String [] temp = null;
	/**
	 * Binds views, styles the title bar and records today's date and hour, which selectData and
	 * initDp read later.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_onlineschedule);
		et_apply_name = (EditText) findViewById(R.id.et_apply_name);
		et_apply_phone = (EditText) findViewById(R.id.et_apply_phone);
		et_apply_context = (EditText) findViewById(R.id.et_apply_context);
		tv_apply_data = (TextView) findViewById(R.id.tv_apply_data);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rg_online_sex = (RadioGroup) findViewById(R.id.rg_online_sex);
		rb_applyschel_man = (RadioButton) findViewById(R.id.rb_applyschel_man);
		rb_applyschel_woman = (RadioButton) findViewById(R.id.rb_applyschel_woman);
		ll_apply_slect_time = (LinearLayout) findViewById(R.id.ll_apply_slect_time);
		ll_apply_time = (LinearLayout) findViewById(R.id.ll_apply_time);
		iv_online_select_arrow = (ImageView) findViewById(R.id.iv_online_select_arrow);
		ll_online_pv = (PickerView) findViewById(R.id.ll_online_pv);
		btn_onlinesched_submit = (Button) findViewById(R.id.btn_onlinesched_submit);
		tv_apply_man = (TextView) findViewById(R.id.tv_apply_man);
		tv_apply_woman = (TextView) findViewById(R.id.tv_apply_woman);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.btn_gotserver_subscribe));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		
		//数据传来
		currentService = (TLshOldService) getIntent().getSerializableExtra("service");
		// Time.month is zero-based like DatePicker's month, so these values can be passed to the
		// picker and to toDate directly.
		Time t = new Time();
		t.setToNow();
		mYear = t.year;
		mMonth = t.month;
		mDate = t.monthDay;
		hour = t.hour;
		addActivity(this);
	}

	@Override
	protected void setListener() {
		ll_apply_slect_time.setOnClickListener(this);
		iv_menu_left.setOnClickListener(this);
		ll_apply_time.setOnClickListener(this);
		btn_onlinesched_submit.setOnClickListener(this);
		// The man and woman text labels only check their radio buttons, so sex always changes
		// through this listener.
		rg_online_sex.setOnCheckedChangeListener(radiogpchange);
		tv_apply_man.setOnClickListener(this);
		tv_apply_woman.setOnClickListener(this);
	}

	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == R.id.rb_applyschel_man){
				sex = "1";
			}else if(checkedId == R.id.rb_applyschel_woman){
				sex = "0";
			}
		}
	};
	
	@Override
	protected void fillData() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_apply_slect_time://选择时间
			selectData();
			break;
		case R.id.ll_apply_time://箭头
			// stat is filled only by a successful fetch, so an empty list means no date was
			// confirmed, the fetch failed, or no slot passed the filter; the time text is cleared
			// in that case.
			if(stat != null && stat.size()>0){
				iv_online_select_arrow.setImageResource(R.drawable.topicon_r3);
				ll_online_pv.setVisibility(View.VISIBLE);
				showSubscribeTime(stat);
			}else{
				showToast("当天无预约时间！");
				tv_apply_time.setText("");
			}
			break;
		case R.id.tv_apply_man://选择男性
			rb_applyschel_man.setChecked(true);
			break;
		case R.id.tv_apply_woman://选择女性
			rb_applyschel_woman.setChecked(true);
			break;
		case R.id.btn_onlinesched_submit://提交
			// Login is checked first because submit reads the user id from GloableParams.user.
			if(GloableParams.user == null){
				DialogUtil.createUserLoginDialog(this, R.string.service_must_login);
				return;
			}
			String name = et_apply_name.getText().toString();
			String phone = et_apply_phone.getText().toString();
			String addr = et_apply_context.getText().toString();
			if(currentService == null){
				showToast(R.string.please_select_service);
				return;
			}
			// The service id serves as the order type and as the query key for the slot fetch.
			String type = currentService.getsId()+"";
			String data = tv_apply_data.getText().toString().trim();
			// The time text is only checked for emptiness; the slot itself reaches the server as
			// pdCode.
			String time = tv_apply_time.getText().toString().trim();
			if(MyTextUtils.isEmpty(name, phone, addr, type, data, sex, time)){
				showToast(R.string.please_enter_table);
				return;
			}
			if(!MyTextUtils.isMobileNO(phone)){
				showToast(R.string.phone_no);
				return;
			}
			// Argument order must match the params indexes read in doInBackground, with the user
			// id placed before these seven.
			submit(name, phone, addr, type, data, sex, pdCode);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}
	/**
	 * 提交
	 */
	private void submit(String name, String phone,String addr,String type,String data,String sex,String code){
		
		new AsyncTask<String, Integer, CommonListJson<TLshOrderTime>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(CommonListJson<TLshOrderTime> result) {
				// The page closes only on success, but the server message is shown either way; a
				// null result is reported as a network failure.
				if(result != null){
					if(result.getSuccess()){
						finish();
					}
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}
			
			@Override
			protected CommonListJson<TLshOrderTime> doInBackground(String... params) {
				// Indexes 0 to 7 are user id, name, phone, address, type, date, sex and slot code,
				// in the order passed to execute.
				return NetUtils.saveOrder(OnLineScheduleActivity.this, params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
			}
		}.execute(GloableParams.user.getUserId(),name, phone, addr, type, data ,sex, code);
	}
	
	/**
	 * 显示挂号信息
	 * @param pdList 
	 */
	public void showSubscribeTime(List<String> pdList) {
		new PickerView(this);
		PickerView.init(0x33000000);
		// Picker entries are the labels from stat, not the raw rows.
		ll_online_pv.setData(pdList);
		ll_online_pv.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				tv_apply_time.setText(text);
				for (int b = 0; b < rows.size(); b++) {
					// Dropping the last five characters removes the availability suffix, so a
					// label such as 09:00-11:00(未约满) becomes 09:00-11:00 and matches its row's
					// value; if several rows match, the last one's code wins.
					if(text.substring(0, text.length()-5).equals(rows.get(b).getSyValue())){
						pdCode = rows.get(b).getSyCode();//取出pd值存起来等提交的时候取用
					}
				}
				// Hiding the picker and resetting the arrow undo what the time-row click did to
				// show it.
				ll_online_pv.setVisibility(View.GONE);
				iv_online_select_arrow.setImageResource(R.drawable.topicon_r2);
			}
		});
	}
	
	public void selectData() {
		View view = getLayoutInflater().inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);
		// Builds a full-width bottom dialog holding the date picker; confirming on
		// tv_age_accomplish writes the date and fetches that day's slots.
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2 ));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();//设置对话框出现位置
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度填满屏幕宽度
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Starts the picker at today with the rule that refuses earlier dates.
		initDp(dp_dialog_time);
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sign = sign + 1;
				String month = (dp_dialog_time.getMonth()+1) +"";
				// The month is shown one-based and unpadded, so picker values year, 2, 5 give
				// year-3-5; this text is also the date sent in the fetch and with the order.
				tv_apply_data.setText(dp_dialog_time.getYear() + "-" + month + "-" + dp_dialog_time.getDayOfMonth());
				dialog.dismiss();
				// Old time text and labels are cleared before fetching, so a slot of the previous
				// date neither stays selected nor stays listed if the new fetch fails.
				tv_apply_time.setText("");
				stat.clear();
				String orderTime = tv_apply_data.getText().toString();//获取当前选择日期
				new AsyncTask<String, Integer, CommonListJson<TLshOrderTime>>(){
					@Override
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_loading));
						pd.show();
						super.onPreExecute();
					}
					@Override
					protected void onPostExecute(CommonListJson<TLshOrderTime> result) {
						if(result != null){
							if(result.getSuccess()){
								rows = result.getRows();
								// An empty rows list adds nothing, leaving stat empty.
								for (int a = 0; a < rows.size(); a++) {
									if(sign==1){//第一次点击
										pdCode = rows.get(a).getSyCode();//取出pd值存起来等提交的时候取用
										// The dialog is dismissed by now, but the field still
										// holds its picker, whose values are the confirmed date.
										Date nowtime = toDate(dp_dialog_time.getYear(),dp_dialog_time.getMonth(),dp_dialog_time.getDayOfMonth());
										Date oldtime = toDate(mYear, mMonth, mDate);
										
										// Both dates come from toDate in the same way, so
										// comparing them is consistent.
										if(oldtime.compareTo(nowtime)<0){//所选日期晚于今天，全部时段可选
											if(rows.get(a).getState()==0){//先判断选择的这天的状态，如果已经约满则显示已约满否则选择未约满
												stat.add(rows.get(a).getSyValue()+"(已约满)");
											} else {
												stat.add(rows.get(a).getSyValue()+"(未约满)");
											}
										} else {
											// Only slots whose end hour is after the current hour
											// are kept; for 09:00-11:00, temp[1] is 11:00 and its
											// first two characters give 11, so at hour 10 the slot
											// is listed and at hour 11 it is dropped.
											temp = rows.get(a).getSyValue().split("-");//把选择的时间根据-分开，取结束时间的小时
											if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
												if(rows.get(a).getState()==0){//先判断选择的这天的状态，如果已经约满则显示已约满否则选择未约满
													stat.add(rows.get(a).getSyValue()+"(已约满)");
												} else {
													stat.add(rows.get(a).getSyValue()+"(未约满)");
												}
											}
										}
									} else {
										pdCode = rows.get(a).getSyCode();//取出pd值存起来等提交的时候取用
										// stat was already cleared before the fetch, so this clear
										// leaves the result equal to the first-time branch.
										if (a == 0) {
											stat.clear();
										}
										Date nowtime = toDate(dp_dialog_time.getYear(),dp_dialog_time.getMonth(),dp_dialog_time.getDayOfMonth());
										Date oldtime = toDate(mYear, mMonth, mDate);
										
										if(nowtime.compareTo(oldtime)>0){//所选日期晚于今天，全部时段可选
											if(rows.get(a).getState()==0){//先判断选择的这天的状态，如果已经约满则显示已约满否则选择未约满
												stat.add(rows.get(a).getSyValue()+"(已约满)");
											} else {
												stat.add(rows.get(a).getSyValue()+"(未约满)");
											}
										} else {
											temp = rows.get(a).getSyValue().split("-");//把选择的时间根据-分开，取结束时间的小时
											if (hour < Integer.valueOf(temp[1].substring(0, 2))) {
												if(rows.get(a).getState()==0){//先判断选择的这天的状态，如果已经约满则显示已约满否则选择未约满
													stat.add(rows.get(a).getSyValue()+"(已约满)");
												} else {
													stat.add(rows.get(a).getSyValue()+"(未约满)");
												}
											}
										}
									}
								}
							}
							// A failed reply shows the server's message and leaves stat empty.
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
					protected CommonListJson<TLshOrderTime> doInBackground(String... params) {
						// Queries slots by service id and the date text built from the picker.
						return NetUtils.getCurrentOrderTime(OnLineScheduleActivity.this, params[0],params[1]);
					}
				}.execute(currentService.getsId()+"",orderTime);
			}
		});
		
	}
	/**
	 * Sets the picker to today and snaps it back whenever the user scrolls to an earlier date.
	 */
	private void initDp(DatePicker dp_dialog_time) {
		dp_dialog_time.init(mYear, mMonth, mDate, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (isDateAfter(view)) {
					// Passing this keeps the same listener attached after the reset.
					view.init(mYear, mMonth, mDate, this);
				}
			}
			// 所选日期是否早于今天
			private boolean isDateAfter(DatePicker tempView) {
				// Compares year, then month, then day, returning true when the picked date is
				// earlier than today; with the same year, picker month 1 against mMonth 2 returns
				// true and the picker is reset.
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
	
	/**
	 * Callers pass the zero-based month, which is turned into the one-based month the parser
	 * reads. Example: 2024, 0, 15 parses as 2024-01-15.
	 */
	public Date toDate(int year,int month,int day){
		String text = year + "-" + (month + 1) + "-" + day;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse(text);
		} catch (ParseException e) {
			// A failed parse is printed and the method returns null.
			e.printStackTrace();
		}
		return date;
	}
}
