/*
 * Wraps a single DDLoginExpressData payload in a data field, with plain accessors.
 */
package com.app.dingdong.client.bean.gson;

public class DDLoginExpress {

	DDLoginExpressData data;

	public DDLoginExpressData getData() {
		return data;
	}

	public void setData(DDLoginExpressData data) {
		this.data = data;
	}
}
