/*
 * Holds the company page payload, which Gson fills by matching each field name to a JSON key, so
 * renaming a field stops that value from being parsed. Company, product, executive and sharing
 * details are plain strings. The picture gallery and the open jobs arrive as lists of the two
 * nested types. Only the two executive position fields have setters; the rest are read-only after
 * parsing.
 */
package com.app.dingdong.client.bean.gson;

import java.util.List;

/**
 * 公司主页：公司、产品、高管信息，公司风采图片和在招职位；按字段名从JSON解析
 */
public class DDEmployerQueryCompanyInfoData {
	String company_logo; // 公司Logo
	String company_shortname; // 公司简称
	String company_fullname; // 公司全称
	String company_website; // 公司网址
	String company_industry; // 公司行业
	String company_financing; // 融资情况
	String company_size; // 公司规模
	String company_address; // 公司地址
	String company_intro; // 公司简介
	String product_logo; // 产品Logo
	String product_name; // 产品名称
	String product_strengths; // 产品卖点
	String product_highlights; // 产品简介
	String ceo_logo; // 高管头像
	String ceo_name; // 高管姓名
	String ceo_position_name; // 高管职位
	/**
	 * Both the standard and the custom position strings are kept side by side; nothing in this
	 * class chooses between them.
	 */
	String ceo_position_customized; // 高管自定义职位
	String ceo_intro; // 高管简介
	/**
	 * The sharing address, icon, text and per-channel titles are stored exactly as received;
	 * nothing here formats them.
	 */
	String shareh5; // 分享地址
	String sharelogo; // 分享图标
	String sharedesc; // 分享内容
	String sharetitle_weixin; // 微信分享标题
	String sharetitle_weibo; // 微博分享标题
	String sharetitle_sms; // 短信分享标题
	/**
	 * Gson leaves fields absent from the JSON at their default, so this list is null, not empty,
	 * when the key is missing.
	 */
	List<DDEmployerQueryCompanyInfoDataCompanyShow> companyshow; // 公司风采图片
	/**
	 * The same null rule applies when the JSON has no jobs key.
	 */
	List<DDEmployerQueryCompanyInfoDataJob> jobs; // 在招职位

	public String getCompany_logo() {
		return company_logo;
	}

	public String getCompany_shortname() {
		return company_shortname;
	}

	public String getCompany_fullname() {
		return company_fullname;
	}

	public String getCompany_website() {
		return company_website;
	}

	public String getCompany_industry() {
		return company_industry;
	}

	public String getCompany_financing() {
		return company_financing;
	}

	public String getCompany_size() {
		return company_size;
	}

	public String getCompany_address() {
		return company_address;
	}

	public String getCompany_intro() {
		return company_intro;
	}

	public String getProduct_logo() {
		return product_logo;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_strengths() {
		return product_strengths;
	}

	public String getProduct_highlights() {
		return product_highlights;
	}

	public String getCeo_logo() {
		return ceo_logo;
	}

	public String getCeo_name() {
		return ceo_name;
	}

	public String getCeo_position_name() {
		return ceo_position_name;
	}

	public void setCeo_position_name(String ceo_position_name) {
		this.ceo_position_name = ceo_position_name;
	}

	public String getCeo_position_customized() {
		return ceo_position_customized;
	}

	public void setCeo_position_customized(String ceo_position_customized) {
		this.ceo_position_customized = ceo_position_customized;
	}

	public String getCeo_intro() {
		return ceo_intro;
	}

	public String getShareh5() {
		return shareh5;
	}

	public String getSharelogo() {
		return sharelogo;
	}

	public String getSharedesc() {
		return sharedesc;
	}

	public String getSharetitle_weixin() {
		return sharetitle_weixin;
	}

	public String getSharetitle_weibo() {
		return sharetitle_weibo;
	}

	public String getSharetitle_sms() {
		return sharetitle_sms;
	}

	public List<DDEmployerQueryCompanyInfoDataCompanyShow> getCompanyshow() {
		return companyshow;
	}

	public List<DDEmployerQueryCompanyInfoDataJob> getJobs() {
		return jobs;
	}
}
