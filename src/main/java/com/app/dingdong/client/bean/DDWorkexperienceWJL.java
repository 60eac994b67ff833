/*
 * Holds one work-experience record as plain strings plus a list of DDVaule entries. It can be
 * filled directly through the all-arguments constructor or from a BaseJSONObject. The JSON
 * constructor reads each scalar with optString and an empty-string fallback, then walks the
 * jobstrenths array and wraps each element in a DDVaule. Getters and setters only return or assign
 * fields, with no checks and no copying, so callers share whatever list reference was set or
 * built.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no no-argument constructor, so every instance comes from one of the two constructors
 * below.
 */
public class DDWorkexperienceWJL {

	private String workexperienceid;
	private String categorylevel1id;
	private String categorylevel1name;
	private String categorylevel2id;
	private String categorylevel2name;
	private String categorylevel3id;
	private String categorylevel3name;
	private String industryid;
	private String industryname;
	private String companyname;
	private String startdate;
	private String enddate;
	private String jobtitle;
	private String department;
	private String jobdesc;
	/**
	 * Kept as a string beside jobstrenths and never recomputed from it; nothing in this class ties
	 * it to the list size, e.g. a value of "3" can sit next to a list of two entries.
	 */
	private String jobstrenthscount;
	/**
	 * The JSON constructor fills it with one DDVaule per array element, in array order; the
	 * all-arguments constructor and the setter store whatever reference they receive, null
	 * included.
	 */
	private List<DDVaule> jobstrenths;

	/**
	 * @return the workexperienceid
	 */
	public String getWorkexperienceid() {
		return workexperienceid;
	}

	/**
	 * @param workexperienceid
	 *            the workexperienceid to set
	 */
	public void setWorkexperienceid(String workexperienceid) {
		this.workexperienceid = workexperienceid;
	}



	/**
	 * @return the industryname
	 */
	public String getIndustryname() {
		return industryname;
	}

	/**
	 * @param industryname
	 *            the industryname to set
	 */
	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}

	/**
	 * @return the companyname
	 */
	public String getCompanyname() {
		return companyname;
	}

	/**
	 * @param companyname
	 *            the companyname to set
	 */
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	/**
	 * @return the startdate
	 */
	public String getStartdate() {
		return startdate;
	}

	/**
	 * @param startdate
	 *            the startdate to set
	 */
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	/**
	 * @return the enddate
	 */
	public String getEnddate() {
		return enddate;
	}

	/**
	 * @param enddate
	 *            the enddate to set
	 */
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	/**
	 * @return the jobtitle
	 */
	public String getJobtitle() {
		return jobtitle;
	}

	/**
	 * @param jobtitle
	 *            the jobtitle to set
	 */
	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	/**
	 * @return the department
	 */
	public String getDepartment() {
		return department;
	}

	/**
	 * @param department
	 *            the department to set
	 */
	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * @return the jobdesc
	 */
	public String getJobdesc() {
		return jobdesc;
	}

	/**
	 * @param jobdesc
	 *            the jobdesc to set
	 */
	public void setJobdesc(String jobdesc) {
		this.jobdesc = jobdesc;
	}

	/**
	 * @return the jobstrenthscount
	 */
	public String getJobstrenthscount() {
		return jobstrenthscount;
	}

	/**
	 * @param jobstrenthscount
	 *            the jobstrenthscount to set
	 */
	public void setJobstrenthscount(String jobstrenthscount) {
		this.jobstrenthscount = jobstrenthscount;
	}

	/**
	 * @return the jobstrenths
	 */
	public List<DDVaule> getJobstrenths() {
		return jobstrenths;
	}

	/**
	 * @param jobstrenths
	 *            the jobstrenths to set
	 */
	public void setJobstrenths(List<DDVaule> jobstrenths) {
		this.jobstrenths = jobstrenths;
	}

	public String getCategorylevel1id() {
		return categorylevel1id;
	}

	public void setCategorylevel1id(String categorylevel1id) {
		this.categorylevel1id = categorylevel1id;
	}

	public String getCategorylevel1name() {
		return categorylevel1name;
	}

	public void setCategorylevel1name(String categorylevel1name) {
		this.categorylevel1name = categorylevel1name;
	}

	public String getCategorylevel2id() {
		return categorylevel2id;
	}

	public void setCategorylevel2id(String categorylevel2id) {
		this.categorylevel2id = categorylevel2id;
	}

	public String getCategorylevel2name() {
		return categorylevel2name;
	}

	public void setCategorylevel2name(String categorylevel2name) {
		this.categorylevel2name = categorylevel2name;
	}

	public String getCategorylevel3id() {
		return categorylevel3id;
	}

	public void setCategorylevel3id(String categorylevel3id) {
		this.categorylevel3id = categorylevel3id;
	}

	public String getCategorylevel3name() {
		return categorylevel3name;
	}

	public void setCategorylevel3name(String categorylevel3name) {
		this.categorylevel3name = categorylevel3name;
	}

	public String getIndustryid() {
		return industryid;
	}

	public void setIndustryid(String industryid) {
		this.industryid = industryid;
	}

	/**
	 * Assigns each argument to the field of the same name in declaration order with no checks, so
	 * a null argument stays null rather than becoming "" as in the JSON constructor, and the list
	 * is kept by reference.
	 */
	public DDWorkexperienceWJL(String workexperienceid,
			String categorylevel1id, String categorylevel1name,
			String categorylevel2id, String categorylevel2name,
			String categorylevel3id, String categorylevel3name,
			String industryid, String industryname, String companyname,
			String startdate, String enddate, String jobtitle,
			String department, String jobdesc, String jobstrenthscount,
			List<DDVaule> jobstrenths) {
		super();
		this.workexperienceid = workexperienceid;
		this.categorylevel1id = categorylevel1id;
		this.categorylevel1name = categorylevel1name;
		this.categorylevel2id = categorylevel2id;
		this.categorylevel2name = categorylevel2name;
		this.categorylevel3id = categorylevel3id;
		this.categorylevel3name = categorylevel3name;
		this.industryid = industryid;
		this.industryname = industryname;
		this.companyname = companyname;
		this.startdate = startdate;
		this.enddate = enddate;
		this.jobtitle = jobtitle;
		this.department = department;
		this.jobdesc = jobdesc;
		this.jobstrenthscount = jobstrenthscount;
		this.jobstrenths = jobstrenths;
	}

	/**
	 * Every scalar field is read with "" passed as the fallback value, so it never depends on a
	 * caller-supplied default; only the list loop below touches the nested array.
	 */
	public DDWorkexperienceWJL(BaseJSONObject jsonObject) {
		workexperienceid = jsonObject.optString("workexperienceid", "");
		// The six category fields are looked up under keys spelled "cetegorylevel…", which differ
		// from the field names; the field names themselves are never used as keys.
		categorylevel1id = jsonObject.optString("cetegorylevel1id", "");
		categorylevel1name = jsonObject.optString("cetegorylevel1name", "");
		categorylevel2id = jsonObject.optString("cetegorylevel2id", "");
		categorylevel2name = jsonObject.optString("cetegorylevel2name", "");
		categorylevel3id = jsonObject.optString("cetegorylevel3id", "");
		categorylevel3name = jsonObject.optString("cetegorylevel3name", "");
		industryid = jsonObject.optString("industryid", "");
		industryname = jsonObject.optString("industryname", "");
		companyname = jsonObject.optString("companyname", "");
		startdate = jsonObject.optString("startdate", "");
		enddate = jsonObject.optString("enddate", "");
		jobtitle = jsonObject.optString("jobtitle", "");
		department = jsonObject.optString("department", "");
		jobdesc = jsonObject.optString("jobdesc", "");
		// The count is copied as a string from its own key and is not checked against the array
		// read next.
		jobstrenthscount = jsonObject.optString("jobstrenthscount", "");

		// 我的优势集合
		this.jobstrenths = new ArrayList<DDVaule>();
		// This local shadows the field of the same name, so the loop reads from the local array
		// and appends through this.jobstrenths; because the field starts as an empty list, an
		// empty array leaves an empty list.
		BaseJSONArray jobstrenths = jsonObject
				.optBaseJSONArray("jobstrenths");
		// Indexes run from 0 to length minus one, so elements are added in the same order they
		// appear in the JSON array.
		for (int i = 0; i < jobstrenths.length(); i++) {
			// Each element is fetched by index with getJSONObject and passed to DDVaule's
			// two-argument constructor with the same constant 10 for every element.
			this.jobstrenths.add(new DDVaule(10, jobstrenths
					.getJSONObject(i)));
		}
	
	}

}
