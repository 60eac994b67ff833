/*
 * Holds one open job's text fields as Gson reads them; unlike DDWorkPosition it carries no ids,
 * recruiter or company data.
 */
package com.app.dingdong.client.bean.gson;

/**
 * 公司主页上的一个在招职位
 */
public class DDEmployerQueryCompanyInfoDataJob {
	String jobtitle; // 职位名称
	String salary; // 薪资
	String city; // 城市
	String experience; // 工作年限
	String edu; // 学历
	String jobdesc; // 职位描述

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

	public String getJobdesc() {
		return jobdesc;
	}
}
