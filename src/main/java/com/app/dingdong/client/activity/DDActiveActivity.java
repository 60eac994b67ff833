/*
 * Shows the user's activeness score and attention percentage, and offers check-in, the new-jobs or
 * newest-finder lists, and app sharing. When getVersionForClient() returns 0 the job-finder
 * endpoints and texts are used; otherwise the employer ones are. onResume requests the matching
 * profile. The shared callback dispatches on request type (0 check-in, 2 employer profile, 3
 * job-finder profile) and fills the views. It also sets bossInfoJson, handleJobFinderProfileFlag
 * and hasExpectJob, which the navigation buttons check before starting another activity.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDPersonInfo;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class DDActiveActivity extends BaseActivity {
	private static final String TAG = "DDActiveActivity";
	private TextView mActiveNumTv;
	private TextView mContentTv;
	private RoundImageView mUserImg;
	private DialogRemind dialogRemind;
	/**
	 * Employer profile "data" as JSON text with empty optional fields removed. It stays null until
	 * a type-2 response with data arrives, and nothing clears it on later resumes.
	 */
	private String bossInfoJson;

	public static final String ACTIVE_TYPE_VIEW = "view";
	public static final String ACTIVE_TYPE_COMMUNICATE = "communicate";
	public static final String ACTIVE_TYPE_SIGN_IN = "signin";
	public static final String ACTIVE_TYPE_SHARE = "share";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_active);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the score and profile-based state are
		// reloaded. The integer given to postHttp is the request type that callback later switches
		// on.
		if (DDUtils.getVersionForClient() == 0) {
			requestJobFinderProfile();
		} else {
			requestEmployerProfile();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that, until the next job-finder profile response, gotoNewJobsIfNeed shows a
		// wait toast instead of using stale expect-job data.
		handleJobFinderProfileFlag = false;
	}

	public void requestJobFinderProfile() {
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp("jobfinder_query_profile.php",
				params, 3, this);
	}

	public void requestEmployerProfile() {
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp("employer_query_profile.php", params,
				2, this);
	}

	/**
	 * Strips a "logo/" segment before appending to the logo base URL, e.g. "logo/a.png" becomes
	 * base + "a.png". The empty check keeps replace off a null value.
	 */
	public void setLogo(String logo) {
		if (!DDStringUtils.isNull(logo)) {
			logo = logo.replace("logo/", "");
		}
		String logoPath = DDUtils.getLogoImgUrl() + logo;
		ImageLoaderUtil.displayImage(logoPath, mUserImg,
				R.drawable.img_account);
	}

	public void initView() {
		getTopView();
		mCenter.setText("活跃度");

		mActiveNumTv = (TextView) findViewById(R.id.activenum_tv);
		mContentTv = (TextView) findViewById(R.id.show_content_tv);
		mUserImg = (RoundImageView) findViewById(R.id.dd_user_head);
		TextView mTypeShowTv = (TextView) findViewById(R.id.type_show);
		if (DDUtils.getVersionForClient() == 0) {
			mTypeShowTv.setText("看看新职位");
		} else {
			mTypeShowTv.setText("看看新牛人");
		}

		findViewById(R.id.dd_btn_checkin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestApiJobFinderSignInByType(ACTIVE_TYPE_SIGN_IN);
					}
				});
		// For job finders the two list buttons open new jobs with COMMUNICATE or VIEW; for
		// employers they open the newest-finder screen with TYPE 0 or 1.
		findViewById(R.id.dd_btn_im).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DDUtils.getVersionForClient() == 0) {
					gotoNewJobsIfNeed(ACTIVE_TYPE_COMMUNICATE);
				} else {
					gotoNewestFinderIfNeed(0);
				}
			}
		});
		findViewById(R.id.dd_btn_newjob).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DDUtils.getVersionForClient() == 0) {
							gotoNewJobsIfNeed(ACTIVE_TYPE_VIEW);
						} else {
							gotoNewestFinderIfNeed(1);
						}
					}
				});
		findViewById(R.id.dd_btn_share_clieant).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoAppShare();
					}
				});
	}

	/**
	 * Null means the employer profile has not arrived yet. Any "null" substring left in the
	 * cleaned profile JSON counts as missing personal or company info, so a reminder dialog is
	 * shown instead of the screen.
	 */
	public void gotoNewestFinderIfNeed(int type) {
		if (bossInfoJson == null) {
			// employer profile has not been loaded yet
			showToast("请稍等...");
		} else if (bossInfoJson.contains("null")) {
			showRemindDialog("请先完善个人信息和公司信息");
		} else {
			Intent intent = new Intent(this, DDNewestFinderActivity.class);
			intent.putExtra("TYPE", type);
			startActivity(intent);
		}
	}

	/**
	 * Set when a job-finder profile response is handled, even one whose code is 0. Error responses
	 * return in callback before reaching it.
	 */
	boolean handleJobFinderProfileFlag;

	/**
	 * True when the last job-finder profile had a non-empty expectjobid.
	 */
	boolean hasExpectJob;

	public void gotoNewJobsIfNeed(String type) {
		if (handleJobFinderProfileFlag) {
			if (hasExpectJob) {
				gotoNewJobs(type);
			} else {
				showRemindDialog("请先设置当前期望工作");
				DDLog.i("没有期望工作");
			}
		} else {
			showToast("请稍等...");
		}
	}

	/**
	 * Built on first use and then reused: only the right button is enabled and its handler is
	 * empty. Later calls only replace the title.
	 */
	public void showRemindDialog(String title) {
		if (dialogRemind == null) {
			dialogRemind = new DialogRemind(this, new DialogBtnClickListener() {
				@Override
				public void rightOnClick(View view) {
				}

				@Override
				public void leftOnClick(View view) {
				}
			});
			dialogRemind.enableLeftBtn(false);
			dialogRemind.setRightBtnText("确定");
		}
		dialogRemind.setTitle(title);
		dialogRemind.show();
	}

	public void gotoAppShare() {
		Intent intent = new Intent(this, DDAppShareActivity.class);
		startActivity(intent);
	}

	public void gotoNewJobs(String type) {
		Intent intent = new Intent(mContext, DDNewJobsForActiveActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	public void requestApiJobFinderSignInByType(String type) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("type", type);
		if (DDUtils.getVersionForClient() == 0) {
			DDHttpUtils.postHttp(
					"jobfinder_add_activeness.php", params,
					0, this);
		} else {
			DDHttpUtils.postHttp("employer_add_activeness.php",
					params, 0, this);
		}
	}

	@Override
	public void callback(ResponseData responseData, int requestType) {
		super.callback(responseData, requestType);
		// Errors stop here, so a failed request leaves the flags and bossInfoJson unchanged.
		if (responseData.isErrorCaught()) {
			showToast(responseData.getErrorMessage());
			return;
		}

		switch (requestType) {
		case 0:
			BaseJSONObject json = responseData.getJsonResult();
			String number = json.getString("data");
			mActiveNumTv.setText(String.valueOf(number));
			break;
		case 3:
			handleJobFinderProfile(responseData);
			break;
		case 2:
			BaseJSONObject data = responseData.getJsonResult().optBaseJSONObject(
					"data");
			if (data == null) {
				handleEmployerProfile(responseData);
				break;
			}
			// Only one of the pair is dropped: an empty positioncustomized is removed, otherwise
			// an empty positionname is. One filled value is enough, and if both are empty,
			// positionname stays in. current_jobid is always dropped, so removed fields never
			// count toward the "null" completeness check.
			if (DDStringUtils.isNull(data.getString("positioncustomized"))) {
				data.remove("positioncustomized");
			} else if (DDStringUtils.isNull(data.getString("positionname"))) {
				data.remove("positionname");
			}
			if (DDStringUtils.isNull(data.getString("companyfinancing"))) {
				data.remove("companyfinancing");
			}
			if (DDStringUtils.isNull(data.getString("email"))) {
				data.remove("email");
			}
			data.remove("current_jobid");
			bossInfoJson = data.toString();
			handleEmployerProfile(responseData);
			break;
		default:
			break;
		}
	}

	public void handleJobFinderProfile(ResponseData responseData) {
		handleJobFinderProfileFlag = true;
		String result = responseData.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		// The raw result is parsed twice: first only for code (0 shows msg), then as the full
		// profile.
		DDBaseBean bean = gson.fromJson(result, DDBaseBean.class);
		if (bean.getCode() == 0) {
			DDUtils.showToast(bean.getMsg());
		} else {
			DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(
					result, DDJobfinderQueryProfile.class);
			DDJobfinderQueryProfileData jobfindeQueryProfileData = jobfinderQueryProfile
					.getData();
			setLogo(jobfindeQueryProfileData.getLogo());
			ViewUtils.setText(mActiveNumTv,
					String.valueOf(jobfindeQueryProfileData.getActiveness()));
			// Wraps attention in red HTML, e.g. 85 renders as a red "85%" after the line break.
			String source = "活跃度越高，排名越靠前,越易被Boss关注"
					+ "<br>你的关注度超过了<font color='#FF3B3B'>"
					+ jobfindeQueryProfileData.getAttention()
					+ "%</font>的牛人";
			mContentTv.setText(Html.fromHtml(source));
			String expectjobid = jobfindeQueryProfileData.getExpectjobid();
			if (DDStringUtils.isNull(expectjobid)) {
				hasExpectJob = false;
			} else {
				hasExpectJob = true;
			}
		}
	}

	public void handleEmployerProfile(ResponseData responseData) {
		BaseJSONObject jsonResult = responseData.getJsonResult();
		// A missing code defaults to 0 and is handled like a failure.
		int code = jsonResult.optInt("code", 0);
		if (code == 0) {
			DDUtils.showToast(jsonResult.optString("msg"));
			return;
		} else {
			try {
				BaseJSONObject dataJSONObject = jsonResult
						.optBaseJSONObject("data");
				DDPersonInfo mUserInfo = new DDPersonInfo(dataJSONObject);
				setLogo(mUserInfo.getLogo());
				ViewUtils.setText(mActiveNumTv,
						String.valueOf(mUserInfo.getActiveness()));
				String source = "活跃度越高，排名越靠前,越易被牛人关注"
						+ "<br>你的关注度超过了<font color='#FF3B3B'>"
						+ mUserInfo.getAttention()
						+ "%</font>的Boss";
				mContentTv.setText(Html.fromHtml(source));
			} catch (Exception e) {
				DDLog.e(TAG, "请求Boss端个人信息失败.", e);
			}
		}
	}

}
