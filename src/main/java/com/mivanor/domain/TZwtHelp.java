/*
 * Describes one online help item as text: its name, office, time limit, conditions, materials,
 * procedure and fees. It also holds a category reference, a soft-delete flag, a visitor counter
 * and a creation time. Accessors only store and return values.
 */
package com.mivanor.domain;

import java.io.Serializable;

/**
 * 
 * 政务通--在线帮助
 */
public class TZwtHelp implements Serializable {

	private int hId;                /*项目ID*/
	/**
	 * hcId matches the hcId field of TZwtHelpClass in name and type. hcName holds a category title
	 * set separately, and nothing here keeps the two in step when one of them changes.
	 */
	private int hcId;               /*项目类型ID*/
	private String name;            /*项目名称**/
	private String branch;          /*办事机构**/
	/**
	 * The descriptive fields are free text, so a time limit or a fee is kept as written, not as a
	 * number.
	 */
	private String law;             /*法定期限**/
	private String conditions;      /*办理条件**/
	private String apply;           /*申请材料**/
	private String program;         /*办理程序**/
	private String standard;        /*收费标准**/
	private int isDelete;           /*是否删除**/
	private String hcName;               /*项目类型名称**/
	/**
	 * An unset counter reads 0, and the setter replaces the value rather than adding to it.
	 */
	private int vistorCount;       /**访客数量**/
	private String createTime;        /*创建时间*/
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getVistorCount() {
		return vistorCount;
	}
	public void setVistorCount(int vistorCount) {
		this.vistorCount = vistorCount;
	}
	public int gethId() {
		return hId;
	}
	public void sethId(int hId) {
		this.hId = hId;
	}
	public int getHcId() {
		return hcId;
	}
	public void setHcId(int hcId) {
		this.hcId = hcId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBranch() {
		return branch;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public String getLaw() {
		return law;
	}
	public void setLaw(String law) {
		this.law = law;
	}
	public String getConditions() {
		return conditions;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public String getApply() {
		return apply;
	}
	public void setApply(String apply) {
		this.apply = apply;
	}
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public String getHcName() {
		return hcName;
	}
	public void setHcName(String hcName) {
		this.hcName = hcName;
	}	
	
		
}
