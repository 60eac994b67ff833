/*
 * Carries one job posting's display text, ids, counts, company details and share details, plus two
 * nested lists. It is built either positionally from 38 arguments or from a server JSON object.
 * The JSON path also fills category_level2_id and turns the two arrays into a list of DDVaule and
 * a list of strings. After construction, plain getters and setters expose every field with no
 * validation or conversion.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己发布的职位
 */
public class DDBossSelfSendJobInfo {

	/**
	 * Ids are kept as the strings the server sent; nothing in this class parses or checks them.
	 */
	private String jobid;
	private String userid;
	/**
	 * Counts such as hits and jobinterestedcount are strings too, so a caller must parse them
	 * before doing arithmetic or sorting. An empty string can mean the key was absent from the
	 * JSON.
	 */
	private String hits;
	private String jobinterestedcount;
	private String hitsh5;
	/**
	 * ishidden and isverified are stored as text, not booleans, so callers compare string values.
	 */
	private String ishidden;
	private String isverified;
	/**
	 * Display values come in pairs with their ids: category/categoryid, salary/salaryid,
	 * city/cityid, experience/experienceid and edu/eduid. Each is set on its own, with no check
	 * that the text and the id agree.
	 */
	private String category;
	private String categoryid;
	private String jobtitle;
	private String salary;
	private String salaryid;
	private String city;
	private String cityid;
	private String experience;
	private String experienceid;
	private String edu;
	private String eduid;
	private String logo;

	/**
	 * Every company and employer field is optional in the JSON and becomes an empty string when
	 * its key is absent.
	 */
	private String employername;
	private String position;
	private String companyshortname;
	private String companyfullname;
	private String companywebsite;
	private String teamintro;
	private String companyaddress;
	private String companyindustry;
	private String companysize;
	private String jobattraction;
	private String jobdesc;
	private String shareh5;
	private String sharelogo;
	private String sharetitle;
	private String sharedesc;

	/**
	 * jobskillrequirementscount is read from its own key, separately from the jobskillrequirements
	 * array, so it may differ from that list's size; the same holds for teamhighlightscount and
	 * teamhighlights.
	 */
	private String jobskillrequirementscount;
	private List<DDVaule> jobskillrequirements;
	private String teamhighlightscount;
	private List<String> teamhighlights;

	/**
	 * Set only by the JSON constructor or its setter; the positional constructor leaves it null.
	 */
	private String category_level2_id;

	/**
	 * Returns null only if the positional constructor or setJobid supplied null; the JSON
	 * constructor falls back to an empty string.
	 */
	public String getJobid() {
		return jobid;
	}

	/**
	 * Like every setter here, stores the value as given, with no trimming, validation or null
	 * check.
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

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getJobinterestedcount() {
		return jobinterestedcount;
	}

	public void setJobinterestedcount(String jobinterestedcount) {
		this.jobinterestedcount = jobinterestedcount;
	}

	public String getHitsh5() {
		return hitsh5;
	}

	public void setHitsh5(String hitsh5) {
		this.hitsh5 = hitsh5;
	}

	public String getIshidden() {
		return ishidden;
	}

	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	public String getIsverified() {
		return isverified;
	}

	public void setIsverified(String isverified) {
		this.isverified = isverified;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	/**
	 * Salary display text; its paired salaryid is a separate field and does not change along with
	 * it.
	 */
	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSalaryid() {
		return salaryid;
	}

	public void setSalaryid(String salaryid) {
		this.salaryid = salaryid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getExperienceid() {
		return experienceid;
	}

	public void setExperienceid(String experienceid) {
		this.experienceid = experienceid;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getEduid() {
		return eduid;
	}

	public void setEduid(String eduid) {
		this.eduid = eduid;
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

	public String getCompanyshortname() {
		return companyshortname;
	}

	public void setCompanyshortname(String companyshortname) {
		this.companyshortname = companyshortname;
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

	public void setCompanywebsite(String companywebsite) {
		this.companywebsite = companywebsite;
	}

	public String getTeamintro() {
		return teamintro;
	}

	public void setTeamintro(String teamintro) {
		this.teamintro = teamintro;
	}

	public String getCompanyaddress() {
		return companyaddress;
	}

	public void setCompanyaddress(String companyaddress) {
		this.companyaddress = companyaddress;
	}

	public String getCompanyindustry() {
		return companyindustry;
	}

	public void setCompanyindustry(String companyindustry) {
		this.companyindustry = companyindustry;
	}

	public String getCompanysize() {
		return companysize;
	}

	public void setCompanysize(String companysize) {
		this.companysize = companysize;
	}

	public String getJobattraction() {
		return jobattraction;
	}

	public void setJobattraction(String jobattraction) {
		this.jobattraction = jobattraction;
	}

	public String getJobdesc() {
		return jobdesc;
	}

	public void setJobdesc(String jobdesc) {
		this.jobdesc = jobdesc;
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

	public String getJobskillrequirementscount() {
		return jobskillrequirementscount;
	}

	public void setJobskillrequirementscount(String jobskillrequirementscount) {
		this.jobskillrequirementscount = jobskillrequirementscount;
	}

	/**
	 * Returns the object's own list, not a copy, so changes the caller makes show up in this
	 * object.
	 */
	public List<DDVaule> getJobskillrequirements() {
		return jobskillrequirements;
	}

	/**
	 * Keeps the caller's list reference; later changes to that list are visible through the
	 * getter.
	 */
	public void setJobskillrequirements(List<DDVaule> jobskillrequirements) {
		this.jobskillrequirements = jobskillrequirements;
	}

	public String getTeamhighlightscount() {
		return teamhighlightscount;
	}

	public void setTeamhighlightscount(String teamhighlightscount) {
		this.teamhighlightscount = teamhighlightscount;
	}

	/**
	 * Shares its list the same way as the skill list: the live list is returned.
	 */
	public List<String> getTeamhighlights() {
		return teamhighlights;
	}

	/**
	 * Stores the reference as given; passing null makes the getter return null.
	 */
	public void setTeamhighlights(List<String> teamhighlights) {
		this.teamhighlights = teamhighlights;
	}

	public String getCategory_level2_id() {
		return category_level2_id;
	}

	/**
	 * The only way to give a positionally built instance a category_level2_id.
	 */
	public void setCategory_level2_id(String category_level2_id) {
		this.category_level2_id = category_level2_id;
	}

	/**
	 * Copies each argument into its field by position. Most parameters are String, so two swapped
	 * arguments still compile and land silently in the wrong fields. The two lists are stored by
	 * reference.
	 */
	public DDBossSelfSendJobInfo(String jobid, String userid, String hits,
			String jobinterestedcount, String hitsh5, String ishidden,
			String isverified, String category, String categoryid,
			String jobtitle, String salary, String salaryid, String city,
			String cityid, String experience, String experienceid, String edu,
			String eduid, String logo, String employername, String position,
			String companyshortname, String companyfullname,
			String companywebsite, String teamintro, String companyaddress,
			String companyindustry, String companysize, String jobattraction,
			String jobdesc, String shareh5, String sharelogo,
			String sharetitle, String sharedesc,
			String jobskillrequirementscount,
			List<DDVaule> jobskillrequirements, String teamhighlightscount,
			List<String> teamhighlights) {
		super();
		this.jobid = jobid;
		this.userid = userid;
		this.hits = hits;
		this.jobinterestedcount = jobinterestedcount;
		this.hitsh5 = hitsh5;
		this.ishidden = ishidden;
		this.isverified = isverified;
		this.category = category;
		this.categoryid = categoryid;
		this.jobtitle = jobtitle;
		this.salary = salary;
		this.salaryid = salaryid;
		this.city = city;
		this.cityid = cityid;
		this.experience = experience;
		this.experienceid = experienceid;
		this.edu = edu;
		this.eduid = eduid;
		this.logo = logo;
		this.employername = employername;
		this.position = position;
		this.companyshortname = companyshortname;
		this.companyfullname = companyfullname;
		this.companywebsite = companywebsite;
		this.teamintro = teamintro;
		this.companyaddress = companyaddress;
		this.companyindustry = companyindustry;
		this.companysize = companysize;
		this.jobattraction = jobattraction;
		this.jobdesc = jobdesc;
		this.shareh5 = shareh5;
		this.sharelogo = sharelogo;
		this.sharetitle = sharetitle;
		this.sharedesc = sharedesc;
		this.jobskillrequirementscount = jobskillrequirementscount;
		this.jobskillrequirements = jobskillrequirements;
		this.teamhighlightscount = teamhighlightscount;
		this.teamhighlights = teamhighlights;
	}

	/**
	 * Builds the posting from a server JSON object: each string field reads its own key with an
	 * empty-string fallback, then the two arrays are converted element by element into fresh
	 * lists.
	 */
	public DDBossSelfSendJobInfo(BaseJSONObject jsonObject) {
		this.jobid = jsonObject.optString("jobid", "");
		this.userid = jsonObject.optString("userid", "");
		// category_level2_id is read here even though the positional constructor has no parameter
		// for it.
		this.category_level2_id = jsonObject.optString("category_level2_id", "");
		this.hits = jsonObject.optString("hits", "");
		this.jobinterestedcount = jsonObject.optString("jobinterestedcount", "");
		this.hitsh5 = jsonObject.optString("hitsh5", "");
		this.ishidden = jsonObject.optString("ishidden", "");
		this.isverified = jsonObject.optString("isverified", "");
		this.category = jsonObject.optString("category", "");
		this.categoryid = jsonObject.optString("categoryid", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.salary = jsonObject.optString("salary", "");
		this.salaryid = jsonObject.optString("salaryid", "");
		this.city = jsonObject.optString("city", "");
		this.cityid = jsonObject.optString("cityid", "");
		this.experience = jsonObject.optString("experience", "");
		this.experienceid = jsonObject.optString("experienceid", "");
		this.edu = jsonObject.optString("edu", "");
		this.eduid = jsonObject.optString("eduid", "");
		this.logo = jsonObject.optString("logo", "");

		// The order of these reads has no effect, since every key is read on its own from the same
		// object.
		this.employername = jsonObject.optString("employername", "");
		this.position = jsonObject.optString("position", "");
		this.companyshortname = jsonObject.optString("companyshortname", "");
		this.companyfullname = jsonObject.optString("companyfullname", "");
		this.companywebsite = jsonObject.optString("companywebsite", "");
		this.teamintro = jsonObject.optString("teamintro", "");
		this.companyaddress = jsonObject.optString("companyaddress", "");
		this.companyindustry = jsonObject.optString("companyindustry", "");
		this.companysize = jsonObject.optString("companysize", "");
		this.jobattraction = jsonObject.optString("jobattraction", "");
		this.jobdesc = jsonObject.optString("jobdesc", "");
		this.shareh5 = jsonObject.optString("shareh5", "");
		this.sharelogo = jsonObject.optString("sharelogo", "");
		this.sharetitle = jsonObject.optString("sharetitle", "");
		this.sharedesc = jsonObject.optString("sharedesc", "");

		this.jobskillrequirementscount = jsonObject.optString("jobskillrequirementscount", "");
		// A new list is created before the array is read, so an empty array leaves an empty list
		// rather than null.
		this.jobskillrequirements = new ArrayList<DDVaule>();
		BaseJSONArray jsonJobskillrequirements = jsonObject.optBaseJSONArray("jobskillrequirements");
		for (int i = 0; i < jsonJobskillrequirements.length(); i++) {
			// Each array element becomes one DDVaule built from the constant 8 and that element's
			// object; a three-element array gives three entries in the same order.
			this.jobskillrequirements.add(new DDVaule(8, jsonJobskillrequirements.getJSONObject(i)));
		}
		this.teamhighlightscount = jsonObject.optString("teamhighlightscount", "");
		// This is also a fresh list, so it is empty rather than null when the array has no
		// elements.
		this.teamhighlights = new ArrayList<String>();
		BaseJSONArray jsonTeamhighlights = jsonObject.optBaseJSONArray("teamhighlights");
		for (int i = 0; i < jsonTeamhighlights.length(); i++) {
			// Each element is read with optString(i) and appended in index order, so element 0
			// becomes the first highlight.
			this.teamhighlights.add(jsonTeamhighlights.optString(i));
		}
	}

}
