/*
 * Holds a summary of one job seeker: expected title, salary and city, experience, education,
 * profile text and audio fields. The same type can also stand for a banner slot: calling
 * setBannerID or setBannerUrl sets isBanner to true, and isBanner() then reports it. Instances
 * come from a server JSON object, from eleven explicit strings, or empty.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

public class DDTouristCattle {
    /**
     * 牛人的唯一ID
     */
    private String userid;
    /**
     * 求职的职位
     */
    private String expectjobtitle;
    /**
     * 期望薪资
     */
    private String expectsalary;
    /**
     * 期望城市
     */
    private String expectcity;
    /**
     * 工作经验
     */
    private String experience;
    /**
     * 学历
     */
    private String edu;

    private String logo;
    /**
     * 名字
     */
    private String name;
    /**
     * 性别
     */
    private String sex;
    /**
     * 求职的状态
     */
    private String status;
    /**
     * 自我优势
     */
    private String mystrengthstext;
    /**
     * 简历是否点亮
     */
    private int isresumeaudio;
    /**
     * 语音优势时长
     */
    private String audiomystrengths_duration;
    /**
     * 是否为横幅位
     */
    private boolean isBanner = false;

    /**
     * Leaves every String null, isresumeaudio at 0 and isBanner false until setters run.
     */
    public DDTouristCattle() {
    }

    /**
     * Reads a seeker from JSON with empty-string fallbacks for the text keys. isresumeaudio is
     * read as an int and audiomystrengths_duration with no explicit fallback, so for a missing key
     * those two get whatever the one-argument opt calls return. Banner fields are never read from
     * JSON, so a parsed entry always has isBanner false.
     */
    public DDTouristCattle(BaseJSONObject jsonObject) {
        userid = jsonObject.optString("userid", "");
        expectjobtitle = jsonObject.optString("expectjobtitle", "");
        expectsalary = jsonObject.optString("expectsalary", "");
        expectcity = jsonObject.optString("expectcity", "");
        experience = jsonObject.optString("experience", "");
        edu = jsonObject.optString("edu", "");
        logo = jsonObject.optString("logo", "");
        name = jsonObject.optString("name", "");
        sex = jsonObject.optString("sex", "");
        status = jsonObject.optString("status", "");
        mystrengthstext = jsonObject.optString("mystrengthstext", "");
        isresumeaudio = jsonObject.optInt("isresumeaudio");
        audiomystrengths_duration = jsonObject.optString("audiomystrengths_duration");
    }

    /**
     * Sets only the eleven text fields; isresumeaudio stays 0, audiomystrengths_duration and both
     * banner fields stay null, and isBanner stays false.
     */
    public DDTouristCattle(String userid, String expectjobtitle, String expectsalary, String expectcity, String experience, String edu, String logo, String name,
                           String sex, String status, String mystrengthstext) {
        this.userid = userid;
        this.expectjobtitle = expectjobtitle;
        this.expectsalary = expectsalary;
        this.expectcity = expectcity;
        this.experience = experience;
        this.edu = edu;
        this.logo = logo;
        this.name = name;
        this.sex = sex;
        this.status = status;
        this.mystrengthstext = mystrengthstext;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getExpectjobtitle() {
        return expectjobtitle;
    }

    public void setExpectjobtitle(String expectjobtitle) {
        this.expectjobtitle = expectjobtitle;
    }

    public String getExpectsalary() {
        return expectsalary;
    }

    public void setExpectsalary(String expectsalary) {
        this.expectsalary = expectsalary;
    }

    public String getExpectcity() {
        return expectcity;
    }

    public void setExpectcity(String expectcity) {
        this.expectcity = expectcity;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMystrengthstext() {
        return mystrengthstext;
    }

    public void setMystrengthstext(String mystrengthstext) {
        this.mystrengthstext = mystrengthstext;
    }

    public int getIsresumeaudio() {
        return isresumeaudio;
    }

    public void setIsresumeaudio(int isresumeaudio) {
        this.isresumeaudio = isresumeaudio;
    }

    public String getAudiomystrengths_duration() {
        return audiomystrengths_duration;
    }

    public void setAudiomystrengths_duration(String audiomystrengths_duration) {
        this.audiomystrengths_duration = audiomystrengths_duration;
    }

    /**
     * Banner fields are not part of the seeker data and are filled only through their setters.
     */
    private String bannerID;

    private String bannerUrl;

    public String getBannerID() {
        return bannerID;
    }

    /**
     * Setting the id also marks the object as a banner, even when the argument is null, and no
     * method here clears the flag again.
     */
    public void setBannerID(String bannerID) {
        isBanner = true;
        this.bannerID = bannerID;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Marks the object as a banner just as setBannerID does, so either setter alone makes
     * isBanner() return true.
     */
    public void setBannerUrl(String bannerUrl) {
        isBanner = true;
        this.bannerUrl = bannerUrl;
    }

    public boolean isBanner() {
        return isBanner;
    }
}
