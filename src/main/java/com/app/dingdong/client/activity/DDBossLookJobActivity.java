/*
 * Shows one job posted by the current employer and lets them share it, edit it, or toggle whether
 * it is hidden. initView sends the job_id from the intent (empty if none was passed) with tag 10.
 * Callback case 10 stores the parsed job in ddbossselfsendjobinfo and fills the view counts, job
 * fields, skill chips, employer card, team highlights, description and company details. The share,
 * edit and hide actions do nothing until that field is set. The hide action flips is_hidden before
 * posting with tag 2, and case 2 redraws the status image and button from the flipped value.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDLabelAdapter;
import com.app.dingdong.client.bean.DDBossSelfSendJobInfo;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.JobInfoExpandHolder;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.app.dingdong.client.view.FlowLayout;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇主发布的职位详情
 * 
 * 
 */
public class DDBossLookJobActivity extends BaseActivity {

	/**
	 * Null until the tag 10 response arrives; every action in onClick checks it first.
	 */
	private DDBossSelfSendJobInfo ddbossselfsendjobinfo;
	private TextView mJobnameTv = null;
	private TextView mMoneyTv = null;
	private TextView mWorkTv = null;
	private TextView mAddressTv = null;
	private TextView mWorkyearTv = null;
	private TextView mXueLiTv = null;
	private FlowLayout mJobGv = null;
	private RelativeLayout mJobinfoLayout = null;

	private RoundImageView mUserphotoIv = null;
	private ImageView mRenZhengIv = null;
	private TextView mUserNameTv = null;
	private TextView mWorkNumTv = null;
	private TextView mUserWorkTv = null;
	private LinearLayout mJobUserinfoLayout = null;

	private TextView mTeamintroTv = null;
	private DDGridViewForScrollView mTeamGv = null;
	private LinearLayout mTeamIntroduceLayout = null;

	private TextView tv_cknum, tv_xqnum, tv_shanum;
	private TextView mShowWorkTv = null;
	private TextView mLookMoreTv = null;
	private LinearLayout mJobDescribeLayout = null;

	private TextView mPeopleNumTv = null;
	private TextView mNetTv = null;
	private TextView mGongsiAddressTv = null;
	private TextView GongsiNameTv = null;
	private LinearLayout mCompanyInfoLayout = null;
	/**
	 * Holds the left icon of show_job_tv; it is replaced each time the hidden state is drawn.
	 */
	Drawable drawable;
	private ImageView iv_jobStatus;
	/**
	 * Set in case 10 to true when the job's isverified value is "0", and read by setStatus.
	 */
	boolean isVerified=true;

	private TextView show_job_tv, lookmore_tv;
	/**
	 * Sent as job_id in both the load request and the hide toggle request.
	 */
	private String job_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_bosslookjob);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("职位详情");
		mRightImg.setImageResource(R.drawable.img_shared);
		mRightImg.setVisibility(View.VISIBLE);
		mRightLayout.setVisibility(View.VISIBLE);
		tv_cknum = (TextView) findViewById(R.id.tv_ck_number);
		tv_xqnum = (TextView) findViewById(R.id.tv_xq_number);
		tv_shanum = (TextView) findViewById(R.id.tv_sr_number);
		mJobnameTv = (TextView) findViewById(R.id.jobname_tv);
		mMoneyTv = (TextView) findViewById(R.id.money_tv);
		mWorkTv = (TextView) findViewById(R.id.work_tv);
		mAddressTv = (TextView) findViewById(R.id.address_tv);
		mWorkyearTv = (TextView) findViewById(R.id.workyear_tv);
		mXueLiTv = (TextView) findViewById(R.id.xueli_tv);
		mJobGv = (FlowLayout) findViewById(R.id.job_gv);
		mJobinfoLayout = (RelativeLayout) findViewById(R.id.layout_jobinfo);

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
		mJobDescribeLayout = (LinearLayout) findViewById(R.id.layout_jobdescribe);

		mPeopleNumTv = (TextView) findViewById(R.id.numpeople_tv);
		mNetTv = (TextView) findViewById(R.id.net_tv);
		mGongsiAddressTv = (TextView) findViewById(R.id.gsaddress_tv);
		GongsiNameTv = (TextView) findViewById(R.id.gongsiname_tv);
		mCompanyInfoLayout = (LinearLayout) findViewById(R.id.layout_companyinfo);
		
		show_job_tv = (TextView) findViewById(R.id.show_job_tv);

		iv_jobStatus=(ImageView) findViewById(R.id.iv_jobStatus);

		findViewById(R.id.editjob_layout).setOnClickListener(this);
		findViewById(R.id.talk_layout).setOnClickListener(this);

		// Without the extra, job_id stays empty and the request is still sent.
		if (getIntent().hasExtra("job_id")) {
			job_id = getIntent().getExtras().getString("job_id");
		}
		startProgressDialog();
		RequestParams requestparams = new RequestParams();
		requestparams.put("job_id", job_id);
		DDHttpUtils.postHttp("employer_view_myself_job.php", requestparams, 10,
				this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_right_layout:
		case R.id.search_imageView:
			if (ddbossselfsendjobinfo != null) {
				// The share link is BASE_URL_DEFAULT plus the job's share path, and the image is
				// the logo base URL plus the share logo name.
				PopupWindow popupwindow = DDShareUtil.init().shareWindow(
						this, IDDFieldConstants.BASE_URL_DEFAULT
								+ ddbossselfsendjobinfo.getShareh5(),
						ddbossselfsendjobinfo.getSharetitle(),
						ddbossselfsendjobinfo.getSharedesc(),
						DDUtils.getLogoImgUrl()
								+ ddbossselfsendjobinfo.getSharelogo());
				// The anchor view only supplies the window; the popup sits at the bottom of the
				// screen.
				popupwindow.showAtLocation(mJobnameTv, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.editjob_layout:
			if (ddbossselfsendjobinfo != null) {
				Intent intent = new Intent(this, DDReleaseJobActivity.class);
				// The job goes to the edit screen through the transfer cache rather than the
				// intent, and this screen closes.
				DDUtils.saveTransferCache("ddbossselfsendjobinfo",
						ddbossselfsendjobinfo);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.talk_layout:
			if (ddbossselfsendjobinfo != null) {
				startProgressDialog();
				RequestParams requestparams = new RequestParams();
				requestparams.put("job_id", job_id);
				// The new state is written to is_hidden before the request is sent, so "0" sends
				// "1" and the field becomes "1". Case 2 then redraws from that value.
				if(is_hidden.equals("0")){
					requestparams.put("is_hidden", "1");
					is_hidden="1";
				}else{
					requestparams.put("is_hidden", "0");
					is_hidden="0";
				}
				DDHttpUtils.postHttp("employer_edit_job.php", requestparams, 2, this);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);

		// On error only a toast is shown, and the views keep their previous content.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 10:
				BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
				ddbossselfsendjobinfo = new DDBossSelfSendJobInfo(baseJSONObject);
				if (ddbossselfsendjobinfo != null) {
					tv_cknum.setText(ddbossselfsendjobinfo.getHits());
					tv_xqnum.setText(ddbossselfsendjobinfo.getJobinterestedcount());
					tv_shanum.setText(ddbossselfsendjobinfo.getHitsh5());

					mJobnameTv.setText(ddbossselfsendjobinfo.getJobtitle());
					mMoneyTv.setText(ddbossselfsendjobinfo.getSalary());
					mWorkTv.setText(ddbossselfsendjobinfo.getCategory());
					mAddressTv.setText(ddbossselfsendjobinfo.getCity());
					mWorkyearTv.setText(ddbossselfsendjobinfo.getExperience());
					mXueLiTv.setText(ddbossselfsendjobinfo.getEdu());
					// Seeding is_hidden from the server means the first toggle starts from the
					// stored state.
					is_hidden=ddbossselfsendjobinfo.getIshidden();
					
					if("0".equals(ddbossselfsendjobinfo.getIsverified())){
						isVerified=true;
					}else{
						isVerified=false;
					}

					List<DDVaule> jobskillrequirements = ddbossselfsendjobinfo.getJobskillrequirements();
					List<String> list=new ArrayList<>();
					// Values are collected before the null check below; a null skill list is
					// skipped here as well.
					for(int i=0;jobskillrequirements != null && i<jobskillrequirements.size();i++){
						list.add(jobskillrequirements.get(i).getValue());
					}
					// Clearing first keeps a reload from adding the chips twice; each skill
					// becomes one dd_item_jobflow chip with a gray outline and light gray text.
					mJobGv.removeAllViews();
					if (jobskillrequirements != null) {
						for (int i = 0; i < jobskillrequirements.size(); i++) {
							RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mJobGv.getContext())
									.inflate(R.layout.dd_item_jobflow, null);
							TextView tv = (TextView) rl.findViewById(R.id.tv_item);
							ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
							tv.setText(list.get(i));
							iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
							ViewUtils.setTextColor(mJobGv.getContext(), tv, R.color.light_gray);
							mJobGv.addView(rl);
						}
					}

					String urlIcon = ddbossselfsendjobinfo.getLogo();
					// A name such as "logo/a.png" becomes "a.png" before it is appended to the
					// logo base URL; when isNull reports the value as empty, it is appended
					// unchanged.
					if (!DDStringUtils.isNull(urlIcon)) {
						urlIcon = urlIcon.replace("logo/", "");
					}
					ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
							+ urlIcon, mUserphotoIv, R.drawable.img_account);
					mRenZhengIv.setVisibility(View.VISIBLE);
					mUserNameTv.setText(ddbossselfsendjobinfo.getEmployername());
					mWorkNumTv.setVisibility(View.GONE);
					// The line reads position | company short name | company industry.
					mUserWorkTv.setText(ddbossselfsendjobinfo.getPosition()+ " | "
									+ ddbossselfsendjobinfo.getCompanyshortname()
									+ " | "
									+ ddbossselfsendjobinfo.getCompanyindustry());

					mTeamintroTv.setText(ddbossselfsendjobinfo.getTeamintro());

					DDLabelAdapter ddlabeladapter = new DDLabelAdapter(
							DDBossLookJobActivity.this,
							ddbossselfsendjobinfo.getTeamhighlights());
					mTeamGv.setAdapter(ddlabeladapter);

					// A false tag marks the description as not yet measured; the listener runs on
					// every pre-draw but acts only while this tag is false.
					mShowWorkTv.setTag(false);
					final ViewTreeObserver vto = mShowWorkTv
							.getViewTreeObserver();
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							boolean hasMeasuredAll = (Boolean) mShowWorkTv
									.getTag();
							if (!hasMeasuredAll) {
								Layout layout = mShowWorkTv.getLayout();
								if (layout != null) {
									// More than five laid-out lines shows the expand control in
									// its collapsed state with a holder set to not expanded; five
									// or fewer hides it.
									int ellipsisCount = layout
											.getLineCount();
									if (ellipsisCount > 0) {
										if (ellipsisCount > 5) {
											mLookMoreTv
													.setVisibility(View.VISIBLE);
											mLookMoreTv
													.setOnClickListener(expandClickListener);
											JobInfoExpandHolder jobHolder = new JobInfoExpandHolder(
													mShowWorkTv, false);
											mLookMoreTv.setTag(jobHolder);
											mLookMoreTv
													.setText("显示全部");
										} else {
											mLookMoreTv
													.setVisibility(View.GONE);
										}
									}
								}
								// The tag is set to true even when the layout was still null, so
								// the check runs at most on the first pre-draw pass.
								mShowWorkTv.setTag(true);
							}
							// Returning true lets the current draw go ahead.
							return true;
						}
					});

					// The text is set after the listener is registered, so the line count is read
					// on the next pre-draw.
					mShowWorkTv.setText(ddbossselfsendjobinfo.getJobdesc());
					mPeopleNumTv.setText(ddbossselfsendjobinfo.getCompanysize());
					mNetTv.setText(ddbossselfsendjobinfo.getCompanywebsite());
					mGongsiAddressTv.setText(ddbossselfsendjobinfo.getCompanyaddress());
					GongsiNameTv.setText(ddbossselfsendjobinfo.getCompanyfullname());

					//0显示  1隐藏
					if(ddbossselfsendjobinfo.getIshidden().equals("0")){
						// A visible job offers the hide action in the app style colour; a hidden
						// job offers the reopen action in the tip colour.
						setStatus(false);
						show_job_tv.setText("隐藏职位");
						show_job_tv.setTextColor(getMyColor(R.color.app_style));
						drawable = getMyDrawable(R.drawable.wjl_ck);
					}else{
						setStatus(true);
						show_job_tv.setText("开放职位");
						show_job_tv.setTextColor(getMyColor(R.color.dd_font_tip));
						drawable = getMyDrawable(R.drawable.img_nolook);
					}
					// setCompoundDrawables draws nothing without bounds, so the bounds are set to
					// the drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					show_job_tv.setCompoundDrawables(drawable, null, null,
							null);

				}
				break;
			case 2:
				// Drops the cached all-jobs response so it is not served unchanged after the
				// visibility change.
				CatchUtils.deleteCatch("employer_view_myself_all_jobs.php");
				if(is_hidden.equals("0")){
					setStatus(false);
					// After reopening, the status image is hidden outright, even where setStatus
					// has just shown the verification image.
					iv_jobStatus.setVisibility(View.GONE);
					show_job_tv.setText("隐藏职位");
					show_job_tv.setTextColor(getMyColor(R.color.app_style));
					drawable = getMyDrawable(R.drawable.wjl_ck);
				}else{
					setStatus(true);
					show_job_tv.setText("开放职位");
					show_job_tv.setTextColor(getMyColor(R.color.dd_font_tip));
					drawable = getMyDrawable(R.drawable.img_nolook);
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				show_job_tv.setCompoundDrawables(drawable, null, null,
						null);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * When isVerified is true the examine_faile image shows whatever isHidden is; otherwise
	 * hidden_job shows only for a hidden job, and nothing shows for a visible one.
	 */
	public void setStatus(boolean isHidden) {
		if (isVerified) {
			iv_jobStatus.setVisibility(View.VISIBLE);
			iv_jobStatus.setImageResource(R.drawable.examine_faile);
		} else {
			if (isHidden) {
				iv_jobStatus.setVisibility(View.VISIBLE);
				iv_jobStatus.setImageResource(R.drawable.hidden_job);
			} else {
				iv_jobStatus.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * "0" means the job is visible and "1" means it is hidden; the field stays empty until the tag
	 * 10 response.
	 */
	String is_hidden="";
	

	/**
	 * 显示全部，收起等
	 */
	View.OnClickListener expandClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Collapsing sets five lines with an end ellipsis; expanding turns off single-line
			// mode and the ellipsis. The holder's flag records which state the text is in.
			TextView expandTv = (TextView) v;
			JobInfoExpandHolder jobHolder = (JobInfoExpandHolder) v.getTag();
			boolean isExpand = jobHolder.isExpand();
			TextView tv = jobHolder.getTv();
			if (isExpand) {
				tv.setLines(5);
				expandTv.setText("显示全部");
				tv.setEllipsize(TextUtils.TruncateAt.END);
				jobHolder.setExpand(false);
			} else {
				expandTv.setText("收起");
				jobHolder.setExpand(true);
				tv.setSingleLine(false);
				tv.setEllipsize(null);
			}
			// The same holder object is stored again, so the tag always refers to the state just
			// set.
			v.setTag(jobHolder);
		}
	};

}
