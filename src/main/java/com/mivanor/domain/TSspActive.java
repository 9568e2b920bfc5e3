package com.mivanor.domain;

import java.io.Serializable;

/**
 * 随手拍--活动
 */
public class TSspActive implements Serializable {

	private int aId;                /*活动ID*/
	private int vId;                /*投票对象ID*/
	private int checkCount;         /*作品/投票次数*/
	private String desction;        /*描述*/
	private String endTime;         /*结束时间*/
	private int getClass;           /*名次*/
	private int joinCount;          /*参与人数*/
	private String pic;             /*图片*/
	private int refState;           /*状态*/
	private int seeCount;           /*查看类型*/
	private String startTime;       /*开始时间*/
	private String title;           /*标题*/
	private int type;               /*类型*/
	private int voteCount;          /*投票数量*/
	
	public int getaId() {
		return aId;
	}

	public int getvId() {
		return vId;
	}

	public int getCheckCount() {
		return checkCount;
	}

	public void setCheckCount(int checkCount) {
		this.checkCount = checkCount;
	}

	public String getDesction() {
		return desction;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getGetClass() {
		return getClass;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public String getPic() {
		return pic;
	}

	public int getRefState() {
		return refState;
	}

	public int getSeeCount() {
		return seeCount;
	}

	public void setSeeCount(int seeCount) {
		this.seeCount = seeCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getVoteCount() {
		return voteCount;
	}

}
