/*
 * Collects the second page of a company registration: directors and supervisors added one name at
 * a time, a yes/no choice, and manager, finance, tax and contact fields, then sends them with
 * NetUtils.saveCompanyInfo on a background task. The intent's "details" extra chooses the mode.
 * "show" fills every field from the passed TQytCompanyRegist, hides the add and submit controls,
 * and colours progress panels by its registration state. "add" starts with empty lists. The two
 * name lists back two adapters, and confirm taps append to them and rebuild the static joined
 * strings that are submitted. setListener relies on info and sign, which initView sets.
 */
package com.mivanor.qcompany;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.QCompanyUpdateNAmeAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TQytCompanyRegist;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业通注册下一步
 * 
 */
public class QCompanyRegisterNextActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private ImageView iv_menu_left;
	private ListView lv_register_directorate;// 董监事listview
	private ImageView iv_register_addone;// 董事添加加号
	private EditText et_register_edits;// 添加董事
	/**
	 * Static so other classes can post to it: message 2 refreshes the directors list and 3 the
	 * supervisors list. It stays null until setListener runs and is nulled again in onDestroy.
	 */
	public static Handler viewHandler;
	private LinearLayout ll_register_edit;// 董事加号弹出
	private Button btn_register_next;// 提交信息
	private RadioButton rb_registers_yes;
	private RadioButton rb_registers_no;
	private EditText et_register_manager;
	private TextView tv_register_que;
	private EditText et_register_official;
	private TQytCompanyRegist info;
	private String[] directors;
	private String[] supervisors;
	private EditText et_register_practitioner;
	private EditText et_register_people;
	private EditText et_register_mobile;
	private EditText et_registers_edit;
	private ListView lv_register_two;// 董监事listview
	private ImageView iv_register_addtwo;// 监事添加加号
	private TextView tv_register_confirm;// 决定 添加董事
	private LinearLayout ll_name_edit;// 监事加号弹出
	/** 获取edit 的董事名字，并传递过去 **/
	public List<String> name = new ArrayList<>();
	/** 获取edit 的监事名字，并传递过去 **/
	public List<String> names = new ArrayList<>();
	private QCompanyUpdateNAmeAdapter adapter;// 动态加载董监事
	private QCompanyUpdateNAmeAdapter adapters;
	private LinearLayout ll_next_goverment;
	private LinearLayout ll_next_business;
	private LinearLayout ll_next_bottom;
	private LinearLayout ll_next_administration;
	private TextView tv_next_business;
	private TextView tv_next_goverment;
	private TextView tv_next_administration;
	/**
	 * Static copy of the "details" extra; setListener configures the screen only for "show" and
	 * "add".
	 */
	public static String sign;
	private ImageView iv_next_down;
	private ImageView iv_next_up;
	/**
	 * Set only in "add" mode, from the same "data" extra as info, and passed unchanged to the
	 * submit.
	 */
	private TQytCompanyRegist info_before;
	private RadioGroup rg_registernext_sex;
	/**单选结果：1 选“是”，0 选“否”**/
	private int ischeck = 1;
	/**已添加的董事、监事数量**/
	public static int di_add = 0;
	/**
	 * The add buttons stop opening the name editor once the matching count reaches 3, so each list
	 * can grow by at most three names on this screen.
	 */
	public static int de_add = 0;
	/**
	 * Names joined with ';' and rebuilt from the whole list on each confirm. This string is what
	 * gets submitted; a confirm sets it, and opening this screen or a successful submit empties it,
	 * with the counts above.
	 */
	public static String di_name;
	public static String de_name;
	/**
	 * Per-button toggle: 0 means the next tap on the plus clears the field and opens the editor, 1
	 * means the next tap hides it. It becomes 1 even when the limit toast is shown instead of the
	 * editor.
	 */
	private int d_open = 0;
	private int j_open = 0;
	private RelativeLayout rl_menu_all;

	/**
	 * Maps the checked radio id to ischeck, which is sent as the first string parameter of the
	 * submit; ids other than the two buttons leave it unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rb_registers_yes) {
				ischeck = 1;
			} else if (checkedId == R.id.rb_registers_no) {
				ischeck = 0;
			}
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanyregisternext);
		// Keeps the keyboard hidden on entry and pans the window rather than resizing it when a
		// field gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		lv_register_directorate = (ListView) findViewById(R.id.lv_register_directorate);
		lv_register_two = (ListView) findViewById(R.id.lv_register_two);
		tv_register_confirm = (TextView) findViewById(R.id.tv_register_confirm);
		et_register_edits = (EditText) findViewById(R.id.et_register_edits);
		ll_register_edit = (LinearLayout) findViewById(R.id.ll_register_edit);
		iv_register_addone = (ImageView) findViewById(R.id.iv_register_addone);

		rb_registers_yes = (RadioButton) findViewById(R.id.rb_registers_yes);
		iv_register_addtwo = (ImageView) findViewById(R.id.iv_register_addtwo);
		et_registers_edit = (EditText) findViewById(R.id.et_registers_edit);
		rb_registers_no = (RadioButton) findViewById(R.id.rb_registers_no);
		et_register_manager = (EditText) findViewById(R.id.et_register_manager);
		tv_register_que = (TextView) findViewById(R.id.tv_register_que);
		et_register_official = (EditText) findViewById(R.id.et_register_official);
		et_register_practitioner = (EditText) findViewById(R.id.et_register_practitioner);
		et_register_people = (EditText) findViewById(R.id.et_register_people);
		et_register_mobile = (EditText) findViewById(R.id.et_register_mobile);
		rg_registernext_sex = (RadioGroup) findViewById(R.id.rg_registernext_sex);
		ll_name_edit = (LinearLayout) findViewById(R.id.ll_name_edit);

		ll_next_goverment = (LinearLayout) findViewById(R.id.ll_next_goverment);
		ll_next_business = (LinearLayout) findViewById(R.id.ll_next_business);
		ll_next_bottom = (LinearLayout) findViewById(R.id.ll_next_bottom);
		ll_next_administration = (LinearLayout) findViewById(R.id.ll_next_administration);

		tv_next_business = (TextView) findViewById(R.id.tv_next_business);
		tv_next_goverment = (TextView) findViewById(R.id.tv_next_goverment);
		tv_next_administration = (TextView) findViewById(R.id.tv_next_administration);
		btn_register_next = (Button) findViewById(R.id.btn_register_next);
		iv_next_down = (ImageView) findViewById(R.id.iv_next_down);
		iv_next_up = (ImageView) findViewById(R.id.iv_next_up);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_service_register));

		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		rl_menu_all.setBackgroundColor(Color.WHITE);
		tv_menu_centre.setTextColor(0xFF292929);

		// May be null; in "show" mode a null record leaves every field and list empty.
		info = (TQytCompanyRegist) getIntent().getSerializableExtra("data");
		sign = getIntent().getStringExtra("details");
		// These fields are static and outlive earlier instances of this screen, so they are zeroed
		// on each opening before any name is added.
		di_add = 0;
		de_add = 0;
		di_name = "";
		de_name = "";
		addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Drops the static reference so messages posted after destruction no longer reach this
		// instance's views and adapters.
		viewHandler = null;
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		// 动态改变 董监事的listview的数据
		viewHandler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == 2) {

					adapter.notifyDataSetChanged();
					NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_directorate);
				} else if (msg.what == 3) {
					adapters.notifyDataSetChanged();
					NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_two);
				}
				super.handleMessage(msg);
			}
		};
		rg_registernext_sex.setOnCheckedChangeListener(radiogpchange);
		iv_menu_left.setOnClickListener(this);
		iv_register_addone.setOnClickListener(this);
		tv_register_confirm.setOnClickListener(this);
		iv_register_addtwo.setOnClickListener(this);
		btn_register_next.setOnClickListener(this);
		tv_register_que.setOnClickListener(this);
		// View-only mode: the add buttons and the submit button are hidden, so names and fields
		// come only from info.
		if ("show".equals(sign)) {
			tv_menu_centre.setText(R.string.tv_service_register);
			if (info != null) {
				iv_register_addone.setVisibility(View.GONE);
				iv_register_addtwo.setVisibility(View.GONE);
				
				btn_register_next.setVisibility(View.GONE);
				// Copies each name array into the list the adapter reads; a null array leaves that
				// list empty.
				if (info.getmName() != null) {
					for (int i = 0; i < info.getmName().length; i++) {
						name.add(info.getmName()[i]);
					}
				}

				if (info.getsName() != null) {
					for (int a = 0; a < info.getsName().length; a++) {
						names.add(info.getsName()[a]);
					}
				}
				// Only 0 and 1 select a radio button; any other value leaves the group as the
				// layout defines it.
				if (info.getIsSetMange() == 0) {
					rb_registers_no.setChecked(true);
				} else if (info.getIsSetMange() == 1) {
					rb_registers_yes.setChecked(true);
				}
				et_register_manager.setText(info.getManger());
				et_register_official.setText(info.getFinancer());
				et_register_practitioner.setText(info.getTaxPeople());
				et_register_people.setText(info.getContacter());
				et_register_mobile.setText(info.getMobile());
				adapter = new QCompanyUpdateNAmeAdapter(
						QCompanyRegisterNextActivity.this, name, "nextshow");
				lv_register_directorate.setAdapter(adapter);
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_directorate);

				adapters = new QCompanyUpdateNAmeAdapter(
						QCompanyRegisterNextActivity.this, names, "twoshow");
				lv_register_two.setAdapter(adapters);
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_two);
				// State 0 only swaps the upper icon, 1 highlights the government panel, 2 the
				// administration panel, and 3 greys all three panels. Values outside 0 to 3 keep
				// the layout's default look.
				if (info.getRegistState() == 0) {
					iv_next_up.setImageResource(R.drawable.qiyetong_03);
				} else if (info.getRegistState() == 1) {
					iv_next_up.setImageResource(R.drawable.qiyetong_03);
					iv_next_down.setImageResource(R.drawable.qiyetong_02);
					ll_next_goverment.setBackgroundResource(R.drawable.login_style);
					tv_next_goverment.setTextColor(Color.WHITE);
					ll_next_business.setBackgroundResource(R.drawable.company_styles);
					tv_next_business.setTextColor(0xFF595959);
				} else if (info.getRegistState() == 2) {
					ll_next_goverment.setBackgroundResource(R.drawable.company_styles);
					tv_next_goverment.setTextColor(0xFF595959);
					ll_next_business.setBackgroundResource(R.drawable.company_styles);
					tv_next_business.setTextColor(0xFF595959);
					ll_next_administration.setBackgroundResource(R.drawable.login_style);
					tv_next_administration.setTextColor(Color.WHITE);
				} else if (info.getRegistState() == 3) {
					ll_next_business.setBackgroundResource(R.drawable.company_styles);
					tv_next_business.setTextColor(0xFF595959);
					ll_next_administration.setBackgroundResource(R.drawable.company_styles);
					tv_next_administration.setTextColor(0xFF595959);
					ll_next_goverment.setBackgroundResource(R.drawable.company_styles);
					tv_next_goverment.setTextColor(0xFF595959);
				}

			}
		} else if ("add".equals(sign)) {
			// Entry mode: the progress panels are hidden and both adapters start over the empty
			// lists that the confirm taps fill.
			ll_next_bottom.setVisibility(View.GONE);
			adapter = new QCompanyUpdateNAmeAdapter(
					QCompanyRegisterNextActivity.this, name, "nextadd");
			lv_register_directorate.setAdapter(adapter);
			NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_directorate);
			adapters = new QCompanyUpdateNAmeAdapter(
					QCompanyRegisterNextActivity.this, names, "twoadd");
			lv_register_two.setAdapter(adapters);
			NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_two);
			info_before = (TQytCompanyRegist) getIntent().getSerializableExtra(
					"data");
			btn_register_next.setText(R.string.tv_feedback_submit);
		}
	}

	/**
	 * 提交公司信息
	 */
	private void submitConmapnyInfo(final TQytCompanyRegist infoBefore, String manger, String institue, String taxPeopleCode, String contacter,
			String mobile, final String name, final String name2) {
		// Parameters go in by position, so their order in execute must match the indexes read in
		// doInBackground.
		new AsyncTask<String, Integer, CommonJson<TQytCompanyRegist>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TQytCompanyRegist> result) {
				// A null result counts as a network failure. Otherwise the server message is
				// toasted whether or not the save succeeded. The progress dialog is dismissed in
				// every case.
				if (result != null) {
					if (result.getSuccess())
					{
						// Result code 2 tells the caller the save succeeded. finish only schedules
						// closing, so the static resets below still run.
						setResult(2);
						finish();
						di_add = 0;
						de_add = 0;
						di_name = "";
						de_name = "";
					}
					showToast(result.getMessage());
				}
				else
				{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TQytCompanyRegist> doInBackground(String... param) {
				// param[0] is ischeck as text, then manager, finance, tax, contact, mobile, and
				// param[6] is the id of GloableParams.user. The joined director and supervisor
				// strings are passed directly from the enclosing method.
				return NetUtils.saveCompanyInfo(QCompanyRegisterNextActivity.this, infoBefore, param[0], param[1], param[2], param[3], param[4], param[5],
						param[6], name, name2);
			}
		}.execute(String.valueOf(ischeck), manger, institue, taxPeopleCode,
				contacter, mobile,GloableParams.user.getUserId());
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_register_addone:
			// Tapping the plus alternates between opening and closing the director editor. At
			// three names, a toast replaces the editor.
			if (d_open == 0) {
				et_register_edits.setText("");
				if (di_add < 3) {
					ll_register_edit.setVisibility(View.VISIBLE);
				} else {
					showToast(R.string.update_big);
				}
				d_open = 1;
			} else {
				et_register_edits.setText("");
				ll_register_edit.setVisibility(View.GONE);
				d_open = 0;
			}
			break;
		case R.id.tv_register_confirm:
			// The typed text goes into di_name first only to test for emptiness; an empty field
			// shows a prompt and adds nothing.
			di_name = et_register_edits.getText().toString();
			if (!MyTextUtils.isEmpty(di_name)) {
				di_add++;
		    	name.add(di_name);
		    	di_name = "";
				// Rebuilds the joined string from the whole list, each name followed by ';'. For
				// example, ["Li","Wang"] gives "Li;Wang;", trailing separator included.
				for (int a = 0;a<name.size();a++){
					if (!di_name.equals("")){
						di_name = di_name + name.get(a) + ";";
					}else
					{
						di_name = name.get(a) + ";";
					}
				}
				adapter.notifyDataSetChanged();
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_directorate);
				ll_register_edit.setVisibility(View.GONE);
			} else {
				showToast(R.string.tou_info);
			}
			break;
		case R.id.iv_register_addtwo:
			if (j_open == 0) {
				et_registers_edit.setText("");
				if (de_add < 3) {
					ll_name_edit.setVisibility(View.VISIBLE);
				} else {
					showToast(R.string.update_big);
				}
				j_open = 1;
			} else {
				et_registers_edit.setText("");
				ll_name_edit.setVisibility(View.GONE);
				j_open = 0;
			}
			break;

		case R.id.tv_register_que:
			// Mirrors the director confirm for supervisors, using names, de_add and de_name.
			de_name = et_registers_edit.getText().toString();
			if ((!MyTextUtils.isEmpty(de_name))) {
				de_add++;
		    	names.add(de_name);
		    	de_name = "";
		    	for (int a = 0;a<names.size();a++){
		    		if (!de_name.equals("")){
		    			de_name = de_name + names.get(a) + ";";
		    		}else
		    		{
		    			de_name = names.get(a) + ";";
		    		}
		    	}
				adapters.notifyDataSetChanged();
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_two);
				ll_name_edit.setVisibility(View.GONE);
			} else {
				showToast(R.string.tou_info);
			}
			break;
		case R.id.btn_register_next:
			String manger = et_register_manager.getText().toString();
			String institue = et_register_official.getText().toString();
			String taxPeopleCode = et_register_practitioner.getText().toString();
			String contacter = et_register_people.getText().toString();
			String mobile = et_register_mobile.getText().toString();

			// If MyTextUtils.isEmpty returns true for the manager, finance, tax and contact texts,
			// a fill-in prompt is shown and nothing is sent.
			if (MyTextUtils.isEmpty(manger, institue, taxPeopleCode, contacter)) {
				showToast(R.string.please_enter_table);
			} else if (!(mobile.length() == 6) && !MyTextUtils.isMobileNO(mobile)) {
				showToast(R.string.please_phone);
			} else {
				directors = new String[name.size()];
				supervisors = new String[names.size()];
				for(int a=0;a<name.size();a++)
				{
					directors[a] = name.get(a);
				}
				
				for(int b=0;b<names.size();b++)
				{
					supervisors[b] = names.get(b);
				}
				
				// The joined name strings are submitted, not the arrays. If nothing was confirmed,
				// they are empty.
				submitConmapnyInfo(info_before, manger, institue, taxPeopleCode,
						contacter, mobile, di_name, de_name);
			}
			break;
		default:
			break;
		}
	}
}
