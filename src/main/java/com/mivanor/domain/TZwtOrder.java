package com.mivanor.domain;

import java.io.Serializable;

/**
 * 政务通--预约时段
 */
public class TZwtOrder implements Serializable {

	private int state;              /*状态*/
	private String syCode;          /*时段编码*/
	private String syValue;         /*时段*/
	
	public int getState() {
		return state;
	}

	public String getSyCode() {
		return syCode;
	}

	public String getSyValue() {
		return syValue;
	}

}
