/*
 * Holds one job seeker's résumé as the server returns it: profile strings, view and contact
 * counters, and lists of expected industries, highlight tags, work history and education history.
 * It is built either field by field through the long constructor or from a BaseJSONObject. The
 * JSON constructor reads each key with an empty-string fallback and turns each nested JSON array
 * into a list of DDVaule, DDWorkexperienceWJL or DDEduexperience entries, in array order. Every
 * value, counts included, is kept as a String, and the getters and setters read or replace the
 * fields directly without checks.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历管理
 */
public class DDNiuRenJob {

    /**
     * 名字
     */
    private String name;
    /**
     * 性别
     */
    private String sex;

    /**
     * 经验
     */
    private String experience;

    /**
     * 学历
     */
    private String edu;
    /**
     * 用户logo
     */
    private String logo;
    /**
     * 期望职业类型
     */
    private String expectjobcategory;
    /**
     * 期望城市
     */
    private String expectcity;

    /**
     * Expected salary, kept as the raw string from the server; the JSON constructor passes an
     * empty string as its fallback.
     */
    private String expectsalary;
    /**
     * 期望行业个数
     */
    private String expectjobindustriescount;

    /**
     *被浏览次数
     */
    private String resumehits;
    /**
     *被沟通次数
     */
    private String resumeinterestedcount;
    /**
     *被H5分享次数
     */
    private String resumeh5hits;

    /**
     * 期望行业
     */
    private List<DDVaule> expectjobindustries;
    /**
     * 求职的状态
     */
    private String status;
    /**
     * 优势文字
     */
    private String mystrengthstext;
    /**
     * 简历点亮
     */
    private String isresumeaudio;
    /**
     * 简历标签个数
     */
    private String highlightscount;
    /**
     * 标签
     */
    private List<DDVaule> highlights;
    /**
     * 工作经历个数
     */
    private String workexperiencecount;
    /**
     * 工作经历
     */
    private List<DDWorkexperienceWJL> workexperienceArray;
    /**
     * 教育经历个数
     */
    private String eduexperiencecount;

    /**
     * Education history entries, one per element of the JSON eduexperience array;
     * eduexperiencecount holds the server's own count and is not derived from this list's size.
     */
    private List<DDEduexperience> eduexperienceArray;

	/**
	 * Times the résumé has been viewed, as a string; only the JSON constructor and this setter
	 * fill it, because the long constructor has no parameter for it.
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
     * Returns the list itself rather than a copy, so adding to or removing from the result changes
     * this résumé's expected industries.
     */
    public List<DDVaule> getExpectjobindustries() {
        return expectjobindustries;
    }

    public void setExpectjobindustries(List<DDVaule> expectjobindustries) {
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

    public List<DDVaule> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<DDVaule> highlights) {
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

    public void setWorkexperienceArray(List<DDWorkexperienceWJL> workexperienceArray) {
        this.workexperienceArray = workexperienceArray;
    }

    public List<DDEduexperience> getEduexperienceArray() {
        return eduexperienceArray;
    }

    public void setEduexperienceArray(List<DDEduexperience> eduexperienceArray) {
        this.eduexperienceArray = eduexperienceArray;
    }

    /**
     * Copies each argument into its field as given, and keeps lists by reference. resumehits,
     * resumeinterestedcount and resumeh5hits have no parameter here, so they stay null until their
     * setters run.
     */
    public DDNiuRenJob(String name, String sex, String experience, String edu, String logo, String expectjobcategory, String expectcity,
                       String expectsalary, String expectjobindustriescount, List<DDVaule> expectjobindustries, String status, String mystrengthstext,
                       String isresumeaudio, String highlightscount, List<DDVaule> highlights, String workexperiencecount, List<DDWorkexperienceWJL> workexperienceArray,
                       String eduexperiencecount, List<DDEduexperience> eduexperienceArray) {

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
     * Reads the résumé from a server JSON object. Scalar keys fall back to an empty string, except
     * highlightscount, which falls back to "0". Each nested array is walked from index 0 to
     * length() - 1, so list order follows JSON order; a workexperience array of three objects
     * yields a three-element workexperienceArray.
     */
    public DDNiuRenJob(BaseJSONObject jsonObject) {
        name = jsonObject.optString("name", "");
        sex = jsonObject.optString("sex", "");
        experience = jsonObject.optString("experience", "");
        edu = jsonObject.optString("edu", "");
        logo = jsonObject.optString("logo", "");
        expectjobcategory = jsonObject.optString("expectjobcategory", "");
        expectcity = jsonObject.optString("expectcity", "");
        expectsalary = jsonObject.optString("expectsalary", "");
        expectjobindustriescount = jsonObject.optString("expectjobindustriescount", "");
        resumehits = jsonObject.optString("resumehits", "");
        resumeinterestedcount = jsonObject.optString("resumeinterestedcount", "");
        resumeh5hits = jsonObject.optString("resumeh5hits", "");
        // The field is assigned before the same-named local array is declared on the next line, so
        // here the name still means the field; from then on the loop has to write
        // this.expectjobindustries to reach the list.
        expectjobindustries = new ArrayList<>();
        BaseJSONArray expectjobindustries = jsonObject.optBaseJSONArray("expectjobindustries");
        for (int i = 0; i < expectjobindustries.length(); i++) {
            // Industry entries are given the constant 11 as their first DDVaule argument, while
            // the highlight tags below are given 10, so the two lists are not built with the same
            // argument.
            this.expectjobindustries.add(new DDVaule(11, expectjobindustries.getJSONObject(i)));
        }
        status = jsonObject.optString("status", "");
        mystrengthstext = jsonObject.optString("mystrengthstext", "");
        isresumeaudio = jsonObject.optString("isresumeaudio", "");
        // The other counts fall back to an empty string, but this one falls back to "0", so a
        // missing key reads as zero tags rather than blank.
        highlightscount = jsonObject.optString("highlightscount", "0");
        highlights = new ArrayList<>();
        BaseJSONArray highlights = jsonObject.optBaseJSONArray("highlights");
        for (int i = 0; i < highlights.length(); i++) {
            this.highlights.add(new DDVaule(10, highlights.getJSONObject(i)));
        }
        // Counts are stored exactly as sent and are never checked against the lists parsed beside
        // them, so a count of "2" next to a one-element array is kept unchanged.
        workexperiencecount = jsonObject.optString("workexperiencecount", "");
        workexperienceArray = new ArrayList<>();
        BaseJSONArray workexperience = jsonObject.optBaseJSONArray("workexperience");
        for (int i = 0; i < workexperience.length(); i++) {
            workexperienceArray.add(new DDWorkexperienceWJL(workexperience.getJSONObject(i)));
        }

        eduexperiencecount = jsonObject.optString("eduexperiencecount", "");

        eduexperienceArray = new ArrayList<>();
        // This local has a different name from its field, so the loop below can add to
        // eduexperienceArray without a this. prefix.
        BaseJSONArray eduexperience = jsonObject.optBaseJSONArray("eduexperience");
        for (int i = 0; i < eduexperience.length(); i++) {
            eduexperienceArray.add(new DDEduexperience(eduexperience.getJSONObject(i)));
        }
    }


}
