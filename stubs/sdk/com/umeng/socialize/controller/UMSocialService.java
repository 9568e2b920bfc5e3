// Stand-in for the Umeng share SDK: keeps what the app sets and reports shares back; no network.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	/** 分享成功的状态码 */
	private static final int ST_CODE_SUCCESSED = 200;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private final List<SocializeEntity> posts = new ArrayList<SocializeEntity>();
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** 按内容所属的平台保存分享内容 */
	public void setShareMedia(BaseShareContent media) {
		shareMedia.put(media.getTargetPlatform(), media);
	}

	/**
	 * Unlike the Umeng SDK, this stub opens no platform and sends nothing: it records the share in
	 * posts and always reports code 200 on the next main-looper turn.
	 */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		BaseShareContent media = shareMedia.get(platform);
		String text = media != null && media.getShareContent() != null ? media.getShareContent() : shareContent;
		final SocializeEntity entity = new SocializeEntity(platform, text, media);
		posts.add(entity);
		listener.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
			}
		});
	}

	/** 已发出的分享，按先后顺序 */
	public List<SocializeEntity> getPosts() {
		return posts;
	}
}
