/*
 * One site-rental request: applicant, phone, email, area, unit cost, company and place type codes,
 * other notes, state and times. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 企业通--场地租赁
 */
public class TQytRen implements Serializable {

	private String applyName;       /*申请人*/
	private String area;            /*面积*/
	/**
	 * Company and place types are int codes that are not named in this class.
	 */
	private int companyType;        /*公司类型*/
	private String createTime;      /*创建时间*/
	private String email;           /*邮箱*/
	private String mobile;          /*联系电话*/
	private String other;           /*其他*/
	private int placeType;          /*场地类型*/
	private String refTime;         /*回复时间*/
	private int state;              /*状态*/
	/**
	 * Unit cost as a string, not a number.
	 */
	private String unitCost;        /*单价*/
	
	public String getApplyName() {
		return applyName;
	}

	public String getArea() {
		return area;
	}

	public int getCompanyType() {
		return companyType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOther() {
		return other;
	}

	public int getPlaceType() {
		return placeType;
	}

	public String getRefTime() {
		return refTime;
	}

	public int getState() {
		return state;
	}

	public String getUnitCost() {
		return unitCost;
	}

}
