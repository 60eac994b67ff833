/*
 * Gson wrapper whose only field, data, holds the parsed company page payload.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 公司主页接口返回的外层
 */
public class DDEmployerQueryCompanyInfo {
	DDEmployerQueryCompanyInfoData data;

	public DDEmployerQueryCompanyInfoData getData() {
		return data;
	}
}
