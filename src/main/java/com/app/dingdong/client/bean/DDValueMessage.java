/*
 * Has no constructor or setters; Gson fills the three package-private fields by matching JSON key
 * names.
 */
package com.app.dingdong.client.bean;

/**
 * 叮咚+ 中的一个应用，由Gson按字段名解析
 */
public class DDValueMessage {
	String title;// 名称
	String url;// 链接
	String img_url_3x;// 图标路径

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImg_url_3x() {
		return img_url_3x;
	}

}
