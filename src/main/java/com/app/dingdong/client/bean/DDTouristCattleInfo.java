/*
 * Holds one candidate's resume in the form used by the visitor view. It carries profile strings,
 * expected job terms, tags, and two nested lists of work and education entries. An instance is
 * built in one of two ways. The all-fields constructor stores every argument reference as given.
 * The JSON constructor reads each key from a BaseJSONObject and fills newly allocated lists. Each
 * work element is handed to DDWorkexperience and each education element to DDEduexperience, one
 * JSON object at a time. Getters and setters expose the stored references directly, with no
 * checks.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class DDTouristCattleInfo {
	private String name;// 姓名
	private String sex;// 性别
	private String experience;// 工作年限
	private String edu;// 是大专还是本科
	private String logo;// 头像链接
	private String expectjobcategory;// 心仪职位
	private String expectcity;// 心仪城市
	private String expectsalary;// 期望工资
	/**
	 * Kept as the string read from the server; nothing in this class ties it to
	 * expectjobindustries.size(), so the list size is the number of names actually parsed.
	 */
	private String expectjobindustriescount;// 期望行业个数
	private List<String> expectjobindustries;// 对应个数的行业名
	private String status;// 目前状态
	private String mystrengthstext;// 个人优势
	private String isresumeaudio;// 0为没有录音，1为有录音
	private String highlightscount;// 简历标签个数
	private List<String> highlights;// 标签
	/**
	 * Like the other count fields, a string separate from its list; workexperienceArray.size()
	 * gives the number of entries that were actually built.
	 */
	private String workexperiencecount;// 有多少工作经验
	private List<DDWorkexperience> workexperienceArray;// 工作经验集合
	private String eduexperiencecount;// 有多少教育经验
	private List<DDEduexperience> eduexperienceArray;// 教育经验集合

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getExpectjobcategory() {
		return expectjobcategory;
	}

	public void setExpectjobcategory(String expectjobcategory) {
		this.expectjobcategory = expectjobcategory;
	}

	public String getExpectcity() {
		return expectcity;
	}

	public void setExpectcity(String expectcity) {
		this.expectcity = expectcity;
	}

	public String getExpectsalary() {
		return expectsalary;
	}

	public void setExpectsalary(String expectsalary) {
		this.expectsalary = expectsalary;
	}

	public String getExpectjobindustriescount() {
		return expectjobindustriescount;
	}

	public void setExpectjobindustriescount(String expectjobindustriescount) {
		this.expectjobindustriescount = expectjobindustriescount;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this object
	 * too.
	 */
	public List<String> getExpectjobindustries() {
		return expectjobindustries;
	}

	public void setExpectjobindustries(List<String> expectjobindustries) {
		this.expectjobindustries = expectjobindustries;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMystrengthstext() {
		return mystrengthstext;
	}

	public void setMystrengthstext(String mystrengthstext) {
		this.mystrengthstext = mystrengthstext;
	}

	public String getIsresumeaudio() {
		return isresumeaudio;
	}

	public void setIsresumeaudio(String isresumeaudio) {
		this.isresumeaudio = isresumeaudio;
	}

	public String getHighlightscount() {
		return highlightscount;
	}

	public void setHighlightscount(String highlightscount) {
		this.highlightscount = highlightscount;
	}

	public List<String> getHighlights() {
		return highlights;
	}

	public void setHighlights(List<String> highlights) {
		this.highlights = highlights;
	}

	public String getWorkexperiencecount() {
		return workexperiencecount;
	}

	public void setWorkexperiencecount(String workexperiencecount) {
		this.workexperiencecount = workexperiencecount;
	}

	public String getEduexperiencecount() {
		return eduexperiencecount;
	}

	public void setEduexperiencecount(String eduexperiencecount) {
		this.eduexperiencecount = eduexperiencecount;
	}

	public List<DDWorkexperience> getWorkexperienceArray() {
		return workexperienceArray;
	}

	public void setWorkexperienceArray(
			List<DDWorkexperience> workexperienceArray) {
		this.workexperienceArray = workexperienceArray;
	}

	public List<DDEduexperience> getEduexperienceArray() {
		return eduexperienceArray;
	}

	public void setEduexperienceArray(List<DDEduexperience> eduexperienceArray) {
		this.eduexperienceArray = eduexperienceArray;
	}

	/**
	 * Stores each argument as is, including the list references, so the caller and this object
	 * share those lists. Null arguments stay null, and the matching getters then return null.
	 */
	public DDTouristCattleInfo(String name, String sex,
			String experience, String edu, String logo,
			String expectjobcategory, String expectcity, String expectsalary,
			String expectjobindustriescount, List<String> expectjobindustries,
			String status, String mystrengthstext, String isresumeaudio,
			String highlightscount, List<String> highlights,
			String workexperiencecount, List<DDWorkexperience> workexperienceArray,
			String eduexperiencecount,
			List<DDEduexperience> eduexperienceArray) {
		super();
		this.name = name;
		this.sex = sex;
		this.experience = experience;
		this.edu = edu;
		this.logo = logo;
		this.expectjobcategory = expectjobcategory;
		this.expectcity = expectcity;
		this.expectsalary = expectsalary;
		this.expectjobindustriescount = expectjobindustriescount;
		this.expectjobindustries = expectjobindustries;
		this.status = status;
		this.mystrengthstext = mystrengthstext;
		this.isresumeaudio = isresumeaudio;
		this.highlightscount = highlightscount;
		this.highlights = highlights;
		this.workexperiencecount = workexperiencecount;
		this.workexperienceArray = workexperienceArray;
		this.eduexperiencecount = eduexperiencecount;
		this.eduexperienceArray = eduexperienceArray;
	}

	/**
	 * Every scalar key matches its field name. The two experience lists are the exception: they
	 * are read from the workexperience and eduexperience keys. Every list field gets a new
	 * ArrayList before its loop runs, so none of them is null after this constructor.
	 */
	public DDTouristCattleInfo(BaseJSONObject jsonObject) {
		// Each optString call passes an empty string as its fallback, so the fields fall back to
		// empty text rather than null.
		this.name = jsonObject.optString("name", "");
		this.sex = jsonObject.optString("sex", "");
		this.experience = jsonObject.optString("experience", "");
		this.edu = jsonObject.optString("edu", "");
		this.logo = jsonObject.optString("logo", "");
		this.expectjobcategory = jsonObject.optString("expectjobcategory", "");
		this.expectcity = jsonObject.optString("expectcity", "");
		this.expectsalary = jsonObject.optString("expectsalary", "");
		this.expectjobindustriescount = jsonObject.optString(
				"expectjobindustriescount", "");

		// The list is created before the JSON array is read. Because the loop is bounded by
		// length(), an empty array leaves an empty, non-null list.
		this.expectjobindustries = new ArrayList<String>();
		BaseJSONArray expectjobindustries = jsonObject
				.optBaseJSONArray("expectjobindustries");
		// Each element is read as a plain string by index with an empty-string fallback, so
		// ["IT","Finance"] becomes a two-item list in the same order.
		for (int i = 0; i < expectjobindustries.length(); i++)
			this.expectjobindustries.add(expectjobindustries.optString(i, ""));

		this.status = jsonObject.optString("status", "");
		this.mystrengthstext = jsonObject.optString("mystrengthstext", "");
		this.isresumeaudio = jsonObject.optString("isresumeaudio", "");
		this.highlightscount = jsonObject.optString("highlightscount", "");

		this.highlights = new ArrayList<String>();
		BaseJSONArray highlights = jsonObject.optBaseJSONArray("highlights");
		// Same index-by-index copy as the industries; the order of tags in the JSON array is kept.
		for (int i = 0; i < highlights.length(); i++)
			this.highlights.add(highlights.optString(i, ""));

		this.workexperiencecount = jsonObject.optString("workexperiencecount",
				"");

		this.workexperienceArray = new ArrayList<DDWorkexperience>();
		BaseJSONArray workexperience = jsonObject
				.optBaseJSONArray("workexperience");
		// Each element is taken with getJSONObject(i) and passed whole to DDWorkexperience, which
		// reads its keys. Entries are appended in JSON order.
		for (int i = 0; i < workexperience.length(); i++)
			this.workexperienceArray.add(new DDWorkexperience(workexperience
					.getJSONObject(i)));

		this.eduexperiencecount = jsonObject.optString("eduexperiencecount", "");

		this.eduexperienceArray = new ArrayList<DDEduexperience>();
		BaseJSONArray eduexperience = jsonObject
				.optBaseJSONArray("eduexperience");
		// Education entries follow the same pattern, each object parsed by DDEduexperience.
		for (int i = 0; i < eduexperience.length(); i++)
			this.eduexperienceArray.add(new DDEduexperience(eduexperience
					.getJSONObject(i)));
	}

}
