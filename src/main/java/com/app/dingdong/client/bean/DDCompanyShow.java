/*
 * Holds one cell of the company photo grid with values given by the caller rather than parsed from
 * JSON; all three fields are fixed once built.
 */
package com.app.dingdong.client.bean;

/**
 * 公司风采的一张图片；isShow为false时表示“添加图片”的格子
 */
public class DDCompanyShow {
	private String show_id;// 图片id
	private String show_logo;// 图片路径
	private boolean isShow;// 是否是图片

	public String getShow_id() {
		return show_id;
	}

	public String getShow_logo() {
		return show_logo;
	}

	public boolean isShow() {
		return isShow;
	}

	public DDCompanyShow(String show_id, String show_logo, boolean isShow) {
		this.show_id = show_id;
		this.show_logo = show_logo;
		this.isShow = isShow;
	}

}
