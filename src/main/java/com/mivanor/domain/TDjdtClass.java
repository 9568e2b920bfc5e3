/*
 * One party-news category: numeric id, display name and picture, read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 党建动态--分类
 */
public class TDjdtClass implements Serializable {

	private int cId;                /*ID*/
	private String pic;             /*图片*/
	private String cName;           /*名称*/
	
	public int getcId() {
		return cId;
	}

	public String getPic() {
		return pic;
	}

	public String getcName() {
		return cName;
	}

}
