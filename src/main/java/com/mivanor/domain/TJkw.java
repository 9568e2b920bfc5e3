/*
 * One health article: id, name, body, picture, creation time and an int view count. Read-only
 * through getters.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 健康--文章
 */
public class TJkw implements Serializable {

	private int jId;                /*ID*/
	private String content;         /*内容*/
	private String createTime;      /*创建时间*/
	private String name;            /*名称*/
	private String pic;             /*图片*/
	/**
	 * Visitor count, held as an int.
	 */
	private int vistors;            /*浏览人数*/
	
	public int getjId() {
		return jId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public int getVistors() {
		return vistors;
	}

}
