/*
 * Holds one help category as an int ID and a title, with plain accessors. TZwtHelp carries a field
 * of the same name, hcId.
 */
package com.mivanor.domain;

import java.io.Serializable;

/***
 * 
 * 政务通--在线帮助--分类
 */
public class TZwtHelpClass implements Serializable {

	private int hcId;           /*在线帮助分类ID*/
	private String title;       /*在线服务分类标题*/
	
	public int getHcId() {
		return hcId;
	}
	public void setHcId(int hcId) {
		this.hcId = hcId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
