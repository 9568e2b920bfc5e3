/*
 * One office building listing: title, type, description, picture and icon, floor plans, phone and
 * creation time. Area, total square and rented square are all strings, so any arithmetic needs
 * parsing first.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 企业通--楼宇
 */
public class TQytBuilder implements Serializable {

	private String area;            /*面积*/
	private String createTime;      /*创建时间*/
	private String desction;        /*描述*/
	private String huorses;         /*户型*/
	private String icon;            /*图标*/
	private String mobile;          /*联系电话*/
	private String pic;             /*图片*/
	/**
	 * The rented part of square, also as text, for example "200" out of "1000".
	 */
	private String rentedSquare;    /*已租面积*/
	private String square;          /*总面积*/
	private String title;           /*标题*/
	private String type;            /*类型*/
	
	public String getArea() {
		return area;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesction() {
		return desction;
	}

	public String getHuorses() {
		return huorses;
	}

	public String getIcon() {
		return icon;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPic() {
		return pic;
	}

	public String getRentedSquare() {
		return rentedSquare;
	}

	public String getSquare() {
		return square;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

}
