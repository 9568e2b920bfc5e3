/*
 * Shows one company-name change application read-only, or collects a new one, depending on the
 * "company" intent extra. In "show" mode it fills a disabled form and the progress markers from
 * the TQytCheckName passed as "lease". In "add" mode the user can enter up to six new names and
 * submit them. Each confirmed name goes into the name list behind the adapter and into the static
 * names string, which fillData sends with the form fields in an AsyncTask. A request is sent only
 * after the submit button sets subit and a dialog chooses isBefore.
 */
package com.mivanor.qcompany;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.QCompanyUpdateNAmeAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytCheckName;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.DialogUtil.TipAlertDialogCallBack;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;
import com.mivanor.utils.NetUtils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 	Q前台访问-自贸区企服-企业登记-企业名称变更
 * 
 * 
 */
public class QCompanyNameDetailsActivity extends BasicActivity implements OnClickListener  {

	// 列表显示数据集
	public List<String> name = new ArrayList<String>();
	private ImageView iv_menu_left, iv_menu_right, iv_name_add; // 返回箭头, 右侧菜单, 添加名称
	private TextView tv_menu_centre, tv_name_confirmss, tv_apply_info; // 标题
	private EditText et_apply_name, et_name_edit, et_apply_prise, et_apply_tel, et_apply_address, et_apply_scope, et_lease_invest;
	private RadioButton rb_apply_man, rb_apply_woman; 
	private RadioGroup rg_apply_sex;
	private View view_two, view_twos, view_three;
	private TextView tv_apply_two, tv_apply_applying, tv_apply_stats, tv_apply_apply, tv_tv_apply_agrre; 
	private RelativeLayout rl_menu_all;
	private LinearLayout ll_apply_bottom, ll_apply_synopsis, ll_name_edit; 
	private ListView lv_name_view;
	private Button btn_applyl_submit;
	/**
	 * Static and created in setListener. A message with what 4 refreshes the name list and resizes
	 * it to its rows. onDestroy sets it back to null.
	 */
	public static Handler viewHandler;
	/**
	 * sign holds "show" or "add" from the intent. sex is "1" or "0" once a radio button is
	 * checked, and null before that.
	 */
	private String sign, sex;  //标识
	/**
	 * Sent as the last submit parameter. The dialog buttons set it to "1" or "0" before fillData
	 * runs.
	 */
	private String isBefore = "0"; // 是否前置审批
	private TQytCheckName info; // domain
	/**
	 * Static, so the count of names added outlives this activity; it is reset to 0 when the
	 * screen is created, in the back-arrow branch and after a successful submit.
	 */
	public static int i = 0;
	/**
	 * Each confirmed name followed by a semicolon, e.g. confirming "A" then "B" gives "A;B;".
	 * Because it is static, it is cleared in initView, on back and after a successful submit.
	 */
	public static String names = "";   // 变更之后的名称集合
	private QCompanyUpdateNAmeAdapter adapter;

	/**
	 * Stays 0 until the submit button is pressed in add mode. While it is 0, fillData sends
	 * nothing.
	 */
	private int subit = 0;           //  防止点击事加载事件
	/**
	 * Holds 1 while the name editor is treated as open. The add icon toggles it, and confirming a
	 * name sets it back to 0.
	 */
	private int open = 0;           //  名称编辑框是否展开

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanynamedetails);
		// Clears static values left over from an earlier instance of this screen before any name
		// is added.
		names = "";
		i = 0;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// 头布局定义
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_name_add = (ImageView) findViewById(R.id.iv_name_add);
		ll_name_edit = (LinearLayout) findViewById(R.id.ll_name_edit);
		// end 
		// 申请信息 标题定义
		et_apply_name = (EditText) findViewById(R.id.et_apply_name);   //申请人
		rb_apply_man = (RadioButton) findViewById(R.id.rb_apply_man);
		rb_apply_woman = (RadioButton) findViewById(R.id.rb_apply_woman);
		et_apply_prise = (EditText) findViewById(R.id.et_apply_prise);     //注册资金
		et_apply_tel = (EditText) findViewById(R.id.et_apply_tel);         // 电话
		et_apply_address = (EditText) findViewById(R.id.et_apply_address); // 注册地址
		et_apply_scope = (EditText) findViewById(R.id.et_apply_scope);     // 经营范围
		tv_apply_info = (TextView) findViewById(R.id.tv_apply_info);       // 企业名称
		tv_apply_stats = (TextView) findViewById(R.id.tv_apply_stats);     // 审核状态
		tv_apply_apply = (TextView) findViewById(R.id.tv_apply_apply);     // 申请条款
		tv_tv_apply_agrre = (TextView) findViewById(R.id.tv_tv_apply_agrre);     // 申请条款
		ll_apply_bottom = (LinearLayout) findViewById(R.id.ll_apply_bottom);
		et_lease_invest = (EditText) findViewById(R.id.et_lease_invest);  
		btn_applyl_submit = (Button) findViewById(R.id.btn_applyl_submit);  
		ll_apply_synopsis = (LinearLayout) findViewById(R.id.ll_apply_synopsis);   //备注
		rg_apply_sex = (RadioGroup) findViewById(R.id.rg_apply_sex);  // 性别
		view_two = findViewById(R.id.view_two);
		view_twos = findViewById(R.id.view_twos);
		view_three = findViewById(R.id.view_three);
		tv_apply_two = (TextView) findViewById(R.id.tv_apply_two);
		tv_apply_applying = (TextView) findViewById(R.id.tv_apply_applying);
		// end 
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);   
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_service_name));
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);  // 头布局
		tv_name_confirmss = (TextView) findViewById(R.id.tv_name_confirmss); // 确认
		lv_name_view = (ListView) findViewById(R.id.lv_name_view); 
		et_name_edit = (EditText) findViewById(R.id.et_name_edit);        // 编辑
		rl_menu_all.setBackgroundColor(Color.WHITE);
		tv_menu_centre.setTextColor(0xFF292929);
		// May be null, so the show branch checks it before reading any field.
		info = (TQytCheckName) getIntent().getSerializableExtra("lease"); // 名称变更信息
		sign = getIntent().getStringExtra("company");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		viewHandler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 4){
					adapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(lv_name_view); // 自适应listview的高度
				}
				super.handleMessage(msg);
			}
		};
		iv_menu_left.setOnClickListener(this);
		iv_name_add.setOnClickListener(this);
		tv_name_confirmss.setOnClickListener(this);
		btn_applyl_submit.setOnClickListener(this);
		// Stored names are copied only in show mode, and only when both info and its name array
		// are present.
		if("show".equals(sign)  && info != null && info.getcName() != null){
			for (int j = 0; j < info.getcName().length; j++) {
				name.add(info.getcName()[j]);
			}
		}
		// Set before the show branch checks a radio button, so loading the stored sex also sets
		// the sex field through this listener.
		rg_apply_sex.setOnCheckedChangeListener(radiogpchange);
		if("show".equals(sign)){
			adapter = new QCompanyUpdateNAmeAdapter(this, name, "show");
			lv_name_view.setAdapter(adapter);	
			Utility.setListViewHeightBasedOnChildren(lv_name_view); // 自适应listview的高度
			iv_name_add.setVisibility(View.GONE);
			// Show mode disables every input so the stored application can only be viewed.
			stopEdit(et_apply_name);
			stopEdit(et_apply_tel);
			stopEdit(et_apply_prise);    
			stopEdit(et_apply_address);
			stopEdit(et_apply_scope);    
			stopEdit(et_lease_invest);    
			if(info != null){
				et_apply_name.setText(info.getApplyName());
				// Sex 0 checks woman and 1 checks man, the same mapping radiogpchange uses. Any
				// other value leaves both buttons unchecked.
				if(info.getSex() == 0){
					rb_apply_woman.setChecked(true);
				}else if(info.getSex() == 1){
					rb_apply_man.setChecked(true);
				}
				et_apply_prise.setText(info.getFund()); 
				et_apply_tel.setText(info.getMobile());       
				et_apply_address.setText(info.getRegistPlace());      
				et_apply_scope.setText(info.getBusinesScope());      
				tv_apply_info.setText(info.getCompanyName());
				// Each check state from 0 to 3 sets its own status text and greys out a different
				// set of progress markers. Other values leave the layout as inflated.
				if(info.getCheckState() == 0){            // 当前申请状态
					tv_apply_stats.setText(R.string.check_appay);
					tv_apply_applying.setTextColor(0xFF6F6F6F);
					view_two.setBackgroundColor(0xFF6F6F6F);
					tv_apply_two.setBackgroundResource(R.drawable.company_nostyle);
					view_twos.setBackgroundColor(0xFF6F6F6F);
					tv_tv_apply_agrre.setTextColor(0xFF6F6F6F);
					view_three.setBackgroundColor(0xFF6F6F6F);
				}else if (info.getCheckState() == 1) {
					tv_apply_stats.setText(R.string.check_through); //  通过
					tv_tv_apply_agrre.setBackgroundResource(R.drawable.company_nostyle);
					view_three.setBackgroundColor(0xFF6F6F6F);
				}else if (info.getCheckState() == 2) {
					tv_apply_stats.setText(R.string.check_pass);
				}else if (info.getCheckState() == 3) {
					tv_apply_stats.setText(R.string.check_no); //  不通过
					tv_tv_apply_agrre.setText(R.string.check_no);
					tv_tv_apply_agrre.setTextColor(0xFF6F6F6F);
					
				}
			}
		}else if("add".equals(sign)){
			adapter = new QCompanyUpdateNAmeAdapter(this, name, "add");
			lv_name_view.setAdapter(adapter);	
			ll_apply_bottom.setVisibility(View.GONE);
			btn_applyl_submit.setVisibility(View.VISIBLE);
			ll_apply_synopsis.setVisibility(View.VISIBLE);
		}
	}	

	// 性别选择
	private OnCheckedChangeListener radiogpchange = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == R.id.rb_apply_man){
				sex = "1";
			}else if(checkedId == R.id.rb_apply_woman){
				sex = "0";
			}
		}
	};

	// 校验并提交名称变更申请
	@Override
	protected void fillData() {
		// Runs only in add mode, after the submit button has set subit to 1.
		if("add".equals(sign) && (subit == 1)){
			String name = et_apply_name.getText().toString();            // 申请人
			String mobile = et_apply_tel.getText().toString();              // 电话
			String addres = et_apply_address.getText().toString();       // 注册地址
			String scope = et_apply_scope.getText().toString();          // 经营范围
			// The capital is read from et_apply_prise and the remark from et_lease_invest.
			String invest = et_apply_prise.getText().toString();           // 注册资本
			String synopsis = et_lease_invest.getText().toString();            // 备注信息

			// Address and mobile are not part of this emptiness check. The mobile has its own test
			// below.
			if (MyTextUtils.isEmpty(name, scope, invest, sex, synopsis)) {
				showToast(R.string.please_enter_table);
			} else if (mobile.length() != 6 && !MyTextUtils.isMobileNO(mobile)) {
				showToast(R.string.please_phone);
			}else {
				new AsyncTask<String, Integer, CommonListJson<TQytCheckName>>(){

					@Override
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_loading));
						pd.show();
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(CommonListJson<TQytCheckName> result) {
						if (result != null) {
							// On success the screen closes and the statics are reset. The server
							// message is shown whether or not the request succeeded, while a null
							// result shows the network-failure toast.
							if (result.getSuccess()) {
								finish();
								names = "";
								i = 0;
							}
							showToast(result.getMessage());
						} else {
							showToast(R.string.net_faild);
						}
						pd.dismiss();
						super.onPostExecute(result);
					}

					@Override
					protected CommonListJson<TQytCheckName> doInBackground(String... params) {
						// The ten parameters are passed by position, so their order must match the
						// execute call: user id, applicant, sex, mobile, joined names, capital,
						// address, scope, remark, isBefore.
						return NetUtils.saveCompanyName(QCompanyNameDetailsActivity.this, params[0], 
								params[1], params[2], params[3], params[4], params[5], params[6], params[7],params[8],params[9]
										);
					}
				}.execute(GloableParams.user.getUserId(), name, sex, mobile, names, invest, addres, scope, synopsis, isBefore);
			}
		}
	}

	/**
	 * 方法描述：EditText限制不可编辑
	 * @param et
	 */
	public void stopEdit(EditText et) {
		// A disabled EditText takes no typing or focus, but its text can still be set from code.
		et.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference so it does not keep a handler that belongs to this destroyed
		// screen.
		viewHandler = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_name_add:
			// The first tap opens the editor and a second tap closes it and empties it.
			if(open == 0){
				if("add".equals(sign)){
					// The editor opens only while fewer than six names have been confirmed. When i
					// reaches 6, a toast is shown instead.
					if (i < 6) {
						ll_name_edit.setVisibility(View.VISIBLE);
						et_name_edit.setText("");
					}else {
						showToast(R.string.update_big);
					}
				}
				// Set even when the editor stayed hidden (show mode or six names reached), so the
				// next tap takes the closing branch.
				open = 1;
			}else {
				ll_name_edit.setVisibility(View.GONE);
				et_name_edit.setText("");
				open = 0;
			}
			break;
		case R.id.tv_name_confirmss:    // 确认
			// Empty input adds nothing and only shows a toast. Any non-empty text, even a repeat,
			// is added.
			if(!et_name_edit.getText().toString().equals("")){
				// i is not compared with the limit here. Only the add-icon branch enforces six.
				i++;
				ll_name_edit.setVisibility(View.GONE);
				open = 0;
				// The same text goes to the adapter's list for display and to names for
				// submission.
				name.add(et_name_edit.getText().toString());
				names += et_name_edit.getText().toString()+";";
				//如果不通知数据更新，输入法点击确认完后不刷新ListView显示
				adapter.notifyDataSetChanged();  
				Utility.setListViewHeightBasedOnChildren(lv_name_view); // 自适应listview的高度
			}else {
				showToast(R.string.xontext_null);
			}
			break;
		case R.id.btn_applyl_submit:
			if("add".equals(sign)){
				// Marks the submit as requested so fillData will send. The dialog only decides
				// isBefore, and either button triggers the request.
				subit = 1;
				DialogUtil.createTipAlertDialog(QCompanyNameDetailsActivity.this, R.string.qcompany_approve, new TipAlertDialogCallBack() {

				@Override
				public void onPositiveButtonClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
					isBefore = "1";
					fillData();
				}

				@Override
				public void onNegativeButtonClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
					isBefore = "0";
					fillData();
				}
			}); 
			}
			break;
		case R.id.iv_menu_left:
			// Leaving also empties the list and resets the static counter and names, so the next
			// visit starts clean.
			finish();
			name.clear();
			names = "";
			i = 0;
			break;
		default:
			break;
		}
	}
}
