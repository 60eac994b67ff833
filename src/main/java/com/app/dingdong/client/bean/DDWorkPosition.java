/*
 * Describes one job together with its recruiter and company. An instance is built either from
 * server JSON through the BaseJSONObject constructor, or empty through the no-argument constructor
 * and then the setters. The JSON constructor reads every field, using empty strings for missing
 * text keys, 0 for a missing verification flag and lists from getStringList for the two arrays.
 * The database helper stores whole instances with Gson and rebuilds them the same way, so the
 * field names act as the stored JSON keys.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位（求职者看到的职位及其招聘方、公司信息）；沟通过的职位也存在本地数据库
 */
public class DDWorkPosition {
	private String jobid;// 职位id
	private String userid;// 招聘方id
	private String jobtitle;// 职位名称
	private String salary;// 薪资
	private String category;// 职位类别
	private String city;// 城市
	private String experience;// 工作年限
	private String edu;// 学历
	private String jobdesc;// 职位描述
	private String jobattraction;// 职位诱惑
	/**
	 * Not null after the JSON constructor. It stays null after the no-argument constructor,
	 * because no setter fills it.
	 */
	private List<String> jobskillrequirements;// 技能要求
	private String logo;// 招聘方头像
	private String employername;// 招聘方名字
	private String position;// 招聘方职务
	/**
	 * Parsed as an int, while the other ids and counts here stay strings; a missing key gives 0,
	 * meaning not verified.
	 */
	private int is_employer_verified;// 招聘方是否认证：0未认证 1已认证
	/**
	 * Kept as the server's string and not parsed into a number.
	 */
	private String jobsnum;// 招聘方发布的职位数
	private String companyshortname;// 公司简称
	private String companyfullname;// 公司全称
	private String companywebsite;// 公司网址
	private String companyaddress;// 公司地址
	private String companyindustry;// 公司行业
	private String companysize;// 公司规模
	private String teamintro;// 团队介绍
	private List<String> teamhighlights;// 团队亮点

	public String getJobid() {
		return jobid;
	}

	/**
	 * Only some fields have setters. The rest, such as the two lists, the category and every
	 * company detail except the full name, can only be filled from JSON by the JSON constructor or
	 * by Gson.
	 */
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getJobdesc() {
		return jobdesc;
	}

	public String getJobattraction() {
		return jobattraction;
	}

	public List<String> getJobskillrequirements() {
		return jobskillrequirements;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getEmployername() {
		return employername;
	}

	public void setEmployername(String employername) {
		this.employername = employername;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getIs_employer_verified() {
		return is_employer_verified;
	}

	public String getJobsnum() {
		return jobsnum;
	}

	public String getCompanyshortname() {
		return companyshortname;
	}

	public String getCompanyfullname() {
		return companyfullname;
	}

	public void setCompanyfullname(String companyfullname) {
		this.companyfullname = companyfullname;
	}

	public String getCompanywebsite() {
		return companywebsite;
	}

	public String getCompanyaddress() {
		return companyaddress;
	}

	public String getCompanyindustry() {
		return companyindustry;
	}

	public String getCompanysize() {
		return companysize;
	}

	public String getTeamintro() {
		return teamintro;
	}

	public List<String> getTeamhighlights() {
		return teamhighlights;
	}

	/**
	 * Leaves every field null, including both lists; callers fill only what they need through the
	 * setters.
	 */
	public DDWorkPosition() {
		super();
	}

	public DDWorkPosition(BaseJSONObject jsonObject) {
		this.jobid = jsonObject.optString("jobid", "");
		this.userid = jsonObject.optString("userid", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.salary = jsonObject.optString("salary", "");
		this.category = jsonObject.optString("category", "");
		this.city = jsonObject.optString("city", "");
		this.experience = jsonObject.optString("experience", "");
		this.edu = jsonObject.optString("edu", "");
		this.jobdesc = jsonObject.optString("jobdesc", "");
		this.jobattraction = jsonObject.optString("jobattraction", "");
		// getStringList turns a null array into an empty list, so this field is never null after
		// this constructor.
		this.jobskillrequirements = getStringList(jsonObject.optBaseJSONArray("jobskillrequirements"));
		this.logo = jsonObject.optString("logo", "");
		this.employername = jsonObject.optString("employername", "");
		this.position = jsonObject.optString("position", "");
		this.is_employer_verified = jsonObject.optInt("is_employer_verified", 0);
		this.jobsnum = jsonObject.optString("jobsnum", "");
		this.companyshortname = jsonObject.optString("companyshortname", "");
		this.companyfullname = jsonObject.optString("companyfullname", "");
		this.companywebsite = jsonObject.optString("companywebsite", "");
		this.companyaddress = jsonObject.optString("companyaddress", "");
		this.companyindustry = jsonObject.optString("companyindustry", "");
		this.companysize = jsonObject.optString("companysize", "");
		this.teamintro = jsonObject.optString("teamintro", "");
		this.teamhighlights = getStringList(jsonObject.optBaseJSONArray("teamhighlights"));
	}

	/**
	 * 字符串数组转成集合，没有该字段时为空集合
	 */
	private static List<String> getStringList(BaseJSONArray jsonArray) {
		// A new list is built on each call, so the two list fields never share an instance.
		List<String> list = new ArrayList<String>();
		if (jsonArray != null) {
			// Elements are copied in array order, so the list keeps the server's ordering.
			for (int i = 0; i < jsonArray.length(); i++)
				list.add(jsonArray.optString(i));
		}
		return list;
	}

}
