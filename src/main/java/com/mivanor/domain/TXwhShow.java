package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--演出
 */
public class TXwhShow implements Serializable {

	private int cId;                /*ID*/
	private String city;            /*城市*/
	private String endShowTime;     /*演出结束时间*/
	private int leavIngCount;       /*剩余票数*/
	private String pic;             /*图片*/
	private String price;           /*价格*/
	private String stadium;         /*场馆*/
	private String starShowTime;    /*演出开始时间*/
	private int state;              /*状态*/
	private String title;           /*标题*/
	
	public int getcId() {
		return cId;
	}

	public String getCity() {
		return city;
	}

	public String getEndShowTime() {
		return endShowTime;
	}

	public int getLeavIngCount() {
		return leavIngCount;
	}

	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}

	public String getStadium() {
		return stadium;
	}

	public String getStarShowTime() {
		return starShowTime;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

}
