/*
 * One static content page: name, description, picture and two extra text items, item1 and item2,
 * all read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 乐生活--单页内容
 */
public class TLshSingleContent implements Serializable {

	private String desction;        /*描述*/
	private String item1;           /*条目1*/
	private String item2;           /*条目2*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	
	public String getDesction() {
		return desction;
	}

	public String getItem1() {
		return item1;
	}

	public String getItem2() {
		return item2;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

}
