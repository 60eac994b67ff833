/*
 * Pairs a job-description TextView with its expanded flag. The flag can change through setExpand,
 * while the view reference is fixed at construction.
 */
package com.app.dingdong.client.bean;

import android.widget.TextView;

/**
 * 职位描述的展开/收起状态，放在“展开”按钮的tag中
 */
public class JobInfoExpandHolder {
	private TextView tv;// 职位描述
	private boolean isExpand;// 是否已展开

	public TextView getTv() {
		return tv;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public JobInfoExpandHolder(TextView tv, boolean isExpand) {
		this.tv = tv;
		this.isExpand = isExpand;
	}

}
