/*
 * One charity activity: organizer, place, gathering point, head count, service time, picture and
 * state, with start and end times kept as strings. Read-only; nothing here parses or checks the
 * values.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 安心联--公益活动
 */
public class TAxlActive implements Serializable {

	private int aId;                /*活动ID*/
	private String desction;        /*描述*/
	private String endTime1;        /*结束时间*/
	private String gatherPlace;     /*集合地点*/
	/**
	 * Service duration as an int; its unit is not set in this class.
	 */
	private int gyTime;             /*公益时长*/
	private String name;            /*名称*/
	private String organName;       /*组织名称*/
	private int personCount;        /*人数*/
	private String pic;             /*图片*/
	private String place;           /*地点*/
	private String startTime1;      /*开始时间*/
	/**
	 * A plain int state with no named values here.
	 */
	private int state;              /*状态*/
	
	public int getaId() {
		return aId;
	}

	public String getDesction() {
		return desction;
	}

	public String getEndTime1() {
		return endTime1;
	}

	public String getGatherPlace() {
		return gatherPlace;
	}

	public int getGyTime() {
		return gyTime;
	}

	public String getName() {
		return name;
	}

	public String getOrganName() {
		return organName;
	}

	public int getPersonCount() {
		return personCount;
	}

	public String getPic() {
		return pic;
	}

	public String getPlace() {
		return place;
	}

	public String getStartTime1() {
		return startTime1;
	}

	public int getState() {
		return state;
	}

}
