/*
 * One convenience-map place: name, description, picture, address, opening hours, and a map point
 * held as two doubles. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 乐生活--便民地图
 */
public class TLshMap implements Serializable {

	private int mId;                /*ID*/
	private String desction;        /*描述*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	private String place;           /*地点*/
	/**
	 * Opening hours as free text.
	 */
	private String workTime;        /*工作时间*/
	/**
	 * Unlike TLshCar, coordinates here are doubles.
	 */
	private double xIndex;          /*x轴坐标*/
	private double yIndex;          /*y轴坐标*/
	
	public int getmId() {
		return mId;
	}

	public String getDesction() {
		return desction;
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

	public String getWorkTime() {
		return workTime;
	}

	public double getxIndex() {
		return xIndex;
	}

	public double getyIndex() {
		return yIndex;
	}

}
