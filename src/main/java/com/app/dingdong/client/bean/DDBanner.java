/*
 * Holds one banner image as an id and a full image URL, both fixed at construction and not parsed
 * from JSON.
 */
package com.app.dingdong.client.bean;

/**
 * 轮播图/广告图
 */
public class DDBanner {
	private String id;// 序号
	private String url;// 图片地址（完整地址）

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public DDBanner(String id, String url) {
		this.id = id;
		this.url = url;
	}

}
