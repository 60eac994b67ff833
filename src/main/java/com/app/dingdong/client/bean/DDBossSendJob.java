/*
 * Holds one job from the employer's posted-jobs list, read from JSON with every field kept as a
 * string, including the three counts and the two flags.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 招聘方已发布职位列表中的一条
 */
public class DDBossSendJob {
	/**
	 * The job id is what the jobs drop-down compares against its selected value to highlight a
	 * row.
	 */
	private String jobid;// 职位id
	private String jobtitle;// 职位名称
	private String category;// 职位类别
	private String hits;// 查看数
	private String jobinterestedcount;// 感兴趣数
	private String hitsh5;// 分享页查看数
	/**
	 * Both flags are text, so they compare as the strings "0" and "1", not as numbers.
	 */
	private String ishidden;// 0显示 1隐藏
	private String isverified;// 0未通过审核 1已通过审核

	public String getJobid() {
		return jobid;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getCategory() {
		return category;
	}

	public String getHits() {
		return hits;
	}

	public String getJobinterestedcount() {
		return jobinterestedcount;
	}

	public String getHitsh5() {
		return hitsh5;
	}

	public String getIshidden() {
		return ishidden;
	}

	public String getIsverified() {
		return isverified;
	}

	public DDBossSendJob(BaseJSONObject jsonObject) {
		this.jobid = jsonObject.optString("jobid", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.category = jsonObject.optString("category", "");
		this.hits = jsonObject.optString("hits", "");
		this.jobinterestedcount = jsonObject.optString("jobinterestedcount", "");
		this.hitsh5 = jsonObject.optString("hitsh5", "");
		this.ishidden = jsonObject.optString("ishidden", "");
		this.isverified = jsonObject.optString("isverified", "");
	}

}
