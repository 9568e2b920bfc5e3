// Stand-in for the Umeng share SDK: one share that was posted (platform and what was shared).
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

public class SocializeEntity {
	private final SHARE_MEDIA platform;
	private final String shareContent;
	private final BaseShareContent shareMedia;

	public SocializeEntity(SHARE_MEDIA platform, String shareContent, BaseShareContent shareMedia) {
		this.platform = platform;
		this.shareContent = shareContent;
		this.shareMedia = shareMedia;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/** 分享的文字：该平台内容的文字，没有则为服务的默认文字 */
	public String getShareContent() {
		return shareContent;
	}

	/** 该平台设置的分享内容（标题、链接、图片），没有设置时为null */
	public BaseShareContent getShareMedia() {
		return shareMedia;
	}
}
