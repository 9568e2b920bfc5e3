/*
 * Holds three counts for a statistics view as plain ints with direct accessors. Nothing is counted
 * here, and unset counts read 0.
 */
package com.mivanor.domain;

/**
 *  简历数量统计表
 */
public class TResumeCount {

	private int zhiwei;      /*职位数量*/
	private int jianli;      /**简历数量**/
	private int mianshi;     /**面试数量**/
	
	public int getZhiwei() {
		return zhiwei;
	}
	public void setZhiwei(int zhiwei) {
		this.zhiwei = zhiwei;
	}
	public int getJianli() {
		return jianli;
	}
	public void setJianli(int jianli) {
		this.jianli = jianli;
	}
	public int getMianshi() {
		return mianshi;
	}
	public void setMianshi(int mianshi) {
		this.mianshi = mianshi;
	}
	
	
}
