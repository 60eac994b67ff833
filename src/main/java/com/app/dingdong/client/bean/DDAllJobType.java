/*
 * Builds one first-level job category from a JSON object. Each element of its level2 array becomes
 * a DDAllJobType2 in array order, and each of those builds its own level-three jobs.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级职位类别，含其下的二级类别
 */
public class DDAllJobType {
	private String level1_name;// 一级类别名称
	private List<DDAllJobType2> level2;// 二级类别集合

	public String getLevel1_name() {
		return level1_name;
	}

	public List<DDAllJobType2> getLevel2() {
		return level2;
	}

	public DDAllJobType(BaseJSONObject jsonObject) {
		this.level1_name = jsonObject.optString("level1_name", "");
		this.level2 = new ArrayList<DDAllJobType2>();
		BaseJSONArray level2 = jsonObject.optBaseJSONArray("level2");
		for (int i = 0; i < level2.length(); i++)
			this.level2.add(new DDAllJobType2(level2.getJSONObject(i)));
	}

}
