/*
 * One content page reduced to a name and its content text, read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 单页内容
 */
public class TSingleContent implements Serializable {

	private String sContent;        /*内容*/
	private String sName;           /*名称*/
	
	public String getsContent() {
		return sContent;
	}

	public String getsName() {
		return sName;
	}

}
