/*
 * Gson wrapper whose data field holds the latest Android version details.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 最新版本接口返回的外层
 */
public class DDQueryLatestVersion {
	DDQueryLatestVersionData data;

	public DDQueryLatestVersionData getData() {
		return data;
	}
}
