/*
 * Screen for entering a rating, with three radio buttons, each paired with its own label TextView,
 * and a submit button. initView binds the views, and fillData styles the top bar and registers the
 * three labels in textView. The radio group's listener uses that list to highlight the checked
 * option's label in red and reset the others to black.
 */
package com.mivanor;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评价界面
 * 
 * 
 */
public class PublishDiscussActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_publish_satisfied,
			tv_publish_satisfieds, tv_publish_discontent;
	private RelativeLayout rl_menu_all;
	private RadioGroup rg_publish_appraise;
	private RadioButton rb_publish_satisfied, rb_publish_satisfieds,
			rb_publish_discontent;
	private Button btn_publish_submit;
	/**
	 * Holds the three rating labels in the order fillData adds them; the radio listener resets
	 * every entry here before coloring one.
	 */
	private List<TextView> textView = new ArrayList<TextView>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_publishdiscuss);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		rg_publish_appraise = (RadioGroup) findViewById(R.id.rg_publish_appraise);
		rb_publish_satisfied = (RadioButton) findViewById(R.id.rb_publish_satisfied);
		rb_publish_satisfieds = (RadioButton) findViewById(R.id.rb_publish_satisfieds);
		rb_publish_discontent = (RadioButton) findViewById(R.id.rb_publish_discontent);
		tv_publish_satisfied = (TextView) findViewById(R.id.tv_publish_satisfied);
		tv_publish_satisfieds = (TextView) findViewById(R.id.tv_publish_satisfieds);
		tv_publish_discontent = (TextView) findViewById(R.id.tv_publish_discontent);
		btn_publish_submit = (Button) findViewById(R.id.btn_publish_submit);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_publish_submit.setOnClickListener(this);
		rg_publish_appraise.setOnCheckedChangeListener(radiogpchange);

	}

	/**
	 * 添加RadioButton选中事件
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Resetting all labels first means only the label matching checkedId ends up red. If
			// checkedId matches none of the three, for example -1 when the group is cleared, all
			// stay black.
			for (int i = 0; i < textView.size(); i++) {
				textView.get(i).setTextColor(Color.BLACK);
			}
			if (checkedId == rb_publish_satisfied.getId()) {
				tv_publish_satisfied
						.setTextColor(android.graphics.Color.RED);
			} else if (checkedId == rb_publish_satisfieds.getId()) {
				tv_publish_satisfieds
						.setTextColor(android.graphics.Color.RED);
			} else if (checkedId == rb_publish_discontent.getId()) {
				tv_publish_discontent
						.setTextColor(android.graphics.Color.RED);
			}
		}
	};

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_publish_discuss));
		// Colors are ARGB: 0xff292929 is opaque dark grey for the title, and 0xffffffff is opaque
		// white for the bar.
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		// The labels are registered here, so the radio listener can reset them only after fillData
		// has run.
		textView.add(tv_publish_satisfied);
		textView.add(tv_publish_satisfieds);
		textView.add(tv_publish_discontent);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_menu_left:
			// The back arrow closes the screen.
			finish();
			break;
		default:
			break;
		}
	}

}
