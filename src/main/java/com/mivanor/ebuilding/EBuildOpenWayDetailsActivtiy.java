/*
 * Displays one TDjContact passed in the Intent under "waydetails" and offers to call its number or
 * show it on a map. initView reads the record and styles the header. setListener wires the three
 * buttons and copies title, position, principal, mobile and office address into the views, while
 * fillData does nothing. The call button dials whatever number text is shown, and the map button
 * hands the record's coordinates to ParkMapActivity.
 */
package com.mivanor.ebuilding;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.ParkMapActivity;
import com.mivanor.R;
import com.mivanor.domain.TDjContact;
import com.mivanor.utils.MyTextUtils;

/**
 * 开放式党建联系人详情
 */
public class EBuildOpenWayDetailsActivtiy extends BasicActivity implements
		OnClickListener {

	private ImageView iv_menu_left, iv_menu_right, iv_ebuild_way,
			iv_ebuild_map;
	private TextView tv_menu_centre, tv_waydaetails_job,
			tv_waydaetails_preside, tv_waydaetails_work, tv_waydaetails_address;
	private RelativeLayout rl_menu_all;
	private TDjContact contact;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuildwaydetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_waydaetails_job = (TextView) findViewById(R.id.tv_waydaetails_job);
		tv_waydaetails_preside = (TextView) findViewById(R.id.tv_waydaetails_preside);
		iv_ebuild_map = (ImageView) findViewById(R.id.iv_ebuild_map);
		tv_waydaetails_work = (TextView) findViewById(R.id.tv_waydaetails_work);
		tv_waydaetails_address = (TextView) findViewById(R.id.tv_waydaetails_address);
		contact = (TDjContact) getIntent().getSerializableExtra(
				"waydetails");
		iv_ebuild_way = (ImageView) findViewById(R.id.iv_ebuild_way);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_ebuild_way.setOnClickListener(this);
		iv_ebuild_map.setOnClickListener(this);
		// The views keep their layout text when no contact was passed.
		if (contact != null) {
			tv_menu_centre.setText(contact.getTitle());
			tv_waydaetails_job.setText(contact.getPosition());
			tv_waydaetails_preside.setText(contact.getPrincipal());
			tv_waydaetails_work.setText(contact.getMobile());
			tv_waydaetails_address.setText(contact.getOfficeAddress());
		}
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ebuild_way:
			// The number comes from the displayed mobile text, not from the record, with
			// surrounding whitespace trimmed; blank text only shows a toast.
			String constacts = tv_waydaetails_work.getText().toString().trim();
			if (MyTextUtils.isEmpty(constacts)) {
				showToast(R.string.no_constacts);
			} else {
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + constacts));
				startActivity(phoneIntent);
			}
			break;
		case R.id.iv_ebuild_map:
			intent = new Intent(this, ParkMapActivity.class);
			// xIndex goes out as longitude and yIndex as latitude, together with maptype "build",
			// for the map screen.
			intent.putExtra("longitude", contact.getxIndex());
			intent.putExtra("latitude", contact.getyIndex());
			intent.putExtra("maptype", "build");
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

}
