/*
 * Keys for Intent extras passed between screens; the sender and the receiver must use the same
 * constant. Each value is its name in lower case, so distinct names give distinct keys. One more
 * Intent key, INTENT_PASSWORD, sits in IDDConstants.
 */
package com.app.dingdong.client.constant;

import com.base.app.constant.BaseIntentConstants;

/**
 * Intent KEY常量
 * 
 */
public interface IDDIntentConstants extends BaseIntentConstants {

	// ==================================================
	String INTENT_ID = "intent_id";
	String INTENT_USERLOGO = "intent_userlogo";
	String INTENT_JOBINFO = "intent_jobinfo";
	String INTENT_MACTIVE = "intent_mactive";
	String INTENT_PHONE = "intent_phone";
	String INTENT_NAME = "intent_name";
	// 页面索引
	String INTENT_INDEXPAGE = "intent_indexpage";
	// 设置职位
	String INTENT_SETJOB = "intent_setjob";
	// 求职者信息
	String INTENT_NIURENINFO = "intent_niureninfo";

	// 网页标题
	String INTENT_WEB_TITLE = "intent_web_title";
	// 网页地址
	String INTENT_WEB_URL = "intent_web_url";

	// 修改工作经验的标识
	String INTENT_EDIT_GONGZUOJINGYAN = "intent_edit_gongzuojingyan";

	String INTENT_MATTENTION = "intent_mattention";

	/**
	 * Three separate keys for the three job-type levels, so each level's selection can travel in
	 * the same Intent.
	 */
	String INTENT_DDALLJOBTYPE_INFO = "intent_ddalljobtype_info";

	String INTENT_DDALLJOBTYPE2_INFO = "intent_ddalljobtype2_info";

	String INTENT_DDALLJOBTYPE3_INFO = "intent_ddalljobtype3_info";

	/**
	 * The _STR and _OBJ keys are distinct, so a text form and an object form of the search data
	 * can both go into one Intent without overwriting each other.
	 */
	String INTENT_DDCATTLESEARCHDATA_STR = "intent_ddcattlesearchdata_str";

	String INTENT_DDCATTLESEARCHDATA_OBJ = "intent_ddcattlesearchdata_obj";

	String INTENT_DDJOBTITLE_INFO = "intent_ddjobtitle_info";

	String INTENT_DDEXPECTEDJOBS_INFO = "intent_ddexpectedjobs_info";

	String INTENT_JOBFINDER_ID = "intent_jobfinder_id";

	// 求职者姓名
	String INTENT_JOBFINDER_NAME = "intent_jobfinder_name";

	String INTENT_DDEXPECTINDUSTRY_INFO = "intent_ddexpectindustry_info";

	String INTENT_SELECTPROVINCE_INFO = "intent_selectprovince_info";

	String INTENT_SELECTCITY_INFO = "intent_selectcity_info";

	String INTENT_SELECTSKILL_INFO = "intent_selectskill_info";

	// ==================================================
}
