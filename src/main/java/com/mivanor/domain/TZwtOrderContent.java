/*
 * Holds one bookable item with a name, a soft-delete flag and counters for bookings and three
 * satisfaction levels. All of them are plain ints and strings behind direct accessors.
 */
package com.mivanor.domain;

/***
 * 
 * 政务通--预约订单容量统计
 */
public class TZwtOrderContent {

	private int ocId;          /*ID*/
	private String name;       /*名称*/
	private int isDelete;      /* 是否删除*/
	private int orderCount;    /**预约数量**/
	/**
	 * The three satisfaction counters are independent fields, and nothing ties their sum to
	 * orderCount. A share must be worked out by the caller: for example, satiCount 3 out of
	 * orderCount 10 gives 30%.
	 */
	private int satiCount;     /**满意数量**/
	private int verSatiCount;  /**非常满意数量**/
	private int unSatiCount;   /**不满意数量**/
	
	public int getOcId() {
		return ocId;
	}
	public void setOcId(int ocId) {
		this.ocId = ocId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public int getSatiCount() {
		return satiCount;
	}
	public void setSatiCount(int satiCount) {
		this.satiCount = satiCount;
	}
	public int getVerSatiCount() {
		return verSatiCount;
	}
	public void setVerSatiCount(int verSatiCount) {
		this.verSatiCount = verSatiCount;
	}
	public int getUnSatiCount() {
		return unSatiCount;
	}
	public void setUnSatiCount(int unSatiCount) {
		this.unSatiCount = unSatiCount;
	}
	
}
