/*
 * Records one points entry as plain fields with direct accessors and no checks.
 */
package com.mivanor.domain;

import java.io.Serializable;
import java.util.Date;

/***
 * 
 * 积分积累表
 */
public class TIntegral implements Serializable {

	private int iId;          /*ID*/
	/**
	 * Kept as a double, so fractional points can be stored, and a sum over many entries can carry
	 * small binary rounding errors.
	 */
	private double count;     /*积分*/
	private String desction;  /*描述*/
	private int userId;   /*后台用户ID*/
	/**
	 * The setter keeps the caller's own Date object, so later changes made to that object show up
	 * here too.
	 */
	private Date createTime;   /*积分获得时间*/
	
	public int getiId() {
		return iId;
	}
	public void setiId(int iId) {
		this.iId = iId;
	}
	public double getCount() {
		return count;
	}
	public void setCount(double count) {
		this.count = count;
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
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	
	
}
