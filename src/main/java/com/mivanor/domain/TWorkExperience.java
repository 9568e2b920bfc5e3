package com.mivanor.domain;

import java.io.Serializable;

/**
 * 工作经历
 */
public class TWorkExperience implements Serializable {

	private String companyName;     /*公司名称*/
	private String desction;        /*描述*/
	private String position;        /*职位*/
	private String workTime;        /*工作时间*/
	
	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDesction() {
		return desction;
	}

	public void setDesction(String desction) {
		this.desction = desction;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

}
