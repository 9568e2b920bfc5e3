/*
 * Contact card for an organization: principal, position, office address, phone, and a map point
 * held as two doubles. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 党建--组织联系方式
 */
public class TDjContact implements Serializable {

	private String mobile;          /*联系电话*/
	private String officeAddress;   /*办公地址*/
	private String position;        /*职位*/
	private String principal;       /*负责人*/
	private String title;           /*标题*/
	/**
	 * x and y come as doubles; their coordinate system is not set in this class.
	 */
	private double xIndex;          /*x轴坐标*/
	private double yIndex;          /*y轴坐标*/
	
	public String getMobile() {
		return mobile;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public String getPosition() {
		return position;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getTitle() {
		return title;
	}

	public double getxIndex() {
		return xIndex;
	}

	public double getyIndex() {
		return yIndex;
	}

}
