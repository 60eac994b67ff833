/*
 * Holds one education-history entry as plain strings, filled either from a JSON object or by
 * position; being Serializable lets it be put into intents or bundles.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

import java.io.Serializable;

/**
 * 教育经历
 */
public class DDEduexperience implements Serializable {

	/**
	 * Read from the JSON key eduexperienceid, which has no underscore, unlike this field.
	 */
	private String eduexperience_id;
	private String institutename;
	/**
	 * Dates stay as the raw text received; nothing here parses them or checks that startdate comes
	 * before enddate.
	 */
	private String startdate;
	private String enddate;
	private String majortitle;
	private String edu;
	private String eduid;

	public String getEduid() {
		return eduid;
	}

	public void setEduid(String eduid) {
		this.eduid = eduid;
	}

	public String getEduexperience_id() {
		return eduexperience_id;
	}

	public void setEduexperience_id(String eduexperience_id) {
		this.eduexperience_id = eduexperience_id;
	}

	public String getInstitutename() {
		return institutename;
	}

	public void setInstitutename(String institutename) {
		this.institutename = institutename;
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

	public String getMajortitle() {
		return majortitle;
	}

	public void setMajortitle(String majortitle) {
		this.majortitle = majortitle;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	/**
	 * Arguments are positional and all String, so swapping two of them compiles silently; eduid
	 * comes last, after edu.
	 */
	public DDEduexperience(String eduexperience_id, String institutename, String startdate, String enddate, String majortitle, String edu, String eduid) {
		super();
		this.eduexperience_id = eduexperience_id;
		this.institutename = institutename;
		this.startdate = startdate;
		this.enddate = enddate;
		this.majortitle = majortitle;
		this.edu = edu;
		this.eduid = eduid;
	}

	/**
	 * Each key is read with the empty string as its fallback, so an absent key gives an empty
	 * field rather than a null.
	 */
	public DDEduexperience(BaseJSONObject jsonObject) {
		this.eduexperience_id = jsonObject.optString("eduexperienceid", "");
		this.institutename = jsonObject.optString("institutename", "");
		this.startdate = jsonObject.optString("startdate", "");
		this.enddate = jsonObject.optString("enddate", "");
		this.majortitle = jsonObject.optString("majortitle", "");
		this.edu = jsonObject.optString("edu", "");
		this.eduid = jsonObject.optString("eduid", "");
	}
}
