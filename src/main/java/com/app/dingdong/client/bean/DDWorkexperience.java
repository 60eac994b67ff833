/*
 * Holds one work-history entry of a resume: employer, dates, role, description and a list of
 * strength strings. It is filled either by the positional constructor or from a BaseJSONObject.
 * DDTouristCattleInfo creates one per element of its workexperience array. Because it implements
 * Serializable, serializing an instance also writes the strength list.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DDWorkexperience implements Serializable{
	private String workexperienceid;// 工作经验id
	private String industryname;// 所属行业名称
	private String companyname;// 公司名称
	private String startdate;// 开始时间
	private String enddate;// 结束时间
	private String jobtitle;// 岗位
	private String department;// 部门
	private String jobdesc;//工作描述
	/**
	 * Kept as received; nothing here compares it with jobstrenths.size().
	 */
	private String jobstrenthscount;// 工作优势个数
	private ArrayList<String> jobstrenths;// 工作优势集合

public String getWorkexperienceid() {
		return workexperienceid;
	}

	public void setWorkexperienceid(String workexperienceid) {
		this.workexperienceid = workexperienceid;
	}

	public String getJobdesc() {
		return jobdesc;
	}

	public void setJobdesc(String jobdesc) {
		this.jobdesc = jobdesc;
	}

	public String getIndustryname() {
		return industryname;
	}

	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobstrenthscount() {
		return jobstrenthscount;
	}

	public void setJobstrenthscount(String jobstrenthscount) {
		this.jobstrenthscount = jobstrenthscount;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in this object.
	 */
	public ArrayList<String> getJobstrenths() {
		return jobstrenths;
	}

	public void setJobstrenths(ArrayList<String> jobstrenths) {
		this.jobstrenths = jobstrenths;
	}

	

	/**
	 * Sets neither workexperienceid nor jobdesc, which stay null until their setters run. The list
	 * reference is kept as given, not copied.
	 */
	public DDWorkexperience(String industryname, String companyname,
			String startdate, String enddate, String jobtitle,
			String department, String jobstrenthscount,
			ArrayList<String> jobstrenths) {
		super();
		this.industryname = industryname;
		this.companyname = companyname;
		this.startdate = startdate;
		this.enddate = enddate;
		this.jobtitle = jobtitle;
		this.department = department;
		this.jobstrenthscount = jobstrenthscount;
		this.jobstrenths = jobstrenths;
	}

	/**
	 * Every scalar key matches its field name and gets an empty-string fallback. jobstrenths is
	 * always a new list, so it is never null after this constructor.
	 */
	public DDWorkexperience(BaseJSONObject jsonObject) {
		this.workexperienceid = jsonObject.optString("workexperienceid", "");
		this.industryname = jsonObject.optString("industryname", "");
		this.companyname = jsonObject.optString("companyname", "");
		this.startdate = jsonObject.optString("startdate", "");
		this.enddate = jsonObject.optString("enddate", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.department = jsonObject.optString("department", "");
		this.jobdesc = jsonObject.optString("jobdesc", "");
		this.jobstrenthscount = jsonObject.optString("jobstrenthscount", "");
		this.jobstrenths = new ArrayList<String>();
		BaseJSONArray jobstrenths = jsonObject.optBaseJSONArray("jobstrenths");
		// Strength elements are read as plain strings by index with no fallback, unlike the
		// scalars. The list keeps the order of the JSON array.
		for (int i = 0; i < jobstrenths.length(); i++)
			this.jobstrenths.add(jobstrenths.optString(i));
	}

}
