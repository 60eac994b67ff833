/*
 * Shows one job seeker's resume to an employer, and lets the employer favorite, report, share or
 * start a chat about that person. onResume sends two requests: the resume detail and the favorite
 * state. Every server reply comes back through callback, which dispatches on the integer tag
 * passed to DDHttpUtils.postHttp (0 detail, 2 favorite query, 3 favorite toggle, 5 report, 6
 * activeness). The detail reply is kept in ddtouristcattleinfo, which the share, report and chat
 * actions depend on. It also decides whether the text or the voice resume section is filled and
 * shown. Voice items play through MediaUtil keyed by the clicked view's id, and playRecord and
 * resetRecordPauseStatus keep the per-item pause flags and frame animations in step.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDLabelAdapter;
import com.app.dingdong.client.bean.DDEduexperience;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.bean.DDTouristCattleInfo;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkexperience;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.AnimUtil;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.MediaUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.app.dingdong.client.view.FlowLayout;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the ActionSheetDialog item listener, so onClick(int) receives the report choice
 * picked from the sheet built in getDDValueList.
 */
public class DDTouristCattleInfoActivity extends BaseActivity implements
		ActionSheetDialog.OnSheetItemClickListener {
	private static final String TAG = "TouristCattleInfo";
	/**
	 * Favorite state from the tag 2 query: 0 selects the img_collcation icon, any other value
	 * selects img_collcation1.
	 */
	private int statu = 0;// 收藏状态
	/**
	 * Which option list is being picked from; 13 is the report list, and onClick(int) only acts on
	 * that value.
	 */
	private int selectIndex = 0;
	private RoundImageView mUserIv;// 用户头像
	private TextView mUserNameTv;// 用户名字
	private TextView mWorkStatusTv;// 用户工作状态
	private TextView mAddressTv;// 用户所在城市
	private TextView mWorkYearTv;// 用户工作经验
	private TextView mXueliTv;// 用户学历
	private TextView mZhiWeiTv;// 用户职位
	private TextView mMoneyTv;// 用户要求薪资
	private TextView mWantTypeTv;// 用户期望工作行业
	private FlowLayout flowLayout;// 亮点
	private TextView mYoushiTv;// 用户优势内容
	private TextView mCollcetionTv;// 用户是否收藏
	private RelativeLayout mCollcetionLayout;
	private RelativeLayout mTalkLayout;
	/**
	 * Both values come from the launching intent; the id is sent with every request this screen
	 * makes except the activeness one.
	 */
	private String jobfinder_id = "";
	private String jobfinder_name = "";
	private LinearLayout mJiaoYuJlLayout;
	private TextView mSchoolNameTv;
	private TextView mSchoolDateTv;
	private TextView mSchoolTypeTv;
	private TextView mErrorTv;
	private ScrollView mScroll_view;
	/**
	 * Hidden whenever the error view is shown, and also on success when gygClicked is true.
	 */
	private LinearLayout mBottomLayout;
	/** 工作经验 */
	private LinearLayout mGongzuoJlLayout;
	/**
	 * These row views are reassigned for every inflated work or education row, so after filling
	 * they refer to the last row only.
	 */
	private TextView mGongsiTypeTv;
	private TextView mGongsiNameTv;
	private TextView mWorkDateTv;
	private TextView mGongsiZhiWeiTv;
	private DDGridViewForScrollView mGsGv;
	private TextView tv_workConttent;
	/**
	 * Report reasons delivered to getDDValueList with tag 13; onClick(int) indexes into this list,
	 * so it must be set before a sheet item is chosen.
	 */
	private List<DDVaule> juBaoList;// 举报选项
	/**
	 * Kept so getDDValueList can avoid opening a second sheet while one is still showing.
	 */
	ActionSheetDialog sheetDialog;
	/**
	 * Null until the tag 0 detail reply arrives; the report and share clicks check for null, and
	 * gotoSelectJob reads it without a check.
	 */
	DDTouristCattleInfo ddtouristcattleinfo;
	private ImageView iv_sex;
	boolean gygClicked;// 为true时隐藏底部栏
	/**
	 * When true, a chat click first posts an activeness request (tag 6) and only opens the job
	 * picker once that reply arrives.
	 */
	private boolean isFromNewestFinder;
	
	private LinearLayout textResumeLinearLayout;
	private LinearLayout voiceResumeLinearLayout;
	private LinearLayout voiceBrightSpotItemLayout;
	private LinearLayout voiceAdvantageItemLayout;
	private LinearLayout voiceWorkExperienceItemLayout;
	private LinearLayout voiceEducationExperienceItemLayout;
	private ImageView voiceBrightSpotVoiceMarkImageView;
	private ImageView voiceAdvantageVoiceMarkImageView;
	private ImageView voiceWorkExperienceVoiceMarkImageView;
	private ImageView voiceEducationExperienceVoiceMarkImageView;
	private TextView voiceBrightSpotDuringTextView;
	private TextView voiceAdvantageDuringTextView;
	private TextView voiceWorkExperienceDuringTextView;
	private TextView voiceEducationExperienceDuringTextView;
	private TextView voiceBrightSpotTitleTextView;
	private TextView voiceAdvantageTitleTextView;
	private TextView voiceWorkExperienceTitleTextView;
	private TextView voiceEducationExperienceTitleTextView;
	
	/**
	 * Titles written into the four voice items and appended to the warning logged when an item has
	 * no recording.
	 */
	public static final String MARK_BRIGHT_SPOT        = "我的亮点";
	public static final String MARK_ADVANTAGE          = "我的优势";
	public static final String MARK_WORK_EXPERIENCE    = "工作经历";
	public static final String MARK_EDUCATION_EXPERIENCE= "教育经历";

	/**
	 * Server-side audio file names, turned into URLs by DDUtils.getRecordUrl; each is set to null
	 * when its item reports no recording.
	 */
	private String voiceBrightSpotRecordOnlineFileName;   //亮点
	private String voiceAdvantageRecordOnlineFileName;    //优势
	private String voiceWorkExperienceRecordOnlineFileName;//工作经历
	private String voiceEducationExperienceRecordOnlineFileName;//教育经历
	
	
	/**
	 * True while that item's playback is paused, so the next click on it resumes instead of
	 * restarting; playRecord clears all four.
	 */
	boolean isBrightSpotRecordPause;         
	boolean isAdvantageRecordPause;          
	boolean isWorkExperienceRecordPause;     
	boolean isEducationExperienceRecordPause;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_touristcattleinfo);
		Intent mIntent = getIntent();
		// Missing extras leave these null, because getStringExtra replaces the empty-string
		// defaults set on the fields.
		jobfinder_id = mIntent.getStringExtra("intent_jobfinder_id");
		jobfinder_name = mIntent.getStringExtra("intent_jobfinder_name");
		gygClicked = mIntent.getBooleanExtra("gygClicked", false);
		isFromNewestFinder = mIntent.getBooleanExtra("isFromNewestFinder", false);
		// Drops any job seeker cached by an earlier gotoSelectJob so the chat flow starts from
		// this screen's data.
		DDUtils.removeTransferCache("intent_niureninfo");
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen reloads the resume and favorite
		// state. The fill methods clear their containers first, so reloading does not duplicate
		// rows.
		getTourstCattleinfo();
		getCollection();
	}

	/**
	 * Binds views and sets the title bar; it needs getTopView to run first so mCenter and the
	 * left-right icon fields exist.
	 */
	public void initView() {
		getTopView();
		mCenter.setText(jobfinder_name);
		mLeftRightIv.setImageResource(R.drawable.img_jubao);
		mLeftRightIv.setVisibility(View.VISIBLE);
		mLeftRightLayout.setVisibility(View.VISIBLE);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mScroll_view = (ScrollView) findViewById(R.id.scroll_view);
		mErrorTv = (TextView) findViewById(R.id.error_tv);
		mCollcetionLayout = (RelativeLayout) findViewById(R.id.collection_layout);
		mTalkLayout = (RelativeLayout) findViewById(R.id.talk_layout);
		mCollcetionTv = (TextView) findViewById(R.id.collection_tv);
		mUserIv = (RoundImageView) findViewById(R.id.user_photo);
		mUserNameTv = (TextView) findViewById(R.id.user_name_tv);
		mWorkStatusTv = (TextView) findViewById(R.id.workstatus_tv);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		mAddressTv = (TextView) findViewById(R.id.address_tv);
		mWorkYearTv = (TextView) findViewById(R.id.workyear_tv);
		mXueliTv = (TextView) findViewById(R.id.xueli_tv);
		mZhiWeiTv = (TextView) findViewById(R.id.zhiwei_tv);
		mMoneyTv = (TextView) findViewById(R.id.money_tv);
		mWantTypeTv = (TextView) findViewById(R.id.gs_type_tv);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		mYoushiTv = (TextView) findViewById(R.id.youshi_tv);
		/** 工作经历 */
		mGongzuoJlLayout = (LinearLayout) findViewById(R.id.gongzuojili_layout);
		// 教育经历
		mJiaoYuJlLayout = (LinearLayout) findViewById(R.id.jiaoyujingli_layout);

		mCollcetionLayout.setOnClickListener(this);
		mTalkLayout.setOnClickListener(this);
		
		textResumeLinearLayout = (LinearLayout)findViewById(R.id.textResumeLinearLayout);
		voiceResumeLinearLayout = (LinearLayout)findViewById(R.id.voiceResumeLinearLayout);
		voiceBrightSpotItemLayout = (LinearLayout)findViewById(R.id.brightSpotItemLayout);
		voiceAdvantageItemLayout  = (LinearLayout)findViewById(R.id.advantageItemLayout);
		voiceWorkExperienceItemLayout = (LinearLayout)findViewById(R.id.workExperienceItemLayout);
		voiceEducationExperienceItemLayout = (LinearLayout)findViewById(R.id.educationExperienceItemLayout);
		
		// The four voice items share one item layout, so each lookup is scoped to its own item to
		// get the right title, icon and duration views.
		voiceBrightSpotTitleTextView = (TextView)voiceBrightSpotItemLayout.findViewById(R.id.titleTextView);
		voiceAdvantageTitleTextView  = (TextView)voiceAdvantageItemLayout.findViewById(R.id.titleTextView);
		voiceWorkExperienceTitleTextView = (TextView)voiceWorkExperienceItemLayout.findViewById(R.id.titleTextView);
		voiceEducationExperienceTitleTextView = (TextView)voiceEducationExperienceItemLayout.findViewById(R.id.titleTextView);
		
		voiceBrightSpotTitleTextView.setText(MARK_BRIGHT_SPOT);
		voiceAdvantageTitleTextView.setText(MARK_ADVANTAGE);
		voiceWorkExperienceTitleTextView.setText(MARK_WORK_EXPERIENCE);
		voiceEducationExperienceTitleTextView.setText(MARK_EDUCATION_EXPERIENCE);

		voiceBrightSpotVoiceMarkImageView = (ImageView)voiceBrightSpotItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceAdvantageVoiceMarkImageView = (ImageView)voiceAdvantageItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceWorkExperienceVoiceMarkImageView = (ImageView)voiceWorkExperienceItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceEducationExperienceVoiceMarkImageView = (ImageView)voiceEducationExperienceItemLayout.findViewById(R.id.voiceMarkImageView);
		
		voiceBrightSpotDuringTextView = (TextView)voiceBrightSpotItemLayout.findViewById(R.id.duringTextView);
		voiceAdvantageDuringTextView  = (TextView)voiceAdvantageItemLayout.findViewById(R.id.duringTextView);
		voiceWorkExperienceDuringTextView = (TextView)voiceWorkExperienceItemLayout.findViewById(R.id.duringTextView);
		voiceEducationExperienceDuringTextView = (TextView)voiceEducationExperienceItemLayout.findViewById(R.id.duringTextView);

		//隐藏第一个item的line1和最后一个item的line2
		View line1Layout = voiceBrightSpotItemLayout.findViewById(R.id.line1Layout);
		View line2Layout = voiceEducationExperienceItemLayout.findViewById(R.id.line2Layout);
		line1Layout.setVisibility(View.INVISIBLE);
		line2Layout.setVisibility(View.INVISIBLE);
	}
	
	private void showTextResumeLinearLayout(){
		textResumeLinearLayout.setVisibility(View.VISIBLE);
		voiceResumeLinearLayout.setVisibility(View.GONE);
	}
	
	private void showVoiceResumeLinearLayout(){
		textResumeLinearLayout.setVisibility(View.GONE);
		voiceResumeLinearLayout.setVisibility(View.VISIBLE);
	}
	
	

	/**
	 * With no network it skips the request and shows the error text in place of the content.
	 * Otherwise it posts the detail request with tag 0, sending the stored mobile number and
	 * hashed password along with the job seeker id.
	 */
	public void getTourstCattleinfo() {
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			statusData(true, 1, getString(R.string.no_available_network));
		} else {
			startProgressDialog();
			RequestParams params = new RequestParams();
			params.put("jobfinder_id", jobfinder_id);
			params.put("mobile", PreferencesUtils.getMobilePhone());
			params.put("hashedpassword", PreferencesUtils.getHashedPassword());
			DDHttpUtils.postHttp(
					"employer_loggedin_view_resume.php", params, 0,
					false, this);
		}
	}

	/**
	 * Fires the favorite-state query (tag 2) without a progress dialog; its reply only updates the
	 * favorite icon.
	 */
	public void getCollection() {
		RequestParams params = new RequestParams();
		params.put("jobfinder_id", jobfinder_id);
		DDHttpUtils.postHttp("employer_query_interestedjobfinder.php",
				params, 2, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The report and share cases each accept either the layout or the image id, so tapping the
		// icon or its surrounding area does the same thing.
		case R.id.top_rightleft_layout:
		case R.id.leftright_imageView:// 举报
			if (ddtouristcattleinfo != null) {
				// Setting selectIndex before asking for the list lets onClick(int) know that the
				// sheet choice is a report reason.
				selectIndex = 13;
				getSelectData(selectIndex);
			}
			break;
		case R.id.top_right_layout:
		case R.id.search_imageView:// 分享
			if (ddtouristcattleinfo != null) {
				String url = "www.baidu.com";
				String title = "叮咚直聘";
				// The share text is built from the loaded name, and the image URL joins the logo
				// base URL with the loaded logo path.
				String content = "牛人" + ddtouristcattleinfo.getName() + "快来看看吧!";
				String imageUrl = DDUtils.getLogoImgUrl()
						+ ddtouristcattleinfo.getLogo();
				PopupWindow window = DDShareUtil.init().shareWindow(
						DDTouristCattleInfoActivity.this, url, title, content,
						imageUrl);
				window.showAtLocation(mUserNameTv, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.talk_layout:// 沟通
			// Chat is offered only when DDUtils.getVersionForClient() returns 1; other values make
			// the click do nothing.
			if (DDUtils.getVersionForClient() == 1) {
				if(isFromNewestFinder){//来自新的牛人  先要添加活跃度  再去沟通
					startProgressDialog();
					RequestParams params = new RequestParams();
					params.put("type", "communicate");
					DDHttpUtils.postHttp("employer_add_activeness.php", params, 6, this);
				}else{
					gotoSelectJob();
				}
			}
			break;
		case R.id.collection_layout:// 收藏
			startProgressDialog();
			// The server toggles the favorite and returns the new state under data, which callback
			// tag 3 shows; no local flip happens here.
			RequestParams params = new RequestParams();
			params.put("jobfinder_id", jobfinder_id);
			DDHttpUtils.postHttp("employer_toggle_interestedjobfinder.php",
					params, 3, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void getDDValueList(int tag, List<DDVaule> mList) {
		super.getDDValueList(tag, mList);
		String title = "";
		switch (tag) {
		case 13:
			title = getString(R.string.select_jubao);
			juBaoList = mList;
			break;
		}
		// Builds and shows a new sheet only when none exists or the previous one has closed, so
		// repeated taps do not stack dialogs. A tag other than 13 gets an empty title.
		if (sheetDialog == null || !sheetDialog.isShow()) {
			sheetDialog = new ActionSheetDialog(this).builder()
					.setTitle(title).setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(mList, this);
			sheetDialog.show();
		}

	}

	@Override
	public void onClick(int which) {
		String id = "";
		switch (selectIndex) {
		case 13:// 举报
			// The sheet reports positions starting at 1, so which = 1 selects juBaoList.get(0).
			// The chosen reason's id is posted with tag 5.
			id = juBaoList.get(which - 1).getId();
			RequestParams params = new RequestParams();
			params.put("jobfinder_id", jobfinder_id);
			params.put("complaint_id", id);
			DDHttpUtils.postHttp("employer_complain_about_jobfinder.php",
					params, 5, this);
			break;
		}

	}

	@Override
	public void callback(ResponseData response, int tag) {
		super.callback(response, tag);
		// A failed request always toasts; only a failed detail request (tag 0) also replaces the
		// page with the error view.
		if (response.isErrorCaught()) {// 访问异常
			DDUtils.showToast(response.getErrorMessage());
			if (tag == 0) {
				statusData(true, 1, response.getErrorMessage());
			}

		} else {
			switch (tag) {
			case 0:// 用户信息详情
				BaseJSONObject jsonObject = response.getJsonResult()
						.optBaseJSONObject("data");
				ddtouristcattleinfo = new DDTouristCattleInfo(jsonObject);
				ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
						+ ddtouristcattleinfo.getLogo(), mUserIv,
						R.drawable.img_account);
				mUserNameTv.setText(ddtouristcattleinfo.getName());
				mWorkStatusTv.setText(ddtouristcattleinfo.getStatus());
				// Only the exact value "男" gets the men icon; any other value, including null,
				// gets the women icon.
				if ("男".equals(ddtouristcattleinfo.getSex())) {
					iv_sex.setImageResource(R.drawable.img_men);
				} else {
					iv_sex.setImageResource(R.drawable.img_women);
				}
				mAddressTv.setText(ddtouristcattleinfo.getExpectcity());
				mWorkYearTv.setText(ddtouristcattleinfo.getExperience());
				mXueliTv.setText(ddtouristcattleinfo.getEdu());
				if (DDStringUtils.isNull(ddtouristcattleinfo
						.getExpectjobcategory())) {
					mZhiWeiTv.setText("未填写");
				} else {
					mZhiWeiTv.setText(ddtouristcattleinfo
							.getExpectjobcategory());
				}
				mMoneyTv.setText("¥" + ddtouristcattleinfo.getExpectsalary());
				List<String> expectjobindustries = ddtouristcattleinfo
						.getExpectjobindustries();
				String expectjobStr = "";
				// Joins industries with " | " and no trailing separator: ["A","B","C"] becomes "A
				// | B | C". An empty list leaves "", which shows the unrestricted label.
				for (int i = 0; i < expectjobindustries.size(); i++) {
					if (i == expectjobindustries.size() - 1) {
						expectjobStr = expectjobStr + expectjobindustries.get(i);
					} else {
						expectjobStr = expectjobStr + expectjobindustries.get(i)
								+ " | ";
					}
				}
				if (DDStringUtils.isNull(expectjobStr)) {
					mWantTypeTv.setText("期望行业: 不限");
				} else {
					mWantTypeTv.setText("期望行业: " + expectjobStr);
				}
				
				// A missing or non-numeric flag stays 0 and selects the text resume; any other
				// number, not just 1, selects the voice resume.
				int isresumeaudio = 0;
				final String isresumeaudioString = ddtouristcattleinfo.getIsresumeaudio();
				try{
					isresumeaudio = Integer.valueOf(isresumeaudioString);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				
				//0文本 1语音
				if(isresumeaudio == 0){
					fillTextResumeLinearLayout();
					showTextResumeLinearLayout();
				}else{
					// The voice section reads its audio fields straight from the raw data JSON
					// rather than from the parsed bean.
					fillVoiceResumeLinearLayout(jsonObject);
					showVoiceResumeLinearLayout();
				}

				// Switching to the non-error state makes the scroll content visible and shows the
				// bottom bar unless gygClicked is set.
				statusData(false, 1, response.getErrorMessage());
				break;
			case 2:// 是否收藏
				statu = response.getJsonResult().optInt("data", 0);
				Drawable drawable1 = null;
				if (statu == 0) {
					drawable1 = getMyDrawable(R.drawable.img_collcation);
				} else {
					drawable1 = getMyDrawable(R.drawable.img_collcation1);
				}
				// setCompoundDrawables draws with the drawable's existing bounds, so the bounds
				// are set to its intrinsic minimum size first or the icon would not appear.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				mCollcetionTv.setCompoundDrawables(drawable1, null, null, null);
				break;
			case 3:// 0->1 || 1->0
				// This local statu hides the field, so after a toggle the field still holds the
				// value from the last query.
				int statu = response.getJsonResult().optInt("data", 0);
				Drawable drawable = null;
				if (statu == 0) {
					drawable = getMyDrawable(R.drawable.img_collcation);
				} else {
					drawable = getMyDrawable(R.drawable.img_collcation1);
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mCollcetionTv
						.setCompoundDrawables(drawable, null, null, null);
				break;
			case 5:// 举报
				DDUtils.showToast("举报成功");
				break;
			case 6://添加到活跃客户以后  开始沟通
				gotoSelectJob();
				break;
			}
		}
	}
	
	/**
	 * 跳转到选择沟通职位页面
	 */
	public void gotoSelectJob(){
		// Copies the fields the job picker needs into a DDTouristCattle and passes it through the
		// transfer cache under "intent_niureninfo" instead of intent extras. onCreate removes that
		// entry when this screen opens.
		DDTouristCattle ddtouristcattle = new DDTouristCattle();
		ddtouristcattle.setUserid(jobfinder_id);
		ddtouristcattle
				.setExpectjobtitle(ddtouristcattleinfo.getExpectjobcategory());
		ddtouristcattle
				.setExpectsalary(ddtouristcattleinfo.getExpectsalary());
		ddtouristcattle.setExpectcity(ddtouristcattleinfo.getExpectcity());
		ddtouristcattle.setExperience(ddtouristcattleinfo.getExperience());
		ddtouristcattle.setEdu(ddtouristcattleinfo.getEdu());
		ddtouristcattle.setLogo(ddtouristcattleinfo.getLogo());
		ddtouristcattle.setName(ddtouristcattleinfo.getName());
		ddtouristcattle.setSex(ddtouristcattleinfo.getSex());
		ddtouristcattle
				.setStatus(ddtouristcattleinfo.getStatus());
		ddtouristcattle.setMystrengthstext(ddtouristcattleinfo
				.getMystrengthstext());
		Intent mIntent = new Intent(
				DDTouristCattleInfoActivity.this,
				DDSelectJobForTalkActivity.class);
		DDUtils.saveTransferCache("intent_niureninfo", ddtouristcattle);
		startActivity(mIntent);
	}

	
	
	
	
	
	
	private void fillTextResumeLinearLayout(){
		// The count only gates the chips: an unparsable count is logged and treated as 0, so no
		// chips are added. When the count is positive, the number of chips follows the list size.
		String highlightscount = ddtouristcattleinfo.getHighlightscount();
		int highlightscountInt = 0;
		try{
			highlightscountInt = Integer.parseInt(highlightscount);
		}catch(NumberFormatException e){
			DDLog.e(TAG, "parseInt error", e);
		}
		// Clearing before adding keeps the chips from piling up, since this runs on every resume.
		flowLayout.removeAllViews();
		if (highlightscountInt > 0) {
			final List<String> highlights = ddtouristcattleinfo.getHighlights();
			for (int i = 0; i < highlights.size(); i++) {
				RelativeLayout rl = (RelativeLayout) LayoutInflater
						.from(flowLayout.getContext()).inflate(
								R.layout.dd_item_jobflow, null);

				TextView tv = (TextView) rl.findViewById(R.id.tv_item);
				ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
				tv.setText(highlights.get(i));

				iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
				ViewUtils.setTextColor(flowLayout.getContext(), tv,
						R.color.light_gray);

				flowLayout.addView(rl);
			}
		}
		// Shows the strengths text, or the "未填写" fallback passed to ViewUtils.setText.
		ViewUtils.setText(mYoushiTv, ddtouristcattleinfo.getMystrengthstext(), "未填写");
		// 工作经历
		mGongzuoJlLayout.removeAllViews();
		final List<DDWorkexperience> workexperienceArray = ddtouristcattleinfo
				.getWorkexperienceArray();
		// One inflated row per work entry: the date range is "start—end", the title line is
		// "department | job title", and the job strengths go into the row's grid via
		// DDLabelAdapter.
		for (int i = 0; i < workexperienceArray.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.dd_item_gongzuojingli, null);
			mGongsiTypeTv = (TextView) view.findViewById(R.id.gongsitype_tv);
			mGongsiNameTv = (TextView) view.findViewById(R.id.gongsiname_tv);
			mWorkDateTv = (TextView) view.findViewById(R.id.workdate_tv);
			mGongsiZhiWeiTv = (TextView) view.findViewById(R.id.gszhiwei_tv);
			mGsGv = (DDGridViewForScrollView) view.findViewById(R.id.gongzuo_gv);
			tv_workConttent = (TextView) view.findViewById(R.id.tv_workConttent);
			DDWorkexperience ddWorkexperience = workexperienceArray
					.get(i);
			mGongsiTypeTv.setText(ddWorkexperience.getIndustryname());
			mGongsiNameTv.setText(ddWorkexperience.getCompanyname());
			mWorkDateTv.setText(ddWorkexperience.getStartdate() + "—"
					+ ddWorkexperience.getEnddate());
			mGongsiZhiWeiTv.setText(ddWorkexperience.getDepartment()
					+ " | " + ddWorkexperience.getJobtitle());
			DDLabelAdapter adapter = new DDLabelAdapter(mContext,
					ddWorkexperience.getJobstrenths());
			mGsGv.setAdapter(adapter);
			mGongzuoJlLayout.addView(view);
			tv_workConttent.setText(ddWorkexperience.getJobdesc());

		}
		// 教育经历
		mJiaoYuJlLayout.removeAllViews();
		final List<DDEduexperience> eduexperienceArray = ddtouristcattleinfo
				.getEduexperienceArray();
		// Education rows follow the same pattern: school name, a "start—end" date range, and
		// "major | degree".
		for (int i = 0; i < eduexperienceArray.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.dd_item_jiaoyu, null);
			mSchoolNameTv = (TextView) view.findViewById(R.id.school_tv);
			mSchoolDateTv = (TextView) view.findViewById(R.id.schooldate_tv);
			mSchoolTypeTv = (TextView) view.findViewById(R.id.schooltype_tv);
			DDEduexperience ddEduexperience = eduexperienceArray
					.get(i);
			mSchoolNameTv.setText(ddEduexperience.getInstitutename());
			mSchoolDateTv.setText(ddEduexperience.getStartdate() + "—"
					+ ddEduexperience.getEnddate());
			mSchoolTypeTv.setText(ddEduexperience.getMajortitle() + " | "
					+ ddEduexperience.getEdu());
			mJiaoYuJlLayout.addView(view);
		}
	}
	
	
	
	/**
	 * Each of the four sections is handled on its own, so one item can have a recording while
	 * another shows "0″".
	 */
	private void fillVoiceResumeLinearLayout(BaseJSONObject dataJson) {
		dealVoiceBrightSpot(dataJson);
		dealVoiceAdvantage(dataJson);
		dealVoiceWorkExperience(dataJson);
		dealVoiceEducationExperience(dataJson);
	}

	private void dealVoiceBrightSpot(JSONObject dataJson){
		// The item has a recording only when the set flag is exactly 1. Then the duration is
		// formatted by DDStringUtils.getDurationString, the file name is stored, and the click
		// listener is attached.
		int audiohighlights_isset = dataJson.optInt("audiohighlights_isset", 0);
		
		if(audiohighlights_isset == 1){
			int audiohighlights_duration = dataJson.optInt("audiohighlights_duration", 0);
			String audiohighlights_updated = dataJson.optString("audiohighlights_updated", "");
			String audiohighlights = dataJson.optString("audiohighlights", "");
			String durationString = DDStringUtils.getDurationString(audiohighlights_duration);
			voiceBrightSpotDuringTextView.setText(durationString);
			voiceBrightSpotRecordOnlineFileName = audiohighlights;
			setVoiceBrightSpotRecordLayoutListeners();
		}else{
			// Without a recording, no listener is attached here and the duration reads "0″".
			voiceBrightSpotRecordOnlineFileName = null;
			voiceBrightSpotDuringTextView.setText("0″");
			DDLog.w(TAG, "dealBrightSpot: 语音简历无效 "+MARK_BRIGHT_SPOT);
		}
	}
	private void setVoiceBrightSpotRecordLayoutListeners(){
		// The URL is built once when the listener is attached, from the file name stored just
		// before.
		final String recordFileUrl = DDUtils.getRecordUrl(voiceBrightSpotRecordOnlineFileName);
		final ImageView animImageView = voiceBrightSpotVoiceMarkImageView;
		voiceBrightSpotItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's icon background must be an AnimationDrawable; it is started and
				// stopped together with playback.
				final AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getBackground();
				// Three-way click: a paused item resumes, a playing item pauses, and anything else
				// starts fresh playback through playRecord. MediaUtil tracks the player by the
				// clicked item's view id.
				if (isBrightSpotRecordPause) {
					// 恢复播放语音简历
					MediaUtil.resumeMediaPlayer(v.getId());
					isBrightSpotRecordPause = false;
					// 开始播放动画
					animationDrawable.start();
				} else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						// 暂停播放
						MediaUtil.pauseMediaPlayer(v.getId());
						isBrightSpotRecordPause = true;
						// 停止播放语音简历的动画
						animationDrawable.stop();
					} else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}
	
	
	private void dealVoiceAdvantage(JSONObject dataJson){
		// Same flow as the bright-spot item, using the audiomystrengths fields.
		int audiomystrengths_isset = dataJson.optInt("audiomystrengths_isset", 0);
		
		if(audiomystrengths_isset == 1){
			int audiohighlights_duration = dataJson.optInt("audiomystrengths_duration", 0);
			String audiohighlights_updated = dataJson.optString("audiomystrengths_updated", "");
			String audiohighlights = dataJson.optString("audiomystrengths", "");
			String durationString = DDStringUtils.getDurationString(audiohighlights_duration);
			voiceAdvantageDuringTextView.setText(durationString);
			voiceAdvantageRecordOnlineFileName = audiohighlights;
			setVoiceAdvantageRecordLayoutListeners();
		}else{
			voiceAdvantageRecordOnlineFileName = null;
			voiceAdvantageDuringTextView.setText("0″");
			DDLog.w(TAG, "dealAdvantage: 语音简历无效 "+MARK_ADVANTAGE);
		}
	}
	private void setVoiceAdvantageRecordLayoutListeners(){
		final String recordFileUrl = DDUtils.getRecordUrl(voiceAdvantageRecordOnlineFileName);
		final ImageView animImageView = voiceAdvantageVoiceMarkImageView;
		voiceAdvantageItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getBackground();
				if (isAdvantageRecordPause) {
					// 恢复播放语音简历
					MediaUtil.resumeMediaPlayer(v.getId());
					isAdvantageRecordPause = false;
					// 开始播放动画
					animationDrawable.start();
				} else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						// 暂停播放
						MediaUtil.pauseMediaPlayer(v.getId());
						isAdvantageRecordPause = true;
						// 停止播放语音简历的动画
						animationDrawable.stop();
					} else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}
	
	private void dealVoiceWorkExperience(JSONObject dataJson){
		// Same flow as the bright-spot item, using the audioworkexperience fields.
		int audioworkexperience_isset = dataJson.optInt("audioworkexperience_isset", 0);
		
		if(audioworkexperience_isset == 1){
			int audiohighlights_duration = dataJson.optInt("audioworkexperience_duration", 0);
			String audiohighlights_updated = dataJson.optString("audioworkexperience_updated", "");
			String audiohighlights = dataJson.optString("audioworkexperience", "");
			String durationString = DDStringUtils.getDurationString(audiohighlights_duration);
			voiceWorkExperienceDuringTextView.setText(durationString);
			voiceWorkExperienceRecordOnlineFileName = audiohighlights;
			setVoiceWorkExperienceRecordLayoutListeners();
		}else{
			voiceWorkExperienceRecordOnlineFileName = null;
			voiceWorkExperienceDuringTextView.setText("0″");
			DDLog.w(TAG, "dealWorkExperience: 语音简历无效 "+MARK_WORK_EXPERIENCE);
		}
	}
	private void setVoiceWorkExperienceRecordLayoutListeners(){
		final String recordFileUrl = DDUtils.getRecordUrl(voiceWorkExperienceRecordOnlineFileName);
		final ImageView animImageView = voiceWorkExperienceVoiceMarkImageView;
		voiceWorkExperienceItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getBackground();
				if (isWorkExperienceRecordPause) {
					// 恢复播放语音简历
					MediaUtil.resumeMediaPlayer(v.getId());
					isWorkExperienceRecordPause = false;
					// 开始播放动画
					animationDrawable.start();
				} else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						// 暂停播放
						MediaUtil.pauseMediaPlayer(v.getId());
						isWorkExperienceRecordPause = true;
						// 停止播放语音简历的动画
						animationDrawable.stop();
					} else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}
	
	private void dealVoiceEducationExperience(JSONObject dataJson){
		// Same flow as the bright-spot item, using the audioeduexperience fields.
		int audioeduexperience_isset = dataJson.optInt("audioeduexperience_isset", 0);
		
		if(audioeduexperience_isset==1){
			int audiohighlights_duration = dataJson.optInt("audioeduexperience_duration", 0);
			String audiohighlights_updated = dataJson.optString("audioeduexperience_updated", "");
			String audiohighlights = dataJson.optString("audioeduexperience", "");
			String durationString = DDStringUtils.getDurationString(audiohighlights_duration);
			voiceEducationExperienceDuringTextView.setText(durationString);
			voiceEducationExperienceRecordOnlineFileName = audiohighlights;
			setVoiceEducationExperienceRecordLayoutListeners();
		}else{
			voiceEducationExperienceRecordOnlineFileName = null;
			voiceEducationExperienceDuringTextView.setText("0″");
			DDLog.w(TAG, "dealEducationExperience: 语音简历无效 "+MARK_EDUCATION_EXPERIENCE);
		}
	}
	private void setVoiceEducationExperienceRecordLayoutListeners(){
		final String recordFileUrl = DDUtils.getRecordUrl(voiceEducationExperienceRecordOnlineFileName);
		final ImageView animImageView = voiceEducationExperienceVoiceMarkImageView;
		voiceEducationExperienceItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getBackground();
				if (isEducationExperienceRecordPause) {
					// 恢复播放语音简历
					MediaUtil.resumeMediaPlayer(v.getId());
					isEducationExperienceRecordPause = false;
					// 开始播放动画
					animationDrawable.start();
				} else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						// 暂停播放
						MediaUtil.pauseMediaPlayer(v.getId());
						isEducationExperienceRecordPause = true;
						// 停止播放语音简历的动画
						animationDrawable.stop();
					} else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}
	
	
	
	
	
	
	
	/**
	 * Clears every pause flag and resets every icon animation, so after another item starts
	 * playing, a paused item starts over on its next click instead of resuming.
	 */
	public void resetRecordPauseStatus(){
		isBrightSpotRecordPause = false;          
		isAdvantageRecordPause = false;           
		isWorkExperienceRecordPause = false;      
		isEducationExperienceRecordPause = false; 
		initAnimImageView();
	}
	private void initAnimImageView(){
		AnimUtil.resetAnimImageView(voiceBrightSpotVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceAdvantageVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceWorkExperienceVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceEducationExperienceVoiceMarkImageView);
	}
	/**
	 * Resets all items first, then asks MediaUtil to prepare the URL under the view's id. Playback
	 * and the animation begin only in onPrepared, and onCompletion stops the animation. An
	 * IOException from MediaUtil.playRecord ends in a toast, with no playback.
	 */
	public void playRecord(View v, final AnimationDrawable animationDrawable, String recordFileUrl) {
		resetRecordPauseStatus();//先重置等待播放动画的Item状态
		MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 当音频准备好后, 播放音频文件并开启动画
				DDLog.i(TAG, "onPrepared: 录音已准备好, 可以播放");
				mp.start();
				// Checking isRunning avoids restarting an animation that is already running.
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
		};
		MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 当播放完语音文件后, 停止播放动画
				DDLog.i(TAG, "onCompletion: 录音已播放完毕");
				AnimUtil.stopAnim(animationDrawable);
			}
		};
		try {
			MediaUtil.playRecord(recordFileUrl, v.getId(), preparedListener, completionListener);
		} catch (IOException e) {
			showToast("播放录音失败");
		}
	}
	
	
	
	
	
	
	
	

	/**
	 * The error branch shows the message and hides both the content and the bottom bar. The
	 * success branch does the reverse, except that gygClicked keeps the bottom bar hidden. The
	 * type argument does not change the result.
	 */
	public void statusData(boolean iserror, int type, String errorStr) {
		if (iserror) {
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(errorStr);
			mScroll_view.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.GONE);
		} else {
			mErrorTv.setVisibility(View.GONE);
			mErrorTv.setText(errorStr);
			mScroll_view.setVisibility(View.VISIBLE);
			if(gygClicked){
				mBottomLayout.setVisibility(View.GONE);
			}else{
				mBottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
