/*
 * Gson fills the single data string from the login response.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 密码登录接口返回：data为加密后的密码
 */
public class DDLogin {
	String data; // 加密后的密码

	public String getData() {
		return data;
	}
}
