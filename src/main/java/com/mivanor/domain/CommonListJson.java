/*
 * Reply wrapper for a paged list: a success flag, a message, the total count, and this page's
 * items in rows. Only getters are defined.
 */
package com.mivanor.domain;

import java.util.List;

/**
 * 服务器返回的分页列表
 */
public class CommonListJson<T> {

	private boolean success;   /*是否成功*/
	private String message;    /*提示信息*/
	private int total;         /*总条数*/
	private List<T> rows;      /*返回数据*/

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public int getTotal() {
		return total;
	}

	public List<T> getRows() {
		return rows;
	}

}
