/*
 * Shows the details of one TAxlOrgan received in the launching intent, with a back button, a join
 * button and a call button. initView inflates the layout, styles the title bar and reads the
 * "brand" entry and the "voltype" string from the intent. fillData copies the entry's fields into
 * the views and depends on initView having set them first. onClick acts on the same entry: joining
 * needs a logged-in user in GloableParams and forwards the entry to ALoveOnlineMessActivity, while
 * calling dials the entry's mobile number.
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
import com.mivanor.domain.TAxlOrgan;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;

public class ALoveBrandDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;

	private TextView tv_brand_title;
	private ImageView iv_brand_img;
	private TextView tv_brand_number;
	private TextView tv_brand_type;
	private TextView tv_brand_context;
	private TextView tv_brand_time;
	private TextView tv_brand_address;
	private TextView tv_brand_abstract;

	private RelativeLayout rl_volunter_bottom;
	private Button btn_brand_join;
	private Button btn_brand_we;

	private TextView tv_brand_tel;

	private Intent intent;
	private String type;
	private TAxlOrgan sign;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovebranddetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		tv_brand_title = (TextView) findViewById(R.id.tv_brand_title);
		iv_brand_img = (ImageView) findViewById(R.id.iv_brand_img);
		tv_brand_type = (TextView) findViewById(R.id.tv_brand_type);
		tv_brand_number = (TextView) findViewById(R.id.tv_brand_number);
		tv_brand_context = (TextView) findViewById(R.id.tv_brand_context);
		tv_brand_address = (TextView) findViewById(R.id.tv_brand_address);
		tv_brand_time = (TextView) findViewById(R.id.tv_brand_time);
		tv_brand_abstract = (TextView) findViewById(R.id.tv_brand_abstract);

		rl_volunter_bottom = (RelativeLayout) findViewById(R.id.rl_volunter_bottom);
		btn_brand_join = (Button) findViewById(R.id.btn_brand_join);
		btn_brand_we = (Button) findViewById(R.id.btn_brand_we);

		tv_brand_tel = (TextView) findViewById(R.id.tv_brand_tel);

		// The title bar is restyled here: the right icon is hidden, and the text is opaque dark on
		// a white background. The left icon serves as the back button in onClick.
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xFF292929);
		tv_menu_centre.setText(R.string.brand_details);
		rl_menu_all.setBackgroundColor(Color.WHITE);

		// Either extra may be absent. sign is null-checked in fillData, and type is compared with
		// "2" there only when sign is set.
		type = getIntent().getStringExtra("voltype");
		sign = (TAxlOrgan) getIntent().getSerializableExtra("brand");

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_brand_join.setOnClickListener(this);
		btn_brand_we.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// With no entry in the intent, every detail view keeps its layout defaults.
		if (sign != null) {
			tv_brand_title.setText(sign.getName());
			// Without a picture no load is started, so the image view keeps whatever the layout
			// gives it.
			if (sign.getPic() != null) {
				String imageUrl = getString(R.string.image_url)
						+ sign.getPic();
				ImageLoader.getInstance().displayImage(imageUrl, iv_brand_img,
						optionss);
			}
			tv_brand_type.setText(sign.getServiceTypes());
			// Appending an empty string turns the count into text, so the CharSequence setText is
			// chosen rather than the int overload that expects a resource id.
			tv_brand_number.setText(sign.getApplyers() + "");
			tv_brand_context.setText(sign.getServiceContent());
			tv_brand_address.setText(sign.getPlace());
			tv_brand_time.setText(sign.getRegistTime());
			tv_brand_tel.setText(sign.getMobile());
			tv_brand_abstract.setText(sign.getDesction());
		// A voltype of "2" hides the bottom bar.
		if(type.equals("2")){
			rl_volunter_bottom.setVisibility(View.GONE);
		}
			
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.btn_brand_join:
			// With no logged-in user, a login prompt is shown instead of opening the message
			// screen.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this,
						R.string.sui_must_login);
			} else {
				intent = new Intent(this, ALoveOnlineMessActivity.class);
				// The entry travels under "wish_liu", and "sign" is set to "brand" for the
				// receiving screen.
				intent.putExtra("wish_liu", sign);
				intent.putExtra("sign", "brand");
				startActivity(intent);
			}
			break;
		case R.id.btn_brand_we:
			// An empty mobile number only shows a toast, so no call intent is built.
			if(MyTextUtils.isEmpty(sign.getMobile())){
				showToast(R.string.no_constacts);
			}else{
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
						.parse("tel:" + sign.getMobile()));
				startActivity(phoneIntent);
			}
			break;
		}
	}

}
