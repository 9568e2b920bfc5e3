/*
 * Shows the details of one job invitation passed in as a serialized TJob under the "invite" extra.
 * initView binds and styles the views and reads that object, then fillData loads its picture
 * through the shared ImageLoader and fills in position, time, company, work place and content
 * text. The back icon finishes the screen, and when the extra is missing every field keeps its
 * layout default.
 */
package com.mivanor.gpersonal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TJob;

/**
 * 邀请记录详情
 */
public class PersonInviteDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private ImageView iv_invitedetails_img;
	private TextView tv_invitedetails_position;
	private TextView tv_invitedetails_time;
	private TextView tv_invitedetails_companyname;
	private TextView tv_invitedetails_address;
	private TextView tv_invitedetails_reply;
	/**
	 * Read once in initView; fillData skips all views while it is null.
	 */
	private TJob info;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_personinvitedetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		iv_invitedetails_img = (ImageView) findViewById(R.id.iv_invitedetails_img);
		tv_invitedetails_position = (TextView) findViewById(R.id.tv_invitedetails_position);
		tv_invitedetails_time = (TextView) findViewById(R.id.tv_invitedetails_time);
		tv_invitedetails_companyname = (TextView) findViewById(R.id.tv_invitedetails_companyname);
		tv_invitedetails_address = (TextView) findViewById(R.id.tv_invitedetails_address);
		tv_invitedetails_reply = (TextView) findViewById(R.id.tv_invitedetails_reply);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_jobdetails_info));
		tv_menu_centre.setTextColor(0xff292929);
		// Alpha 00 makes this bar background fully transparent.
		rl_menu_all.setBackgroundColor(0x00ffffff);
		info = (TJob) getIntent().getSerializableExtra("invite");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (info != null) {
			if (info.getPic() != null) {
				// The full image address is the image_url string resource followed directly by the
				// pic value, with nothing inserted between them.
				String image_url = new StringBuilder(
						getString(R.string.image_url)).append(info.getPic())
						.toString();
				// Loads asynchronously with the optionss display options; when pic is null no
				// request is made and the image view keeps what the layout set.
				ImageLoader.getInstance().displayImage(image_url,
						iv_invitedetails_img, optionss);
			}
			tv_invitedetails_position.setText(info.getPosition());
			tv_invitedetails_time.setText(info.getJobTime());
			tv_invitedetails_companyname.setText(info.getCompany());
			tv_invitedetails_address.setText(info.getWorkPlace());
			// The reply view is filled from the job content text, since TJob is read here without
			// any separate reply value.
			tv_invitedetails_reply.setText(info.getJobContent());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		default:
			break;
		}
	}

}
