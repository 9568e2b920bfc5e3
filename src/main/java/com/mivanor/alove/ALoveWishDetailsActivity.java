/*
 * Shows one wish passed in the "wishdetails" extra: its title, image, start and end times and
 * description. The "stats" extra sets the title text and which parts show ("1" from the all-wishes
 * list, "2" from the user's own). One button opens a message screen for the wish if a user is
 * logged in and its refState is 1. The other button dials the wish's mobile number.
 */
package com.mivanor.alove;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TAxlWish;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;

public class ALoveWishDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_details_title, tv_details_startime,
			tv_details_endtime, tv_details_describe;
	private RelativeLayout rl_menu_all, rl_alove_botton;
	private ImageView iv_details_img, iv_details_claiming;
	private Button btn_details_touch, btn_details_liu;
	private TAxlWish info;
	private Intent intent;
	private String sign;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovewishdetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_details_title = (TextView) findViewById(R.id.tv_details_title);
		iv_details_img = (ImageView) findViewById(R.id.iv_details_img);
		tv_details_startime = (TextView) findViewById(R.id.tv_details_startime);
		tv_details_endtime = (TextView) findViewById(R.id.tv_details_endtime);
		tv_details_describe = (TextView) findViewById(R.id.tv_details_describe);
		iv_details_claiming = (ImageView) findViewById(R.id.iv_details_claiming);
		btn_details_touch = (Button) findViewById(R.id.btn_details_touch);
		rl_alove_botton = (RelativeLayout) findViewById(R.id.rl_alove_botton);
		btn_details_liu = (Button) findViewById(R.id.btn_details_liu);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		// Both extras are read once here, and fillData and onClick rely on info.
		info = (TAxlWish) getIntent().getSerializableExtra("wishdetails");
		sign = getIntent().getStringExtra("stats");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_details_liu.setOnClickListener(this);
		btn_details_touch.setOnClickListener(this);

	}

	@Override
	protected void fillData() {
		// Without a wish in the extra, every view keeps its layout default.
		if (info != null) {
			tv_details_title.setText(info.getTitle());
			if (info.getPic() != null) {
				// The URL is the image_url string resource followed by the wish's pic path. No
				// image is requested when pic is null.
				String imgURL = getString(R.string.image_url) + info.getPic();
				ImageLoader.getInstance().displayImage(imgURL, iv_details_img,
						optionss);
			}
			tv_details_startime.setText(info.getStartTime1());
			tv_details_endtime.setText(info.getEndTime1());
			tv_details_describe.setText(info.getDesction());
			// In mode "1", a refState of 1 shows the claiming marker. In mode "2", the bottom bar
			// is hidden. Any other stats value leaves the title text unset.
			if ("1".equals(sign)) {
				if (info.getRefState() == 1) {
					iv_details_claiming.setVisibility(View.VISIBLE);
				}
				tv_menu_centre
						.setText(getString(R.string.xlove_wishdetails));

			} else if ("2".equals(sign)) {
				rl_alove_botton.setVisibility(View.GONE);
				tv_menu_centre.setText(getString(R.string.tv_wish_apply));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.btn_details_liu:
			// Messaging needs a logged-in user. Otherwise a login dialog is shown.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this,
						R.string.sui_must_login);
			} else {
				// Only a wish with refState 1 opens the message screen, which gets the wish and
				// the sign "wish". Other wishes get a toast.
				if (info.getRefState() == 1) {
					intent = new Intent(ALoveWishDetailsActivity.this,
							ALoveOnlineMessActivity.class);
					intent.putExtra("wish_liu", info);
					intent.putExtra("sign", "wish");
					startActivity(intent);
				}else{
					showToast(R.string.no_wish);
				}
			}
			break;
		case R.id.btn_details_touch:
			// A missing or empty mobile number only shows a toast.
			if (MyTextUtils.isEmpty(info.getMobile())) {
				showToast(R.string.no_constacts);
			} else {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission. This local intent shadows
				// the field.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ info.getMobile()));
				startActivity(intent);
			}
			break;
		}

	}

}
