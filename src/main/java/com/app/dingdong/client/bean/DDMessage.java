/*
 * Models one notification delivered to a job seeker about a recruiter or job, parsed from the
 * notification's JSON in the constructor. The thirteen fields are set once and only read
 * afterwards through getters. Any key missing from the JSON becomes an empty string, so display
 * code gets no nulls from this class.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 求职者收到的通知：type 0查看了简历 1对简历感兴趣 2有新职位发布
 */
public class DDMessage {
	private String notificationid;// 通知id
	private String type;// 通知类型
	private String time;// 时间
	private String jobid;// 职位id
	private String name;// 招聘方名字
	private String logo;// 招聘方头像（完整地址）
	private String companyshortname;// 公司简称
	private String jobtitle;// 职位名称
	private String category;// 职位类别
	private String salary;// 薪资
	private String city;// 城市
	private String experience;// 工作年限
	private String edu;// 学历

	public String getNotificationid() {
		return notificationid;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getJobid() {
		return jobid;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getCompanyshortname() {
		return companyshortname;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getCategory() {
		return category;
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

	public DDMessage(BaseJSONObject jsonObject) {
		this.notificationid = jsonObject.optString("notificationid", "");
		this.type = jsonObject.optString("type", "");
		this.time = jsonObject.optString("time", "");
		// Where the recruiter-side notification carries a seeker id, this one carries the id of
		// the job concerned; it is empty when the key is absent.
		this.jobid = jsonObject.optString("jobid", "");
		this.name = jsonObject.optString("name", "");
		this.logo = jsonObject.optString("logo", "");
		this.companyshortname = jsonObject.optString("companyshortname", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.category = jsonObject.optString("category", "");
		this.salary = jsonObject.optString("salary", "");
		this.city = jsonObject.optString("city", "");
		this.experience = jsonObject.optString("experience", "");
		this.edu = jsonObject.optString("edu", "");
	}

}
