/*
 * Holds one scrolling notice about a job an employer has just posted: the employer's name, the job
 * title and its category. Each is read from JSON as a string, and with no setters the notice stays
 * as parsed.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 首页滚动消息：某招聘方刚发布的职位
 */
public class DDCattleFindMessage {
	private String employername;// 招聘方名字
	private String jobtitle;// 职位名称
	private String category;// 职位类别

	public String getEmployername() {
		return employername;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getCategory() {
		return category;
	}

	public DDCattleFindMessage(BaseJSONObject jsonObject) {
		this.employername = jsonObject.optString("employername", "");
		this.jobtitle = jsonObject.optString("jobtitle", "");
		this.category = jsonObject.optString("category", "");
	}

}
