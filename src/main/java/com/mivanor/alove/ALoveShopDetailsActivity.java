/*
 * Shows one market item passed in the intent's "shop" extra: its title, image, start and end
 * times, phone number and description. initView reads the item and the "shopsign" extra, and
 * fillData copies the item into the views; a sign of "2" hides the bottom action bar. The call
 * button dials the item's mobile number. The apply button opens the online message screen only
 * after checking that the user is logged in, is not the item's publisher, and that the item's
 * reference state allows it.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;

/**
 * 类描述：商城详情
 */

public class ALoveShopDetailsActivity extends BasicActivity implements View.OnClickListener {
	private TextView tv_menu_centre,tv_shop_title,tv_shop_starttime,tv_shop_endtime,tv_shop_tel,tv_shop_context;
	private ImageView iv_menu_left,iv_menu_right,iv_shop_img;
	private RelativeLayout rl_menu_all,rl_shop_bottom;
	private TAxlMarket info;
	private String sign;
	private Intent intent;
	private Button btn_shop_we,btn_shop_apply;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_aloveshopdetails);
		iv_menu_left = (ImageView)findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView)findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView)findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout)findViewById(R.id.rl_menu_all);
		tv_shop_title = (TextView)findViewById(R.id.tv_shop_title);
		iv_shop_img = (ImageView)findViewById(R.id.iv_shop_img);
		tv_shop_starttime = (TextView)findViewById(R.id.tv_shop_starttime);
		tv_shop_endtime = (TextView)findViewById(R.id.tv_shop_endtime);
		tv_shop_tel = (TextView)findViewById(R.id.tv_shop_tel);
		tv_shop_context = (TextView)findViewById(R.id.tv_shop_context);
		btn_shop_apply = (Button)findViewById(R.id.btn_shop_apply);
		rl_shop_bottom = (RelativeLayout)findViewById(R.id.rl_shop_bottoms);
		btn_shop_we =(Button)findViewById(R.id.btn_shop_we);

		//设置标头
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(0xFFFFFFFF);
		tv_menu_centre.setText(getString(R.string.shop_details));
			
		// Both extras are set by the list screen, where shopsign is that list's seeCount: 1 for
		// the "shop" list and 2 for the "myshop" list.
		info = (TAxlMarket) getIntent().getSerializableExtra("shop");
		sign = getIntent().getStringExtra("shopsign");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_shop_we.setOnClickListener(this);
		btn_shop_apply.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// Without an item nothing is filled, and the views keep their layout defaults.
		if(info != null){
			tv_shop_title.setText(info.getTitle());
			// The image is loaded only when a picture path exists, prefixed with the image_url
			// base.
			if (info.getPic() != null) {
				String url = getString(R.string.image_url) + info.getPic();
				ImageLoader.getInstance().displayImage(url, iv_shop_img, optionss);
			}
			tv_shop_starttime.setText(info.getStartTime());
			tv_shop_endtime.setText(info.getEndTime());
			tv_shop_tel.setText(info.getMobile());
			tv_shop_context.setText(info.getDesction());
			// Sign "2" comes from the "myshop" list, and for it the call and apply bar is hidden.
			if("2".equals(sign)){
				rl_shop_bottom.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;	
		case R.id.btn_shop_we:
			// An empty number shows a toast instead of dialling.
			if(MyTextUtils.isEmpty(info.getMobile())){
				showToast(R.string.no_constacts);
				return;
			}
			// ACTION_CALL places the call directly instead of opening the dialer.
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+info.getMobile()));
			startActivity(phoneIntent);
			break;	
		case R.id.btn_shop_apply:
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				return;
			}
			// The user id is a string, so it is parsed before being compared with the numeric
			// publisher; a user cannot apply to their own item.
			if (info.getPublisher() == Integer.parseInt(GloableParams.user.getUserId())) {
				showToast(R.string.no_apply);
				return;
			}
			// Only refState 1 opens the message screen, which receives the item under "wish_liu"
			// and the sign "shop". Any other state shows the no_shop toast.
			if (info.getRefState() == 1) {
				intent = new Intent(this,ALoveOnlineMessActivity.class);
				intent.putExtra("sign", "shop");
				intent.putExtra("wish_liu", info);
				startActivity(intent);
			} else {
				showToast(R.string.no_shop);
			}
			break;	
		}
	}
}
