/*
 * Holds one gallery picture's id and path, filled by Gson from matching keys.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 公司风采的一张图片
 */
public class DDEmployerQueryCompanyInfoDataCompanyShow {
	String show_id; // 图片ID
	String show_logo; // 图片路径

	public String getShow_id() {
		return show_id;
	}

	public String getShow_logo() {
		return show_logo;
	}
}
