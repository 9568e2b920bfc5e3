/*
 * One company-name check request: applicant, sex, phone, company name, business scope, registered
 * capital, registered address, creation time and review state. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 企业通--企业核名
 */
public class TQytCheckName implements Serializable {

	private String applyName;       /*申请人*/
	private String businesScope;    /*经营范围*/
	private int checkState;         /*审核状态*/
	private String companyName;     /*公司名称*/
	private String createTime;      /*创建时间*/
	private String fund;            /*注册资金*/
	private String mobile;          /*联系电话*/
	private String registPlace;     /*注册地址*/
	private int sex;                /*性别*/
	/**
	 * Several candidate names held in an array. getcName returns the array itself, so changes a
	 * caller makes show up in this object.
	 */
	private String[] cName;         /*名称*/
	
	public String getApplyName() {
		return applyName;
	}

	public String getBusinesScope() {
		return businesScope;
	}

	public int getCheckState() {
		return checkState;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFund() {
		return fund;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRegistPlace() {
		return registPlace;
	}

	public int getSex() {
		return sex;
	}

	public String[] getcName() {
		return cName;
	}

}
