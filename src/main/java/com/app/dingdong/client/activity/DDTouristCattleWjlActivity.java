/*
 * Shows the signed-in job seeker's own micro résumé and picks either a text form or a voice form,
 * based on a flag in the server response. Each onResume posts a request with tag 0. callback then
 * fills the header fields and branches on isresumeaudio: it either builds the text sections or
 * wires four voice-clip rows, and shows only that panel. It also saves the choice under a per-user
 * preference key. Tapping the collection row posts a tag-13 request whose reply is checked field
 * by field before the expect-job editor opens. The voice rows share MediaUtil, keyed by the
 * clicked view's id, and keep one paused flag per row.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDLabelAdapter;
import com.app.dingdong.client.bean.DDEduexperience;
import com.app.dingdong.client.bean.DDTouristWjlInfo;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkexperienceWJL;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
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
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the action-sheet listener as well, so two onClick overloads live here: onClick(View)
 * for taps and onClick(int) for sheet items.
 */
public class DDTouristCattleWjlActivity extends BaseActivity implements
        ActionSheetDialog.OnSheetItemClickListener {
    private static final String TAG = "TouristCattleWjl";

    private RelativeLayout mCollectionLayout = null;
    private RelativeLayout mTalkLayout = null;
    private TextView mCollcetionTv = null;

    private TextView mUserNameTv = null;// 名字
    private TextView mWorkStatusTv = null;// 在职状态
    private TextView mAddressTv = null;// 城市
    private TextView mWorkYearTv = null;// 工作年限
    private TextView mXueliTv = null;// 学历
    private TextView mZhiWeiTv = null;// 职位
    private TextView mMoneyTv = null;// 薪资
    private TextView mWantTypeTv = null;// 期望行业
    private RoundImageView mUserIv = null;// 头像
    private TextView mYoushiTv = null;// 优势
    private TextView tv_cknum;
    private TextView tv_xqnum;
    private TextView tv_shanum;
    private LinearLayout mGongzuoJlLayout = null;
    private DDGridViewForScrollView mGsGv = null;
    private TextView mGongsiTypeTv = null;
    private TextView mGongsiNameTv = null;
    private TextView mWorkDateTv = null;
    private TextView mGongsiZhiWeiTv = null;
    private LinearLayout mJiaoYuJlLayout = null;
    private TextView mSchoolNameTv = null;
    private TextView mSchoolDateTv = null;
    private TextView mSchoolTypeTv = null;
	private FlowLayout flowLayout;
	/**
	 * Null until the first tag-0 response arrives, so the share button does nothing before the
	 * résumé has loaded.
	 */
	DDTouristWjlInfo ddtouristcattleinfo = null;

	// ---------------- 微简历相关------------------
	private String shareName;
	private ImageView iv_sex;
	private String shareLogo;
	private TextView voiceBrightSpotDuringTextView;
	private TextView voiceAdvantageDuringTextView;
	private TextView voiceWorkExperienceDuringTextView;
	private TextView voiceEducationExperienceDuringTextView;
	/**
	 * Preference key under which callback stores which résumé tab was chosen; it is built per user
	 * in initView.
	 */
	private String selectedTabKey;
	private LinearLayout textResumeLinearLayout;
	private LinearLayout voiceResumeLinearLayout;
	private ImageView voiceBrightSpotVoiceMarkImageView;
	private ImageView voiceAdvantageVoiceMarkImageView;
	private ImageView voiceWorkExperienceVoiceMarkImageView;
	private ImageView voiceEducationExperienceVoiceMarkImageView;
	private LinearLayout voiceBrightSpotItemLayout;
	private LinearLayout voiceAdvantageItemLayout;
	private LinearLayout voiceWorkExperienceItemLayout;
	private LinearLayout voiceEducationExperienceItemLayout;
	/**
	 * Server-side file name of each voice clip; set to null when the response marks that clip as
	 * not set.
	 */
	private String voiceBrightSpotRecordOnlineFileName;
	private String voiceAdvantageRecordOnlineFileName;
	private String voiceWorkExperienceRecordOnlineFileName;
	private String voiceEducationExperienceRecordOnlineFileName;
	/**
	 * One paused flag per voice row; playRecord clears all four before any new playback, so only
	 * the row last paused can be resumed.
	 */
	boolean isBrightSpotRecordPause;
	boolean isAdvantageRecordPause;
	boolean isWorkExperienceRecordPause;
	boolean isEducationExperienceRecordPause;
	/**
	 * Used both as the visible titles of the four voice rows and as the tag in the warning logged
	 * when a clip is missing.
	 */
	public static final String MARK_BRIGHT_SPOT = "我的亮点";
	public static final String MARK_ADVANTAGE = "我的优势";
	public static final String MARK_WORK_EXPERIENCE = "工作经历";
	public static final String MARK_EDUCATION_EXPERIENCE = "教育经历";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_wjl);
        initView();
    }

    public void initView() {
        // Called before the inherited title-bar fields mRightImg, mRightLayout and mCenter are
        // used on the lines below.
        getTopView();
        mRightImg.setImageResource(R.drawable.img_shared);
        mRightImg.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
        mCenter.setText("我的微简历");

        mCollectionLayout = (RelativeLayout) findViewById(R.id.collection_layout);
        mTalkLayout = (RelativeLayout) findViewById(R.id.talk_layout);
        mCollcetionTv = (TextView) findViewById(R.id.collection_tv);

        tv_cknum = (TextView) findViewById(R.id.tv_ck_number);
        tv_xqnum = (TextView) findViewById(R.id.tv_xq_number);
        tv_shanum = (TextView) findViewById(R.id.tv_sr_number);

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
        mGongzuoJlLayout = (LinearLayout) findViewById(R.id.gongzuojili_layout);
        mJiaoYuJlLayout = (LinearLayout) findViewById(R.id.jiaoyujingli_layout);
        // Both rows route to onClick(View) below, where the talk row opens the micro-résumé screen
        // and the collection row starts the profile check.
        mCollectionLayout.setOnClickListener(this);
        mTalkLayout.setOnClickListener(this);

		// --------------------微简历视图------------------------------
		String userId = PreferencesUtils.getUserId();
		// Scoping the key by user keeps one account's saved tab from leaking to another; for
		// example, user id "42" gives the key "42_selectedTab".
		selectedTabKey = userId + "_selectedTab";

		textResumeLinearLayout = (LinearLayout) findViewById(R.id.textResumeLinearLayout);
		voiceResumeLinearLayout = (LinearLayout) findViewById(R.id.voiceResumeLinearLayout);
		// 默认
		textResumeLinearLayout.setVisibility(View.GONE);
		voiceResumeLinearLayout.setVisibility(View.GONE);

		voiceBrightSpotItemLayout = findViewById(R.id.brightSpotItemLayout);
		voiceAdvantageItemLayout = findViewById(R.id.advantageItemLayout);
		voiceWorkExperienceItemLayout = findViewById(R.id.workExperienceItemLayout);
		voiceEducationExperienceItemLayout = findViewById(R.id.educationExperienceItemLayout);
		// Each voice row uses the same child ids, so titles, mark icons and duration labels are
		// looked up inside each row container, not on the activity.
		TextView voiceBrightSpotTitleTextView =
				voiceBrightSpotItemLayout.findViewById(R.id.titleTextView);
		TextView voiceAdvantageTitleTextView =
				voiceAdvantageItemLayout.findViewById(R.id.titleTextView);
		TextView voiceWorkExperienceTitleTextView =
				voiceWorkExperienceItemLayout.findViewById(R.id.titleTextView);
		TextView voiceEducationExperienceTitleTextView =
				voiceEducationExperienceItemLayout.findViewById(R.id.titleTextView);
		voiceBrightSpotTitleTextView.setText(MARK_BRIGHT_SPOT);
		voiceAdvantageTitleTextView.setText(MARK_ADVANTAGE);
		voiceWorkExperienceTitleTextView.setText(MARK_WORK_EXPERIENCE);
		voiceEducationExperienceTitleTextView.setText(MARK_EDUCATION_EXPERIENCE);

		voiceBrightSpotVoiceMarkImageView =
				voiceBrightSpotItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceAdvantageVoiceMarkImageView =
				voiceAdvantageItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceWorkExperienceVoiceMarkImageView =
				voiceWorkExperienceItemLayout.findViewById(R.id.voiceMarkImageView);
		voiceEducationExperienceVoiceMarkImageView =
				voiceEducationExperienceItemLayout.findViewById(R.id.voiceMarkImageView);


		voiceBrightSpotDuringTextView =
				voiceBrightSpotItemLayout.findViewById(R.id.duringTextView);
		voiceAdvantageDuringTextView =
				voiceAdvantageItemLayout.findViewById(R.id.duringTextView);
		voiceWorkExperienceDuringTextView =
				voiceWorkExperienceItemLayout.findViewById(R.id.duringTextView);
		voiceEducationExperienceDuringTextView =
				voiceEducationExperienceItemLayout.findViewById(R.id.duringTextView);

		// Only the first row's line1Layout and the last row's line2Layout are hidden; the middle
		// rows keep both.
		View line1Layout = voiceBrightSpotItemLayout.findViewById(R.id.line1Layout);
		line1Layout.setVisibility(View.INVISIBLE);
		View line2Layout = voiceEducationExperienceItemLayout.findViewById(R.id.line2Layout);
		line2Layout.setVisibility(View.INVISIBLE);


		// The progress dialog is started here, before onResume sends the request.
		startProgressDialog();
	}


	/**
	 * The two panels are mutually exclusive: each show method makes one visible and sets the other
	 * to GONE.
	 */
	private void showTextResumeLinearLayout() {
		textResumeLinearLayout.setVisibility(View.VISIBLE);
		voiceResumeLinearLayout.setVisibility(View.GONE);
	}

	private void showVoiceResumeLinearLayout() {
		textResumeLinearLayout.setVisibility(View.GONE);
		voiceResumeLinearLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Sends an empty parameter set; tag 0 routes the reply to the profile-filling branch of
	 * callback.
	 */
	public void getTourstCattleinfo() {
        RequestParams params = new RequestParams();
        DDHttpUtils.postHttp("jobfinder_view_myself_resume.php",
                params, 0, false, this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

		// The title-bar share area and the search icon share one handler. It builds the share link
		// from the base URL plus the share path in the loaded résumé, with the user's name in the
		// text and the avatar path as the image.
		case R.id.top_right_layout:
		case R.id.search_imageView: {
				if (ddtouristcattleinfo != null) {
					PopupWindow sharePopupWindow = DDShareUtil
							.init()
							.shareWindow(
									DDTouristCattleWjlActivity.this,
									DDUtils.getBaseUrl()
											+ ddtouristcattleinfo.getShareh5(),
									"叮咚直聘", "牛人" + shareName + "快来看看吧!",
									DDUtils.getBaseUrl() + shareLogo);
					// The name view only supplies the window for the popup; the popup itself is
					// placed at the bottom of the screen.
					sharePopupWindow.showAtLocation(mUserNameTv,
							Gravity.BOTTOM, 0, 0);
				}
			}
			break;
			// The talk row opens the micro-résumé screen directly, while the collection row first
			// asks the server whether the profile is complete.
			case R.id.talk_layout:
                Intent intent = new Intent(this, DDMicroresumeAct.class);
                startActivity(intent);
                break;
            case R.id.collection_layout:
				requestJobFinderQueryProfile();
				break;
            default:
                break;
        }
    }
    
	@Override
	public void onResume() {
		super.onResume();
		getTourstCattleinfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaUtil.releaseMediaPlayer();
	}
    @Override
    public void onClick(int which) {
        DDUtils.showToast(((DDVaule) DDUtils.getJbList().get(which - 1)).getValue());
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            DDUtils.showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    // The raw data object is kept because the voice-clip fields are read straight
                    // from JSON, while the text fields come from the DDTouristWjlInfo bean.
                    BaseJSONObject dataJson = data.getJsonResult().optBaseJSONObject("data");
                    ddtouristcattleinfo = new DDTouristWjlInfo(dataJson);
                    shareName = ddtouristcattleinfo.getName();
                    shareLogo = ddtouristcattleinfo.getLogo();

                    ImageLoaderUtil.displayImage(DDUtils.getImgUrl() + ddtouristcattleinfo.getLogo(), mUserIv, R.drawable.img_account);
                    ViewUtils.setText(tv_cknum, ddtouristcattleinfo.getResumehits(), "未填写");
                    ViewUtils.setText(tv_xqnum, ddtouristcattleinfo.getResumeinterestedcount(), "未填写");
                    ViewUtils.setText(tv_shanum, ddtouristcattleinfo.getResumeh5hits(), "未填写");
                    ViewUtils.setText(mUserNameTv, ddtouristcattleinfo.getName(), "未填写");
                    ViewUtils.setText(mWorkStatusTv, ddtouristcattleinfo.getStatus(), "未填写");
                    ViewUtils.setText(mAddressTv, ddtouristcattleinfo.getExpectcity(), "未填写");
                    ViewUtils.setText(mWorkYearTv, ddtouristcattleinfo.getExperience(), "未填写");
                    ViewUtils.setText(mXueliTv, ddtouristcattleinfo.getEdu(), "未填写");

					// These two fallbacks carry their own label prefix, unlike the plain "未填写"
					// used for the header fields above.
					ViewUtils.setText(mZhiWeiTv, ddtouristcattleinfo.getExpectjobcategory(), "职位:未填写");
					ViewUtils.setText(mMoneyTv, ddtouristcattleinfo.getExpectsalary(), "薪资:未填写");

					// Any value other than exactly "男", including null or empty, shows the female
					// icon.
					if ("男".equals(ddtouristcattleinfo.getSex())) {
						iv_sex.setImageResource(R.drawable.img_men);
					} else {
						iv_sex.setImageResource(R.drawable.img_women);
					}
					// Joins the industries with " | " and adds no separator after the last one;
					// for example, ["IT", "金融"] gives "IT | 金融". An empty list leaves "", which is
					// shown as "不限".
					List<String> expectjobindustries = ddtouristcattleinfo.getExpectjobindustries();
					String expectjobStr = "";
					for (int i = 0; i < expectjobindustries.size(); i++) {
						if (i == expectjobindustries.size() - 1) {
							expectjobStr += expectjobindustries.get(i);
						} else {
							expectjobStr += expectjobindustries.get(i) + " | ";
						}
					}
					if (DDStringUtils.isNull(expectjobStr)) {
						mWantTypeTv.setText("期望行业: 不限");
					} else {
						mWantTypeTv.setText("期望行业: " + expectjobStr);
					}

					// A value that does not parse, including null, makes Integer.valueOf throw
					// NumberFormatException. isresumeaudio then stays 0 and the text résumé is
					// shown.
					String isresumeaudioString = ddtouristcattleinfo.getIsresumeaudio();
					int isresumeaudio = 0;
					try {
						isresumeaudio = Integer.valueOf(isresumeaudioString);
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (isresumeaudio == 0) {
						// The saved tab is 1 for the text résumé and 0 for the voice résumé, the
						// reverse of the isresumeaudio values.
						PreferencesUtils.saveSelectTab(selectedTabKey, 1);
						// 文字简历
						fillTextResumeLinearLayout();
						showTextResumeLinearLayout();
					}
					else {
						PreferencesUtils.saveSelectTab(selectedTabKey, 0);
						// 语音简历
						fillVoiceResumeLinearLayout(dataJson);
						showVoiceResumeLinearLayout();
					}
					// --------------------微简历视图------------------------------
                    break;
                // Tag 13 is the completeness reply requested by requestJobFinderQueryProfile.
                case 13:
                	handleJobFinderQueryProfile(data);
                	break;
                default:
                    break;
            }
        }
    }

	// ------------------------------查看简历完善度情况------------------------------
	boolean hasExpectJob;// 期望职位不为空
	/**
	 * Set to true only when every required field passes in handleJobFinderQueryProfile.
	 */
	boolean jobFinderQueryProfileOk;// 标识，返回信息，期望职位不为空，下面必填项
	/**
	 * Holds the last message shown by the completeness check, starting with the placeholder until
	 * a reply arrives.
	 */
	String jobFinderQueryProfileMsg = "请稍等...";// 初始化为展示为请稍等...，本意不展示

	/**
	 * Posts with tag 13 so that callback hands the reply to handleJobFinderQueryProfile.
	 */
	private void requestJobFinderQueryProfile() {
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp("jobfinder_query_profile.php", params,
				13, false, this);
	}

	/**
	 * Parses the raw reply twice with Gson: first as DDBaseBean, only to read code and msg, then
	 * as the full profile type. If code is 0, the server's message is shown and nothing else
	 * happens. Otherwise eight fields are tested in a fixed order, and the first empty one
	 * produces its own toast and stops the chain. For example, if name and sex are both empty,
	 * only "请先填写姓名" appears. Only when all eight are filled does the expect-job editor open.
	 */
	public void handleJobFinderQueryProfile(ResponseData responseData) {
		String result = responseData.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		// Only code 0 counts as failure here; any other code is treated as a usable profile.
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		}
		else {
			DDJobfinderQueryProfile jobfinderQueryProfile =
					gson.fromJson(result, DDJobfinderQueryProfile.class);
			DDJobfinderQueryProfileData jobfinderQueryProfileData =
					jobfinderQueryProfile.getData();

			hasExpectJob = !DDStringUtils.isNull(jobfinderQueryProfileData.getExpectjobid());
			// 不检测“期望职位”
			if (DDStringUtils.isNull(jobfinderQueryProfileData.getUserid())) {
				jobFinderQueryProfileMsg = "请先填写用户id";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getExperience())) {
				jobFinderQueryProfileMsg = "请先填写工作年限";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getEdu())) {
				jobFinderQueryProfileMsg = "请先填写教育经历";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getLogo())) {
				jobFinderQueryProfileMsg = "请先设置头像";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getName())) {
				jobFinderQueryProfileMsg = "请先填写姓名";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getSex())) {
				jobFinderQueryProfileMsg = "请先填写性别";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getWeixin())) {
				jobFinderQueryProfileMsg = "请先填写微信";
				showToast(jobFinderQueryProfileMsg);
			}
			else if (DDStringUtils.isNull(jobfinderQueryProfileData.getMystrengthstext())) {
				jobFinderQueryProfileMsg = "请先填写我的亮点";
				showToast(jobFinderQueryProfileMsg);
			}
			else {
				// Reached only after userid, experience, edu, logo, name, sex, weixin and
				// mystrengthstext are all non-empty.
				jobFinderQueryProfileOk = true;

				// 可以修改微简历
				Intent intent = new Intent(this, DDExpectJobActivity.class);
				startActivity(intent);
			}
		}
	}


	// --------------------微简历视图------------------------------
	private void fillVoiceResumeLinearLayout(BaseJSONObject dataJson) {
		dealVoiceBrightSpot(dataJson);
		dealVoiceAdvantage(dataJson);
		dealVoiceWorkExperience(dataJson);
		dealVoiceEducationExperience(dataJson);
	}

	/**
	 * A section counts as set only when its _isset key is exactly 1; a missing key reads as 0.
	 * When set, the duration is formatted for the label, the file name is stored, and the row's
	 * click listener is built from it.
	 */
	private void dealVoiceBrightSpot(JSONObject dataJson) {
		int voiceBrightSpotIsSet = dataJson.optInt("audiohighlights_isset", 0);
		if (voiceBrightSpotIsSet == 1) {
			int during = dataJson.optInt("audiohighlights_duration", 0);
			String lastTime = dataJson.optString("audiohighlights_updated", "");
			String recordFileName = dataJson.optString("audiohighlights", "");

			String duringString = DDStringUtils.getDurationString(during);
			voiceBrightSpotDuringTextView.setText(duringString);

			voiceBrightSpotRecordOnlineFileName = recordFileName;
			setVoiceBrightSpotRecordLayoutListeners();
		}
		else {
			voiceBrightSpotRecordOnlineFileName = null;
			// An unset clip shows "0″" and its file name is cleared to null.
			voiceBrightSpotDuringTextView.setText("0″");
			DDLog.w(TAG, "dealBrightSpot: 语音简历无效 " + MARK_BRIGHT_SPOT);
		}
	}

	/**
	 * The clip URL is computed once, when the listener is created, so each new response rebuilds
	 * the listener through dealVoiceBrightSpot.
	 */
	private void setVoiceBrightSpotRecordLayoutListeners() {
		final String recordFileUrl = DDUtils.getRecordUrl(voiceBrightSpotRecordOnlineFileName);
		final ImageView animImageView = voiceBrightSpotVoiceMarkImageView;

		voiceBrightSpotItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tap logic has three states. If the row is paused, the player resumes and the
				// animation restarts. If it is playing, it pauses and the animation stops.
				// Otherwise the clip plays from the start. For example, three taps give play, then
				// pause, then resume.
				AnimationDrawable animationDrawable =
						(AnimationDrawable) animImageView.getBackground();
				if (isBrightSpotRecordPause) {
					// MediaUtil is keyed by the tapped view's id, so a pause or resume acts only
					// when this row's clip is the one loaded.
					MediaUtil.resumeMediaPlayer(v.getId());
					isBrightSpotRecordPause = false;
					animationDrawable.start();
				}
				else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						MediaUtil.pauseMediaPlayer(v.getId());
						isBrightSpotRecordPause = true;
						animationDrawable.stop();
					}
					else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}

	/**
	 * Same flow as the bright-spot section, reading the audiomystrengths keys and filling the
	 * advantage row.
	 */
	private void dealVoiceAdvantage(JSONObject dataJson) {
		int voiceBrightSpotIsSet = dataJson.optInt("audiomystrengths_isset", 0);
		if (voiceBrightSpotIsSet == 1) {
			int during = dataJson.optInt("audiomystrengths_duration", 0);
			String lastTime = dataJson.optString("audiomystrengths_updated", "");
			String recordFileName = dataJson.optString("audiomystrengths", "");

			String duringString = DDStringUtils.getDurationString(during);
			voiceAdvantageDuringTextView.setText(duringString);

			voiceAdvantageRecordOnlineFileName = recordFileName;
			setVoiceAdvantageRecordLayoutListeners();
		}
		else {
			voiceAdvantageRecordOnlineFileName = null;
			voiceAdvantageDuringTextView.setText("0″");
			DDLog.w(TAG, "dealAdvantage: 语音简历无效 " + MARK_ADVANTAGE);
		}
	}

	/**
	 * Same three-state tap logic as the bright-spot row, driven by isAdvantageRecordPause.
	 */
	private void setVoiceAdvantageRecordLayoutListeners() {
		final String recordFileUrl = DDUtils.getRecordUrl(voiceAdvantageRecordOnlineFileName);
		final ImageView animImageView = voiceAdvantageVoiceMarkImageView;

		voiceAdvantageItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationDrawable animationDrawable =
						(AnimationDrawable) animImageView.getBackground();
				if (isAdvantageRecordPause) {
					MediaUtil.resumeMediaPlayer(v.getId());
					isAdvantageRecordPause = false;
					animationDrawable.start();
				}
				else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						MediaUtil.pauseMediaPlayer(v.getId());
						isAdvantageRecordPause = true;
						animationDrawable.stop();
					}
					else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}

	/**
	 * Same flow as the bright-spot section, reading the audioworkexperience keys and filling the
	 * work-experience row.
	 */
	private void dealVoiceWorkExperience(JSONObject dataJson) {
		int voiceBrightSpotIsSet = dataJson.optInt("audioworkexperience_isset", 0);
		if (voiceBrightSpotIsSet == 1) {
			int during = dataJson.optInt("audioworkexperience_duration", 0);
			String lastTime = dataJson.optString("audioworkexperience_updated", "");
			String recordFileName = dataJson.optString("audioworkexperience", "");

			String duringString = DDStringUtils.getDurationString(during);
			voiceWorkExperienceDuringTextView.setText(duringString);

			voiceWorkExperienceRecordOnlineFileName = recordFileName;
			setVoiceWorkExperienceRecordLayoutListeners();
		}
		else {
			voiceWorkExperienceRecordOnlineFileName = null;
			voiceWorkExperienceDuringTextView.setText("0″");
			DDLog.w(TAG, "dealWorkExperience: 语音简历无效 " + MARK_WORK_EXPERIENCE);
		}
	}

	/**
	 * Same three-state tap logic, driven by isWorkExperienceRecordPause.
	 */
	private void setVoiceWorkExperienceRecordLayoutListeners() {
		final String recordFileUrl = DDUtils.getRecordUrl(voiceWorkExperienceRecordOnlineFileName);
		final ImageView animImageView = voiceWorkExperienceVoiceMarkImageView;

		voiceWorkExperienceItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationDrawable animationDrawable =
						(AnimationDrawable) animImageView.getBackground();
				if (isWorkExperienceRecordPause) {
					MediaUtil.resumeMediaPlayer(v.getId());
					isWorkExperienceRecordPause = false;
					animationDrawable.start();
				}
				else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						MediaUtil.pauseMediaPlayer(v.getId());
						isWorkExperienceRecordPause = true;
						animationDrawable.stop();
					}
					else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}

	/**
	 * Same flow as the bright-spot section, reading the audioeduexperience keys and filling the
	 * education row.
	 */
	private void dealVoiceEducationExperience(JSONObject dataJson) {
		int voiceBrightSpotIsSet = dataJson.optInt("audioeduexperience_isset", 0);
		if (voiceBrightSpotIsSet == 1) {
			int during = dataJson.optInt("audioeduexperience_duration", 0);
			String lastTime = dataJson.optString("audioeduexperience_updated", "");
			String recordFileName = dataJson.optString("audioeduexperience", "");

			String duringString = DDStringUtils.getDurationString(during);
			voiceEducationExperienceDuringTextView.setText(duringString);

			voiceEducationExperienceRecordOnlineFileName = recordFileName;
			setVoiceEducationExperienceRecordLayoutListeners();
		}
		else {
			voiceEducationExperienceRecordOnlineFileName = null;
			voiceEducationExperienceDuringTextView.setText("0″");
			DDLog.w(TAG, "dealEducationExperience: 语音简历无效 " + MARK_EDUCATION_EXPERIENCE);
		}
	}

	/**
	 * Same three-state tap logic, driven by isEducationExperienceRecordPause.
	 */
	private void setVoiceEducationExperienceRecordLayoutListeners() {
		final String recordFileUrl = DDUtils.getRecordUrl(voiceEducationExperienceRecordOnlineFileName);
		final ImageView animImageView = voiceEducationExperienceVoiceMarkImageView;

		voiceEducationExperienceItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationDrawable animationDrawable =
						(AnimationDrawable) animImageView.getBackground();
				if (isEducationExperienceRecordPause) {
					MediaUtil.resumeMediaPlayer(v.getId());
					isEducationExperienceRecordPause = false;
					animationDrawable.start();
				}
				else {
					if (MediaUtil.isPlayingRecord(v.getId())) {
						MediaUtil.pauseMediaPlayer(v.getId());
						isEducationExperienceRecordPause = true;
						animationDrawable.stop();
					}
					else {
						playRecord(v, animationDrawable, recordFileUrl);
					}
				}
			}
		});
	}



	/**
	 * Clearing all four flags before a new playback prevents a later tap on a row that was paused
	 * earlier from resuming a clip that is no longer loaded.
	 */
	public void resetRecordPauseStatus() {
		isBrightSpotRecordPause = false;
		isAdvantageRecordPause = false;
		isWorkExperienceRecordPause = false;
		isEducationExperienceRecordPause = false;

		initAnimImageView();
	}

	// 音频播放结束需要调用，回归开始状态
	private void initAnimImageView() {
		AnimUtil.resetAnimImageView(voiceBrightSpotVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceAdvantageVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceWorkExperienceVoiceMarkImageView);
		AnimUtil.resetAnimImageView(voiceEducationExperienceVoiceMarkImageView);
	}

	/**
	 * Resets every row first, then hands the URL and the row's view id to MediaUtil. The mark
	 * animation starts only in onPrepared, once the player is ready, so it does not run while the
	 * clip loads. An IOException from starting playback shows a failure toast instead.
	 */
	public void playRecord(View v, final AnimationDrawable animationDrawable, final String recordFileUrl) {
		resetRecordPauseStatus();

		MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				DDLog.i(TAG, "onPrepared: 录音已准备好, 可以播放");
				mp.start();
				// Guards against restarting an animation that is already running, for example
				// after a resume has already started it.
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
		};

		MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				DDLog.i(TAG, "onCompletion: 录音已播放完毕");
				AnimUtil.stopAnim(animationDrawable);
			}
		};

		try {
			MediaUtil.playRecord(recordFileUrl, v.getId(), preparedListener, completionListener);
		}
		catch (IOException e) {
			showToast("播放录音失败");
		}
	}







	/**
	 * Builds the text résumé from the loaded bean.
	 */
	private void fillTextResumeLinearLayout() {
		String highlightscount = ddtouristcattleinfo.getHighlightscount();
		int highlightscountInt = 0;
		try {
			// A count that fails to parse, including null, is logged and left at 0, which skips
			// the highlight chips.
			highlightscountInt = Integer.parseInt(highlightscount);
		}
		catch (NumberFormatException e) {
			DDLog.e(TAG, "parseInt error", e);
		}
		// The count only decides whether chips are drawn; the number of chips comes from the size
		// of the highlights list.
		if (highlightscountInt > 0) {
			List<String> highlights = ddtouristcattleinfo.getHighlights();
			// Clearing first keeps each reload on resume from stacking duplicate chips.
			flowLayout.removeAllViews();
			for (int i = 0; i < highlights.size(); i++) {
				RelativeLayout rl = (RelativeLayout) LayoutInflater
						.from(flowLayout.getContext()).inflate(
								R.layout.dd_item_jobflow, null);
				TextView tv = (TextView) rl.findViewById(R.id.tv_item);
				ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
				tv.setText(highlights.get(i));
				iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
				ViewUtils.setTextColor(flowLayout.getContext(), tv, R.color.light_gray);
				flowLayout.addView(rl);
			}
		}
		ViewUtils.setText(mYoushiTv, ddtouristcattleinfo.getMystrengthstext(), "未填写");

		// Both experience containers are cleared before being refilled, for the same reason as the
		// chips.
		mGongzuoJlLayout.removeAllViews();
		List<DDWorkexperienceWJL> workexperienceArray = ddtouristcattleinfo.getWorkexperienceArray();
		for (int i = 0; i < workexperienceArray.size(); i++) {
			// The member fields are reassigned for each item, so after the loop they point at the
			// last row's views only.
			View view = LayoutInflater.from(mContext).inflate(R.layout.dd_item_gongzuojingli, null);
			mGongsiTypeTv = (TextView) view.findViewById(R.id.gongsitype_tv);
			mGongsiNameTv = (TextView) view.findViewById(R.id.gongsiname_tv);
			mWorkDateTv = (TextView) view.findViewById(R.id.workdate_tv);
			mGongsiZhiWeiTv = (TextView) view.findViewById(R.id.gszhiwei_tv);
			mGsGv = (DDGridViewForScrollView) view.findViewById(R.id.gongzuo_gv);
			DDWorkexperienceWJL ddWorkexperience = workexperienceArray.get(i);
			mGongsiTypeTv.setText(ddWorkexperience.getIndustryname());
			mGongsiNameTv.setText(ddWorkexperience.getCompanyname());
			// Start and end are joined with "—", and department and job title with " | ", as they
			// come from the bean with no formatting.
			mWorkDateTv.setText(ddWorkexperience.getStartdate() + "—" + ddWorkexperience.getEnddate());
			mGongsiZhiWeiTv.setText(ddWorkexperience.getDepartment() + " | " + ddWorkexperience.getJobtitle());

			// The values of the job strengths become plain strings for DDLabelAdapter, which draws
			// them in the row's grid.
			List<DDVaule> jobstrenths = ddWorkexperience.getJobstrenths();
			List<String> labelList = new ArrayList<String>();
			for (int j = 0; j < jobstrenths.size(); j++) {
				labelList.add(jobstrenths.get(j).getValue());
			}
			DDLabelAdapter adapter = new DDLabelAdapter(mContext, labelList);
			mGsGv.setAdapter(adapter);
			mGongzuoJlLayout.addView(view);

		}

		mJiaoYuJlLayout.removeAllViews();
		List<DDEduexperience> eduexperienceArray = ddtouristcattleinfo.getEduexperienceArray();
		// One inflated row per education entry, added in list order, so the display order follows
		// the server's array.
		for (int i = 0; i < eduexperienceArray.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.dd_item_jiaoyu, null);
			mSchoolNameTv = (TextView) view.findViewById(R.id.school_tv);
			mSchoolDateTv = (TextView) view.findViewById(R.id.schooldate_tv);
			mSchoolTypeTv = (TextView) view.findViewById(R.id.schooltype_tv);
			DDEduexperience ddEduexperience = eduexperienceArray.get(i);
			mSchoolNameTv.setText(ddEduexperience.getInstitutename());
			mSchoolDateTv.setText(ddEduexperience.getStartdate() + "—" + ddEduexperience.getEnddate());
			mSchoolTypeTv.setText(ddEduexperience.getMajortitle() + " | " + ddEduexperience.getEdu());
			mJiaoYuJlLayout.addView(view);
		}
	}

}
