/*
 * Pairs an id with a display value and a selection flag for pick lists. The type-based
 * constructors decide which two JSON keys to read, so one class serves every option kind listed in
 * the class comment. The flag is false unless the three-argument constructors set it.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 简历选择项的一个容器（id和显示值），根据type读取不同的字段：0学历 1期望薪资
 * 2目前状态 3工作年限 4行业 5简历标签 6公司规模 7行业 8、9标签 10标签 11行业 12、13投诉 14融资
 *
 */
public class DDVaule {
	private String id;// 数值id
	private String Value;// 数值value
	private boolean isselect;// 是否被选中，默认都是没选中的
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public boolean isselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
	
	

	/**
	 * isselect is not set here, so it stays false.
	 */
	public DDVaule(String id, String value) {
		super();
		this.id = id;
		Value = value;
	}
	
	

	public DDVaule(String id, String value, boolean isselect) {
		super();
		this.id = id;
		Value = value;
		this.isselect = isselect;
	}

	@SuppressWarnings("static-access")
	public DDVaule(int type, BaseJSONObject jsonObject) {
		super();
		switch (type) {
		case 0:// 学历
			this.id = jsonObject.optString("edu_id", "");
			this.Value = jsonObject.optString("edu_text", "");
			break;
		case 1:// 期望薪资
			this.id = jsonObject.optString("salary_id", "");
			this.Value = jsonObject.optString("salary_text", "");
			break;
		case 2:// 目前状态
			this.id = jsonObject.optString("status_id", "");
			this.Value = jsonObject.optString("status_text", "");
			break;
		case 3:// 工作年限
			this.id = jsonObject.optString("experience_id", "");
			this.Value = jsonObject.optString("experience_text", "");
			break;
		case 5://简历标签
			this.id = jsonObject.optString("tag_id", "");
			this.Value = jsonObject.optString("tag_text", "");
			break;
		case 6://公司规模
			this.id = jsonObject.optString("companysize_id", "");
			this.Value = jsonObject.optString("companysize_text", "");
			break;
		case 7://行业
			this.id = jsonObject.optString("industryid", "");
			this.Value = jsonObject.optString("industry", "");
			break;
		case 8://专业类别
			this.id = jsonObject.optString("tagid", "");
			this.Value = jsonObject.optString("tagtext", "");
			break;
		case 9://专业职位
			this.id = jsonObject.optString("tagid", "");
			this.Value = jsonObject.optString("tagtext", "");
			break;
		case 10://InterStatus
			this.id = jsonObject.optString("tagid", "");
			this.Value = jsonObject.optString("tag", "");
			break;
		case 11:// JobIndustry
			this.id = jsonObject.optString("industryid", "");
			this.Value = jsonObject.optString("industry", "");
			break;
		case 12:// Complaint
			this.id = jsonObject.optString("complaint_id", "");
			this.Value = jsonObject.optString("complaint_text", "");
			break;
		case 13:// Complaint
			this.id = jsonObject.optString("complaint_id", "");
			this.Value = jsonObject.optString("complaint_text", "");
			break;
		case 14:// Financing
			this.id = jsonObject.optString("financing_id", "");
			this.Value = jsonObject.optString("financing_text", "");
			break;
		}
	}

	@SuppressWarnings("static-access")
	public DDVaule(int type, BaseJSONObject jsonObject, boolean isselect) {
		super();
		switch (type) {
		case 4:// 行业
			this.id = jsonObject.optString("industry_id", "");
			this.Value = jsonObject.optString("industry_name", "");
			break;
		case 5:// 简历标签
			this.id = jsonObject.optString("tag_id", "");
			this.Value = jsonObject.optString("tag_text", "");
			break;
		}

		this.isselect = isselect;
	}

}
