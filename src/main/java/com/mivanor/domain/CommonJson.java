/*
 * Reply wrapper for a single object: a success flag, a message, and the payload under the name
 * rows; it has no setters.
 */
package com.mivanor.domain;

/**
 * 服务器返回的单个对象
 */
public class CommonJson<T> {

	private boolean success;   /*是否成功*/
	private String message;    /*提示信息*/
	private T rows;            /*返回数据*/

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getRows() {
		return rows;
	}

}
