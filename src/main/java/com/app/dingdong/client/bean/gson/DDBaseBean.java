/*
 * Gson fills code and msg by field name; only getters are exposed.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 所有接口返回的外层：code为0时失败，msg为提示语
 */
public class DDBaseBean {
	int code; // 1成功 0失败
	String msg; // 提示语

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
