/*
 * One small-wish posting: title, description, picture, contact phone and time range, with two
 * separate state codes. Read-only through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 安心联--微心愿
 */
public class TAxlWish implements Serializable {

	private int wId;                /*ID*/
	private String desction;        /*描述*/
	private String endTime1;        /*结束时间*/
	private String mobile;          /*联系电话*/
	/**
	 * Claim state, kept apart from refState; the two are independent fields.
	 */
	private int mstate;             /*认领状态*/
	private String pic;             /*图片*/
	private int refState;           /*状态*/
	private String startTime1;      /*开始时间*/
	private String title;           /*标题*/
	
	public int getwId() {
		return wId;
	}

	public String getDesction() {
		return desction;
	}

	public String getEndTime1() {
		return endTime1;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMstate() {
		return mstate;
	}

	public String getPic() {
		return pic;
	}

	public int getRefState() {
		return refState;
	}

	public String getStartTime1() {
		return startTime1;
	}

	public String getTitle() {
		return title;
	}

}
