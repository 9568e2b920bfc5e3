package com.mivanor.domain;

import java.io.Serializable;

/**
 * 用户
 */
public class TUser implements Serializable {

	private String addesction;      /*详细地址*/
	private String address;         /*地址*/
	private int awardCount;         /*积分*/
	private String birthday;        /*出生日期*/
	private String idCard;          /*身份证图片*/
	private String idCards;         /*身份证号*/
	private int inteState;          /*签到状态*/
	private String mobile;          /*联系电话*/
	private String pic;             /*图片*/
	private int sex;                /*性别*/
	private String userId;          /*用户ID*/
	private String userName;        /*姓名*/
	
	public String getAddesction() {
		return addesction;
	}

	public void setAddesction(String addesction) {
		this.addesction = addesction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAwardCount() {
		return awardCount;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	public int getInteState() {
		return inteState;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPic() {
		return pic;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
