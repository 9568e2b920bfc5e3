/*
 * One health category: numeric id, name and picture, read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 健康--分类
 */
public class TJkwClass implements Serializable {

	private int cId;                /*ID*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	
	public int getcId() {
		return cId;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

}
