/*
 * One resume: personal details, education, expected posts, health data and a list of work
 * experiences. Most fields have a getter and a setter so a form can fill them in. rId, createTime
 * and pic are read-only, and userId is write-only. Sex is a string here, unlike the int codes in
 * other records, while height and weight are doubles.
 */
package com.mivanor.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 简历
 */
public class TResume implements Serializable {

	/**
	 * Resume id; there is no setter, so a resume built in the app keeps the default 0.
	 */
	private int rId;                /*简历ID*/
	private String birthday;        /*出生日期*/
	private String createTime;      /*创建时间*/
	private String educationalLevel; /*学历*/
	private String expectPosts;     /*期望岗位*/
	private String eyesight;        /*视力*/
	private String health;          /*健康状况*/
	/**
	 * Height and weight are doubles; their units are not stated here.
	 */
	private double height;          /*身高*/
	private String idCard;          /*身份证号*/
	private String mobile;          /*联系电话*/
	private String nation;          /*民族*/
	private String otherMobile;     /*其他联系方式*/
	private String pic;             /*图片*/
	private String politicalStatus; /*政治面貌*/
	private String postCard;        /*邮编*/
	private String sex;             /*性别*/
	private String userName;        /*姓名*/
	private double weight;          /*体重*/
	/**
	 * Work history list. setWes stores the caller's list itself and getWes returns it, so edits on
	 * either side are shared.
	 */
	private List<TWorkExperience> wes; /*工作经历*/
	/**
	 * Owner's user id; it is set by setUserId and never read in this class.
	 */
	private int userId;             /*用户ID*/
	
	public int getrId() {
		return rId;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEducationalLevel() {
		return educationalLevel;
	}

	public void setEducationalLevel(String educationalLevel) {
		this.educationalLevel = educationalLevel;
	}

	public String getExpectPosts() {
		return expectPosts;
	}

	public void setExpectPosts(String expectPosts) {
		this.expectPosts = expectPosts;
	}

	public String getEyesight() {
		return eyesight;
	}

	public void setEyesight(String eyesight) {
		this.eyesight = eyesight;
	}

	public String getHealth() {
		return health;
	}

	public void setHealth(String health) {
		this.health = health;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getOtherMobile() {
		return otherMobile;
	}

	public void setOtherMobile(String otherMobile) {
		this.otherMobile = otherMobile;
	}

	public String getPic() {
		return pic;
	}

	public String getPoliticalStatus() {
		return politicalStatus;
	}

	public void setPoliticalStatus(String politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public String getPostCard() {
		return postCard;
	}

	public void setPostCard(String postCard) {
		this.postCard = postCard;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public List<TWorkExperience> getWes() {
		return wes;
	}

	public void setWes(List<TWorkExperience> wes) {
		this.wes = wes;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
