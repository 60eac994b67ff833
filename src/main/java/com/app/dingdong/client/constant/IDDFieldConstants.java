/*
 * Names the server endpoints as file names relative to BASE_URL_DEFAULT, grouped loosely by role:
 * jobfinder_ for job seekers, employer_ for recruiters, and query_ for lookup lists. A request
 * helper such as DDHttpUtils.postHttp takes one of these names; CommonBusiness, for example,
 * passes the three _FOR_FILTER names for education, salary and employer-side experience. Two names
 * can share one endpoint: API_REQUEST_UP_ID and API_EMPLOYER_SET_POSITION_CUSTOMIZED both hold
 * employer_set_position_customized.php, so changing one leaves the other on the old file.
 * Experience filtering has separate employer and job-seeker endpoints.
 */
package com.app.dingdong.client.constant;

import com.app.dingdong.client.util.DDConfig;

/**
 * 字段常量集合
 * 
 */
public interface IDDFieldConstants {

	// ==================================================
	// 字段
	String BASE_URL_DEFAULT_REAL = "https://www.jobapp.example/appws/";
	/**
	 * The test base differs from the real one only in its last path segment, appwstest versus
	 * appws. Both end in a slash, while the API_ values below carry none at the start.
	 */
	String BASE_URL_DEFAULT_TEST = "https://www.jobapp.example/appwstest/";

	/**
	 * The value is picked once, when the interface is initialized: a non-null app.base.url system
	 * property wins, and otherwise DDConfig.testMode chooses between the two bases above. With the
	 * property unset and testMode true, the result is the appwstest base; with testMode false, it
	 * is the appws one. Because this is not a constant expression, it is read at run time rather
	 * than copied into callers, and setting the property after initialization has no effect.
	 * Reading only the literal API_ names does not trigger that initialization.
	 */
	String BASE_URL_DEFAULT = System.getProperty("app.base.url") != null ? System.getProperty("app.base.url") : DDConfig.testMode ? BASE_URL_DEFAULT_TEST
			: BASE_URL_DEFAULT_REAL;

	// ==================================================
	// 针对请求增加的常量
	String API_METHOD_LOGIN = "login.php";
	// 快速登录
	String API_QUICK_LOGON = "login_express.php";
	// 获取城市
	String API_QUERY_CITIES = "query_cities.php";
	// 获取省份
	String API_QUERY_PROVINCES = "query_provinces.php";
	// 获取验证码
	String API_METHOD_GETVERIFYCODE = "getverifycode.php";
	// 注册
	String API_METHOD_REGISTER = "register.php";
	// 获取专业技能
	String API_METHOD_JOBS = "jobs.php";
	// 获取求职者
	String API_METHOD_JOBFINDERS = "jobfinders.php";
	// 获取学历
	String API_QUERY_EDU = "query_edu.php";
	// 获取工作经验
	String API_QUERY_EXPERIENCE = "query_experience.php";
	// 薪资待遇
	String API_QUERY_SALARY = "query_salary.php";
	// 获取学历
	String API_QUERY_EDU_FOR_EDIT = "query_edu_for_edit.php";
	// 获取工作经验
	String API_QUERY_EXPERIENCE_FOR_EDIT = "query_experience_for_edit.php";
	// 设置工作经验
	String API_REQUEST_SET_EXP = "jobfinder_set_exp.php";
	// 设置姓名
	String API_REQUEST_SET_NAME = "jobfinder_set_name.php";
	// 设置微信号
	String API_REQUEST_SET_WX = "jobfinder_set_weixin.php";
	// 设置性别
	String API_REQUEST_SET_SEX = "jobfinder_set_sex.php";
	// 增加教育经历
	String API_REQUEST_ADD_EDU = "jobfinder_create_eduexperience.php";
	// 编辑教育经历
	String API_REQUEST_SET_EDU = "jobfinder_edit_eduexperience.php";
	// 删除教育经历
	String API_REQUEST_DEL_EDU = "jobfinder_delete_eduexperience.php";
	// 增加工作经历
	String API_REQUEST_ADD_WORK = "jobfinder_create_workexperience.php";
	// 编辑工作经历
	String API_REQUEST_SET_WORK = "jobfinder_edit_workexperience.php";
	// 删除工作经历
	String API_REQUEST_DEL_WORK = "jobfinder_delete_workexperience.php";
	// ==================================================

	String API_REQUEST_USERINFO = "employer_query_profile.php";
	// 修改姓名
	String API_REQUEST_UP_NAME = "employer_set_name.php";
	// 修改微信号
	String API_REQUEST_UP_WX = "employer_set_weixin.php";
	// 修改招聘人员身份
	String API_REQUEST_UP_ID = "employer_set_position_customized.php";
	// 修改邮箱
	String API_REQUEST_UP_EMAIL = "employer_set_email.php";

	// ==================================================
	// 修改公司简称
	String API_REQUEST_UP_TEAM_ORG_SHORT_NAME = "employer_set_company_shortname.php";
	// -----------------------------
	// 修改公司全称
	String API_REQUEST_UP_TEAM_ORG_SHORT_ORG_NAME = "employer_set_company_fullname.php";
	// 修改公司网址
	String API_REQUEST_UP_TEAM_ORG_SHORT_ORG_WAP = "employer_set_company_website.php";
	// 修改公司行业
	String API_REQUEST_UP_TEAM_ORG_SHORT_ORG_INDUSTRY = "employer_set_company_industry.php";
	// 修改公司地址
	String API_REQUEST_UP_TEAM_ORG_SHORT_ORG_ADDRESS = "employer_set_company_address.php";
	// ---------------------------------
	// 获取团队标签
	String API_QUERY_EMPLOYER_TEAMHIGHLIGHT_TAGS = "query_employer_teamhighlight_tags.php";
	// 修改团队标签
	String API_EMPLOYER_SET_TEAMHIGHLIGHT_TAGS = "employer_set_teamhighlight_tags.php";
	// 修改团队介绍
	String API_REQUEST_UP_TEAM_INFO = "employer_set_team_intro.php";
	// 获取职位信息
	String API_QUERY_EMPLOYER_POSITIONS = "query_employer_positions.php";
	// 设置职位信息
	String API_EMPLOYER_SET_POSITION = "employer_set_position.php";
	// -----------------------------

	// 个人中心公司logo
	String API_EMPLOYER_UPLOAD_COMPANY_LOGO = "employer_upload_company_logo.php";

	// 个人中心CEO logo
	String API_EMPLOYER_UPLOAD_CEO_LOGO = "employer_upload_ceo_logo.php";

	// ==================================================

	// ==================================================
	// 获取首页招聘方列表
	String API_QUERY_ADS_EMPLOYERS = "query_ads_employers.php";
	// 获取首页求职者列表
	String API_QUERY_ADS_JOBFINDERS = "query_ads_jobfinders.php";

	// ==================================================
	// 获取用户信息
	String API_QUERY_PROFILE_BY_ID = "query_profile_by_id.php";
	// 获取最新版本
	String API_QUERY_LATEST_VERSION = "query_latest_version.php";

	// ==================================================
	// --------------搜索模块---------------------------------
	// 招聘方筛选求职者
	String API_EMPLOYER_DISCOVER_JOBFINDERS_FILTER = "employer_discover_jobfinders_filter.php";
	// 求职者筛选职位
	String API_JOBFINDER_DISCOVER_JOBS_FILTER = "jobfinder_discover_jobs_filter.php";

	// ----------------------------------------------------------------
	// 获取二级职位类别的标签
	String API_QUERY_TAGS_FOR_LEVEL2JOBCATEGORY = "query_jobstrenghs_requirments_tags_for_level2jobcategory.php";
	// 获取亮点接口
	String API_QUERY_LIANGDIAN = "query_jobfinder_highlight_tags.php";
	// 获取我的顶豆
	String API_QUERY_DDPLUS = "query_ddplus.php";
	// 设置亮点
	String API_QUERY_SETLIANGDIAN = "jobfinder_set_highlight_tags.php";
	// 获取求职状态
	String API_QUERY_JOBFINDER_STATUS = "query_jobfinder_status.php";
	// 查看我的简历
	String API_QUERY_GET_RESUME = "jobfinder_view_myself_resume.php";
	// 设置我的优势文本
	String API_QUERY_SET_MYSRY = "jobfinder_set_mystrengths_text.php";
	// --------------------------------------------------------------------
	// 切换预期职位
	String API_JOBFINDER_SET_CURRENT_EXPECTEDJOB = "jobfinder_set_current_expectedjob.php";
	// 删除预期职位
	String API_JOBFINDER_DELETE_EXPECTEDJOB = "jobfinder_delete_expectedjob.php";
	// 创建预期职位
	String API_JOBFINDER_CREATE_EXPECTEDJOB = "jobfinder_create_expectedjob.php";
	// 编辑预期职位
	String API_JOBFINDER_EDIT_EXPECTEDJOB = "jobfinder_edit_expectedjob.php";
	// ----------------------------------------------------------------------
	// 获取求职者推送设置
	String API_QUERY_NOTIFICATION = "jobfinder_query_pushnotification_settings.php";
	// 招聘方设置推送信息
	String API_BOSS_SET_NOTIFICATION = "employer_set_pushnotification.php";
	// ---------------------------
	// 招聘方匹配求职者
	String API_EMPLOYER_DISCOVER_JOBFINDERS_MATCH = "employer_discover_jobfinders_match.php";
	// 招聘方订阅
	String API_DISCOVER_JOBFINDERS_ORDER = "employer_discover_jobfinders_order.php";
	// 获取关注列表
	String API_EMPLOYER_QUERY_INTERESTEDJOBFINDERS_ALL = "employer_query_interestedjobfinders_all.php";
	// --------------------------------------------------
	// 获取投诉求职者的选项
	String API_QUERY_COMPLAINTS_ABOUT_JOBFINDER = "query_complaints_about_jobfinder.php";
	// 投诉求职者
	String API_EMPLOYER_COMPLAIN_ABOUT_JOBFINDER = "employer_complain_about_jobfinder.php";
	// 获取投诉招聘方的选项
	String API_QUERY_COMPLAINTS_ABOUT_EMPLOYER = "query_complaints_about_employer.php";
	// 投诉招聘方
	String API_JOBFINDER_COMPLAIN_ABOUT_EMPLOYER = "jobfinder_complain_about_employer.php";
	// --------------------------------------------------------------

	// ---------------订阅------------------------------
	// 公司规模
	String API_QUERY_COMPANYSIZE = "query_companysize.php";

	// 行业
	String API_QUERY_INDUSTRIES = "query_industries.php";

	// 职位
	String API_QUERY_JOB_CATEGORIES = "query_job_categories.php";

	// 经验
	String API_QUERY_EXPERIENCE_FOR_FILTER_FOR_EMPLOYER = "query_experience_for_filter_for_employer.php";

	// 经验
	String API_QUERY_EXPERIENCE_FOR_FILTER_FOR_JOBFINDER = "query_experience_for_filter_for_jobfinder.php";

	// 薪資
	String API_QUERY_SALARY_FOR_FILTER = "query_salary_for_filter.php";

	// 学历
	String API_QUERY_EDU_FOR_FILTER = "query_edu_for_filter.php";

	// 公司规模
	String API_QUERY_COMPANYSIZE_FOR_FILTER = "query_companysize_for_filter.php";

	// 求职者设置推送
	String API_SET_NOTIFICATION = "jobfinder_set_pushnotification.php";
	// -------------------------------------

	// 获取关注的全部职位
	String API_JOBFINDER_GET_CAREHANG = "jobfinder_query_interestedjobs_all.php";
	// 查看我发布的职位
	String API_REQUEST_PULIHSH_MY_JOB = "employer_view_myself_job.php";

	/**
	 * Creates an employer's job. Viewing one's own job, editing, deleting and switching the
	 * current job each use their own constants: API_REQUEST_PULIHSH_MY_JOB, API_EMPLOYER_EDIT_JOB,
	 * API_EMPLOYER_DELETE_JOB and API_EMPLOYER_SET_CURRENT_JOB.
	 */
	String API_REQUEST_PULIHSH_JOB = "employer_create_job.php";

	// 获取融资信息
	String API_ALL_FINANCINGS = "query_employer_financings.php";
	// 修改融资轮次
	String API_SET_FINANCINGS = "employer_set_company_financing.php";
	// 设置公司规模
	String API_EMPLOYER_SET_COMPANY_SIZE = "employer_set_company_size.php";

	// -----------签到--------------
	// 招聘方签到
	String API_EMPLOYER_SIGN_IN = "employer_add_activeness.php";
	// 求职者签到
	String API_JOBFINDER_SIGN_IN = "jobfinder_add_activeness.php";

	// --------融云---------------------
	// 获取求职者融云token
	String API_JOBFINDER_QUERY_RONGCLOUD_TOKEN = "jobfinder_query_rongcloud_token.php";
	// 获取招聘方融云token
	String API_EMPLOYER_QUERY_RONGCLOUD_TOKEN = "employer_query_rongcloud_token.php";
	// -----------------------------------------

	// 设置当前角色
	String API_USER_SET_CURRENT_ROLE = "user_set_current_role.php";
	// 招聘方设置产品信息
	String API_EMPLOYER_SET_PRODUCT_INFO = "employer_set_product_info.php";

	// 上传公司展示图
	String API_EMPLOYER_UPLOAD_COMPANY_SHOW = "employer_upload_company_show.php";
	// 上传产品logo
	String API_EMPLOYER_UPLOAD_PRODUCT_LOGO = "employer_upload_product_logo.php";
	// 删除公司展示
	String API_EMPLOYER_DELETE_COMPANYSHOW = "employer_delete_companyshow.php";
	// 招聘方设置自定义职位
	String API_EMPLOYER_SET_POSITION_CUSTOMIZED = "employer_set_position_customized.php";
	// 修改密码
	String API_CHANGEPASSWORD = "changepassword.php";
	// 重置密码
	String API_RESET_PASSWORD = "resetpassword.php";

	// 求职者通知

	// 获取通知
	String API_JOBFINDER_QUERY_NOTIFICATIONS = "jobfinder_query_notifications.php";
	// 设置通知已读
	String API_JOBFINDER_SET_NOTIFICATION_READ  = "jobfinder_set_notification_read.php";
	// 求职者个推登出
	String API_JOBFINDER_SET_GETUI_LOGOUT = "jobfinder_set_getui_logout.php";

	// ------------------
	// 求职者设置个推clientid
	String API_SET_JOBFINDER_SET_GETUI_CLIENTID ="jobfinder_set_getui_clientid.php";
	// 招聘方设置个推clientid
	String API_SET_EMPLOYER_SET_GETUI_CLIENTID = "employer_set_getui_clientid.php";
	// 轮播图
	String API_JOBFINDER_QUERY_LATEST_EXPECTEDJOB = "jobfinder_query_carousel_latest_jobs.php";
	//设置简历为语音或文本
	String API_JOBFINDER_SET_RESUME_AUDIO_OR_TEXT = "jobfinder_set_resume_audio_or_text.php";
	//---------------------------------
	// 我发布的职位管理
	String API_EMPLOYER_VIEW_MYSELF_ALL_JOBS = "employer_view_myself_all_jobs.php";
	//编辑职位
	String API_EMPLOYER_EDIT_JOB = "employer_edit_job.php";
	//设置当前职位
	String API_EMPLOYER_SET_CURRENT_JOB = "employer_set_current_job.php";
	//删除职位
	String API_EMPLOYER_DELETE_JOB = "employer_delete_job.php";
	//上传工作经历音频
	String API_JOBFINDER_UPLOAD_AUDIO_WORKEXPERIENCE = "jobfinder_upload_audio_workexperience.php";
	//删除音频简历
	String API_JOBFINDER_DELETE_AUDIO_RESUME = "jobfinder_delete_audio_resume.php";
	//设置总经理信息 
	String API_EMPLOYER_SET_CEO_INFO = "employer_set_ceo_info.php";
	//上传求职者头像
	String API_JOBFINDER_UPLOAD_LOGO = "jobfinder_upload_logo.php";
	//查询公司信息
	String API_EMPLOYER_QUERY_COMPANYINFO = "employer_query_companyinfo.php";
	//上传招聘方头像
	String API_EMPLOYER_UPLOAD_LOGO = "employer_upload_logo.php";
	//上传教育经历音频
	String API_JOBFINDER_UPLOAD_AUDIO_EDUEXPERIENCE = "jobfinder_upload_audio_eduexperience.php";
	//上传我的优势音频
	String API_JOBFINDER_UPLOAD_AUDIO_MYSTRENGTHS = "jobfinder_upload_audio_mystrengths.php";
	//上传亮点音频
	String API_JOBFINDER_UPLOAD_AUDIO_HIGHLIGHTS = "jobfinder_upload_audio_highlights.php";
	//招聘方个推登出
	String API_EMPLOYER_SET_GETUI_LOGOUT = "employer_set_getui_logout.php";
	//获取招聘方的职位
	String  API_JOBFINDER_QUERY_EMPLOYERJOBS = "jobfinder_query_employerjobs.php";
	//----------------------------------------------------
	
	//通知
	//求职者通知数
	String API_JOBFINDER_QUERY_NOTIFICATIONS_COUNT = "jobfinder_query_notifications_count.php";

	//求职者系统消息
	String API_JOBFINDER_QUERY_SYSTEM_MSG = "jobfinder_query_system_msg.php";
	//根据融云用户ID获取用户信息
	String API_PROFILE_BY_RONGCLOUD_USERID= "user_query_profile_by_rongcloud_userid.php";
			
	//招聘方通知
	//招聘方通知数
	String API_EMPLOYER_QUERY_NOTIFICATIONS_COUNT  = "employer_query_notifications_count.php";
	//招聘方通知
	String API_EMPLOYER_QUERY_NOTIFICATIONS = "employer_query_notifications.php";
	//招聘方设置已读
	String API_EMPLOYER_SET_NOTIFICATION_READ = "employer_set_notification_read.php";
	//招聘方系统消息
	String API_EMPLOYER_QUERY_SYSTEM_MSG = "employer_query_system_msg.php";
	//获取招聘方消息设置
	String API_BOSS_QUERY_NOTIFICATION = "employer_query_pushnotification_settings.php";
	//求职者登录后查看职位
	String API_JOBFINDER_LOGGEDIN_VIEW_JOB = "jobfinder_loggedin_view_job.php";
	//未登录查看职位
	String API_JOBFINDER_NOTLOGGEDIN_VIEW_JOB = "jobfinder_notloggedin_view_job.php";
	// 招聘方查看简历
	String API_EMPLOYER_LOGGEDIN_VIEW_RESUME = "employer_loggedin_view_resume.php";
	
	/**
	 * Job-seeker side of following a job, as a single toggle endpoint.
	 * API_JOBFINDER_QUERY_INTERESTEDJOB and API_JOBFINDER_GET_CAREHANG, whose value is
	 * jobfinder_query_interestedjobs_all.php, are the matching queries.
	 */
	String API_JOBFINDER_TOGGLE_INTERESTEDJOB = "jobfinder_toggle_interestedjob.php";
	
	/**
	 * Employer counterpart of the toggle above, aimed at job seekers rather than jobs. Its queries
	 * are API_EMPLOYER_QUERY_INTERESTEDJOBFINDER below and
	 * API_EMPLOYER_QUERY_INTERESTEDJOBFINDERS_ALL.
	 */
	String API_EMPLOYER_TOGGLE_INTERESTEDJOBFINDER = "employer_toggle_interestedjobfinder.php";
	
	/**
	 * Singular query, separate from API_EMPLOYER_QUERY_INTERESTEDJOBFINDERS_ALL, whose name
	 * differs only by the plural and the _ALL suffix, so the two are easy to swap by mistake.
	 */
	String API_EMPLOYER_QUERY_INTERESTEDJOBFINDER = "employer_query_interestedjobfinder.php";
	
	/**
	 * Singular interested-job query; the all-jobs variant is API_JOBFINDER_GET_CAREHANG, whose
	 * name shares nothing with its value.
	 */
	String API_JOBFINDER_QUERY_INTERESTEDJOB = "jobfinder_query_interestedjob.php";
	
	/**
	 * Ordering mode of job discovery. Each role has four discovery endpoints: filter, match, order
	 * and search. The employer's order name, API_DISCOVER_JOBFINDERS_ORDER, lacks the EMPLOYER
	 * prefix even though its value starts with employer_.
	 */
	String API_JOBFINDER_DISCOVER_JOBS_ORDER = "jobfinder_discover_jobs_order.php";

	/**
	 * FAQ list for employers; the unprefixed API_ALL_QUESTION below serves job seekers.
	 */
	String API_BOSS_ALL_QUESTION = "query_faqs_for_employer.php";
	String API_ALL_QUESTION = "query_faqs_for_jobfinder.php";

	/**
	 * Search mode of job discovery for job seekers; API_EMPLOYER_DISCOVER_JOBFINDERS_SEARCH is the
	 * employer mirror.
	 */
	String API_JOBFINDER_DISCOVER_JOBS_SEARCH = "jobfinder_discover_jobs_search.php";

	/**
	 * Employer search over job seekers; together with the filter, match and order names, it
	 * completes the employer's four discovery modes.
	 */
	String API_EMPLOYER_DISCOVER_JOBFINDERS_SEARCH = "employer_discover_jobfinders_search.php";

	/**
	 * Job-seeker match mode, the mirror of API_EMPLOYER_DISCOVER_JOBFINDERS_MATCH.
	 */
	String API_JOBFINDER_DISCOVER_JOBS_MATCH = "jobfinder_discover_jobs_match.php";

	/**
	 * Job seeker's own profile. The employer's is API_REQUEST_USERINFO
	 * (employer_query_profile.php), and API_QUERY_PROFILE_BY_ID is a separate lookup by id.
	 */
	String API_JOBFINDER_QUERY_PROFILE = "jobfinder_query_profile.php";

	/**
	 * Sets the job seeker's status. The query_ endpoint API_QUERY_JOBFINDER_STATUS is a separate
	 * file, so the two names must not be swapped.
	 */
	String API_JOBFINDER_SET_STATUS= "jobfinder_set_status.php";


}
