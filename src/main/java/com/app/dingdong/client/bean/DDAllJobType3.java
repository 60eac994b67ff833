/*
 * Holds one concrete job parsed from JSON, its level3_id and level3_name, as used for the search
 * labels; isselect can only be read.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 三级职位（具体职位）
 */
public class DDAllJobType3 {
	private String level3_id;// 职位id
	private String level3_name;// 职位名称
	private boolean isselect;// 是否被选中，默认没选中

	public String getLevel3_id() {
		return level3_id;
	}

	public String getLevel3_name() {
		return level3_name;
	}

	public boolean isselect() {
		return isselect;
	}

	public DDAllJobType3(BaseJSONObject jsonObject) {
		this.level3_id = jsonObject.optString("level3_id", "");
		this.level3_name = jsonObject.optString("level3_name", "");
	}

}
