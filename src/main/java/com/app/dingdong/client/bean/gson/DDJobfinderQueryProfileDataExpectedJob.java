/*
 * Describes one expected job within a profile: category, salary and city each as an id plus
 * display text, the city's province id, and a list of chosen industries with a separate count.
 * Getters and setters only read and assign fields, with no checks or copying.
 */
package com.app.dingdong.client.bean.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like the enclosing profile data; its fields are package-private and start as null
 * or 0.
 */
public class DDJobfinderQueryProfileDataExpectedJob implements Serializable
{
	String expectjobid; // 意向职业ID
	String expectjobcategory_id; // 期望职业类别ID
	String expectjobcategory_name; // 期望职业类别名称
	String expectsalary_id; // 期望薪水ID
	String expectsalary_text; // 期望薪水文本
	String expectcity_id; // 期望城市ID
	String expectcity_name; // 期望城市名字
	String expectcity_provinceid; // 期望城市对应省份ID
	/**
	 * Set independently of industries, so it is not recomputed when that list changes.
	 */
	int industrycount; // 选中的行业数量
	List<DDJobfinderQueryProfileDataExpectedJobIndustry> industries; // 行业详细信息列表

	public String getExpectjobid() {
		return expectjobid;
	}

	public void setExpectjobid(String expectjobid) {
		this.expectjobid = expectjobid;
	}

	public String getExpectjobcategory_id() {
		return expectjobcategory_id;
	}

	public void setExpectjobcategory_id(String expectjobcategory_id) {
		this.expectjobcategory_id = expectjobcategory_id;
	}

	public String getExpectjobcategory_name() {
		return expectjobcategory_name;
	}

	public void setExpectjobcategory_name(String expectjobcategory_name) {
		this.expectjobcategory_name = expectjobcategory_name;
	}

	public String getExpectsalary_id() {
		return expectsalary_id;
	}

	public void setExpectsalary_id(String expectsalary_id) {
		this.expectsalary_id = expectsalary_id;
	}

	public String getExpectsalary_text() {
		return expectsalary_text;
	}

	public void setExpectsalary_text(String expectsalary_text) {
		this.expectsalary_text = expectsalary_text;
	}

	public String getExpectcity_id() {
		return expectcity_id;
	}

	public void setExpectcity_id(String expectcity_id) {
		this.expectcity_id = expectcity_id;
	}

	public String getExpectcity_name() {
		return expectcity_name;
	}

	public void setExpectcity_name(String expectcity_name) {
		this.expectcity_name = expectcity_name;
	}

	public String getExpectcity_provinceid() {
		return expectcity_provinceid;
	}

	public void setExpectcity_provinceid(String expectcity_provinceid) {
		this.expectcity_provinceid = expectcity_provinceid;
	}

	public int getIndustrycount() {
		return industrycount;
	}

	public void setIndustrycount(int industrycount) {
		this.industrycount = industrycount;
	}

	/**
	 * Returns the stored list reference, which is null if it was never set.
	 */
	public List<DDJobfinderQueryProfileDataExpectedJobIndustry> getIndustries() {
		return industries;
	}

	public void setIndustries(
			List<DDJobfinderQueryProfileDataExpectedJobIndustry> industries) {
		this.industries = industries;
	}

}
