/*
 * One enterprise service page: name, description, picture, contact person, phone and address, all
 * strings and read-only.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 企业通--单页内容
 */
public class TQytSingleContent implements Serializable {

	private String adress;          /*地址*/
	private String contacts;        /*联系人*/
	private String desction;        /*描述*/
	private String mobile;          /*联系电话*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	
	public String getAdress() {
		return adress;
	}

	public String getContacts() {
		return contacts;
	}

	public String getDesction() {
		return desction;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

}
