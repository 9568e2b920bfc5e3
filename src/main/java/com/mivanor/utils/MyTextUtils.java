package com.mivanor.utils;

import java.util.regex.Pattern;

/**
 * 内容简述：文本校验
 */
public class MyTextUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 有一个为空（或全是空格）即返回true
	 */
	public static boolean isEmpty(String... strs) {
		for (String s : strs) {
			if (s == null || s.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 手机号：11位，1开头，第二位3-9
	 */
	public static boolean isMobileNO(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

	/**
	 * 邮箱格式
	 */
	public static boolean EmailFormat(String email) {
		return EMAIL.matcher(email).matches();
	}
}
