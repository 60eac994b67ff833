/*
 * Field names used in API requests and responses. DATA equals the "data" key that CommonBusiness
 * reads as a literal, and the phone parameter is sent as "mobile".
 */
package com.app.dingdong.client.constant;

import com.base.app.constant.BaseProtocalConstants;

/**
 * 协议常量集合
 
 */
public interface IDDProtocalConstants extends BaseProtocalConstants {

	// ==================================================
	// 常用标签
	public static final String DATA = "data";

	// ==================================================

	// ==================================================
	// API常用字段值
	String API_DATA_PHONE = "mobile";
	String API_DATA_PASSWORD = "password";
	String API_DATA_PAGE = "page";
	String API_DATA_CODE = "code";

	// ==================================================
}
