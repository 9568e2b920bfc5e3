/*
 * Shows one message passed in by the caller: initView inflates the layout, styles the header bar
 * and reads a serialized TMess from the "message" intent extra, fillData copies its title,
 * creation time and content into three text views, and the left header icon closes the screen.
 */
package com.mivanor.gpersonal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TMess;

/**
 * 信息列表详情
 */
public class MyMessageDetailsActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Message read from the "message" extra in initView; it is null when the caller sent no such
	 * extra, and then fillData leaves the layout's text unchanged.
	 */
	private TMess info;
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private TextView tv_ebuilddetails_title;
	private TextView tv_ebuilddetails_time;
	private TextView tv_ebuilddetails_context;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_ebuilddetails);
		iv_menu_left=(ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre=(TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right=(ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all=(RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_ebuilddetails_title=(TextView) findViewById(R.id.tv_ebuilddetails_title);
		tv_ebuilddetails_time=(TextView) findViewById(R.id.tv_ebuilddetails_time);
		tv_ebuilddetails_context=(TextView) findViewById(R.id.tv_ebuilddetails_context);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(R.string.message_details);
		// ARGB colors: alpha ff makes the dark grey title here and the white bar below fully
		// opaque.
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		info = (TMess) getIntent().getSerializableExtra("message");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (info != null) {
			tv_ebuilddetails_title.setText(info.getTitle());
			tv_ebuilddetails_time.setText(info.getCreateTime());
			tv_ebuilddetails_context.setText(info.getContent());
		}
	}

	@Override
	public void onClick(View arg0) {
		// setListener registers only the back icon with this listener, so other ids fall through
		// to the no-op default.
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;

		default:
			break;
		}
	}

}
