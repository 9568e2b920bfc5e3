/*
 * Shows one applicant for one of the user's market items and lets the owner appoint that applicant
 * or phone them. initView reads the applicant from the "mydetails" extra and the item from the
 * "supermarketid" extra. fillData copies the applicant's fields into the text views and loads the
 * avatar, and onClick handles back, appoint and call. Appointing runs an AsyncTask that sends the
 * item id and the applicant id through NetUtils.shopApint and shows the server's message.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.domain.TAxlMarketMess;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.CircularImage;

/**
 * 申请人详情
 */
public class ALoveMyShopDetailsActivity extends BasicActivity implements OnClickListener {

	// 右边Imageview
	private ImageView iv_menu_right;
	// 左边Imageview
	private ImageView iv_menu_left;
	// 中间的TextView
	private TextView tv_menu_centre;
	// 整个的Activity中的布局
	private RelativeLayout rl_menu_all;

	private Button btn_shop_appoint;
	private Button btn_shop_we;

	// 用户头像
	private CircularImage head_shop_sculpturel;
	// 申请人
	private TextView tv_apply_people;
	// 性别
	private TextView tv_shop_sex;
	// 手机号
	private TextView tv_shop_phone;
	// 邮箱
	private TextView tv_shop_mail;
	// 申请时间
	private TextView tv_shop_time;
	// 申请说明
	private TextView tv_shop_message;

	// 申请人数据实体类
	private TAxlMarketMess info;

	/**
	 * The market item the applicant applied for; its wId and refState drive the appoint button.
	 */
	private TAxlMarket supermarket;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovemyshopdetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		head_shop_sculpturel = (CircularImage) findViewById(R.id.head_shop_sculpture);
		tv_apply_people = (TextView) findViewById(R.id.tv_apply_people);
		tv_shop_sex = (TextView) findViewById(R.id.tv_shop_sex);
		tv_shop_phone = (TextView) findViewById(R.id.tv_shop_phone);
		tv_shop_mail = (TextView) findViewById(R.id.tv_shop_mail);
		tv_shop_time = (TextView) findViewById(R.id.tv_shop_time);
		tv_shop_message = (TextView) findViewById(R.id.tv_shop_message);
		btn_shop_appoint = (Button) findViewById(R.id.btn_shop_appoint);
		btn_shop_we = (Button) findViewById(R.id.btn_shop_we);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929);
		tv_menu_centre.setText(R.string.apply_people);
		rl_menu_all.setBackgroundColor(-1);
		
		// Both extras are put by ALoveMyShopListActivity when a row is tapped; fillData skips
		// everything if the applicant extra is absent.
		info = (TAxlMarketMess) getIntent().getSerializableExtra("mydetails");
		supermarket = (TAxlMarket) getIntent().getSerializableExtra("supermarketid");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_shop_appoint.setOnClickListener(this);
		btn_shop_we.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (info != null) {
			//头像
			if (info.getpPic()!=null) {
				// The stored picture path is appended to the image_url base string resource to
				// form the full address passed to ImageLoader.
				String imageUrl = getString(R.string.image_url)+info.getpPic();
				ImageLoader.getInstance().displayImage(imageUrl, head_shop_sculpturel,optionss);
			}
			//申请人
			tv_apply_people.setText(info.getUserName());
			//性别
			if (info.getSex() == 0) {
				tv_shop_sex.setText(R.string.tv_prefectperson_woman);
			} else {
				tv_shop_sex.setText(R.string.tv_prefectperson_man);
			}
			//联系方式
			tv_shop_phone.setText(info.getMobile());
			//邮箱
			tv_shop_mail.setText(info.getEmail());
			//申请时间
			tv_shop_time.setText(info.getCreateTime());
			//申请说明
			tv_shop_message.setText(info.getDesction());
			
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.btn_shop_appoint:
			// Appointing is only requested when the item's refState is 1 and this applicant's
			// refState is 0; for example, an item with refState 1 and an applicant with refState 1
			// gives the no_appoint toast instead.
			if (supermarket.getRefState() == 1 && info.getRefState() == 0) {
				shopAppoint(supermarket.getwId(), info.getmId());
			} else {
				showToast(R.string.no_appoint);
			}
			break;
		case R.id.btn_shop_we:
			if (MyTextUtils.isEmpty(info.getMobile())) {
				showToast(R.string.no_constacts);
			}else {
				// ACTION_CALL dials the number directly rather than opening the dialer, which
				// Android permits only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+info.getMobile()));
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * 我的商品申请人指定
	 * @param wId
	 * @param mId
	 */
	private void shopAppoint(int wId,int mId){
		// The ids are sent as strings in the order wId then mId, matching params[0] and params[1]
		// in doInBackground.
		new AsyncTask<String,Integer,CommonJson>(){

			@Override
			protected CommonJson doInBackground(String... params) {
				return NetUtils.shopApint(ALoveMyShopDetailsActivity.this, params[0], params[1]);
			}
			
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(CommonJson result) {
				if (result!=null) {
					// The server's own message is shown for any non-null response; the screen
					// itself does not change after appointing.
					showToast(result.getMessage());
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}
			
		}.execute(new String[] { wId + "", mId + "" });
	}
}
