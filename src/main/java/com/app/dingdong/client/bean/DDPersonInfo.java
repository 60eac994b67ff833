/*
 * Holds the profile of a user together with their company: contact details, position and team
 * texts, company facts, activity counters, a balance, team highlight tags and a verification flag.
 * An instance is made empty, from explicit values, or from a server BaseJSONObject. The JSON
 * constructor reads each key with a fallback and turns the teamhighlights array into DDVaule
 * entries in array order. All values except isverified are kept as strings, and the accessors read
 * and replace fields directly.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的个人信息
 */
public class DDPersonInfo {

    /**
     * 用户唯一ID。
     */
    private String userid;
    /**
     * 用户的照片的URL地址。
     */
    private String logo;
    /**
     * 用户名字。
     */
    private String name;
    /**
     * 用户微信号。
     */
    private String weixin;
    /**
     * 用户的email地址。
     */
    private String email;
    /**
     * 用户的职务名称。
     */
    private String positionname;
    /**
     * 用户的职位定制标签。
     */
    private String positioncustomized;
    /**
     * 用户的团队介绍。
     */
    private String teamintro;
    /**
     * 用户的公司简称。
     */
    private String companyshortname;
    /**
     * 用户的行业。
     */
    private String industry;
    /**
     * 活跃度
     */
    private String activeness;
    /**
     * 被关注的次数。
     */
    private String attention;
    /**
     * 余额
     */
    private String moneybalance;
    /**
     * 感兴趣的牛人数。
     */
    private String interestedjobfinderscount;
    /**
     * 用户的公司规模。
     */
    private String companysize;
    /**
     * 用户的公司融资情况。
     */
    private String companyfinancing;
    /**
     * 用户的公司全名。
     */
    private String companyfullname;
    /**
     * 用户的公司网站。
     */
    private String companywebsite;
    /**
     * 用户的公司地址。
     */
    private String companyaddress;
    /**
     * 团队标签个数
     */
    private String teamhighlightscount;
    /**
     * 团队的标签。
     */
    private List<DDVaule> teamhighlights;
    /**
     * 是否认证
     */
    private int isverified;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getPositioncustomized() {
        return positioncustomized;
    }

    public void setPositioncustomized(String positioncustomized) {
        this.positioncustomized = positioncustomized;
    }

    public String getTeamintro() {
        return teamintro;
    }

    public void setTeamintro(String teamintro) {
        this.teamintro = teamintro;
    }

    public String getCompanyshortname() {
        return companyshortname;
    }

    public void setCompanyshortname(String companyshortname) {
        this.companyshortname = companyshortname;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompanysize() {
        return companysize;
    }

    public void setCompanysize(String companysize) {
        this.companysize = companysize;
    }

    public String getCompanyfinancing() {
        return companyfinancing;
    }

    public void setCompanyfinancing(String companyfinancing) {
        this.companyfinancing = companyfinancing;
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

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getTeamhighlightscount() {
        return teamhighlightscount;
    }

    public void setTeamhighlightscount(String teamhighlightscount) {
        this.teamhighlightscount = teamhighlightscount;
    }

    /**
     * Returns the list itself, not a copy, so changes made through the result show up in this
     * object.
     */
    public List<DDVaule> getTeamhighlights() {
        return teamhighlights;
    }

    public void setTeamhighlights(List<DDVaule> teamhighlights) {
        this.teamhighlights = teamhighlights;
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

    /**
     * Leaves every String and the list null and isverified at 0 until setters fill them.
     */
    public DDPersonInfo() {

    }

    /**
     * Balance kept as a string; the JSON constructor falls back to "0", and nothing here parses it
     * as a number.
     */
    public String getMoneybalance() {
        return moneybalance;
    }

    public void setMoneybalance(String moneybalance) {
        this.moneybalance = moneybalance;
    }

    public String getInterestedjobfinderscount() {
        return interestedjobfinderscount;
    }

    public void setInterestedjobfinderscount(String interestedjobfinderscount) {
        this.interestedjobfinderscount = interestedjobfinderscount;
    }

    /**
     * isverified is the only int field; only its setter or the JSON constructor sets it, because
     * neither of the other constructors takes it.
     */
    public int getIsverified() {
        return isverified;
    }

    public void setIsverified(int isverified) {
        this.isverified = isverified;
    }

    /**
     * Assigns each argument to its field and keeps the list reference. The parameter order differs
     * from the field order (moneybalance comes right after companysize), and every parameter is a
     * String, so a call with swapped arguments still compiles; call sites must match this
     * signature. isverified has no parameter and stays 0.
     */
    public DDPersonInfo(String userid, String logo, String name, String weixin, String email, String positionname, String positioncustomized, String teamintro,
                        String companyshortname, String industry, String companysize, String moneybalance, String interestedjobfinderscount,
                        String activeness, String attention, String companyfinancing, String companyfullname, String companywebsite, String companyaddress,
                        String teamhighlightscount, List<DDVaule> teamhighlights) {
        this.userid = userid;
        this.logo = logo;
        this.name = name;
        this.weixin = weixin;
        this.email = email;
        this.positionname = positionname;
        this.positioncustomized = positioncustomized;
        this.teamintro = teamintro;
        this.companyshortname = companyshortname;
        this.industry = industry;
        this.companysize = companysize;
        this.moneybalance = moneybalance;
        this.interestedjobfinderscount = interestedjobfinderscount;
        this.activeness = activeness;
        this.attention = attention;
        this.companyfinancing = companyfinancing;
        this.companyfullname = companyfullname;
        this.companywebsite = companywebsite;
        this.companyaddress = companyaddress;
        this.teamhighlightscount = teamhighlightscount;
        this.teamhighlights = teamhighlights;
    }

    /**
     * Builds the profile from a server JSON object. Text fields fall back to an empty string,
     * while the four counters activeness, attention, moneybalance and interestedjobfinderscount
     * fall back to "0", so a response without them still yields zero rather than blank.
     */
    public DDPersonInfo(BaseJSONObject jsonObject) {
        userid = jsonObject.optString("userid", "");
        logo = jsonObject.optString("logo", "");
        name = jsonObject.optString("name", "");
        weixin = jsonObject.optString("weixin", "");

        email = jsonObject.optString("email", "");
        positionname = jsonObject.optString("positionname", "");
        positioncustomized = jsonObject.optString("positioncustomized", "");
        teamintro = jsonObject.optString("teamintro", "");
        companyshortname = jsonObject.optString("companyshortname", "");
        industry = jsonObject.optString("industry", "");
        activeness = jsonObject.optString("activeness", "0");
        attention = jsonObject.optString("attention", "0");
        moneybalance = jsonObject.optString("moneybalance", "0");
        interestedjobfinderscount = jsonObject.optString("interestedjobfinderscount", "0");
        companysize = jsonObject.optString("companysize", "");
        companyfinancing = jsonObject.optString("companyfinancing", "");
        companyfullname = jsonObject.optString("companyfullname", "");
        companywebsite = jsonObject.optString("companywebsite", "");
        companyaddress = jsonObject.optString("companyaddress", "");
        // Unlike the other counters, this falls back to an empty string rather than "0", and it is
        // never compared with the size of the parsed teamhighlights list.
        teamhighlightscount = jsonObject.optString("teamhighlightscount", "");

        // The field is assigned before the same-named local on the next line is declared; after
        // that declaration the loop has to use this.teamhighlights to add to the field.
        teamhighlights = new ArrayList<>();
        BaseJSONArray teamhighlights = jsonObject.optBaseJSONArray("teamhighlights");
        for (int i = 0; i < teamhighlights.length(); i++) {
            // Team tags are given the constant 10 as their first argument, the same value
            // DDNiuRenJob passes for its highlights.
            this.teamhighlights.add(new DDVaule(10, teamhighlights.getJSONObject(i)));
        }
		// Read last, as an int, and with no explicit fallback argument, so a missing key gets
		// whatever BaseJSONObject's one-argument optInt returns.
		isverified=jsonObject.optInt("isverified");
    }
}
