// Stand-in for the Umeng share SDK: base of the platform handlers; keeps the app id/key it was given.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	private final String appId;
	private final String appKey;

	protected UMSsoHandler() {
		this(null, null);
	}

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public abstract SHARE_MEDIA getPlatform();

	/** 把本平台加入分享配置 */
	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}
}
