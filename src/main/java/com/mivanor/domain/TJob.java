/*
 * One job posting: company, position, pay, required education and experience, workplace, head
 * count, interview time and content, contact phone and picture, plus a favourite state and a
 * verification flag. Read-only through getters; nothing here parses the string fields.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 职位
 */
public class TJob implements Serializable {

	private int jId;                /*ID*/
	/**
	 * Saved-to-favourites state as an int code.
	 */
	private int collectstate;       /*收藏状态*/
	private String company;         /*公司*/
	private String createTime;      /*创建时间*/
	private String desction;        /*描述*/
	private String education;       /*学历要求*/
	/**
	 * Verification flag held as an int, not a boolean.
	 */
	private int isTrue;             /*是否认证*/
	private String jobContent;      /*面试内容*/
	private String jobTime;         /*面试时间*/
	private String mobile;          /*联系电话*/
	/**
	 * Number of people to hire.
	 */
	private int ordererCount;       /*招聘人数*/
	private String pic;             /*图片*/
	private String position;        /*职位*/
	private String treatment;       /*待遇*/
	private String workExperience;  /*工作经验*/
	private String workPlace;       /*工作地点*/
	
	public int getjId() {
		return jId;
	}

	public int getCollectstate() {
		return collectstate;
	}

	public String getCompany() {
		return company;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesction() {
		return desction;
	}

	public String getEducation() {
		return education;
	}

	public int getIsTrue() {
		return isTrue;
	}

	public String getJobContent() {
		return jobContent;
	}

	public String getJobTime() {
		return jobTime;
	}

	public String getMobile() {
		return mobile;
	}

	public int getOrdererCount() {
		return ordererCount;
	}

	public String getPic() {
		return pic;
	}

	public String getPosition() {
		return position;
	}

	public String getTreatment() {
		return treatment;
	}

	public String getWorkExperience() {
		return workExperience;
	}

	public String getWorkPlace() {
		return workPlace;
	}

}
