/*
 * Implements Serializable so instances can be written with Java serialization; Gson fills both
 * fields by key name.
 */
package com.app.dingdong.client.bean.gson;

import java.io.Serializable;

/**
 * 期望工作中的一个行业
 */
public class DDJobfinderQueryProfileDataExpectedJobIndustry implements Serializable {
	String industry_id; // 行业ID
	String industry_name; // 行业名称

	public String getIndustry_id() {
		return industry_id;
	}

	public String getIndustry_name() {
		return industry_name;
	}
}
