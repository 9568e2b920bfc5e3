package com.mivanor.domain;

import java.io.Serializable;

/**
 * 版本信息
 */
public class TVersion implements Serializable {

	private String versionContent;  /*更新内容*/
	private String versionNo;       /*版本号*/
	
	public String getVersionContent() {
		return versionContent;
	}

	public String getVersionNo() {
		return versionNo;
	}

}
