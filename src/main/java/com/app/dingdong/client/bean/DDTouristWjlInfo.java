/*
 * Holds a candidate's resume together with view and contact counters and a share link. It is built
 * either from explicit values or from a BaseJSONObject. The JSON constructor reads the scalars
 * with optString and then builds four lists. Industries and highlights take one named key from
 * each array element. Work and education elements are passed whole to DDWorkexperienceWJL and
 * DDEduexperience. Because it implements Serializable, serializing an instance also writes its
 * lists and their elements, so every element type must be Serializable as well.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DDTouristWjlInfo implements Serializable{
	private String name;// 姓名
	private String sex;// 性别
	private String experience;// 工作年限
	private String edu;// 是大专还是本科
	private String logo;// 头像链接
	private String expectjobcategory;// 心仪职位
	private String expectcity;// 心仪城市
	private String expectsalary;// 期望工资
	private String expectjobindustriescount;// 期望行业个数
	private String resumehits;// 点击量
	private String resumeinterestedcount;// 沟通数
	private String resumeh5hits;//自己的h5浏览量
	private List<String> expectjobindustries;// 对应个数的行业名
	private String status;// 目前状态
	private String mystrengthstext;// 个人优势
	private String isresumeaudio;// 0为没有录音，1为有录音
	private String highlightscount;// 简历标签个数
	private List<String> highlights;// 标签
	private String workexperiencecount;// 有多少工作经验
	private List<DDWorkexperienceWJL> workexperienceArray;// 工作经验集合
	private String eduexperiencecount;// 有多少教育经验
	private List<DDEduexperience> eduexperienceArray;// 教育经验集合
	private String shareh5;//简历h5链接

	/**
	 * Returned as the text optString produced; no numeric parsing happens in this class, so
	 * callers that compare or add counts must convert it themselves.
	 */
	public String getResumehits() {
		return resumehits;
	}

	public void setResumehits(String resumehits) {
		this.resumehits = resumehits;
	}

	public String getResumeinterestedcount() {
		return resumeinterestedcount;
	}

	public void setResumeinterestedcount(String resumeinterestedcount) {
		this.resumeinterestedcount = resumeinterestedcount;
	}

	public String getResumeh5hits() {
		return resumeh5hits;
	}

	public void setResumeh5hits(String resumeh5hits) {
		this.resumeh5hits = resumeh5hits;
	}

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
	 * Returns the live list, so edits by the caller change this object.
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

	public List<DDWorkexperienceWJL> getWorkexperienceArray() {
		return workexperienceArray;
	}

	public void setWorkexperienceArray(
			List<DDWorkexperienceWJL> workexperienceArray) {
		this.workexperienceArray = workexperienceArray;
	}

	public List<DDEduexperience> getEduexperienceArray() {
		return eduexperienceArray;
	}

	public void setEduexperienceArray(List<DDEduexperience> eduexperienceArray) {
		this.eduexperienceArray = eduexperienceArray;
	}

	/**
	 * Stores every argument reference unchanged. It takes no resumehits, resumeinterestedcount or
	 * resumeh5hits, so those three stay null until their setters run.
	 */
	public DDTouristWjlInfo(String name, String sex,
			String experience, String edu, String logo,
			String expectjobcategory, String expectcity, String expectsalary,
			String expectjobindustriescount, List<String> expectjobindustries,
			String status, String mystrengthstext, String isresumeaudio,
			String highlightscount, List<String> highlights,
			String workexperiencecount, List<DDWorkexperienceWJL> workexperienceArray,
			String eduexperiencecount,
			List<DDEduexperience> eduexperienceArray,String shareh5) {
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
		this.shareh5 = shareh5;
	}

	/**
	 * Scalar keys match their field names and use an empty-string fallback, except where noted
	 * below. Every list field is assigned a new ArrayList before its loop, so none is null after
	 * this constructor. The experience lists come from the workexperience and eduexperience keys.
	 */
	public DDTouristWjlInfo(BaseJSONObject jsonObject) {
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
		
		// The three counters are read here and nowhere else in the constructors. They are kept as
		// the strings optString returns.
		this.resumehits = jsonObject.optString("resumehits", "");
		this.resumeinterestedcount = jsonObject.optString("resumeinterestedcount", "");
		this.resumeh5hits= jsonObject.optString("resumeh5hits", "");
		
		this.expectjobindustries = new ArrayList<String>();
		BaseJSONArray expectjobindustries = jsonObject
				.optBaseJSONArray("expectjobindustries");
		// Each industry element must be an object, and only its industry key is kept, so an
		// element {"industry":"IT"} adds "IT". This differs from DDTouristCattleInfo, where the
		// elements are plain strings. This optString call passes no fallback, unlike the scalar
		// fields.
		for (int i = 0; i < expectjobindustries.length(); i++)
			this.expectjobindustries.add(expectjobindustries.getJSONObject(i).optString("industry"));

		this.status = jsonObject.optString("status", "");
		this.mystrengthstext = jsonObject.optString("mystrengthstext", "");
		this.isresumeaudio = jsonObject.optString("isresumeaudio", "");
		this.highlightscount = jsonObject.optString("highlightscount", "");

		this.highlights = new ArrayList<String>();
		BaseJSONArray highlights = jsonObject.optBaseJSONArray("highlights");
		// Each highlight element is an object, and only its tag value is stored; list order
		// follows the JSON array. No fallback is passed here either.
		for (int i = 0; i < highlights.length(); i++)
			this.highlights.add(highlights.optJSONObject(i).optString("tag"));

		this.workexperiencecount = jsonObject.optString("workexperiencecount",
				"");

		this.workexperienceArray = new ArrayList<DDWorkexperienceWJL>();
		BaseJSONArray workexperience = jsonObject
				.optBaseJSONArray("workexperience");
		// Work entries are parsed by DDWorkexperienceWJL rather than DDWorkexperience. The field,
		// its getter and setter, and the all-fields constructor all use that same element type.
		for (int i = 0; i < workexperience.length(); i++)
			this.workexperienceArray.add(new DDWorkexperienceWJL(workexperience
					.getJSONObject(i)));

		this.eduexperiencecount = jsonObject.optString("eduexperiencecount", "");

		this.eduexperienceArray = new ArrayList<DDEduexperience>();
		BaseJSONArray eduexperience = jsonObject
				.optBaseJSONArray("eduexperience");
		// Education entries use the same DDEduexperience parser as DDTouristCattleInfo, one object
		// per array element.
		for (int i = 0; i < eduexperience.length(); i++)
			this.eduexperienceArray.add(new DDEduexperience(eduexperience
					.getJSONObject(i)));
		
		// Read last, after all lists are built, with the same empty-string fallback as the other
		// scalars.
		this.shareh5 = jsonObject.optString("shareh5", "");
	}

	public String getShareh5() {
		return shareh5;
	}

	public void setShareh5(String shareh5) {
		this.shareh5 = shareh5;
	}

	
}
