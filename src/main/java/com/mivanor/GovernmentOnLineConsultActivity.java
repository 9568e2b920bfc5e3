/*
 * Shows a fixed two-row consultation list built from in-code arrays, and opens
 * ConsultDetailsActivity for any tapped row. The five arrays are handed together to
 * GovermentOnLineConsultAdapter. The back icon closes the screen.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.GovermentOnLineConsultAdapter;

public class GovernmentOnLineConsultActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left;
	private ImageView iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private ListView lv_goverment_list;
	private Intent intent;
	
	/**
	 * Five parallel arrays, each with two entries, all passed together to the adapter in fillData.
	 */
	private int [] head_iamge = {R.drawable.touxiang,R.drawable.touxiang};
	private String [] goverment_title = {"现在有工作，能参与社会企业和公益事业吗？","现在有工作，能参与社会企业和公益事业吗？"};
	private int [] goverment_arrow = {R.drawable.jiantou_right,R.drawable.jiantou_right};
	private String [] govermnet_context = {"内容","内容"};
	private int [] goverment_friend = {R.drawable.user_icon,R.drawable.user_icon};
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_govermentconsult);
		
		//获取布局控制器
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		
		lv_goverment_list = (ListView) findViewById(R.id.lv_goverment_list);
		
		//设置左菜单的图标
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		//设置右菜单的图标
		iv_menu_right.setImageResource(R.drawable.topicon_r2);
		//设置中间的文本内容和颜色
		tv_menu_centre.setText(getString(R.string.tv_online_consult));
		tv_menu_centre.setTextColor(Color.rgb(41,41,41));
		//设置背景颜色
		rl_menu_all.setBackgroundColor(Color.rgb(255,255,255));
		
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		
	}
	@Override
	protected void fillData() {
		
		// A divider height of 0 removes the separating line between rows.
		lv_goverment_list.setDividerHeight(0);
		
		lv_goverment_list.setAdapter(new GovermentOnLineConsultAdapter(this, head_iamge, goverment_title, goverment_arrow,govermnet_context,goverment_friend));
		lv_goverment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is not put into the intent, so every row opens the same
				// details screen.
				intent = new Intent(getApplicationContext(),ConsultDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, so the switch handles that id
		// alone.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
	}
}
}
