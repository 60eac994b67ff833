/*
 * Gson wrapper whose data field holds the RongCloud token payload.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 融云token接口返回的外层
 */
public class DDQueryRongCloudToken {
	DDQueryRongCloudTokenData data;

	public DDQueryRongCloudTokenData getData() {
		return data;
	}
}
