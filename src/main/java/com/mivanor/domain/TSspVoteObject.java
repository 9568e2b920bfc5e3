/*
 * Carries one row that joins a user ID with an activity's display data, its vote and view
 * counters, and an exchange result with its time and code. Fields are set and read through plain
 * accessors, with no checks or derived values.
 */
package com.mivanor.domain;

/***
 * 
 * 蓝券投放预留表
 */
public class TSspVoteObject {

	
	private int aId;            /**用户ID**/
	private int vId;            /**活动ID**/
	private String title;       /**活动标题**/
	private String pic;         /**活动图片**/
	private String desction;    /**活动描述**/
	private int voteCount;      /*投票数量*/
	private int checkCount;     /*查看数量*/
	/**
	 * Only 1 and 2 have a meaning noted. A new object reads 0, which matches neither of them.
	 */
	private int state;          /*兑换状态 1-兑换成功 2-兑换失败*/
	private String getTime;     /*兑换时间*/
	/**
	 * A field can be named getClass in Java because fields and methods live in separate
	 * namespaces, so it does not hide Object.getClass(). Its accessor is getGetClass.
	 */
	private int getClass;     /*兑换码*/
	
	public int getCheckCount() {
		return checkCount;
	}
	public void setCheckCount(int checkCount) {
		this.checkCount = checkCount;
	}
	public int getVoteCount() {
		return voteCount;
	}
	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}
	public int getvId() {
		return vId;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDesction() {
		return desction;
	}
	public void setDesction(String desction) {
		this.desction = desction;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getGetTime() {
		return getTime;
	}
	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
	public int getGetClass() {
		return getClass;
	}
	public void setGetClass(int getClass) {
		this.getClass = getClass;
	}
	public int getaId() {
		return aId;
	}
	public void setaId(int aId) {
		this.aId = aId;
	}
	
	
}
