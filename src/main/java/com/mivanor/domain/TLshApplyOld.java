/*
 * Senior-card application filled in by the app: name, sex, address and phone. It has setters but
 * no getters, so nothing in this class reads the values back.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 乐生活--老年卡申请
 */
public class TLshApplyOld implements Serializable {

	private String address;         /*地址*/
	private String mobile;          /*联系电话*/
	private int sex;                /*性别*/
	private String userName;        /*姓名*/
	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
