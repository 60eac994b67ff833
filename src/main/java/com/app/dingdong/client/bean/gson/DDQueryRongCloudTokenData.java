/*
 * Gson fills these four strings by key name; the token comes together with the current user's own
 * name, avatar and WeChat id.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 融云token及当前用户的名字、头像、微信号
 */
public class DDQueryRongCloudTokenData {
	String token; // 融云token
	String name; // 名字
	String logo; // 头像路径
	String weixin; // 微信号

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getWeixin() {
		return weixin;
	}
}
