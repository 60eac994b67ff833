/*
 * Models one notification delivered to a recruiter about a job seeker, built directly from the
 * notification's JSON. All twelve fields are read once in the constructor and exposed only through
 * getters, so an instance does not change after creation. Each key absent from the JSON becomes an
 * empty string rather than null, so display code gets no nulls from this class.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 招聘方收到的通知：type 0查看了职位 1对职位感兴趣 2新牛人加入
 */
public class DDJobMessage {
	private String notificationid;// 通知id
	private String type;// 通知类型
	private String time;// 时间
	private String jobfinderid;// 求职者id
	private String name;// 求职者名字
	private String logo;// 求职者头像（完整地址）
	private String jobtitleviewed;// 被查看的职位名称
	private String categoryviewed;// 被查看的职位类别
	private String salary;// 期望薪资
	private String city;// 期望城市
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

	public String getJobfinderid() {
		return jobfinderid;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getJobtitleviewed() {
		return jobtitleviewed;
	}

	public String getCategoryviewed() {
		return categoryviewed;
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

	public DDJobMessage(BaseJSONObject jsonObject) {
		this.notificationid = jsonObject.optString("notificationid", "");
		// Unlike the exchange message, type has no "0" default here; a notification without it
		// gets an empty string, which is not one of the codes 0, 1 or 2.
		this.type = jsonObject.optString("type", "");
		// Time is kept as the raw JSON string; no parsing or formatting happens here.
		this.time = jsonObject.optString("time", "");
		this.jobfinderid = jsonObject.optString("jobfinderid", "");
		this.name = jsonObject.optString("name", "");
		this.logo = jsonObject.optString("logo", "");
		this.jobtitleviewed = jsonObject.optString("jobtitleviewed", "");
		this.categoryviewed = jsonObject.optString("categoryviewed", "");
		this.salary = jsonObject.optString("salary", "");
		this.city = jsonObject.optString("city", "");
		this.experience = jsonObject.optString("experience", "");
		this.edu = jsonObject.optString("edu", "");
	}

}
