/*
 * Pairs a service ID with one free booking slot, a code and value pair, a counter and a state. All
 * are plain fields with direct accessors and no checks, so unset ints read 0. Unlike most of the
 * other domain classes here, it does not implement Serializable.
 */
package com.mivanor.domain;

public class TLshOrderTime {

	private int sId;      /*服务ID*/
	private String orderTime;   /*空余预约时段*/
	private String syCode;
	private String syValue;
	private int orderCount;
	private int state;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSyCode() {
		return syCode;
	}

	public void setSyCode(String syCode) {
		this.syCode = syCode;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public String getSyValue() {
		return syValue;
	}

	public void setSyValue(String syValue) {
		this.syValue = syValue;
	}

	
}
