/*
 * Holds one second-level job category built from JSON, with its third-level jobs parsed in array
 * order. Its selection flag starts false and changes only through setIsselect, for lists that
 * highlight it.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级职位类别，含其下的三级职位
 */
public class DDAllJobType2 {
	private String level2_id;// 二级类别id
	private String level2_name;// 二级类别名称
	private List<DDAllJobType3> level3;// 三级职位集合
	private boolean isselect;// 是否被选中，默认没选中

	public String getLevel2_id() {
		return level2_id;
	}

	public String getLevel2_name() {
		return level2_name;
	}

	public List<DDAllJobType3> getLevel3() {
		return level3;
	}

	public boolean isselect() {
		return isselect;
	}

	/**
	 * Only the item changes, so an adapter showing it has to be redrawn for the highlight to move.
	 */
	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public DDAllJobType2(BaseJSONObject jsonObject) {
		this.level2_id = jsonObject.optString("level2_id", "");
		this.level2_name = jsonObject.optString("level2_name", "");
		this.level3 = new ArrayList<DDAllJobType3>();
		BaseJSONArray level3 = jsonObject.optBaseJSONArray("level3");
		for (int i = 0; i < level3.length(); i++)
			this.level3.add(new DDAllJobType3(level3.getJSONObject(i)));
	}

}
