/*
 * Shows one service passed in the launching intent under the "service" extra, and lets the user
 * share it, open its location on a map, expand its description or book it. initView inflates the
 * layout and reads the service, so it must run before setListener and fillData, which use those
 * views and that object. fillData fills the views and configures the Umeng share content when a
 * service is present. One onClick handles both the page's buttons and the five platform rows of
 * the bottom share dialog built by shareService; a platform tap posts through mController, and the
 * post callback dismisses that dialog.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TLshOldService;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class HotServeDetailsPageActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_hotservice_map;// 头部的左边的按钮
	private RelativeLayout rl_menu_all;// 头部布局
	private ImageView iv_menu_right;// 头部的右边的按钮
	private TextView tv_menu_centre;// 头部的文字
	private ImageView head_hot_sculpture;// 头像
	/**
	 * These rows live in the share dialog layout, not the page, so they stay null until
	 * shareService inflates that dialog and looks them up.
	 */
	private LinearLayout ll_hotservice_Wefri, ll_hotservice_Wechat,
			ll_hotservice_qq, ll_hotservice_xinlang, ll_hotservice_kogn;
	private TextView tv_service_name, tv_service_time, tv_service_approve,
			tv_hotsercer_sati, tv_hotsercer_verSati, tv_hotsercer_unSati,
			tv_hot_desc_short, tv_hot_desc_long;
	private Button btn_hotservice_schedule;
	/**
	 * A new dialog is created on each shareService call; share() dismisses whichever one was
	 * created last.
	 */
	private Dialog dialog;
	/**
	 * Read in initView and may be null when the extra is absent, which fillData checks for.
	 */
	private TLshOldService service;
	private Intent intent;
	private String path;
	private LinearLayout ll_hot_more;

	// 友盟分享服务
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void initView() {
		setContentView(R.layout.activity_hotsercerdetails);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		tv_service_name = (TextView) findViewById(R.id.tv_service_name);
		tv_service_time = (TextView) findViewById(R.id.tv_service_time);
		tv_service_approve = (TextView) findViewById(R.id.tv_service_approve);
		head_hot_sculpture = (ImageView) findViewById(R.id.head_hot_sculpture);
		tv_hotsercer_sati = (TextView) findViewById(R.id.tv_hotsercer_sati);
		tv_hotsercer_verSati = (TextView) findViewById(R.id.tv_hotsercer_verSati);
		tv_hotsercer_unSati = (TextView) findViewById(R.id.tv_hotsercer_unSati);
		btn_hotservice_schedule = (Button) findViewById(R.id.btn_hotservice_schedule);
		iv_hotservice_map = (ImageView) findViewById(R.id.iv_hotservice_map);
		tv_hot_desc_short = (TextView) findViewById(R.id.tv_hot_desc_short);
		tv_hot_desc_long = (TextView) findViewById(R.id.tv_hot_desc_long);
		ll_hot_more = (LinearLayout) findViewById(R.id.ll_hot_more);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setImageResource(R.drawable.topicon_r);
		tv_menu_centre.setText(getString(R.string.tv_happy_live));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);

		// The same "service" key is used when passing this object on to the booking screen.
		service = (TLshOldService) getIntent().getSerializableExtra("service");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		btn_hotservice_schedule.setOnClickListener(this);
		ll_hot_more.setOnClickListener(this);
		iv_hotservice_map.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if (service != null) {
			tv_service_name.setText(service.getName());
			tv_service_time.setText(service.getServiceTime());
			// An approve value of 0 selects the unauthenticated label; any other value, such as 1,
			// selects the authenticated one.
			if (service.getApprove() == 0) {
				tv_service_approve
						.setText(getString(R.string.tv_hotserver_unauthentication));
			} else {
				tv_service_approve
						.setText(getString(R.string.tv_hotserver_authentication));
			}
			// An empty logo falls back to the launcher icon instead of loading a photo.
			if (!MyTextUtils.isEmpty(service.getLogo())) {
				loadPhoto(service.getLogo(), head_hot_sculpture);
			} else {
				head_hot_sculpture.setImageResource(R.drawable.ic_launcher);
			}
			// Both views get the same text; ll_hot_more only switches which of the two is visible.
			tv_hot_desc_short.setText(service.getDesction());
			tv_hot_desc_long.setText(service.getDesction());
			// Appending "" turns the count into a String, so setText shows the number instead of
			// looking it up as a string resource id.
			tv_hotsercer_sati.setText(service.getSatiCount() + "");
			tv_hotsercer_verSati.setText(service.getVerSatiCount() + "");
			tv_hotsercer_unSati.setText(service.getUnSatiCount() + "");
		}
		// 配置分享内容
		path = getString(R.string.share_path) + "html5/Happy_life.html";
		// Share content is configured only for a loaded service: its logo, name, description and
		// id, plus the Happy_life page path, are set up on mController.
		if (service != null) {
			ShareContent sc = new ShareContent(this, mController,
					service.getLogo(), service.getName(), service.getDesction(),
					service.getsId(), path);
			sc.configPlatforms();
		}

	}

	// 记录当前是否显示简短描述
	boolean isShowShortText = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.iv_menu_right:
			shareService();
			break;
		case R.id.iv_hotservice_map:
			intent = new Intent(HotServeDetailsPageActivity.this,
					ParkMapActivity.class);
			// The service's x index is sent as longitude and its y index as latitude, with maptype
			// set to "hotservice".
			intent.putExtra("longitude", service.getxIndex());
			intent.putExtra("latitude", service.getyIndex());
			intent.putExtra("maptype", "hotservice");
			startActivity(intent);
			break;
		case R.id.ll_hot_more:
			// The flag starts true, so the first tap shows the long text and sets it false; the
			// second tap restores the short text and sets it back to true.
			if (isShowShortText) {
				tv_hot_desc_short.setVisibility(View.GONE);
				tv_hot_desc_long.setVisibility(View.VISIBLE);
			} else {
				tv_hot_desc_short.setVisibility(View.VISIBLE);
				tv_hot_desc_long.setVisibility(View.GONE);
			}
			isShowShortText = !isShowShortText ? true : false;
			break;
		// These ids belong to the share dialog rows that shareService registers with this
		// listener, so they fire only from that dialog.
		case R.id.ll_hotservice_Wefri:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.ll_hotservice_Wechat:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.ll_hotservice_qq:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.ll_hotservice_xinlang:
			share(SHARE_MEDIA.SINA);
			break;
		case R.id.ll_hotservice_kogn:
			share(SHARE_MEDIA.QZONE);
			break;
		case R.id.btn_hotservice_schedule:
			// Booking needs a logged-in user in GloableParams.user; otherwise only a login prompt
			// appears.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(this,
						R.string.schedule_must_login);
			} else {
				intent = new Intent(HotServeDetailsPageActivity.this,
						OnLineScheduleActivity.class);
				intent.putExtra("service", service);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 分享
	 */
	public void share(SHARE_MEDIA sign) {
		// onComplete closes the share dialog whatever stCode it receives.
		mController.postShare(HotServeDetailsPageActivity.this, sign,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode,
							SocializeEntity entity) {
						dialog.dismiss();
					}
				});

	}

	public void shareService() {
		View view = getLayoutInflater().inflate(R.layout.dialog_dealwith_share,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ll_hotservice_Wefri = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_Wefri);
		ll_hotservice_Wechat = (LinearLayout) view
				.findViewById(R.id.ll_hotservice_Wechat);
		ll_hotservice_qq = (LinearLayout) view.findViewById(R.id.ll_hotservice_qq);
		ll_hotservice_xinlang = (LinearLayout) view.findViewById(R.id.ll_hotservice_xinlang);
		ll_hotservice_kogn = (LinearLayout) view.findViewById(R.id.ll_hotservice_kogn);
		// 点击分享
		ll_hotservice_Wefri.setOnClickListener(this);
		ll_hotservice_Wechat.setOnClickListener(this);
		ll_hotservice_qq.setOnClickListener(this);
		ll_hotservice_xinlang.setOnClickListener(this);
		ll_hotservice_kogn.setOnClickListener(this);

		// The y offset is the full display height in pixels, for example 1920 on a 1080x1920
		// screen; onWindowAttributesChanged then applies these edited attributes.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0; // 设置位置，显示在底部
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
