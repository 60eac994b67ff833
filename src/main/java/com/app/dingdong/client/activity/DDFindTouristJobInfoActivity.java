/*
 * Shows one job posting to a job seeker and lets them like it, report its employer, share it, open
 * the employer's other jobs or start a chat. The posting comes from a transfer-cache entry filled
 * before launch, or is fetched by a "job_id" extra; onCreate closes the screen if it has neither.
 * initView fills the views from the cached posting and asks for its liked status, then getHttpData
 * fetches the full posting. Each request passes an integer tag to postHttp, and callback uses that
 * tag to pick its handler. Reporting runs getSelectData, then getDDValueList, an action sheet and
 * finally onClick(int).
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDLabelAdapter;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.bean.JobInfoExpandHolder;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.app.dingdong.client.view.FlowLayout;
import com.app.dingdong.client.view.RoundImageView;
import com.app.dingdong.im.app.DemoContext;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Implements the sheet listener so that the report-reason picker calls back into onClick(int) on
 * this activity.
 */
public class DDFindTouristJobInfoActivity extends BaseActivity implements
		ActionSheetDialog.OnSheetItemClickListener {
	private ScrollView mScroll_view = null;
	private TextView mErrorTv = null;
	private LinearLayout mBottomLayout = null;
	private TextView mJobnameTv = null;
	private TextView mMoneyTv = null;
	private TextView mWorkTv = null;
	private TextView mAddressTv = null;
	private TextView mWorkyearTv = null;
	private TextView mXueLiTv = null;

	private FlowLayout mJobGv = null;

	private RoundImageView mUserphotoIv = null;
	private ImageView mRenZhengIv = null;
	private TextView mUserNameTv = null;
	private TextView mWorkNumTv = null;
	private TextView mUserWorkTv = null;
	private LinearLayout mJobUserinfoLayout = null;

	private TextView mTeamintroTv = null;
	private DDGridViewForScrollView mTeamGv = null;
	private LinearLayout mTeamIntroduceLayout = null;

	private TextView mShowWorkTv = null;
	private TextView mLookMoreTv = null;
	private LinearLayout mJobDescribeLayout = null;

	private TextView mPeopleNumTv = null;
	private TextView mNetTv = null;
	private TextView mGongsiAddressTv = null;
	private TextView GongsiNameTv = null;
	private LinearLayout mCompanyInfoLayout = null;

	/**
	 * The posting now on screen; it starts from the cache and is replaced in full when the detail
	 * reply (tag 0) arrives.
	 */
	private DDWorkPosition ddworkpositions = null;
	/** 喜欢 */
	private TextView mLikeTv = null;

	/**
	 * Last liked status from the server: 0 shows the img_collcation icon, any other value shows
	 * img_collcation1.
	 */
	int statu = 0;
	/** 是否是新的任务*/
	private boolean comeFromActive;
	/** 为真时隐藏底部操作栏*/
	boolean gygClicked;
	/**
	 * Stays empty unless the extra or a cached posting supplies it; a cached posting's id
	 * overwrites the extra's value in initView.
	 */
	private String job_id = "";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_touristjobinfo);

		ddworkpositions = (DDWorkPosition) DDUtils
				.getTransferCache("intent_jobinfo");
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (intent.hasExtra("job_id")) {
			job_id = extras.getString("job_id");
		}

		// At least one source must identify the job, or no request could name it.
		if (ddworkpositions == null && TextUtils.isEmpty(job_id)) {
			finish();
			return;
		}

		// Both flags default to false when there are no extras.
		if (extras != null) {
			comeFromActive = extras
					.getBoolean("comeFromNewJob",false);
			gygClicked=extras.getBoolean("gygClicked", false);
		}

		DDUtils.removeTransferCache("intent_jobinfo");

		//初始化视图
		initView();
		/**
		 * 加载数据
		 */
		getHttpData();
	}

	/**
	 * @Title: getHttpData
	 * @Description: 访问网络
	 */
	public void getHttpData() {

		// Offline, no request is sent and the page shows the error text in place of the content.
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			statusData(true, 1,
					getString(R.string.no_available_network));
		} else {
			startProgressDialog();
			RequestParams requestParams = new RequestParams();
			// This endpoint takes the key "job_id", while the like endpoints take "jobid".
			requestParams.put("job_id", job_id);
			DDHttpUtils.postHttp("jobfinder_loggedin_view_job.php",
					requestParams, 0, this);
		}
	}

	/**
	 * Runs before getHttpData because it can replace job_id with the cached posting's id, which
	 * the detail request then sends.
	 */
	public void initView() {
		getTopView();
		if (ddworkpositions != null) {
			mCenter.setText(ddworkpositions.getJobtitle());
		} else {
			mCenter.setText("职位详情");
		}
		// The top-bar icon slot is reused as the report button.
		mLeftRightIv.setImageResource(R.drawable.img_jubao);

		mLeftRightIv.setVisibility(View.VISIBLE);
		mLeftRightLayout.setVisibility(View.VISIBLE);

		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mScroll_view = (ScrollView) findViewById(R.id.scroll_view);
		mErrorTv = (TextView) findViewById(R.id.error_tv);

		mJobnameTv = (TextView) findViewById(R.id.jobname_tv);
		mMoneyTv = (TextView) findViewById(R.id.money_tv);
		mWorkTv = (TextView) findViewById(R.id.work_tv);
		mAddressTv = (TextView) findViewById(R.id.address_tv);
		mWorkyearTv = (TextView) findViewById(R.id.workyear_tv);
		mXueLiTv = (TextView) findViewById(R.id.xueli_tv);

		mJobGv = (FlowLayout) findViewById(R.id.job_gv);

		mLikeTv = (TextView) findViewById(R.id.like_tv);
		findViewById(R.id.like_layout).setOnClickListener(this);
		findViewById(R.id.talk_layout).setOnClickListener(this);

		mUserphotoIv = (RoundImageView) findViewById(R.id.user_photo);
		mRenZhengIv = (ImageView) findViewById(R.id.renzheng_iv);
		mUserNameTv = (TextView) findViewById(R.id.username_tv);
		mWorkNumTv = (TextView) findViewById(R.id.worknum_tv);
		mUserWorkTv = (TextView) findViewById(R.id.userwork_tv);
		mJobUserinfoLayout = (LinearLayout) findViewById(R.id.layout_jobuserinfo);

		mTeamintroTv = (TextView) findViewById(R.id.teamintro_tv);
		mTeamGv = (DDGridViewForScrollView) findViewById(R.id.fuli_gv);
		mTeamIntroduceLayout = (LinearLayout) findViewById(R.id.layout_teamintroduce);

		mShowWorkTv = (TextView) findViewById(R.id.showwork_tv);
		mLookMoreTv = (TextView) findViewById(R.id.lookmore_tv);
		// The tag is a "measured" flag, cleared whenever new text is set. The pre-draw listener
		// checks the line count only on the first draw after that, then stops.
		mShowWorkTv.setTag(false);
		// Detects whether the job description needs the "show all" toggle, since its line count is
		// only known after layout.
		ViewTreeObserver vto = mShowWorkTv.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				boolean hasMeasuredAll = (Boolean) mShowWorkTv.getTag();
				if (!hasMeasuredAll) {
					// getLayout() is null until the text view has been laid out. On that first
					// pass the flag is still set to true below, so the check waits for new text.
					Layout l = mShowWorkTv.getLayout();
					if (l != null) {
						int icount = l.getLineCount();
						if (icount > 0) {
							// More than five lines shows the toggle in its collapsed state; for
							// example 8 lines shows "显示全部", while 3 lines hides it. A count of 0
							// leaves the toggle as it was.
							if (icount > 5) {
								mLookMoreTv.setVisibility(View.VISIBLE);
								mLookMoreTv
										.setOnClickListener(expandClickListener);
								JobInfoExpandHolder jobHolder = new JobInfoExpandHolder(
										mShowWorkTv, false);
								mLookMoreTv.setTag(jobHolder);
								mLookMoreTv.setText("显示全部");
							} else {
								mLookMoreTv.setVisibility(View.GONE);
							}
						}
					}
					mShowWorkTv.setTag(true);
				}
				// Returning true lets the current draw go ahead.
				return true;
			}
		});

		mJobDescribeLayout = (LinearLayout) findViewById(R.id.layout_jobdescribe);

		mPeopleNumTv = (TextView) findViewById(R.id.numpeople_tv);
		mNetTv = (TextView) findViewById(R.id.net_tv);
		mGongsiAddressTv = (TextView) findViewById(R.id.gsaddress_tv);
		GongsiNameTv = (TextView) findViewById(R.id.gongsiname_tv);
		mCompanyInfoLayout = (LinearLayout) findViewById(R.id.layout_companyinfo);

		// 初始化数据
		if (ddworkpositions != null) {
			mJobnameTv.setText(ddworkpositions.getJobtitle());
			mMoneyTv.setText(ddworkpositions.getSalary());
			mWorkTv.setText(ddworkpositions.getCategory());
			mAddressTv.setText(ddworkpositions.getCity());
			mWorkyearTv.setText(ddworkpositions.getExperience());
			mXueLiTv.setText(ddworkpositions.getEdu());

			ImageLoaderUtil.displayImage(
					DDUtils.getLogoImgUrl() + ddworkpositions.getLogo(),
					mUserphotoIv, R.drawable.img_account);
			mRenZhengIv.setVisibility(View.VISIBLE);

			mUserNameTv.setText(ddworkpositions.getEmployername());

			// For example, a jobsnum of 3 reads "共3个职位".
			mWorkNumTv.setText("共" + ddworkpositions.getJobsnum() + "个职位");
			mWorkNumTv.setOnClickListener(this);
			// Joins position, short company name and industry with tab-bar-tab separators.
			mUserWorkTv.setText(ddworkpositions.getPosition() + "\t|\t"
					+ ddworkpositions.getCompanyshortname() + "\t|\t"
					+ ddworkpositions.getCompanyindustry());
			mTeamintroTv.setText(ddworkpositions.getTeamintro());

			DDLabelAdapter ddlabeladapter = new DDLabelAdapter(this,
					ddworkpositions.getTeamhighlights());
			mTeamGv.setAdapter(ddlabeladapter);

			mShowWorkTv.setText(ddworkpositions.getJobdesc());
			mPeopleNumTv.setText(ddworkpositions.getCompanysize());
			mNetTv.setText(ddworkpositions.getCompanywebsite());
			mGongsiAddressTv.setText(ddworkpositions.getCompanyaddress());
			GongsiNameTv.setText(ddworkpositions.getCompanyfullname());
			job_id = ddworkpositions.getJobid();
		}

		// Asks whether this job is already liked; the reply (tag 2) sets the like icon.
		startProgressDialog();
		RequestParams requestParams = new RequestParams();
		requestParams.put("jobid", job_id);
		DDHttpUtils.postHttp(
				"jobfinder_query_interestedjob.php", requestParams,
				2, this);

	}

	/**
	 * 
	 * @Title: statusData
	 * @Description: 展示成功失败界面
	 */
	public void statusData(boolean iserror, int type, String errorStr) {
		// An error hides the content and the bottom bar. Success shows the content, and the bottom
		// bar stays hidden when gygClicked is set.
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_rightleft_layout:
		case R.id.leftright_imageView:
			// Reporting needs the job to be known, so the click is ignored without a posting or an
			// id.
			if (ddworkpositions == null && TextUtils.isEmpty(job_id)) {
				break;
			}
			// 举报（选择类型 12）
			selectIndex = 12;
			getSelectData(selectIndex);
			break;
		case R.id.top_right_layout:
		case R.id.search_imageView:
			// 分享
			PopupWindow popupwindow = DDShareUtil.init().shareWindow(this,
					"www.baidu.com",
					"叮咚直聘",
					ddworkpositions.getJobtitle() + "职位快来看看吧!",
					DDUtils.getLogoImgUrl() + ddworkpositions.getLogo());
			// 显示于屏幕底部
			popupwindow.showAtLocation(mJobnameTv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.talk_layout:
			if (ddworkpositions != null) {
				// Stores the posting, then the suffixed copy, and registers the employer's chat
				// profile in the local store and the IM cache before the chat opens, so the
				// conversation can show a name and avatar.
				DDUtils.insertDDWorkPosition(ddworkpositions);
				// The "_employer" suffix is written back into the position itself. Everything
				// after this line, including the chat target, uses the suffixed id; a second tap
				// finds it there already.
				String userid=ddworkpositions.getUserid();
				if (!userid.endsWith("_employer"))
					userid += "_employer";
				ddworkpositions.setUserid(userid);
				DDUtils.insertDDGouTongJob(ddworkpositions);
				String name = ddworkpositions.getEmployername();
				String logo = DDUtils.getLogoImgUrl()
						+ ddworkpositions.getLogo();
				UserInfo info = new UserInfo(ddworkpositions.getUserid(),
						ddworkpositions.getEmployername(), Uri.parse(logo));
				DemoContext.getInstance().insertOrReplaceUserInfo(info, "1");
				RongIM.getInstance().refreshUserInfoCache(
						new UserInfo(ddworkpositions.getUserid(), name, Uri
								.parse(logo)));
				DDUtils.insertDDUserInfo(new DDUserInfoIM(ddworkpositions
						.getUserid(), name, logo));
				RongIM.getInstance().startPrivateChat(this,
						ddworkpositions.getUserid(), name);
				// Activeness is recorded only when the page was opened from a new job.
				if (comeFromActive) {
					requestApiJobFinderSignInByType("communicate");
				}
			}
			break;
		case R.id.like_layout:
			// 喜欢
			startProgressDialog();
			RequestParams requestParams = new RequestParams();
			// Toggles the liked state; the reply (tag 3) tells the new state.
			requestParams.put("jobid", ddworkpositions.getJobid());
			DDHttpUtils.postHttp(
					"jobfinder_toggle_interestedjob.php", requestParams, 3,
					this);
			break;
        case R.id.worknum_tv:
        	Intent i=new Intent(this,DDEmployerJobsActivity.class);
			// The id passed on is the one stored now, which carries the "_employer" suffix once
			// the chat button has been tapped.
			i.putExtra("userid", ddworkpositions.getUserid());
			startActivity(i);
			break;
		}
	}
	/**
	 * Sends a "type" event to one of two endpoints chosen by client version: 0 uses the job-seeker
	 * endpoint, any other value the employer endpoint. The reply comes back as tag 6.
	 */
	public void requestApiJobFinderSignInByType(String type) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("type", type);
		if(DDUtils.getVersionForClient()==0){
			DDHttpUtils.postHttp("jobfinder_add_activeness.php",
					params, 6, this);
		}else{
			DDHttpUtils.postHttp("employer_add_activeness.php",
					params, 6, this);
		}
	}
	/**
	 * Holds the report reasons so a picked sheet row can be mapped back to a reason id.
	 */
	private List<DDVaule> juBaoList = null;
	@Override
	public void getDDValueList(int tag, List<DDVaule> list) {
		super.getDDValueList(tag, list);
		String title = "";
		switch (tag) {
		case 12:
			title = getString(R.string.select_jubao);
			// Only the report list (12) gets a title and is saved; other tags open a sheet with an
			// empty title.
			juBaoList = list;
			break;
		default:
			break;
		}
		// A new sheet is built only when none is showing, so repeated replies do not stack
		// dialogs.
		if (sheetDialog == null || !sheetDialog.isShow()) {
			sheetDialog = new ActionSheetDialog(this).builder().setTitle(title)
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(list, this);
			sheetDialog.show();
		}
	}

	ActionSheetDialog sheetDialog;

	private int selectIndex;

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Every failure shows a toast, but only a failed detail load (tag 0) swaps the page to the
		// error view; other failures leave the page as it is.
		if (data.isErrorCaught()) {
			DDUtils.showToast(data.getErrorMessage());
			if (tag == 0) {
				statusData(true, 1, data.getErrorMessage());
			}
		} else {
			switch (tag) {
			case 0:
				// Replaces the cached posting, so later clicks act on the server's version.
				ddworkpositions = new DDWorkPosition(
						data.getJsonResult().optBaseJSONObject("data"));
				mJobnameTv.setText(ddworkpositions.getJobtitle());
				mMoneyTv.setText(ddworkpositions.getSalary());
				mWorkTv.setText(ddworkpositions.getCategory());
				mAddressTv.setText(ddworkpositions.getCity());
				mWorkyearTv.setText(ddworkpositions.getExperience());
				mXueLiTv.setText(ddworkpositions.getEdu());

				// Clears the old skill chips first, so reloading does not add them twice.
				mJobGv.removeAllViews();
				List<String> jobskillrequirements = ddworkpositions.getJobskillrequirements();
				if (jobskillrequirements != null) {
					for (int i = 0; i < jobskillrequirements.size(); i++) {
						RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mJobGv.getContext())
								.inflate(R.layout.dd_item_jobflow, null);
						TextView tv = (TextView) rl.findViewById(R.id.tv_item);
						ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
						tv.setText(jobskillrequirements.get(i));
						iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
						// Each requirement becomes one gray-outlined chip with light-gray text.
						ViewUtils.setTextColor(mJobGv.getContext(),tv,R.color.light_gray);
						mJobGv.addView(rl);
					}
				}
				ImageLoaderUtil.displayImage(
						DDUtils.getLogoImgUrl() + ddworkpositions.getLogo(),
						mUserphotoIv, R.drawable.img_account);
				mRenZhengIv.setVisibility(View.VISIBLE);
				mUserNameTv.setText(ddworkpositions.getEmployername());

				mWorkNumTv.setText("共" + ddworkpositions.getJobsnum() + "个职位");
				mUserWorkTv.setText(ddworkpositions.getPosition() + "\t|\t"
						+ ddworkpositions.getCompanyshortname() + "\t|\t"
						+ ddworkpositions.getCompanyindustry());
				mTeamintroTv.setText(ddworkpositions.getTeamintro());

				DDLabelAdapter ddlabeladapter = new DDLabelAdapter(this,
						ddworkpositions.getTeamhighlights());
				mTeamGv.setAdapter(ddlabeladapter);

				mShowWorkTv.setText(ddworkpositions.getJobdesc());
				// Clears the measured flag, so the pre-draw listener checks the new description's
				// line count once.
				mShowWorkTv.setTag(false);
				mPeopleNumTv.setText(ddworkpositions.getCompanysize());
				mNetTv.setText(ddworkpositions.getCompanywebsite());
				mGongsiAddressTv.setText(ddworkpositions.getCompanyaddress());
				GongsiNameTv.setText(ddworkpositions.getCompanyfullname());

				// The content is shown only after every field has been filled.
				statusData(false, 1, "");
				break;
			case 5:
				DDUtils.showToast("举报成功");
				break;
			case 2:
				// A missing "data" value counts as 0, the not-liked icon.
				statu = data.getJsonResult().optInt("data", 0);
				Drawable drawable1 = null;
				if (statu == 0) {
					drawable1 = ContextCompat.getDrawable(
							this, R.drawable.img_collcation);
				} else {
					drawable1 = ContextCompat.getDrawable(
							this, R.drawable.img_collcation1);
				}
				/// 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				// setCompoundDrawables draws with the bounds set just above; the icon goes on the
				// left only.
				mLikeTv.setCompoundDrawables(drawable1, // 左
						null, // 上
						null, null);
				break;
		case 3:
			// Same icon mapping as the status reply, applied to the state after the toggle.
			int status = data.getJsonResult().optInt("data", 0);
			Drawable drawable = null;
			if (status == 0) {
				drawable = ContextCompat.getDrawable(
						this, R.drawable.img_collcation);
			} else {
				drawable = ContextCompat.getDrawable(
						this, R.drawable.img_collcation1);
			}
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mLikeTv.setCompoundDrawables(drawable, // 左
					null, // 上
					null, null);
				break;
			}

		}
	}

	@Override
	public void onClick(int which) {
		switch (selectIndex) {
		case 12:
			// The report cannot name an employer without a posting.
			if (ddworkpositions == null) {
				break;
			}
			// The code treats which as 1-based, so which = 1 picks juBaoList element 0.
			String id = juBaoList.get(which - 1).getId();
			RequestParams requestParams = new RequestParams();
			// After a chat tap this user id carries the "_employer" suffix, because that tap
			// writes it back into the posting.
			requestParams.put("employer_id", ddworkpositions.getUserid());
			requestParams.put("complaint_id", id);
			DDHttpUtils.postHttp(
					"jobfinder_complain_about_employer.php",
					requestParams, 5, this);
			break;

		default:
			break;
		}
	}

	/**
	 * 监听更多展开
	 */
	View.OnClickListener expandClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView expandTv = (TextView) v;
			JobInfoExpandHolder jobHolder = (JobInfoExpandHolder) v.getTag();
			boolean isExpand = jobHolder.isExpand();
			TextView tv = jobHolder.getTv();

			if (isExpand) {
				// Collapsing fixes the view at five lines and truncates the end.
				tv.setLines(5);
				expandTv.setText("显示全部");
				tv.setEllipsize(TextUtils.TruncateAt.END);
				jobHolder.setExpand(false);
			} else {
				expandTv.setText("收起");
				jobHolder.setExpand(true);
				// Expanding lifts the line cap set by setLines and removes the ellipsis, so the
				// whole description shows.
				tv.setSingleLine(false);
				tv.setEllipsize(null);
			}
			// Stores the holder back on the toggle view so the next click reads the updated state.
			v.setTag(jobHolder);
		}
	};
}
