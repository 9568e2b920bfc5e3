/*
 * One booking: who booked (user id, name, sex, phone), what and when, its state, system code and
 * business table name. Only the review state has a setter, so it is the one field app code can
 * change after loading.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 预约订单
 */
public class TOrder implements Serializable {

	private int id;                 /*ID*/
	/**
	 * Review state is a string, with "1" meaning reviewed, so compare it as text, not as a number.
	 */
	private String commetState;     /*评价状态 1-已评价*/
	private String createTime;      /*创建时间*/
	private String mobile;          /*联系电话*/
	private String orderContent;    /*预约内容*/
	private String orderTime;       /*预约时间*/
	private int refState;           /*状态*/
	private int sex;                /*性别*/
	private String systemCode;      /*系统编码*/
	private String tableName;       /*业务表名*/
	private int userId;             /*用户ID*/
	private String userName;        /*姓名*/
	
	public int getId() {
		return id;
	}

	public String getCommetState() {
		return commetState;
	}

	public void setCommetState(String commetState) {
		this.commetState = commetState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderContent() {
		return orderContent;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public int getRefState() {
		return refState;
	}

	public int getSex() {
		return sex;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public String getTableName() {
		return tableName;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
