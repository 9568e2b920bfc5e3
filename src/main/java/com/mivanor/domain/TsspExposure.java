/*
 * Holds one exposure post: the publisher and their name, a title, images, before and after
 * descriptions, a review state with its time, a soft-delete flag, visitor and like counters, and a
 * job number. Pictures appear twice, once as single text fields and once as before and after
 * String arrays. No method converts between the two forms, and every method only stores or returns
 * one field.
 */
package com.mivanor.domain;

import java.io.Serializable;

/***
 * 
 * 曝光表
 */
public class TsspExposure implements Serializable {
	
	// 基本属性

	private int eId;

	private int publisher;       // 发布人
	
	private String userName;   /**发布人姓名**/

	private String title;        // 标题

	private String pic;        // 图片

	/**
	 * beforePic and afterPic each hold one text value, while before and after further down hold
	 * arrays. Setting one form leaves the other unchanged.
	 */
	private String beforePic;    // 对比图片(改前)

	private String afterPic;    // 对比图片(改后)

	private String desction;     // 描述

	/**
	 * Any int is stored, and a new object reads 0, the first state noted. setRefState does not
	 * touch refTime.
	 */
	private int refState;        // 审核状态 0-未审核 1-审核未通过 2-已审核未增加
								 // 3-已审核已增加

	private String refTime;      // 审核时间

	private int isDelete;        /*是否删除*/

	private String afterDesction;  /*改造后描述*/
	
	private String createTime;        /*创建时间*/
	
	private int vistorCount;          /**访客数量**/
	
	/**
	 * The array getters return the stored array itself and the setters keep the array they are
	 * passed, so element changes on either side are shared.
	 */
	private String[] before;          /**改造前图片（数组）**/
	
	private String[] after;          /**改造后图片（数组）**/
	
	public String getJobNo() {
		return jobNo;
	}

	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}

	/**
	 * Declared after its accessors, but field order has no effect on how Java resolves these
	 * accessors.
	 */
	private String jobNo; /*老上海工号*/

	public String[] getBefore() {
		return before;
	}

	public void setBefore(String[] before) {
		this.before = before;
	}

	public String[] getAfter() {
		return after;
	}

	public void setAfter(String[] after) {
		this.after = after;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	private int goTop;    /*点赞数量**/

	public int geteId() {
		return this.eId;
	}

	public void seteId(int eId) {
		this.eId = eId;
	}

	public int getPublisher() {
		return this.publisher;
	}

	public void setPublisher(int publisher) {
		this.publisher = publisher;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBeforePic() {
		return this.beforePic;
	}

	public void setBeforePic(String beforePic) {
		this.beforePic = beforePic;
	}

	public String getAfterPic() {
		return this.afterPic;
	}

	public void setAfterPic(String afterPic) {
		this.afterPic = afterPic;
	}

	public String getDesction() {
		return this.desction;
	}

	public void setDesction(String desction) {
		this.desction = desction;
	}

	public int getRefState() {
		return this.refState;
	}

	public void setRefState(int refState) {
		this.refState = refState;
	}

	public int getIsDelete() {
		return this.isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public int getVistorCount() {
		return this.vistorCount;
	}

	public void setVistorCount(int vistorCount) {
		this.vistorCount = vistorCount;
	}

	public int getGoTop() {
		return this.goTop;
	}

	public void setGoTop(int goTop) {
		this.goTop = goTop;
	}

	public String getAfterDesction() {
		return this.afterDesction;
	}

	public void setAfterDesction(String afterDesction) {
		this.afterDesction = afterDesction;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRefTime() {
		return this.refTime;
	}

	public void setRefTime(String refTime) {
		this.refTime = refTime;
	}

}
