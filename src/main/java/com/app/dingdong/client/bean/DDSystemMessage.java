/*
 * Holds one system message parsed from JSON: title, summary, image, time and the detail page
 * address. Missing keys become empty strings.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 系统消息，点击后打开h5页面
 */
public class DDSystemMessage {
	private String title;// 标题
	private String abstractStr;// 摘要
	private String image;// 图片（完整地址）
	private String datetime;// 时间
	private String h5;// 详情页地址

	public String getTitle() {
		return title;
	}

	public String getAbstractStr() {
		return abstractStr;
	}

	public String getImage() {
		return image;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getH5() {
		return h5;
	}

	public DDSystemMessage(BaseJSONObject jsonObject) {
		this.title = jsonObject.optString("title", "");
		// The JSON key is "abstract", a reserved word in Java, so the field is named abstractStr.
		this.abstractStr = jsonObject.optString("abstract", "");
		this.image = jsonObject.optString("image", "");
		this.datetime = jsonObject.optString("datetime", "");
		this.h5 = jsonObject.optString("h5", "");
	}

}
