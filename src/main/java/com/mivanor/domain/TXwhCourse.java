package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--课程
 */
public class TXwhCourse implements Serializable {

	private int cId;                /*ID*/
	private String classCount;      /*课时*/
	private String desction;        /*描述*/
	private String goClassTime;     /*上课时间*/
	private String icon;            /*图标*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	private double price;           /*价格*/
	private String student;         /*招生对象*/
	private String venues;          /*上课地点*/
	
	public int getcId() {
		return cId;
	}

	public String getClassCount() {
		return classCount;
	}

	public String getDesction() {
		return desction;
	}

	public String getGoClassTime() {
		return goClassTime;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public double getPrice() {
		return price;
	}

	public String getStudent() {
		return student;
	}

	public String getVenues() {
		return venues;
	}

}
