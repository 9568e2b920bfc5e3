/*
 * One parking lot: name, address, phone, map point, distance, two prices, free and total spaces,
 * and update time. Every field, including counts, prices and coordinates, is a string, so a caller
 * must parse before doing math.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 乐生活--停车场
 */
public class TLshCar implements Serializable {

	private String carParkAddress;  /*停车场地址*/
	private String carParkLinkTel;  /*联系电话*/
	private String carparkName;     /*停车场名称*/
	/**
	 * Free spaces as text, for example "12"; compare with totalParkingNo only after parsing both.
	 */
	private String currentParkingNo; /*剩余车位*/
	private String distance;        /*距离*/
	private String mapX;            /*X坐标*/
	private String mapY;            /*Y坐标*/
	private String price1;          /*价格1*/
	private String price2;          /*价格2*/
	private String totalParkingNo;  /*总车位*/
	private String updateTime;      /*更新时间*/
	
	public String getCarParkAddress() {
		return carParkAddress;
	}

	public String getCarParkLinkTel() {
		return carParkLinkTel;
	}

	public String getCarparkName() {
		return carparkName;
	}

	public String getCurrentParkingNo() {
		return currentParkingNo;
	}

	public String getDistance() {
		return distance;
	}

	public String getMapX() {
		return mapX;
	}

	public String getMapY() {
		return mapY;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getTotalParkingNo() {
		return totalParkingNo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

}
