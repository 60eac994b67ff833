/*
 * Reads the single jobid value from a parsed JSON message; a missing key yields an empty string.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 招聘方通过“setjob”命令消息发来的沟通职位
 */
public class DDGetJobId {
	private String jobid;// 职位id

	public String getJobid() {
		return jobid;
	}

	public DDGetJobId(BaseJSONObject jsonObject) {
		this.jobid = jsonObject.optString("jobid", "");
	}

}
