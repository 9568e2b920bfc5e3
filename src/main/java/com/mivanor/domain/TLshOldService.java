/*
 * Describes one service offered for sale. It holds display data, a map position, a soft-delete
 * flag, a price, and running counters for visits, orders and satisfaction levels. Every member is
 * a getter or setter that stores or returns its field as it is, and no totals or other values are
 * derived here.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 老上海置业 服务（产品表）
 */
public class TLshOldService implements Serializable {

	private int sId;        /*服务ID*/
	private String name;    /* 服务名称*/
	private String logo;    /* 服务LOGO*/
	private String serviceTime; /*服务时间*/
	private int approve;     /*点赞数量*/
	private String desction; /*描述*/
	/**
	 * Both coordinates default to 0.0, so an object that is never given a position reads as the
	 * point (0, 0).
	 */
	private double yIndex;   /*y轴坐标*/
	private double xIndex;   /* x轴坐标*/
	/**
	 * Deletion is recorded as a flag and the object is not removed. Any int is stored, and a new
	 * object reads 0.
	 */
	private int isDelete;    /*是否删除 1-删除  0-未删除*/
	private int seeCount;    /*访客数量*/
	/**
	 * Held as a double, so a price such as 0.1 is not exact in binary, and sums of prices can
	 * drift by tiny amounts.
	 */
	private double price;     /*需支付价格*/
	private int serverClass; /*小程序类型 1- 老上海改善*/
	private int orderCount;     /**订单数量**/
	/**
	 * These three counters and orderCount are separate fields, and nothing here keeps them
	 * consistent. For example, the three can add up to more than orderCount.
	 */
	private int satiCount;      /**服务满意**/
	private int verSatiCount;   /**服务非常满意**/
	private int unSatiCount;    /**服务不满意**/
	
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

	public int getOrderCount() {
		return this.orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getServerClass() {
		return this.serverClass;
	}

	public void setServerClass(int serverClass) {
		this.serverClass = serverClass;
	}

	public double getPrice() {
		return this.price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getSeeCount() {
		return this.seeCount;
	}

	public void setSeeCount(int seeCount) {
		this.seeCount = seeCount;
	}

	public int getIsDelete() {
		return this.isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public double getyIndex() {
		return this.yIndex;
	}

	public void setyIndex(double yIndex) {
		this.yIndex = yIndex;
	}

	public double getxIndex() {
		return this.xIndex;
	}

	public void setxIndex(double xIndex) {
		this.xIndex = xIndex;
	}

	public String getDesction() {
		return this.desction;
	}

	public void setDesction(String desction) {
		this.desction = desction;
	}

	public int getsId() {
		return this.sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getServiceTime() {
		return this.serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public int getApprove() {
		return this.approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}

}
