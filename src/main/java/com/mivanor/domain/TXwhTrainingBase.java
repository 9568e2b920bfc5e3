package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--实践基地
 */
public class TXwhTrainingBase implements Serializable {

	private String activMess;       /*活动介绍*/
	private String activType;       /*活动类型*/
	private String contacts;        /*联系人*/
	private String mess;            /*介绍*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	
	public String getActivMess() {
		return activMess;
	}

	public String getActivType() {
		return activType;
	}

	public String getContacts() {
		return contacts;
	}

	public String getMess() {
		return mess;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

}
