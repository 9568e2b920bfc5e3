/*
 * One delivery address: recipient name, phone, city, street, place and postal code, plus a default
 * flag. Every field except saId has a setter, so an address can be edited in place.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 收货地址
 */
public class TShoppingAddres implements Serializable {

	/**
	 * Address id; there is no setter, so an address built in the app keeps 0.
	 */
	private int saId;               /*地址ID*/
	private String city;            /*城市*/
	/**
	 * The default flag is a string, with "1" meaning default, so compare it as text.
	 */
	private String isDefalt;        /*是否默认 1-默认*/
	private String mobile;          /*联系电话*/
	private String place;           /*地点*/
	private String postalCode;      /*邮编*/
	private String street;          /*街道*/
	private String userName;        /*姓名*/
	
	public int getSaId() {
		return saId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIsDefalt() {
		return isDefalt;
	}

	public void setIsDefalt(String isDefalt) {
		this.isDefalt = isDefalt;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
