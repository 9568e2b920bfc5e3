/*
 * One party-affairs notice: title, body text and creation time, all strings and read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 党建--党务公开
 */
public class TDjPublicParty implements Serializable {

	private String content;         /*内容*/
	private String createTime;      /*创建时间*/
	private String title;           /*标题*/
	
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
