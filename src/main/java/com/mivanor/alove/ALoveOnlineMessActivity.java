/*
 * Collects a contact form and sends one of four requests, chosen by the "sign" intent extra: a
 * message about a wish, a brand agency application, an activity sign-up, or a shop application.
 * initView reads sign and the matching Serializable extra, then sets the title and which fields
 * show. On submit, onClick validates the fields required for that sign and calls one of four
 * methods. Each method runs an AsyncTask that calls a NetUtils save method off the UI thread,
 * shows pd before the call and dismisses it after. The sex field is shared state, written by the
 * radio group listener and by the two label clicks, and read on submit.
 */
package com.mivanor.alove;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAxlActive;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.domain.TAxlMess;
import com.mivanor.domain.TAxlOrgan;
import com.mivanor.domain.TAxlWish;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * Alove订单保存
 */
public class ALoveOnlineMessActivity extends BasicActivity implements View.OnClickListener{
	
	private ImageView iv_menu_left;								//actionbar左边的按钮
	private ImageView iv_menu_right;							//actionbar右边的按钮
	private TextView tv_menu_centre;							//actionbar中间的文字
	private RelativeLayout rl_menu_all;							//actionbar背景
	private EditText et_message_name;							//姓名
	private EditText et_message_phone;								//电话
	private EditText et_message_mailbox;							//邮箱
	private EditText et_message_liu;								//留言
	private RadioButton rb_message_man;							//男
	private Button btn_message_submit;							//提交按钮
	/**
	 * Holds "1" for man and "0" for woman; it starts as "1" so submit works even if the user never
	 * touches the radio group.
	 */
	private String sex="1";											//默认性别
	/**
	 * Selects the extra type, the layout tweaks, the validation and the request; any other value
	 * (or null) makes submit read the fields and do nothing else.
	 */
	private String sign;											//标签（决定用哪个url）
	private TextView tv_brand_speciality;							//底部字标签
	private EditText et_message_address;						//代理的地址
	private TextView tv_message_man;
	private TextView tv_message_woman;
	private LinearLayout ll_message_liu;							//留言框控制
	private LinearLayout ll_message_address;						//地址
	private RadioButton rb_message_woman;						//女 
	private View view_maix;											//邮箱下的线
	private View view_message;										//地址下的线

	
	//接值传入
	private TAxlWish wish;								//Alove主要传值
	private TAxlOrgan brand;						//品牌传值
	private TAxlActive active;					//Alove活动传值
	private TAxlMarket shop;						//商铺传值
	/**
	 * Only filled in the brand branch of submit.
	 */
	private String address;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovemessage);
		intiComponent();
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		sign = getIntent().getStringExtra("sign");
		if("wish".equals(sign)){					//识别从哪里传过来的值,接收Serializable对象
			// All four branches read the same extra key "wish_liu" and differ only in the type
			// they cast to, so the sender must pass the type that matches sign.
			wish = (TAxlWish) getIntent().getSerializableExtra("wish_liu");
			
			tv_menu_centre.setText(getString(R.string.btn_online_word));
		}else if("brand".equals(sign)){
			brand = (TAxlOrgan) getIntent().getSerializableExtra("wish_liu");
			tv_menu_centre.setText(getString(R.string.btn_brand_join));
			tv_brand_speciality.setText(R.string.brand_speciality);
			// The brand form drops the message box and shows the address row with its divider
			// instead.
			ll_message_liu.setVisibility(View.GONE);
			et_message_liu.setVisibility(View.GONE);
			view_message.setVisibility(View.VISIBLE);
			ll_message_address.setVisibility(View.VISIBLE);
			
		}else if("activity".equals(sign)){
			active = (TAxlActive) getIntent().getSerializableExtra("wish_liu");
			tv_menu_centre.setText(getString(R.string.join_activity));
			tv_brand_speciality.setText(R.string.online_love);	
			// The activity form hides the mailbox and its divider; its submit branch never checks
			// email.
			ll_message_liu.setVisibility(View.GONE);
			et_message_mailbox.setVisibility(View.GONE);
			view_maix.setVisibility(View.GONE);
			
			
	
		}else if("shop".equals(sign)){
			shop = (TAxlMarket) getIntent().getSerializableExtra("wish_liu");
			tv_menu_centre.setText(getString(R.string.btn_shop_apply));
			}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_message_submit.setOnClickListener(this);
		// rg_message_sex is only assigned in intiComponent, so this needs initView to have run
		// first or the call fails on null.
		rg_message_sex.setOnCheckedChangeListener(radiogpchange);
		// Tapping the text next to a radio button selects it too.
		tv_message_man.setOnClickListener(this);
		tv_message_woman.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
	}
	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			ALoveOnlineMessActivity.this.finish();		
			break;
		case R.id.btn_message_submit:			//提交按钮
			
			// These three are read for every sign, even where the mailbox is hidden.
			String name = et_message_name.getText().toString();		//姓名
			String phone = et_message_phone.getText().toString();		//电话号码
			String mail = et_message_mailbox.getText().toString();	//邮箱
			
			//选择器
			if("wish".equals(sign)){
				
				String liu = et_message_liu.getText().toString();	//留言
				
			//邮箱验证
				if(!MyTextUtils.EmailFormat(mail)){
					showToast(R.string.please_mail);
					return;
				}
			//判断输入框为空
			if (MyTextUtils.isEmpty(name,phone,liu,sex)) {
				showToast(R.string.please_enter_table);
			}else{          //验证手机格式
				// A phone of exactly 6 characters skips the mobile check; any other length must
				// pass isMobileNO. Example: "123456" is submitted directly, while "1234567" is
				// submitted only if isMobileNO accepts it.
				if(phone.length()!=6){
					if(!MyTextUtils.isMobileNO(phone)){
						showToast(R.string.please_phone);
					}else{
						
					// The user id and wish id are turned into strings by appending "".
					aLoveSubmit(name,phone,liu,mail,sex,GloableParams.user.getUserId()+"",wish.getwId()+"");
		
				}
				}else{
					
					aLoveSubmit(name,phone,liu,mail,sex,GloableParams.user.getUserId()+"",wish.getwId()+"");
	
				}
			}
			}else if("brand".equals(sign)){
				///品牌代理
				address = et_message_address.getText().toString();
				
				// The brand form requires mail and address to be non-empty but does not check the
				// email format.
				if (MyTextUtils.isEmpty(name,phone,mail,address,sex)) {
					showToast(R.string.please_enter_table);
					
				}else {
					if(phone.length()!=6){		//兼容电话与手机
						if(!MyTextUtils.isMobileNO(phone)){
							showToast(R.string.please_phone);
						}else{
							aLoveJoinSubmit(name,phone,address,mail,sex,
									GloableParams.user.getUserId()+"",brand.getoId()+"");
							}
						}else{
							aLoveJoinSubmit(name,phone,address,mail,sex,
									GloableParams.user.getUserId()+"",brand.getoId()+"");
					}
				}
				//活动
			}else if("activity".equals(sign)){
				String liu = et_message_liu.getText().toString();
				//判断输入框为空
				if (MyTextUtils.isEmpty(name,phone,sex,liu)) {
					showToast(R.string.please_enter_table);
				}else{
					if(phone.length()!=6){
						if(!MyTextUtils.isMobileNO(phone)){
							showToast(R.string.please_phone);
						}else{
							aLoveJoinActivity(name,phone,liu,sex,GloableParams.user.getUserId(),active.getaId()+"");
							}
						}else{
							aLoveJoinActivity(name,phone,liu,sex,GloableParams.user.getUserId(),active.getaId()+"");
						}
				}
			}else if("shop".equals(sign)){
				//商铺
				String liu = et_message_liu.getText().toString();
				//邮箱验证
				if(!MyTextUtils.EmailFormat(mail)){
					showToast(R.string.please_mail);
					return;
				}
			//判断输入框为空
			if (MyTextUtils.isEmpty(name,phone,liu,sex)) {
				showToast(R.string.please_enter_table);
			}else{          //验证手机格式
				if(phone.length()!=6){
					if(!MyTextUtils.isMobileNO(phone)){
						showToast(R.string.please_phone);
					}else{
						
					aLoveShop(name,phone,liu,mail,sex,GloableParams.user.getUserId()+"",shop.getwId()+"");
		
				}
				}else{
					
					aLoveShop(name,phone,liu,mail,sex,GloableParams.user.getUserId()+"",shop.getwId()+"");
					}
				}
			}
			
			break;
		
		// setChecked also fires radiogpchange when the state changes, and it sets the same value,
		// so sex stays in step either way.
		case R.id.tv_message_man:				//选择男士根据sex判断
			rb_message_man.setChecked(true);
			sex = "1";
			break;
		case R.id.tv_message_woman:				//选择女士根据sex判断
			rb_message_woman.setChecked(true);
			sex = "0";
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void intiComponent() {
		// Binds every view field; it must run after setContentView, or findViewById returns null.
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_message_name = (EditText) findViewById(R.id.et_message_name);
		et_message_phone = (EditText) findViewById(R.id.et_message_phone);
		et_message_mailbox = (EditText) findViewById(R.id.et_message_mailbox);
		et_message_liu = (EditText) findViewById(R.id.et_message_liu);
		rb_message_man = (RadioButton) findViewById(R.id.rb_message_man);
		btn_message_submit = (Button) findViewById(R.id.btn_message_submit);
		et_message_address = (EditText) findViewById(R.id.et_message_address);
		rb_message_woman = (RadioButton) findViewById(R.id.rb_message_woman);
		rg_message_sex = (RadioGroup) findViewById(R.id.rg_message_sex);
		tv_brand_speciality = (TextView) findViewById(R.id.tv_brand_speciality);
		ll_message_liu = (LinearLayout) findViewById(R.id.ll_message_liu);
		tv_message_man = (TextView) findViewById(R.id.tv_message_man);
		ll_message_address = (LinearLayout) findViewById(R.id.ll_message_address);
		tv_message_woman = (TextView) findViewById(R.id.tv_message_woman);
		view_maix = findViewById(R.id.view_maix);
		view_message = findViewById(R.id.view_message);
	}
	
	/**
	 *  Alove：提交
	 */
	private void aLoveSubmit(
			final String name, final String phone,final String liu,
			final String mail, final String sex,final String userId,
			final String wId) {
		// doInBackground uses the captured final arguments, not params, so the values passed to
		// execute are not read here.
		new AsyncTask<String,Integer,CommonListJson<TAxlMess>>() {
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
			};
			// A null result means the call failed and shows net_faild. Otherwise the server
			// message is shown whether or not it succeeded, and the screen closes only on success.
			// The dialog is dismissed in every case.
			protected void onPostExecute(com.mivanor.domain.CommonListJson<TAxlMess> result) {
				if (result !=null) {
					if (result.getSuccess()) {
						ALoveOnlineMessActivity.this.finish();//finish本页
					}
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
			};
			@Override
			protected CommonListJson<TAxlMess> doInBackground(String... params) {
				// Runs on the background thread; the result goes to onPostExecute on the UI
				// thread.
				return NetUtils.saveALoveOrder(
						ALoveOnlineMessActivity.this, 
						name,phone,liu,mail,sex,userId,wId);
			}
		}.execute(name,phone,liu,mail,sex,userId,wId);
	}
	/**
	 * 参加Alove活动 
	 */
	private void aLoveJoinActivity(final String name, final String phone,
			final String liu, final String sex,final String userId,final String aId){
		// Same pattern as aLoveSubmit: progress dialog, background save, finish only on success.
		new AsyncTask<String,Integer,CommonListJson<TAxlActive>>() {
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
			pd.show();
			};
			protected void onPostExecute(CommonListJson<TAxlActive> result) {
				if (result != null) {
					if (result.getSuccess()) {
						ALoveOnlineMessActivity.this.finish();//finish本页
					}
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
			};
			@Override
			protected CommonListJson<TAxlActive> doInBackground(
					String... params) {
				// The params indexes follow the execute order: name, phone, liu, sex, userId, aId.
				// Changing one order without the other swaps fields in the request.
				return NetUtils.saveALoveJoinActivity(
						ALoveOnlineMessActivity.this, params[0], params[1], 
						params[2], params[3], params[4],params[5]);
			}
		}.execute(name,phone,liu,sex,userId,aId);
	}
	/**
	 * offline品牌：提交
	 */
	private void aLoveJoinSubmit(
			final String name, final String phone,final String address,
			final String mail, final String sex,final String userId,
			final String oId) {
		
		// Same pattern for the brand application. Address takes the third slot, where the other
		// requests carry the message.
		new AsyncTask<String, Integer, CommonListJson<TAxlOrgan>>() {
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
			};
			protected void onPostExecute(CommonListJson<TAxlOrgan> result) {
				if (result != null) {
					if (result.getSuccess()) {
						ALoveOnlineMessActivity.this.finish();//finish本页
					}
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
			};
			@Override
			protected CommonListJson<TAxlOrgan> doInBackground(String... params) {
				return NetUtils.saveALoveJoin(
						ALoveOnlineMessActivity.this, 	//名字，电话，地址，邮箱，性别，用户id，组织id
						params[0], params[1], params[2],
						params[3], params[4], params[5],params[6]);
			}
		}.execute(name,phone,address,mail,sex,userId,oId);
	}
	/**
	 * OfflineAlove:商铺申请
	 */
	private void aLoveShop(final String name, final String phone,final String liu,
			final String mail, final String sex,final String userId,final String wId) {
		
		// Same pattern for the shop application. The seven values go to saveAppayShop in execute
		// order.
		new AsyncTask<String,Integer,CommonListJson<TAxlMarket>>() {
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
			};
			protected void onPostExecute(CommonListJson<TAxlMarket> result) {
				if (result != null) {
					if (result.getSuccess()) {
						ALoveOnlineMessActivity.this.finish();//finish本页
					}
					showToast(result.getMessage());
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
			};
			@Override
			protected CommonListJson<TAxlMarket> doInBackground(String... params) {
				// params[6] is the shop id passed from shop.getwId().
				return NetUtils.saveAppayShop(
						ALoveOnlineMessActivity.this, 
						params[0], params[1], params[2],
						params[3], params[4], params[5], params[6]);
			}
		}.execute(name,phone,liu,mail,sex,userId,wId);
	}
	
	/**
	 * 性别改变监听
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {

		// Any checkedId other than the two buttons, such as -1 when the group is cleared, leaves
		// sex unchanged.
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==R.id.rb_message_man){
				sex= "1";
			}else if(checkedId==R.id.rb_message_woman){
				sex="0";
			}
		}
	};
	/**
	 * Declared last but assigned in intiComponent with the other views, and used by setListener.
	 */
	private RadioGroup rg_message_sex;
}
