/*
 * Shows the employer's company page: company details, product, the lead person, a banner pager of
 * company pictures and a list of open jobs, and lets the user share the page. onCreate binds the
 * views, shows a progress dialog and posts one request with index 0. The inherited callback hook
 * hands the response back, and callback parses it into ddcompanymian. From that object it fills
 * every section and builds the banner pager through initdataViewpager. The share button in onClick
 * reads the same stored object, so sharing works only after a successful load.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDVpBannerAdapter;
import com.app.dingdong.client.bean.DDBanner;
import com.app.dingdong.client.bean.JobInfoExpandHolder;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfo;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfoData;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfoDataCompanyShow;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfoDataJob;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDViewPagerForScrollView;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDBossWzyActivity extends BaseActivity {

	private static final String TAG = "DDBossWzyActivity";
	/**
	 * One ImageView per banner, built in initdataViewpager and handed to the pager adapter.
	 */
	private List<View> imageViews;
	private DDViewPagerForScrollView mViewpager;
	private TextView mNumTv = null;
	private DDVpBannerAdapter adapter = null;
	private List<DDBanner> bannerlist;
	/**
	 * Number of banner pages, kept so the page listener can write "current/total" without asking
	 * the adapter.
	 */
	public int pageall = 0;


	private RoundImageView mGsIconIv = null;
	private TextView mGongsiNameTv = null;
	private TextView mGongsiNetTv = null;
	private TextView mGongsiNTypeTv = null;
	private TextView mRongziTv = null;
	private TextView mPeopleTv = null;
	private TextView mGsNameDetailTv = null;
	private TextView mGsAddressTv = null;
	private TextView mGsJieShaoTv = null;
	private TextView mChanPinJieShaoTv = null;
	private RoundImageView mAppIconIv = null;
	private TextView mChanPinNameTv = null;
	private RoundImageView mUserIconIv = null;
	private TextView mUserJieShaoTv = null;

	private TextView mUserZhiweiInfoTv = null;
	private TextView mUserJieShaoDetail = null;
	private LinearLayout mListJobLayout = null;
	private TextView mUserZhiweiTv = null;
	private TextView mUserMoneyTv = null;
	private TextView mUserAddressTv = null;
	private TextView mUserGzYearTv = null;
	private TextView mUserGzXueliTv = null;

	/**
	 * Parsed company data; stays null until callback gets a response whose code is not 0, and
	 * onClick checks it before sharing.
	 */
	private DDEmployerQueryCompanyInfoData ddcompanymian=null;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_bosswzy);
		initView();
	}

	/**
	 * Sets the shared title bar to show the share icon on the right, binds the static views, then
	 * starts loading; the progress dialog is expected to be closed by the base class's callback
	 * handling.
	 */
	public void initView() {
		getTopView();
		mCenter.setText("我的微主页");
		mLineIv.setVisibility(View.GONE);
		mRightImg.setImageResource(R.drawable.img_shared);
		mRightImg.setVisibility(View.VISIBLE);
		mRightLayout.setVisibility(View.VISIBLE);


		mViewpager = (DDViewPagerForScrollView) findViewById(R.id.viewpager_top);
		mNumTv = (TextView) findViewById(R.id.page_num_tv);

		mGsIconIv = (RoundImageView) findViewById(R.id.dd_gs_icon);
		mGongsiNameTv = (TextView) findViewById(R.id.gongsiname_tv);
		mGongsiNetTv = (TextView) findViewById(R.id.gongsinet_tv);
		mGongsiNTypeTv = (TextView) findViewById(R.id.gongsitype_tv);
		mRongziTv = (TextView) findViewById(R.id.rongziqingkuang_tv);
		mPeopleTv = (TextView) findViewById(R.id.peoplenum_tv);
		mGsNameDetailTv = (TextView) findViewById(R.id.gs_name_detail_tv);
		mGsAddressTv = (TextView) findViewById(R.id.address_tv);
		mGsJieShaoTv = (TextView) findViewById(R.id.gs_jieshao_tv);
		mChanPinJieShaoTv = (TextView) findViewById(R.id.gs_chanpin_tv);
		mAppIconIv = (RoundImageView) findViewById(R.id.dd_app_icon);
		mChanPinNameTv = (TextView) findViewById(R.id.chanpinname_tv);
		mUserIconIv = (RoundImageView) findViewById(R.id.dd_user_head);
		mUserJieShaoTv = (TextView) findViewById(R.id.gaoguan_info_tv);
		mUserJieShaoDetail = (TextView) findViewById(R.id.jieshaodetail_tv);
		mUserZhiweiInfoTv = (TextView) findViewById(R.id.gaoguan_zhiwei_tv);
		mListJobLayout = (LinearLayout) findViewById(R.id.joblistview);
		startProgressDialog();
		getHttpData();
	}
	//0-----获取数据
	public void getHttpData() {
		// The request has no parameters of its own, and the index 0 passed here is the case that
		// callback parses.
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp("employer_query_companyinfo.php",
				params, 0, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The right title layout and the search image view both open the share window.
		case R.id.top_right_layout:
		case R.id.search_imageView:
			if (ddcompanymian == null) {
				DDUtils.showToast("请获取分享的数据");
				return;
			}

			String sharetitle_weixin = ddcompanymian.getSharetitle_weixin();//title
			String sharetitle_weibo = ddcompanymian.getSharetitle_weibo();
			String sharetitle_sms = ddcompanymian.getSharetitle_sms();
			// Four share titles: the WeChat title fills the first two slots, then the Weibo and
			// SMS titles.
			String weixinItem[] = { sharetitle_weixin,sharetitle_weixin,sharetitle_weibo, sharetitle_sms };


			// The share page link and the logo link are server-relative paths, so both get the
			// base URL in front; the description is passed unchanged.
			PopupWindow popupWindow =DDShareUtil.init().shareWindow(this,
					DDUtils.getBaseUrl() + ddcompanymian.getShareh5(), weixinItem,ddcompanymian.getSharedesc(),
					DDUtils.getBaseUrl() + ddcompanymian.getSharelogo());
			popupWindow
					.showAtLocation(mUserJieShaoDetail, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	//进行解析
	@Override
	public void callback(ResponseData data, int index) {
		super.callback(data, index);
		// Network or transport failures only show a toast, and ddcompanymian keeps its old value.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (index) {
				case 0:
					String result = data.getResult();
					DDLog.i(TAG, result);
					Gson gson = new Gson();
					DDBaseBean baseBean = gson.fromJson(result,
							DDBaseBean.class);
					// The response is parsed twice: first as a generic bean to read the status
					// code, where 0 means failure and its message is shown, then as the full
					// company type.
					if (baseBean.getCode() == 0) {
						DDUtils.showToast(baseBean.getMsg());
						return;
					}
					DDEmployerQueryCompanyInfo employerQueryCompanyInfo= gson.fromJson(result, DDEmployerQueryCompanyInfo.class);
					DDEmployerQueryCompanyInfoData employerQueryCompanyInfoData = employerQueryCompanyInfo.getData();
					ddcompanymian=employerQueryCompanyInfoData;
                    //////////////轮播图//////////////////////////////////////////////
					List<DDEmployerQueryCompanyInfoDataCompanyShow> companyshow = ddcompanymian.getCompanyshow();
					bannerlist=new ArrayList<>();
					for (int i = 0; i < companyshow.size(); i++) {
						// Each banner's id is its list position as a string, and its URL is the
						// logo image base followed by show_logo; for example, the third picture
						// gets id "2".
						bannerlist.add(new DDBanner(String.valueOf(i), DDUtils.getLogoImgUrl()+companyshow.get(i).getShow_logo()));//轮播图
					}
					initdataViewpager(bannerlist);
					String urlIcon = ddcompanymian.getCompany_logo();//公司LOGO
					// Every "logo/" segment is removed from a non-empty path before the logo base
					// is put in front; for example, "logo/a.png" becomes "a.png". A null or empty
					// path is prefixed unchanged, and the placeholder drawable covers a failed
					// load.
					if(!DDStringUtils.isNull(urlIcon)){
						String icon=urlIcon.replace("logo/", "");
						urlIcon=icon;
					}
					ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + urlIcon,mGsIconIv, R.drawable.img_account);

					String urlIcon1 = ddcompanymian.getProduct_logo();//产品Logo
					if(!DDStringUtils.isNull(urlIcon1)){
						String icon=urlIcon1.replace("logo/", "");
						urlIcon1=icon;
					}
					ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + urlIcon1,mAppIconIv, R.drawable.img_account);
//					================公司信息===================
					ViewUtils.setText(mGongsiNameTv, ddcompanymian.getCompany_shortname(), "未填写");//公司简称
					ViewUtils.setText(mGongsiNetTv, ddcompanymian.getCompany_website(), "未填写");//公司网址
					ViewUtils.setText(mGongsiNTypeTv, ddcompanymian.getCompany_industry(), "未填写");//公司主营行业
					ViewUtils.setText(mRongziTv, ddcompanymian.getCompany_financing(), "未填写");//公司融资情况
					ViewUtils.setText(mPeopleTv, ddcompanymian.getCompany_size(), "未填写");//公司人数
					ViewUtils.setText(mGsNameDetailTv, ddcompanymian.getCompany_fullname(), "未填写");//公司全称
					ViewUtils.setText(mGsAddressTv, ddcompanymian.getCompany_address(), "未填写");//公司地址
					ViewUtils.setText(mGsJieShaoTv, ddcompanymian.getCompany_intro(), "未填写");//公司简介
//					=================产品信息===============
					String value=ddcompanymian.getProduct_name()+" | ";
					if (DDStringUtils.isNull(ddcompanymian.getProduct_name())){
						value="未填写" +" | ";
					}
					if (DDStringUtils.isNull(ddcompanymian.getProduct_strengths())){
						value=value+"未填写";
					}else{
						value=value+ddcompanymian.getProduct_strengths();
					}
					ViewUtils.setText(mChanPinNameTv,value, "未填写");//产品名称和卖点
					ViewUtils.setText(mChanPinJieShaoTv, ddcompanymian.getProduct_highlights(), "未填写");//产品简介
//					--------------------用户信息----------------------------
					String urlIcon2 = ddcompanymian.getCeo_logo();//用户Logo
					if(!DDStringUtils.isNull(urlIcon2)){
						String icon=urlIcon2.replace("logo/", "");
						urlIcon2=icon;
					}
					ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + urlIcon2,mUserIconIv, R.drawable.img_account);
					ViewUtils.setText(mUserJieShaoTv, ddcompanymian.getCeo_name(), "未填写");//用户姓名
					// A custom position title takes priority; the preset position name is shown
					// only when the custom one is null or empty.
					if(!TextUtils.isEmpty(ddcompanymian.getCeo_position_customized())){
						ViewUtils.setText(mUserZhiweiInfoTv, ddcompanymian.getCeo_position_customized(), "未填写");//用户自定义职位
					}else{
						ViewUtils.setText(mUserZhiweiInfoTv, ddcompanymian.getCeo_position_name(), "未填写");//用户职位
					}
					ViewUtils.setText(mUserJieShaoDetail, ddcompanymian.getCeo_intro(), "未填写");//用户简介
//------------------------------------------------------------------------------------------------
					mListJobLayout.removeAllViews();
					final List<DDEmployerQueryCompanyInfoDataJob> ddwjljobinfo = ddcompanymian.getJobs();
					for (int i=0;i<ddwjljobinfo.size();i++){
						View view=getLayoutInflater().inflate(R.layout.dd_layout_wzyjob, null, false);
						// These fields are reassigned for every inflated row, so after the loop
						// they point at the last job's views.
						mUserZhiweiTv=(TextView) view.findViewById(R.id.zhiwei_tv);
						mUserMoneyTv=(TextView) view.findViewById(R.id.money_tv);
						mUserAddressTv=(TextView) view.findViewById(R.id.gg_address_tv);
						mUserGzYearTv=(TextView) view.findViewById(R.id.workyear_tv);
						mUserGzXueliTv=(TextView) view.findViewById(R.id.xueli_tv);
						final TextView mUserJobMiaoshuTv=(TextView) view.findViewById(R.id.jobdetail_tv);
						final LinearLayout ll_expand = (LinearLayout) view.findViewById(R.id.ll_expand);
						final TextView tv_expand = (TextView) view.findViewById(R.id.tv_expand);
						// The Boolean tag marks whether this row's line count has been checked;
						// the pre-draw listener reads it and sets it to true.
						mUserJobMiaoshuTv.setTag(false);
						ViewTreeObserver vto = mUserJobMiaoshuTv.getViewTreeObserver();
						// The line count is only known once the TextView has been laid out, so it
						// is read just before the first draw instead of right after setText.
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								boolean hasMeasuredAll = (boolean) mUserJobMiaoshuTv.getTag();
								if (!hasMeasuredAll) {
									Layout l = mUserJobMiaoshuTv.getLayout();
									if (l != null) {
										int lines = l.getLineCount();
										if (lines > 0) {
											// Descriptions longer than five lines get the expand
											// control; its tag holds a holder with the description
											// view and a collapsed state for expandClickListener
											// to toggle.
											if (lines > 5) {
												ll_expand.setVisibility(View.VISIBLE);
												ViewUtils.setDrawableRight(mContext,tv_expand, R.drawable.ic_qwgz);
												tv_expand.setOnClickListener(expandClickListener);
												JobInfoExpandHolder jobHolder = new JobInfoExpandHolder(mUserJobMiaoshuTv, false);
												tv_expand.setTag(jobHolder);
												tv_expand.setText("展开");
											} else {
												ll_expand.setVisibility(View.GONE);
											}
										}
									}

									// The flag is set after the first pass even when no layout was
									// available yet, so the check runs at most once per row;
									// returning true lets drawing continue.
									mUserJobMiaoshuTv.setTag(true);
								}
								return true;
							}
						});
						DDEmployerQueryCompanyInfoDataJob ddwjlJobInfo = ddwjljobinfo.get(i);
						ViewUtils.setText(mUserZhiweiTv, ddwjlJobInfo.getJobtitle(), "未填写");
						ViewUtils.setText(mUserAddressTv, ddwjlJobInfo.getCity(), "未填写");
						ViewUtils.setText(mUserGzYearTv, ddwjlJobInfo.getExperience(), "未填写");
						ViewUtils.setText(mUserGzXueliTv, ddwjlJobInfo.getEdu(), "未填写");
						ViewUtils.setText(mUserJobMiaoshuTv, ddwjlJobInfo.getJobdesc(), "未填写");
						// Salary gets a currency prefix with no placeholder, unlike the other job
						// fields.
						mUserMoneyTv.setText("￥ "+ddwjlJobInfo.getSalary());
						mListJobLayout.addView(view);
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Shared by every job row; the clicked label's tag says which description to change and
	 * whether it is expanded.
	 */
	View.OnClickListener expandClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final TextView expandTv = (TextView) view;
			JobInfoExpandHolder jobHolder = (JobInfoExpandHolder) view.getTag();
			boolean isExpand = jobHolder.isExpand();
			TextView tv = jobHolder.getTv();
			// Collapsing limits the description to five lines and ends it with an ellipsis;
			// expanding turns multi-line on and removes the ellipsis. The holder's flag and label
			// text flip to match.
			if (isExpand) {
				tv.setLines(5);
				expandTv.setText("展开");
				tv.setEllipsize(TextUtils.TruncateAt.END);
				jobHolder.setExpand(false);
			} else {
				expandTv.setText("收起");
				jobHolder.setExpand(true);
				tv.setSingleLine(false);
				tv.setEllipsize(null);
			}
			view.setTag(jobHolder);
		}
	};


	//初始化轮播图
	public void initdataViewpager(List<DDBanner> companyshow) {
		imageViews = new ArrayList<View>();
		for (int i = 0; i < companyshow.size(); i++) {
			// 加载图片
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtil.displayImage(bannerlist.get(i).getUrl(), img, R.drawable.img_box);
			LinearLayout.LayoutParams   params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(params);
			imageViews.add(img);
			// Builds a dot indicator per page, choosing the highlighted background only for the
			// first page.
			View view=new View(this);
			LinearLayout.LayoutParams   paramss =new LinearLayout.LayoutParams((int)DisplayUtil.getSize2(this),(int)DisplayUtil.getSize2(this));
			paramss.setMargins(10, 0, 10, 0);
			view.setLayoutParams(paramss);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dd_vp_dot_click);
			} else {
				view.setBackgroundResource(R.drawable.dd_vp_dot);
			}
		}
		// The counter starts at "1/N" when there are pages, and at "0/0" when companyshow was
		// empty.
		pageall = imageViews.size();
		if(pageall>0){
			mNumTv.setText("1/"+pageall);
		}else{
			mNumTv.setText("0/0");
		}

		adapter = new DDVpBannerAdapter(imageViews, bannerlist, this);
		mViewpager.setAdapter(adapter);
		// Each call registers one more page listener on the same pager.
		mViewpager.addOnPageChangeListener(new PageViewPageChangeListener());
	}

	class PageViewPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The pager gives a zero-based position, so one is added; for example, position 2 of 5
			// pages shows "3/5".
			mNumTv.setText((arg0 + 1) + "/" + pageall);
		}
	}
}
