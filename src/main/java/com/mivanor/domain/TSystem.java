/*
 * Holds one code-to-value entry with its description as plain fields, behind getters and setters
 * that store and return values unchanged. Nothing here looks entries up or checks that codes are
 * unique.
 */
package com.mivanor.domain;

/***
 * 
 * 系统参数表
 */
public class TSystem {

	private int syId;      /*ID*/
	private String syCode; /* 代码值*/
	private String syValue;/* 代码描述值*/
	private String syDesc; /* 描述*/
	
	public int getSyId() {
		return syId;
	}
	public void setSyId(int syId) {
		this.syId = syId;
	}
	public String getSyCode() {
		return syCode;
	}
	public void setSyCode(String syCode) {
		this.syCode = syCode;
	}
	public String getSyValue() {
		return syValue;
	}
	public void setSyValue(String syValue) {
		this.syValue = syValue;
	}
	public String getSyDesc() {
		return syDesc;
	}
	public void setSyDesc(String syDesc) {
		this.syDesc = syDesc;
	}
	
}
