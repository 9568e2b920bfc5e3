/*
 * Holds one company registration request: company data, the people involved, contact details,
 * progress state, timestamps and a soft-delete flag. Next to the stored text fields it keeps four
 * String arrays that hold names and picture addresses as separate items. Nothing in this class
 * performs the split or joins the items back, so the array and text forms match only if callers
 * set both. All accessors store or return values unchanged, with no validation.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 *  区域通型--企业注册
 */
public class TQytCompanyRegist implements Serializable {

	private int cnId;                 /*ID*/
	private String companyName;       /*公司名称*/
	private String representative;    /*法定代表人*/
	/**
	 * Registered capital and business term are free text, so their units and formats are not
	 * checked and no arithmetic is possible here.
	 */
	private String fund;              /*注册资金*/
	private String businesScope;      /*经营范围*/
	private String businesTime;       /*经营年限*/
	/**
	 * The investor names and the investor picture address are each held as one string. Their split
	 * forms live in the arrays further down, and setting one form does not update the other.
	 */
	private String investor;          /*投资人*/
	private String investorPic;       /*投资人身份证url*/
	private String registPlace;       /*注册地址*/
	/**
	 * Each flag accepts any int. A name list can be set whatever the flag holds, because nothing
	 * links isSetMange to mangeNames or isSetSupervisor to supervisorNames.
	 */
	private int isSetMange;           /*是否设置经理 0-否 1-是*/
	private String mangeNames;        /*经理姓名*/
	private int isSetSupervisor;      /*是否设置监事  0-否 1-是*/
	private String supervisorNames;   /*监事姓名*/
	private String manger;            /*经理*/
	private String financer;          /*财务人员*/
	private String taxPeople;         /*税务人员*/
	private String contacter;         /*联系人*/
	private String mobile;            /*联系电话*/
	/**
	 * Stored as given. Setting registState does not fill endTime, so the caller must set both.
	 */
	private int registState;          /*办理状态 0-未完成 1-已完成*/
	/**
	 * Times are plain strings, and no parsing or format check happens here.
	 */
	private String createTime;        /*创建时间*/
	private String endTime;           /*结束时间*/
	private int userId;               /*后台用户ID*/
	private String returnResult;      /*办理结果*/
	/**
	 * Soft-delete marker kept as an int, and a new object reads 0.
	 */
	private int isDelete;             /*是否删除*/
	
	/**辅助字段**/
	
	private String[] iName;          /*投资者姓名字符串分割*/
	/**
	 * The arrays start as null, so readers must handle null before taking a length or an element.
	 */
	private String[] mName;          /*经理姓名字符串分割*/
	private String[] sName;          /*监事姓名字符串分割*/
	private String[] iPic;           /*投资者图片分割*/	
	
	/**
	 * Returns the stored array itself, and each setter keeps the array it is passed. Element
	 * changes made by a caller therefore show up in this object too.
	 */
	public String[] getiName() {
		return iName;
	}
	public void setiName(String[] iName) {
		this.iName = iName;
	}
	public String[] getmName() {
		return mName;
	}
	public void setmName(String[] mName) {
		this.mName = mName;
	}
	public String[] getsName() {
		return sName;
	}
	public void setsName(String[] sName) {
		this.sName = sName;
	}
	public String[] getiPic() {
		return iPic;
	}
	public void setiPic(String[] iPic) {
		this.iPic = iPic;
	}
	public int getCnId() {
		return cnId;
	}
	public void setCnId(int cnId) {
		this.cnId = cnId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getRepresentative() {
		return representative;
	}
	public void setRepresentative(String representative) {
		this.representative = representative;
	}
	public String getFund() {
		return fund;
	}
	public void setFund(String fund) {
		this.fund = fund;
	}
	public String getBusinesScope() {
		return businesScope;
	}
	public void setBusinesScope(String businesScope) {
		this.businesScope = businesScope;
	}
	public String getBusinesTime() {
		return businesTime;
	}
	public void setBusinesTime(String businesTime) {
		this.businesTime = businesTime;
	}
	public String getInvestor() {
		return investor;
	}
	public void setInvestor(String investor) {
		this.investor = investor;
	}
	public String getInvestorPic() {
		return investorPic;
	}
	public void setInvestorPic(String investorPic) {
		this.investorPic = investorPic;
	}
	public String getRegistPlace() {
		return registPlace;
	}
	public void setRegistPlace(String registPlace) {
		this.registPlace = registPlace;
	}
	public int getIsSetMange() {
		return isSetMange;
	}
	public void setIsSetMange(int isSetMange) {
		this.isSetMange = isSetMange;
	}
	public String getMangeNames() {
		return mangeNames;
	}
	public void setMangeNames(String mangeNames) {
		this.mangeNames = mangeNames;
	}
	public int getIsSetSupervisor() {
		return isSetSupervisor;
	}
	public void setIsSetSupervisor(int isSetSupervisor) {
		this.isSetSupervisor = isSetSupervisor;
	}
	public String getSupervisorNames() {
		return supervisorNames;
	}
	public void setSupervisorNames(String supervisorNames) {
		this.supervisorNames = supervisorNames;
	}
	public String getManger() {
		return manger;
	}
	public void setManger(String manger) {
		this.manger = manger;
	}
	public String getFinancer() {
		return financer;
	}
	public void setFinancer(String financer) {
		this.financer = financer;
	}
	public String getTaxPeople() {
		return taxPeople;
	}
	public void setTaxPeople(String taxPeople) {
		this.taxPeople = taxPeople;
	}
	public String getContacter() {
		return contacter;
	}
	public void setContacter(String contacter) {
		this.contacter = contacter;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getRegistState() {
		return registState;
	}
	public void setRegistState(int registState) {
		this.registState = registState;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getReturnResult() {
		return returnResult;
	}
	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}	
	
}
