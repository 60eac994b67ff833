/*
 * Carries a job seeker's profile as flat fields: basic details, one set of job-intent values,
 * share texts, and a nested list of expected jobs, each a DDJobfinderQueryProfileDataExpectedJob.
 * No method computes anything; each getter returns the field as stored and each setter overwrites
 * it. Any consistency between related fields, such as counts and lists, is left to whatever code
 * fills the object. The class and its nested expected-job type both implement Serializable, so a
 * filled instance can be handed over wherever a Serializable is required.
 */
package com.app.dingdong.client.bean.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private with no initialisers, so until something assigns them the strings and
 * the list are null and the numeric fields are 0.
 */
public class DDJobfinderQueryProfileData implements Serializable
{
	// 基本字段
	String userid;// 用户ID
	String experienceid;// 工作经验编号
	String experience;// 工作经验
	String eduid;// 学历编号
	String edu;// 学历
	String logo;// Logo地址
	String name;// 昵称
	String sexid;// 性别ID
	String sex;// 性别
	String weixin;// 联系方式
	String statusid;// 情况ID
	String status;// 情况
	String mystrengthstext;// 我的优势

	// 职业意向部分
	float moneybalance;// 软妹币
	String activeness;// 活跃度
	String attention;// 好评
	/**
	 * A plain int assigned from outside; no list in this class is counted to produce it.
	 */
	int interestedjobscount;//相关个职位
	/**
	 * Stored as a whole number, so 85 means 85 percent rather than 0.85; nothing here limits it to
	 * the 0–100 range.
	 */
	int completeness;// 完成度：单位：百分数
	/**
	 * These top-level expect* fields hold a single set of intent values kept apart from the
	 * entries in expectedjobs; setting one side never updates the other.
	 */
	String expectjobid;// 职业意向编号
	String expectjobcategoryid;// 意向职位种类ID
	String expectjobcategory;// 意向职位种类
	String expectsalaryid;// 意向薪水ID
	String expectsalary;// 意向薪水
	String expectcityid;// 意向工作地点ID
	String expectcity;// 意向工作地点
	String expectcity_provinceid;// 意向工作地省份ID

	// 分享部分
	String shareh5;// 分享地址
	String sharelogo;// 分享图标
	String sharetitle;// 分享标题
	String sharedesc;// 分享内容

	// 期望工作部分
	int expectedjobscount; // 期望工作数量
	/**
	 * Its size is independent of expectedjobscount and it stays null until set, so a count of 2
	 * with a null list is possible.
	 */
	List<DDJobfinderQueryProfileDataExpectedJob> expectedjobs;// 期望工作详细信息列表

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getExperienceid() {
		return experienceid;
	}

	public void setExperienceid(String experienceid) {
		this.experienceid = experienceid;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getEduid() {
		return eduid;
	}

	public void setEduid(String eduid) {
		this.eduid = eduid;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSexid() {
		return sexid;
	}

	public void setSexid(String sexid) {
		this.sexid = sexid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getStatusid() {
		return statusid;
	}

	public void setStatusid(String statusid) {
		this.statusid = statusid;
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

	/**
	 * The balance is a float, so amounts carry binary rounding, e.g. 0.1 is held only as a close
	 * approximation.
	 */
	public float getMoneybalance() {
		return moneybalance;
	}

	public void setMoneybalance(float moneybalance) {
		this.moneybalance = moneybalance;
	}

	public String getActiveness() {
		return activeness;
	}

	public void setActiveness(String activeness) {
		this.activeness = activeness;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public int getInterestedjobscount() {
		return interestedjobscount;
	}

	public void setInterestedjobscount(int interestedjobscount) {
		this.interestedjobscount = interestedjobscount;
	}

	public int getCompleteness() {
		return completeness;
	}

	public void setCompleteness(int completeness) {
		this.completeness = completeness;
	}

	public String getExpectjobid() {
		return expectjobid;
	}

	public void setExpectjobid(String expectjobid) {
		this.expectjobid = expectjobid;
	}

	public String getExpectjobcategoryid() {
		return expectjobcategoryid;
	}

	public void setExpectjobcategoryid(String expectjobcategoryid) {
		this.expectjobcategoryid = expectjobcategoryid;
	}

	public String getExpectjobcategory() {
		return expectjobcategory;
	}

	public void setExpectjobcategory(String expectjobcategory) {
		this.expectjobcategory = expectjobcategory;
	}

	public String getExpectsalaryid() {
		return expectsalaryid;
	}

	public void setExpectsalaryid(String expectsalaryid) {
		this.expectsalaryid = expectsalaryid;
	}

	public String getExpectsalary() {
		return expectsalary;
	}

	public void setExpectsalary(String expectsalary) {
		this.expectsalary = expectsalary;
	}

	public String getExpectcityid() {
		return expectcityid;
	}

	public void setExpectcityid(String expectcityid) {
		this.expectcityid = expectcityid;
	}

	public String getExpectcity() {
		return expectcity;
	}

	public void setExpectcity(String expectcity) {
		this.expectcity = expectcity;
	}

	public String getExpectcity_provinceid() {
		return expectcity_provinceid;
	}

	public void setExpectcity_provinceid(String expectcity_provinceid) {
		this.expectcity_provinceid = expectcity_provinceid;
	}

	public String getShareh5() {
		return shareh5;
	}

	public void setShareh5(String shareh5) {
		this.shareh5 = shareh5;
	}

	public String getSharelogo() {
		return sharelogo;
	}

	public void setSharelogo(String sharelogo) {
		this.sharelogo = sharelogo;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getSharedesc() {
		return sharedesc;
	}

	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}

	public int getExpectedjobscount() {
		return expectedjobscount;
	}

	public void setExpectedjobscount(int expectedjobscount) {
		this.expectedjobscount = expectedjobscount;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show through this object.
	 */
	public List<DDJobfinderQueryProfileDataExpectedJob> getExpectedjobs() {
		return expectedjobs;
	}

	/**
	 * Keeps the given list by reference without copying it.
	 */
	public void setExpectedjobs(
			List<DDJobfinderQueryProfileDataExpectedJob> expectedjobs) {
		this.expectedjobs = expectedjobs;
	}

}
