/*
 * One message: numeric id, title, content and creation time, read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 消息
 */
public class TMess implements Serializable {

	private int mId;                /*ID*/
	private String content;         /*内容*/
	private String createTime;      /*创建时间*/
	private String title;           /*标题*/
	
	public int getmId() {
		return mId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTitle() {
		return title;
	}

}
