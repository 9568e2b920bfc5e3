/*
 * Records one saved job as a link between a user and a job, with its creation time, the company
 * text and the job name text. All accessors store and return values unchanged.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 
 * 政务通--岗位收藏
 */
public class TZwtJobCollect implements Serializable {

	private int cId;               /*收藏ID*/
	private int jId;               /*岗位ID*/
	private int userId;            /*用户ID*/
	private String createTime;     /*创建时间*/
	/**
	 * company and jName are set separately from jId, and nothing here checks that they describe
	 * the same job.
	 */
	private String company;        /*用工单位*/
	private String jName;          /*工作岗位名称*/
	
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getjName() {
		return jName;
	}
	public void setjName(String jName) {
		this.jName = jName;
	}
	public int getcId() {
		return cId;
	}
	public void setcId(int cId) {
		this.cId = cId;
	}
	public int getjId() {
		return jId;
	}
	public void setjId(int jId) {
		this.jId = jId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	
}
