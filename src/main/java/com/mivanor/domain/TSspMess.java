package com.mivanor.domain;

import java.io.Serializable;

/**
 * 随手拍--消息
 */
public class TSspMess implements Serializable {

	private int mId;                /*ID*/
	private String content;         /*内容*/
	private String createTime;      /*创建时间*/
	private int messType;           /*消息类型*/
	private int optionId;           /*关联ID*/
	private String sender;          /*发送人*/
	private String aPic;            /*头像*/
	
	public int getmId() {
		return mId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getMessType() {
		return messType;
	}

	public int getOptionId() {
		return optionId;
	}

	public String getSender() {
		return sender;
	}

	public String getaPic() {
		return aPic;
	}

}
