/*
 * Holds one message record as plain mutable fields, each reached only through its own getter and
 * setter, with no checks or conversions. Nothing is computed or shared between instances: callers
 * fill the object and later read it back. An unset int field reads 0 and an unset String field
 * reads null.
 */
package com.mivanor.domain;

import java.io.Serializable;

/***
 *  安心联--留言
 */
public class TAxlMess implements Serializable {
	
	private int mId;  /*留言ID*/
	private String userName;
	private String mobile; /*联系电话*/
	private int sex; /*性别*/
	private String desction; /*反馈内容*/
	private int userId; /*后台ID*/
	/**
	 * Any int is accepted here, and nothing keeps it to 0 or 1. A newly built object reads 0 until
	 * the setter runs.
	 */
	private int refState;/*回复状态0-未回复 1-已回复*/
	/**
	 * Both this time and refTime are kept as text, so no parsing or format check happens in this
	 * class.
	 */
	private String createTime; /*发送时间*/
	private String refTime; /*回复时间*/
	private int wId;/*项目ID*/
	private String email;/*邮箱*/
	
	public String getpPic() {
		return pPic;
	}

	public void setpPic(String pPic) {
		this.pPic = pPic;
	}

	private String pPic;         /*头像地址*/

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDesction() {
		return desction;
	}

	public void setDesction(String desction) {
		this.desction = desction;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getRefState() {
		return refState;
	}

	public void setRefState(int refState) {
		this.refState = refState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRefTime() {
		return refTime;
	}

	public void setRefTime(String refTime) {
		this.refTime = refTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getwId() {
		return wId;
	}

	public void setwId(int wId) {
		this.wId = wId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
