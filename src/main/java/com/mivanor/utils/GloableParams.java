/*
 * Static holders shared across the process: the display size, the previous id, the service number
 * and the current user, plus two groups of string codes for scroll categories and types.
 */
package com.mivanor.utils;

import com.mivanor.domain.TUser;

public class GloableParams {

	public static int DISPLAY_WIDTH;

	public static int DISPLAY_HEIGHT;

	/**
	 * Starts as an empty string rather than null, so comparisons against it need no null check.
	 */
	public static String oldId = ""; //保存前一个id
	public static String serviceNo; //服务编号
	public static TUser user; //保存的用户对象
	
	public static class SCROLL_SCODE{
		public static String COMMEREC_SCROLL = "rjsh";
		public static String CERTIFICATES_SCROLL = "qybzxz";
		public static String INITIATE_SCROLL = "shrhxz";
	}
	public static class SCROLL_TYPE{
		public static String HOME_SCROLL = "0";
		public static String HappyLife_SCROLL = "1";
		public static String Goverment_SCROLL = "4";
		public static String EBuild_SCROLL = "5";
		public static String ALOVE_SCROLL = "8";
		public static String QCOMPANY_SCROLL = "6";
		public static String HEALTHY_SCROLL = "7";
	}

}
