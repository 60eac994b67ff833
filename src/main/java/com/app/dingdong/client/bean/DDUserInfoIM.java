/*
 * Holds a chat user's id, display name and portrait address. The database helper writes these
 * three values to its user-info table and rebuilds instances from them.
 */
package com.app.dingdong.client.bean;

/**
 * 聊天用户信息，存在本地数据库
 */
public class DDUserInfoIM {
	private String userId;// 融云用户id
	private String userName;// 名字
	private String portraitUri;// 头像地址

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public DDUserInfoIM(String userId, String userName, String portraitUri) {
		this.userId = userId;
		this.userName = userName;
		this.portraitUri = portraitUri;
	}

}
