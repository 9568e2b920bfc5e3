/*
 * Configures a social sharing controller so one picture, title, description and link can be shared
 * to Sina Weibo, Tencent Weibo, QQ, QZone, WeChat and WeChat Moments. configPlatforms is the only
 * public entry. It registers the SSO handlers and the QQ and WeChat handlers, then setShareContent
 * builds one content object per platform from the fields. The target link is path exactly as
 * given.
 */
package com.mivanor.utils;

import android.app.Activity;
import android.content.Context;

import com.mivanor.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareCar {
	/**
	 * ctx is cast to Activity for the QQ and QZone handlers, so callers must pass an Activity or
	 * those casts throw ClassCastException.
	 */
	private Context ctx;
	private UMSocialService mController;
	private String pic;
	private String title;
	private String desction;
	private String path;

	public ShareCar(Context ctx, UMSocialService mController, String pic,
			String title, String desction, String path) {
		this.ctx = ctx;
		this.mController = mController;
		this.pic = pic;
		this.title = title;
		this.desction = desction;
		this.path = path;
	}
	
	/**
	 * Handlers are registered before the content is set. setShareContent registers the Sina,
	 * Tencent and QZone handlers a second time.
	 */
	public void configPlatforms() {

		// 新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 腾讯微博
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加QQ、QZone平台
		addQQQZonePlatform();
		// 添加微信、微信朋友圈平台
		addWXPlatform();
		// 设置分享的内容

		setShareContent();
	}

	/**
	 * @功能描述 : 添加QQ、QZone平台支持
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) ctx, appId,
				appKey);
		// QQ's target URL is path unchanged, whereas ShareContent appends an id here.
		qqSsoHandler.setTargetUrl(path);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) ctx,
				appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(ctx, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(ctx, appId, appSecret);
		// A second WeChat handler flagged for the circle adds Moments sharing alongside ordinary
		// WeChat chats.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 根据不同的平台设置不同的分享内容
	 */
	private void setShareContent() {
		// 配置SSO
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) ctx,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// The controller's default text is emptied, and the description travels in each platform's
		// own content object below.
		mController.setShareContent("");
		// 设置分享图片, 参数2为图片的url地址
		UMImage urlImage = new UMImage(ctx,ctx.getString(R.string.image_url)+pic);

		// 配置朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(desction);
		circleMedia.setTitle(title);
		circleMedia.setShareMedia(urlImage);
		circleMedia.setShareMedia(urlImage);
		circleMedia.setTargetUrl(path);
		mController.setShareMedia(circleMedia);

		// 配置wx微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(desction);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(path);
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);

		// 设置QQ空间也的分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(desction);
		qzone.setTargetUrl(path);
		qzone.setTitle(title);
		qzone.setShareMedia(urlImage);
		mController.setShareMedia(qzone);

		// 配置腾讯qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(desction);
		qqShareContent.setTitle(title);
		qqShareContent.setShareMedia(urlImage);
		qqShareContent.setTargetUrl(path);
		mController.setShareMedia(qqShareContent);

		// 配置腾讯微博
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(desction);
		// Tencent Weibo receives the image through setShareImage, while the other platforms use
		// setShareMedia.
		tencent.setShareImage(urlImage);
		// 设置点击跳转的
		tencent.setTargetUrl(path);
		tencent.setTitle(title);
		mController.setShareMedia(tencent);
		// 配置新浪微博

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(desction);
		sinaContent.setShareMedia(urlImage);
		// Sina's link is also path unchanged, as for every platform in this class.
		sinaContent.setTargetUrl(path);
		sinaContent.setTitle(title);
		mController.setShareMedia(sinaContent);
	}
	
}
