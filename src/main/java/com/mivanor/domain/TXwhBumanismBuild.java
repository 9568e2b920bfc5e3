/*
 * Stores one display setup: two title texts, an image address and a message for the scrolling
 * panel, a soft-delete flag, a visitor counter and a creation time. All accessors store or return
 * each value as given, with no validation or derived data.
 */
package com.mivanor.domain;

import java.io.Serializable;

/***
 * 
 * 区域通型--人格性建筑参数
 */
public class TXwhBumanismBuild implements Serializable {

	private int bId;            /*参数ID*/
	private String mainTitle;   /*左面介绍主介绍*/
	private String nextTitle;   /*左面介绍副介绍*/
	private String pic;         /*右面滚动图片地址*/
	private String mess;        /*右面滚动留言*/
	private int isDelete;       /*是否删除*/
	/**
	 * A plain int set from outside. setVistorCount overwrites the value rather than adding to it,
	 * so counting a visit means reading it, adding one and writing it back.
	 */
	private int vistorCount;          /**访客数量**/
	private String createTime;        /*创建时间*/
	
	public int getbId() {
		return bId;
	}
	public void setbId(int bId) {
		this.bId = bId;
	}
	public String getMainTitle() {
		return mainTitle;
	}
	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}
	public String getNextTitle() {
		return nextTitle;
	}
	public void setNextTitle(String nextTitle) {
		this.nextTitle = nextTitle;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getMess() {
		return mess;
	}
	public void setMess(String mess) {
		this.mess = mess;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public int getVistorCount() {
		return vistorCount;
	}
	public void setVistorCount(int vistorCount) {
		this.vistorCount = vistorCount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
}
