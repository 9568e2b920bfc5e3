/*
 * Displays one TDjPublicParty record passed in the starting Intent under "ebuilddetails", with a
 * header title chosen from the "build" extra or overridden by the "dybamic" extra. initView reads
 * the extras and sets the title. fillData copies the record's title, creation time and content
 * into three text views. Both leave the views untouched when no record was passed.
 */
package com.mivanor.ebuilding;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TDjPublicParty;

/**
 * 开放式党建详情
 */
public class EBuildOpenDetailsActivity extends BasicActivity implements OnClickListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_ebuilddetails_title,
			tv_ebuilddetails_time, tv_ebuilddetails_context;
	private RelativeLayout rl_menu_all;
	/**
	 * Value of the "build" extra. "open", "develop" and "service" each select a title resource,
	 * and any other value leaves the header text unchanged.
	 */
	private String type;
	private TDjPublicParty tDjPublic;
	/**
	 * Value of the extra read under the exact key "dybamic"; when present it replaces whichever
	 * title type chose.
	 */
	private String dynamic;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilddetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_ebuilddetails_title = (TextView) findViewById(R.id.tv_ebuilddetails_title);
		tv_ebuilddetails_time = (TextView) findViewById(R.id.tv_ebuilddetails_time);
		tv_ebuilddetails_context = (TextView) findViewById(R.id.tv_ebuilddetails_context);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(Color.parseColor("#292929"));
		rl_menu_all.setBackgroundColor(Color.WHITE);
		tDjPublic = (TDjPublicParty) getIntent().getSerializableExtra(
				"ebuilddetails");
		type = getIntent().getStringExtra("build");
		dynamic = getIntent().getStringExtra("dybamic");
		// Neither extra changes the header unless a record arrived as well.
		if (tDjPublic != null) {
			if (type != null) {
				if (type.equals("open")) {
					tv_menu_centre.setText(getString(R.string.tv_ebulid_open));
				} else if (type.equals("develop")) {
					tv_menu_centre.setText(getString(R.string.tv_ebulid_develop));
				} else if (type.equals("service")) {
					tv_menu_centre.setText(getString(R.string.tv_ebulid_serve));
				}
			}
			if (dynamic != null) {
				tv_menu_centre.setText(dynamic);
			}
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (tDjPublic != null) {
			tv_ebuilddetails_title.setText(tDjPublic.getTitle());
			tv_ebuilddetails_time.setText(tDjPublic.getCreateTime());
			tv_ebuilddetails_context.setText(tDjPublic.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

}
