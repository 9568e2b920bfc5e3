/*
 * One volunteer organization: name, picture, place, contact phone, registration time, sign-up
 * count and service details. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 安心联--志愿组织
 */
public class TAxlOrgan implements Serializable {

	private int oId;                /*组织ID*/
	/**
	 * Number of people signed up, as an int.
	 */
	private int applyers;           /*报名人数*/
	private String desction;        /*描述*/
	private String mobile;          /*联系电话*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	private String place;           /*地点*/
	private String registTime;      /*注册时间*/
	private String serviceContent;  /*服务内容*/
	/**
	 * Service types come as one string, not a list; any splitting is up to the caller.
	 */
	private String serviceTypes;    /*服务类型*/
	
	public int getoId() {
		return oId;
	}

	public int getApplyers() {
		return applyers;
	}

	public String getDesction() {
		return desction;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getPlace() {
		return place;
	}

	public String getRegistTime() {
		return registTime;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public String getServiceTypes() {
		return serviceTypes;
	}

}
