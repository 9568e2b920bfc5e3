/*
 * Shows the details of a movie passed in the intent under "movie", lets a logged-in user go on to
 * booking, and shares the movie through Umeng social platforms. initView sets the title,
 * setListener both wires clicks and fills the detail views and posters, and fillData configures
 * the share content on mController. A single onClick serves the activity's own views and the
 * buttons of the share dialog built in shareService. Those buttons call share, whose completion
 * callback dismisses that same dialog.
 */
package com.mivanor.xculture;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TXwhMove;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class XCultureMovieActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left; // 顶部左边的图片
	private TextView tv_menu_centre;
	private ImageView iv_menu_right; // 右边是分享
	private RelativeLayout rl_menu_all;
	private TextView tv_movie_direct; // 导演
	private ImageView iv_movie_bg; // 电影背景
	private ImageView iv_movie_bill;
	private TextView tv_movie_lenght; // 时长
	private TextView tv_movie_type; // 类型
	private TextView tv_movie_place; // 地点
	private TextView tv_movie_discuss; // 简介
	private TextView tv_movie_actor; // 参演人员
	private TextView tv_movie_data; // 播放时间
	private TextView tv_movie_bill; // 余票
	private Button btn_movie_submit; // 预定
	/**
	 * Reused for every navigation started from this screen.
	 */
	private Intent intent; // 页面跳转
	
	private LinearLayout ll_hotservice_Wefri ; // 分享
	private LinearLayout ll_hotservice_Wechat ;
	private LinearLayout ll_hotservice_qq ;
	private LinearLayout ll_hotservice_xinlang ;
	private LinearLayout ll_hotservice_kogn ;
	/**
	 * Assigned anew on each shareService call; share's callback dismisses whichever dialog was
	 * created last.
	 */
	private Dialog dialog; // 弹出的分享页面
	private TXwhMove movie; // 上一个页面传过来的电影
	/**
	 * Link handed to ShareContent, built from the share_path string plus a fixed page name.
	 */
	private String path; // 分享链接
	/**
	 * Umeng share controller keyed by "com.umeng.share". The same instance is configured in
	 * fillData and used to post in share.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturemovie);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_movie_direct = (TextView) findViewById(R.id.tv_movie_direct);
		iv_movie_bg = (ImageView) findViewById(R.id.iv_movie_bg);
		iv_movie_bill = (ImageView) findViewById(R.id.iv_movie_bill);
		tv_movie_lenght = (TextView) findViewById(R.id.tv_movie_lenght);
		tv_movie_type = (TextView) findViewById(R.id.tv_movie_type);
		tv_movie_place = (TextView) findViewById(R.id.tv_movie_place);
		tv_movie_discuss = (TextView) findViewById(R.id.tv_movie_discuss);
		tv_movie_actor = (TextView) findViewById(R.id.tv_movie_actor);
		tv_movie_data = (TextView) findViewById(R.id.tv_movie_data);
		tv_movie_bill = (TextView) findViewById(R.id.tv_movie_bill);
		btn_movie_submit = (Button) findViewById(R.id.btn_movie_submit);

		rl_menu_all.setBackgroundColor(Color.TRANSPARENT); // 透明
		iv_menu_left.setImageResource(R.drawable.top_icon_ll); // 左边箭头
		iv_menu_right.setImageResource(R.drawable.fenxiang); // 右边分享
		movie = (TXwhMove) getIntent().getSerializableExtra("movie");
		if (movie != null)
			tv_menu_centre.setText(movie.getTitle());
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_movie_submit.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);

		if (movie != null) {
			tv_movie_direct.setText(movie.getDirector());
			// Each poster URL is the image_url string followed by the stored file path. A null
			// path skips loading for that view. optionss is not declared in this class.
			if (movie.getPic1() != null) {
				String img_url = getString(R.string.image_url)
						+ movie.getPic1();
				ImageLoader.getInstance()
						.displayImage(img_url, iv_movie_bg, optionss);
			}
			if (movie.getPic() != null) {
				String img_url = getString(R.string.image_url)
						+ movie.getPic();
				ImageLoader.getInstance().displayImage(img_url, iv_movie_bill,
						optionss);
			}
			
			tv_movie_actor.setText(movie.getActor());
			tv_movie_lenght.setText(movie.getRuntime());
			tv_movie_type.setText(movie.getMtype());
			tv_movie_place.setText(movie.getMplace());
			tv_movie_data.setText(movie.getShowTime());
			tv_movie_discuss.setText(movie.getDesction());
			// Concatenating with "" hands setText the count as a string.
			tv_movie_bill.setText(movie.getLeavIngCount() + "");
		}
	}

	@Override
	protected void fillData() {
		// Share content is configured only when a movie was passed in.
		path = getString(R.string.share_path)
				+ "html5/Movie_tickets.html";
		if (movie != null) {
			ShareContent sc=new ShareContent(this,mController,movie.getPic(),movie.getTitle(),movie.getDesction(),movie.getcId(),path);
			sc.configPlatforms();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_movie_submit: // 预定
			// Booking needs a logged-in user; otherwise a login prompt dialog is shown. With a
			// user, only state 0 opens XCulturePredetermineActivity. It passes the movie id as a
			// string, the remaining ticket count and the "movie_p" marker.
			if (GloableParams.user == null) {
				DialogUtil.createUserLoginDialog(XCultureMovieActivity.this,
						R.string.schedule_must_login);
			} else {
				if (movie.getState() == 0) {
					intent = new Intent(XCultureMovieActivity.this,
							XCulturePredetermineActivity.class);
					intent.putExtra("show_preder", movie.getcId() + "");
					intent.putExtra("size", movie.getLeavIngCount());
					intent.putExtra("show", "movie_p");
					startActivity(intent);
				} else {
					showToast("电影票不能预定!");
				}
			}
			break;
		
		// These five ids belong to the share dialog's buttons, which only get this listener inside
		// shareService.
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
			
		case R.id.iv_menu_left:
			finish();
			break;
			
		case R.id.iv_menu_right:
			shareService();
			break;
		}
	}

	/**
	 * Posts the configured content to the chosen platform. onComplete dismisses dialog whatever
	 * eCode reports, so share relies on shareService having created dialog first.
	 */
	public void share(SHARE_MEDIA sign) {
		mController.postShare(this, sign,
									new SocializeListeners.SnsPostListener() {
										@Override
										public void onStart() {
										}

										@Override
										public void onComplete(SHARE_MEDIA platform,
																int eCode,
																SocializeEntity entity) {
											dialog.dismiss();
										}
						
									});
	}	
	
	/**
	 * 初始化 -- 分享
	 */

	public void shareService() {
		// Inflates a fresh share dialog on each call and binds its five platform buttons to
		// onClick. It then places the dialog at full width with a vertical offset of the whole
		// display height, and lets a touch outside it close it.
		LayoutInflater inflater = this.getLayoutInflater();
		View dialog_share = inflater.inflate(R.layout.dialog_dealwith_share,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(dialog_share, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ll_hotservice_Wefri = (LinearLayout) dialog_share
				.findViewById(R.id.ll_hotservice_Wefri);
		ll_hotservice_Wechat = (LinearLayout) dialog_share
				.findViewById(R.id.ll_hotservice_Wechat);
		ll_hotservice_qq = (LinearLayout) dialog_share
				.findViewById(R.id.ll_hotservice_qq);
		ll_hotservice_xinlang = (LinearLayout) dialog_share
				.findViewById(R.id.ll_hotservice_xinlang);
		ll_hotservice_kogn = (LinearLayout) dialog_share
				.findViewById(R.id.ll_hotservice_kogn);

		ll_hotservice_Wefri.setOnClickListener(this);
		ll_hotservice_Wechat.setOnClickListener(this);
		ll_hotservice_qq.setOnClickListener(this);
		ll_hotservice_xinlang.setOnClickListener(this);
		ll_hotservice_kogn.setOnClickListener(this);

		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
