/*
 * Holds one job posted by an employer together with that employer's profile, read from JSON, for
 * choosing a job before talking to a job seeker. Every field is a string, salary and experience
 * included.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 招聘方发布的职位（与求职者沟通前选择职位用）
 */
public class DDEmployerJobs {
	private String jobid;// 职位id
	private String userid;// 招聘方id
	private String jobtitle;// 职位名称
	private String salary;// 薪资
	private String city;// 城市
	private String experience;// 工作年限
	private String edu;// 学历
	private String logo;// 招聘方头像
	private String employername;// 招聘方名字
	private String position;// 招聘方职务
	private String companyfullname;// 公司全称

	public String getJobid() {
		return jobid;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * userid is the only field that can change after parsing; all the others are fixed once read.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getSalary() {
		return salary;
	}

	public String getCity() {
		return city;
	}

	public String getExperience() {
		return experience;
	}

	public String getEdu() {
		return edu;
	}

	public String getLogo() {
		return logo;
	}

	public String getEmployername() {
		return employername;
	}

	public String getPosition() {
		return position;
	}

	public String getCompanyfullname() {
		return companyfullname;
	}

	/**
	 * Each of the eleven keys is read under its own field name, with an empty string given as the
	 * fallback value.
	 */
	public DDEmployerJobs(BaseJSONObject jsonObject) {
		this.jobid = jsonObject.optString("jobid", "");
		this.userid = jsonObject.optString("userid", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.salary = jsonObject.optString("salary", "");
		this.city = jsonObject.optString("city", "");
		this.experience = jsonObject.optString("experience", "");
		this.edu = jsonObject.optString("edu", "");
		this.logo = jsonObject.optString("logo", "");
		this.employername = jsonObject.optString("employername", "");
		this.position = jsonObject.optString("position", "");
		this.companyfullname = jsonObject.optString("companyfullname", "");
	}

}
