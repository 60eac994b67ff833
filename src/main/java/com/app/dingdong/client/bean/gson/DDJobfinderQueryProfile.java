/*
 * Gson wrapper whose data field holds the job seeker profile payload.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 求职者资料接口返回的外层
 */
public class DDJobfinderQueryProfile {
	DDJobfinderQueryProfileData data;

	public DDJobfinderQueryProfileData getData() {
		return data;
	}
}
