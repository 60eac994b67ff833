/*
 * Gson fills the four fields by name. The version number and update type arrive as ints, while the
 * change notes and download address stay strings.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 安卓最新版本信息
 */
public class DDQueryLatestVersionData {
	int latest_code_android; // 最新版本号
	int type_android; // 0选择更新 其他强制更新
	String update_content_android; // 更新内容
	String download_url_android; // 下载地址

	public int getLatest_code_android() {
		return latest_code_android;
	}

	public int getType_android() {
		return type_android;
	}

	public String getUpdate_content_android() {
		return update_content_android;
	}

	public String getDownload_url_android() {
		return download_url_android;
	}
}
