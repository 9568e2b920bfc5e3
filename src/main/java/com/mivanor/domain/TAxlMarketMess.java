/*
 * One message left on the charity market: sender name, avatar picture, sex, contact details, text,
 * time and state. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 安心联--爱心超市留言
 */
public class TAxlMarketMess implements Serializable {

	private int mId;                /*ID*/
	private String createTime;      /*创建时间*/
	private String desction;        /*描述*/
	private String email;           /*邮箱*/
	private String mobile;          /*联系电话*/
	private int refState;           /*状态*/
	/**
	 * Sex is an int code; the codes are not named here.
	 */
	private int sex;                /*性别*/
	private String userName;        /*姓名*/
	private String pPic;            /*头像*/
	
	public int getmId() {
		return mId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesction() {
		return desction;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public int getRefState() {
		return refState;
	}

	public int getSex() {
		return sex;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The getter keeps the field's lowercase p, so it reads getpPic.
	 */
	public String getpPic() {
		return pPic;
	}

}
