/*
 * One carousel image entry: picture, title, content and a scroll-class string, all read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 滚动图片
 */
public class TImage implements Serializable {

	private String content;         /*内容*/
	private String pic;             /*图片*/
	private String scrollClass;     /*滚动类型*/
	private String title;           /*标题*/
	
	public String getContent() {
		return content;
	}

	public String getPic() {
		return pic;
	}

	public String getScrollClass() {
		return scrollClass;
	}

	public String getTitle() {
		return title;
	}

}
