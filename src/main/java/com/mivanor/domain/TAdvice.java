/*
 * One advice entry and its reply: sender id, text and time, plus the reply text, reply state and
 * reply time. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 咨询建议
 */
public class TAdvice implements Serializable {

	private int id;                 /*ID*/
	private String content;         /*内容*/
	private String createTime;      /*创建时间*/
	private String refContent;      /*回复内容*/
	/**
	 * Stored as a plain int; its values are not named anywhere in this class.
	 */
	private int refState;           /*状态*/
	private String refTime;         /*回复时间*/
	private String tableName;       /*业务表名*/
	private int userId;             /*用户ID*/
	
	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getRefContent() {
		return refContent;
	}

	public int getRefState() {
		return refState;
	}

	public String getRefTime() {
		return refTime;
	}

	public String getTableName() {
		return tableName;
	}

	public int getUserId() {
		return userId;
	}

}
