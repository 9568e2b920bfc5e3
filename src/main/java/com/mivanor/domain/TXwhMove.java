package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--电影
 */
public class TXwhMove implements Serializable {

	private int cId;                /*ID*/
	private String actor;           /*主演*/
	private String desction;        /*描述*/
	private String director;        /*导演*/
	private int leavIngCount;       /*剩余票数*/
	private String mplace;          /*放映地点*/
	private String mtype;           /*类型*/
	private String pic;             /*图片*/
	private String pic1;            /*图片1*/
	private String runtime;         /*片长*/
	private String showTime;        /*放映时间*/
	private int state;              /*状态*/
	private String title;           /*标题*/
	
	public int getcId() {
		return cId;
	}

	public String getActor() {
		return actor;
	}

	public String getDesction() {
		return desction;
	}

	public String getDirector() {
		return director;
	}

	public int getLeavIngCount() {
		return leavIngCount;
	}

	public String getMplace() {
		return mplace;
	}

	public String getMtype() {
		return mtype;
	}

	public String getPic() {
		return pic;
	}

	public String getPic1() {
		return pic1;
	}

	public String getRuntime() {
		return runtime;
	}

	public String getShowTime() {
		return showTime;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

}
