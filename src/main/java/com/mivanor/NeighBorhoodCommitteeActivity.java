/*
 * Displays one community office's name, working hours, address, picture and description, taken
 * from the serialized TLshMap under the "tLshMap" extra. The description is held in two TextViews
 * given the same text and stacked in fl_desc. Before the first draw, mesureDescription compares
 * their heights and leaves just one visible, and the "more" row then toggles between them. Tapping
 * the map image opens ParkMapActivity with maptype "neighborhood".
 */
package com.mivanor;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TLshMap;

public class NeighBorhoodCommitteeActivity extends BasicActivity implements
		OnClickListener {

	private ImageView iv_menu_left, iv_menu_right,iv_neighbor_map,iv_neigh_pic;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private TextView tv_desc_short,tv_desc_long,tv_neigh_addr,tv_neigh_time,tv_neigh_name;
	private FrameLayout fl_desc;
	private LinearLayout ll_neightborn_more;// 查看更多
	/**
	 * Makes the height comparison run on the first pre-draw pass only. The listener stays
	 * registered, so later passes just return true.
	 */
	private boolean isInit = false;
	private String text;
	private TLshMap tLshMap;
	/**
	 * While true, the next tap on the more row hides tv_desc_short and shows tv_desc_long; each
	 * tap flips it.
	 */
	boolean isShowShortText = true;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_neighborhoodcommittee);
		
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		iv_neighbor_map = (ImageView) findViewById(R.id.iv_neighbor_maps);// 小区地图
		// Default description, which remains in both views when no TLshMap was passed.
		text = getString(R.string.tv_neighborhood_alltext);
		tv_neigh_name = (TextView) findViewById(R.id.tv_neigh_name);
		iv_neigh_pic = (ImageView) findViewById(R.id.iv_neigh_pic);
		tv_neigh_time = (TextView) findViewById(R.id.tv_neigh_time);
		tv_neigh_addr = (TextView) findViewById(R.id.tv_neigh_addr);
		tv_desc_short= (TextView) findViewById(R.id.tv_desc_short);
		tv_desc_long= (TextView) findViewById(R.id.tv_desc_long);
		fl_desc = (FrameLayout) findViewById(R.id.fl_desc);
		ll_neightborn_more = (LinearLayout) findViewById(R.id.ll_neightborn_more);
		
		tv_desc_short.setText(text);
		tv_desc_long.setText(text);
		// 设置头部样式
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		tLshMap = (TLshMap) getIntent().getSerializableExtra("tLshMap");
		
		
		// View heights are zero until layout has run, so the comparison waits for the pre-draw
		// pass, by which point both description views have been measured.
		ViewTreeObserver vto = fl_desc.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!isInit) {
					mesureDescription(tv_desc_short, tv_desc_long);
					isInit = true;
				}
				// Returning true lets the current frame go ahead and draw.
				return true;
			}
		});
		
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		ll_neightborn_more.setOnClickListener(this);
		iv_neighbor_map.setOnClickListener(this);
		
	}

	@Override
	protected void fillData() {
		if (tLshMap!=null) {
			tv_menu_centre.setText(tLshMap.getName());
			tv_neigh_name.setText(tLshMap.getName());
			tv_neigh_time.setText(tLshMap.getWorkTime());
			tv_neigh_addr.setText(tLshMap.getPlace());
			// Both description views receive identical text, so any height difference comes only
			// from their layout settings, which mesureDescription depends on.
			tv_desc_short.setText(tLshMap.getDesction());
			tv_desc_long.setText(tLshMap.getDesction());
			loadPhoto(tLshMap.getPic(), iv_neigh_pic);
		}
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_neightborn_more:
			if (isShowShortText) {
				tv_desc_short.setVisibility(View.GONE);
				tv_desc_long.setVisibility(View.VISIBLE);
			} else {
				tv_desc_short.setVisibility(View.VISIBLE);
				tv_desc_long.setVisibility(View.GONE);
			}
			isShowShortText= !isShowShortText;
			break;
		case R.id.iv_neighbor_maps:
			//小区地图
			Intent intent = new Intent(this,ParkMapActivity.class);
			// The "maptype" extra tells ParkMapActivity which map to show.
			intent.putExtra("maptype", "neighborhood");
			startActivity(intent);
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_menu_right:
			shareService();
			break;
		default:
			break;
		}
		
	}

	// 分享
	public void shareService() {

	}

	/**
	 * Keeps tv1 and hides tv2 when tv2 is taller, otherwise shows only tv2. For example, heights
	 * 60 and 180 keep tv1 and return true, while 180 and 180 switch to tv2 and return false. The
	 * caller in onPreDraw ignores the returned value.
	 */
	private boolean mesureDescription(TextView tv1, TextView tv2) {
		final int shortTextHeight = tv1.getHeight();
		final int mostHeight = tv2.getHeight();

		boolean isNeedVisiable = false;
		if (mostHeight > shortTextHeight) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			isNeedVisiable= true;
		} else {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			isNeedVisiable = false;
		}
		return isNeedVisiable;
	}

}
