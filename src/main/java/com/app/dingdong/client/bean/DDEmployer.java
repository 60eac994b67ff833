/*
 * Holds one employer position name and the category it is grouped under. It can be built empty and
 * filled by setters, built from explicit values, or read from JSON.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 招聘方职位名称（按类别分组显示）
 */
public class DDEmployer {
	private String position_id;// 职位名称id
	private String position_name;// 职位名称
	private String category_name;// 所属类别名称

	public String getPosition_id() {
		return position_id;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	/**
	 * An empty instance has all fields null until the setters fill them.
	 */
	public DDEmployer() {
		super();
	}

	public DDEmployer(String position_id, String position_name,
			String category_id, String category_name) {
		super();
		this.position_id = position_id;
		this.position_name = position_name;
		this.category_name = category_name;
	}

	/**
	 * JSON reading passes an empty string as each default, unlike the empty constructor, whose
	 * fields start null.
	 */
	public DDEmployer(BaseJSONObject jsonObject) {
		this.position_id = jsonObject.optString("position_id", "");
		this.position_name = jsonObject.optString("position_name", "");
		this.category_name = jsonObject.optString("category_name", "");
	}

}
