/*
 * Carries one scroll-bar entry as four plain fields behind getters and setters that store and
 * return values unchanged, with no validation. An unset sId reads 0 and unset strings read null.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 安心联滚动栏
 */
public class TAxlScroll implements Serializable {
	
	private int sId;            /*ID*/
	private String pic;         /*图片地址*/
	private String desction;    /*描述*/
	private String title;       /*标题*/
	
	public int getsId() {
		return sId;
	}
	public void setsId(int sId) {
		this.sId = sId;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDesction() {
		return desction;
	}
	public void setDesction(String desction) {
		this.desction = desction;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
}
