/*
 * Drives an employer's candidate-browsing screen: a title showing the current job, three tabbed
 * list pages, a slide-in filter bar for education, experience and salary, and a fallback "逛一逛"
 * page. Loading starts in initView with getAllJobs. Its tag 10 reply fills jobList and then either
 * selects the first job or opens the job dropdown; choosing a job posts setCurrentJob, whose tag
 * 11 reply updates the title and reloads the first tab. Filter option lists arrive in
 * getDDValueList, which opens an action sheet and routes the choice into one shared filter page.
 * The fields showTitle, showId, jobList and lastFilterTv carry state between these callbacks.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.adapter.DDSampleFragmentPagerAdapter;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.FinderPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.AnimUtil;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/***
 * 老板端找人界面
 * 
 */
public class DDMainBossFindNewFragment extends BaseFragment {
	private TextView mFindTv = null;
	RelativeLayout rl_title;
	/**
	 * Created lazily on the first filter choice as item page 5, then reused for every later choice
	 * and reset when the current job changes.
	 */
	DDMainBossFindNewItemFragment filterFragment;
	private ActionSheetDialog dialog;
	/**
	 * Options of the sheet that is open; its click listener reads this field, not the list passed
	 * in.
	 */
	List<DDVaule> listFilter;
	LinearLayout ll_filter;
	DDMainBossFindNewItemFragment fragmentStroll;
	private ViewPager mViewPage;
	private TabLayout tabLayout;
	private List<BaseFragment> fragmentList;
	private List<String> listTitle;
	/**
	 * Null until the first tag 10 reply; callback uses that null to tell the first load from a
	 * later one.
	 */
	private List<DDBossSendJob> jobList;
	private String showTitle;
	private DDSampleFragmentPagerAdapter pagerAdapter;
	private LinearLayout show_select_layout;
	private LinearLayout show_select_layout1;
	private RelativeLayout rl_allFilter;
	/**
	 * Filter label highlighted last, so recommendChange can restore its default text and colours
	 * when another label takes over.
	 */
	private TextView lastFilterTv;
	private View fragment_stroll;
	TextView tv_salary;
	TextView tv_edu;
	TextView tv_exp;
	private String showId;
	FinderPop finderPop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dd_fragment_findnew, null);
		initView(view);
		return view;
	}

	public void initView(View view) {
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		mFindTv = (TextView) view.findViewById(R.id.find_tv);
		mFindTv.setOnClickListener(this);
		view.findViewById(R.id.search_imageView).setOnClickListener(this);
		view.findViewById(R.id.yuexin_layout).setOnClickListener(this);
		view.findViewById(R.id.xueli_layout).setOnClickListener(this);
		view.findViewById(R.id.jingyan_layout).setOnClickListener(this);
		tv_salary = (TextView) view.findViewById(R.id.tv_salary);
		tv_edu = (TextView) view.findViewById(R.id.tv_edu);
		tv_exp = (TextView) view.findViewById(R.id.tv_exp);
		mViewPage = (ViewPager) view.findViewById(R.id.order_pager1);
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		fragmentList = new ArrayList<BaseFragment>();
		fragmentList.add(DDMainBossFindNewItemFragment.newInstance(0));
		fragmentList.add(DDMainBossFindNewItemFragment.newInstance(1));
		fragmentList.add(DDMainBossFindNewItemFragment.newInstance(2));

		listTitle = new ArrayList<String>();
		listTitle.add("推荐");
		listTitle.add("最热");
		listTitle.add("最新");

		pagerAdapter = new DDSampleFragmentPagerAdapter(getChildFragmentManager(), fragmentList, listTitle);
		mViewPage.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(mViewPage);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.getTabAt(0).select();
		// A limit of 3 covers both neighbours of every page, so none of the three tabs is
		// destroyed while swiping.
		mViewPage.setOffscreenPageLimit(3);
		
		show_select_layout = (LinearLayout) view.findViewById(R.id.show_select_layout);
		show_select_layout.setOnClickListener(this);
		show_select_layout1 = (LinearLayout) view.findViewById(R.id.show_select_layout1);
		show_select_layout1.setOnClickListener(this);
		rl_allFilter = (RelativeLayout) view.findViewById(R.id.rl_allFilter);
		
		fragment_stroll = view.findViewById(R.id.fragment_stroll);
		ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);

		// When the network is down jobList stays null, so the first tap on find_tv is handled as a
		// first load.
		if (DDUtils.isNetworkAvailable(true)) {
			getAllJobs();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// ll_filter must be visible before slideview, which does nothing while the bar is GONE.
		// The bar moves in from the right edge to x 0 while its alpha goes from 0.3 to 1.
		case R.id.show_select_layout:
			ll_filter.setVisibility(View.VISIBLE);
			slideview(DisplayUtil.getDisplayPxWidth(mActivity),0, 0.3f, 1f);
			break;
		case R.id.yuexin_layout:
			// The numbers match the tags getDDValueList switches on: 1 salary, 0 education, 3
			// experience.
			getSelectData(1);
			break;
		case R.id.xueli_layout:
			getSelectData(0);

			break;
		case R.id.jingyan_layout:
			getSelectData(3);

			break;
		case R.id.search_imageView:
			startActivity(new Intent(mActivity, DDCattleFindSearchActivity.class));
			break;
		case R.id.tv_stroll:
			finderPop.dismiss();
			// Page 6 is used when no job passed the visibility check, page 7 otherwise. The title
			// and showId switch to the browse state only when it is not already set.
			if (jobList.size() == 0) {
				initFragmentStroll(6);
			} else {
				initFragmentStroll(7);

			}
			if (!"逛一逛".equals(showTitle)) {
				showId = "";
				mFindTv.setText("逛一逛");
				showTitle = "逛一逛";
			}

			break;
		case R.id.find_tv:
			// After the first load jobList is non-null, so this reply opens the job dropdown
			// instead of picking a job.
			getAllJobs();

			break;
		case R.id.show_select_layout1:
			slideview(0, DisplayUtil.getDisplayPxWidth(mActivity), 1f, 0.3f);

			break;
		}
		

	}

	@Override
	public void getDDValueList(final int tag, List<DDVaule> list) {
		super.getDDValueList(tag, list);
		String title = "";
		switch (tag) {
		case 0:
			title = "请选择学历";
			break;
		case 3:
			title = "请选择经验";
			break;
		case 1:
			title = "请选择月薪";
			break;
		}
		listFilter = list;
		// A new sheet is built only when none is showing, so repeated taps do not stack dialogs.
		if(dialog==null ||!dialog.isShow()){
		dialog = new ActionSheetDialog(mActivity).builder().setTitle(title)
				.setCancelable(false).setCanceledOnTouchOutside(false);
		dialog.addSheetItem(list, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				if (filterFragment == null) {
					filterFragment = DDMainBossFindNewItemFragment
							.newInstance(5);
				}
				getChildFragmentManager().beginTransaction()
						.replace(R.id.fragment_filter, filterFragment).commit();
				switch (tag) {
				case 0:
					// The tag is set before recommendChange, so every label stored in lastFilterTv
					// has an Integer tag for the cast there.
					tv_edu.setTag(0);
					// Sheet positions are used as one-based: which 1 reads listFilter.get(0). The
					// second refreshPage argument is 5 for education, 4 for experience and 3 for
					// salary.
					tv_edu.setText(listFilter.get(which - 1).getValue());
					recommendChange(tv_edu);
					filterFragment.refreshPage(listFilter.get(which - 1)
							.getId(), 5);
					break;
				case 3:
					tv_exp.setTag(3);
					tv_exp.setText(listFilter.get(which - 1).getValue());
					recommendChange(tv_exp);

					filterFragment.refreshPage(listFilter.get(which - 1)
							.getId(), 4);
					break;
				case 1:
					tv_salary.setTag(1);
					tv_salary.setText(listFilter.get(which - 1).getValue());
					recommendChange(tv_salary);

					filterFragment.refreshPage(listFilter.get(which - 1)
							.getId(), 3);
					break;
				}
			}
		});
		dialog.show();
		}
	}
	/**
	 * Passing null only resets the previous label to its default text and grey style; lastFilterTv
	 * keeps its value. Passing the label that is already current changes only its own style.
	 */
	public void recommendChange(TextView v) {
		if (v != null) {
			ViewUtils.setDrawableRight(getContext(), v,
					R.drawable.img_green_bottom);
			ViewUtils.setTextColor(getContext(), v, R.color.app_style);
		}
		if (v != lastFilterTv && lastFilterTv != null) {
			ViewUtils.setTextColor(getContext(), lastFilterTv,
					R.color.dd_font_tip);
			ViewUtils.setDrawableRight(getContext(), lastFilterTv,
					R.drawable.img_gray_bottom);
			int tag = (int) lastFilterTv.getTag();
			if (tag == 0) {
				lastFilterTv.setText("学历");

			} else if (tag == 1) {
				lastFilterTv.setText("月薪");

			} else if (tag == 3) {
				lastFilterTv.setText("经验");
			}
		}
		if (v != null) {
			lastFilterTv = v;
		}
	}
	/**
	 * Slides the filter bar out and fades the whole filter area. The area becomes GONE only when
	 * the fade ends, so it stays on screen during the animation.
	 */
	protected void goneFilter() {
		slideview(0, DisplayUtil.getDisplayPxWidth(mActivity), 1f, 0.3f);

		Animation alphaAnim = AnimUtil.alphaAnim(1f, 0f);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_allFilter.setVisibility(View.GONE);
			}
		});

		rl_allFilter.startAnimation(alphaAnim);
	}

	protected void visibleFilter() {
		// The guard skips the fade-in when the area is already visible. It also brings back the
		// pager that initFragmentStroll hid.
		if (rl_allFilter.getVisibility() != View.VISIBLE) {
			mViewPage.setVisibility(View.VISIBLE);
			fragment_stroll.setVisibility(View.GONE);
			rl_allFilter.setVisibility(View.VISIBLE);
			Animation alphaAnim = AnimUtil.alphaAnim(0f, 1f);
			rl_allFilter.startAnimation(alphaAnim);

		}

	}
	/**
	 * i and x are the start and end horizontal offsets. The vertical offset stays fixed at the tab
	 * bar's y for the whole move.
	 */
	public void slideview(final float i,final float x, final float fromAlpha, final float toAlpha) {
		if (ll_filter.getVisibility() == View.GONE) {
			return;
		}
		final int delay = 600;
		TranslateAnimation translate = new TranslateAnimation(i, x, tabLayout.getY(),
				tabLayout.getY());
		translate.setDuration(delay);
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		translate.setInterpolator(new AccelerateInterpolator());

		alpha.setDuration(delay);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(translate);
		set.addAnimation(alpha);

		set.setFillEnabled(true);
		translate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Both toggle layouts refuse clicks for the 600 ms run, so a second slide cannot
				// start halfway.
				show_select_layout1.setClickable(false);
				show_select_layout.setClickable(false);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				show_select_layout1.setClickable(true);
				show_select_layout.setClickable(true);
				// sliding out ends with alpha 0.3, then the filter bar is hidden
				if (toAlpha == 0.3f) {
					ll_filter.setVisibility(View.GONE);
				}
			}
		});
		ll_filter.startAnimation(set);
	}
	/**
	 * 获取老板端所有职位
	 */
	public void getAllJobs() {
		startProgressDialog();
		RequestParams rp = new RequestParams();
		// Tag 10 routes the reply to the job-list branch of callback.
		DDHttpUtils.postHttp("employer_view_myself_all_jobs.php", rp, 10, this);
	}

	/**
	 * 设置当前职位
	 */
	public void setCurrentJob(String current_jobid) {
		// The id is saved locally before the request is sent, so the local copy changes even if
		// the request fails. Its tag 11 reply refreshes the screen.
		PreferencesUtils.saveJobId(current_jobid);
		RequestParams rp = new RequestParams();
		rp.put("current_jobid", current_jobid);
		DDHttpUtils.postHttp("employer_set_current_job.php", rp, 11, this);
	}

	AdapterView.OnItemClickListener finderItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			finderPop.dismiss();
			DDBossSendJob job = jobList.get(position);
			// An empty job title falls back to the job's category for the header.
			if (TextUtils.isEmpty(job.getJobtitle())) {
				showTitle = job.getCategory();
			} else {
				showTitle = job.getJobtitle();
			}

			showId = job.getJobid();
			// This comparison must run before setCurrentJob, which overwrites the saved id. When
			// the job changes, the filter labels are reset and the filter page is cleared with an
			// empty id.
			if (!showId.equals(PreferencesUtils.getJobId())) {
				if (filterFragment != null) {
					recommendChange(null);
					filterFragment.refreshPage("", 5);

				}
			}
			setCurrentJob(showId);
		}
	};
	@Override
	public void callback(ResponseData rj, int tag) {
		super.callback(rj, tag);
		if (rj.isErrorCaught()) {
			showToast(rj.getErrorMessage());
		} else {
			switch (tag) {
			case 10:
				boolean firstEnter = true;
				if (jobList == null) {
					jobList = new ArrayList<DDBossSendJob>();
				} else {
					firstEnter = false;
					jobList.clear();

				}
				BaseJSONArray dataArr = rj.getJsonResult().optBaseJSONArray(
						"data");
				for (int i = 0; i < dataArr.length(); i++) {
					DDBossSendJob job = new DDBossSendJob(dataArr.getJSONObject(i));
					// Only jobs with ishidden "0" and isverified "1" are kept, so the dropdown and
					// the first-job choice never show hidden or unverified jobs.
					if ("0".equals(job.getIshidden()) && "1".equals(job.getIsverified())) {
						jobList.add(job);
					}
				}
				if (firstEnter) {
					if (jobList.size() == 0) {
						showTitle = "逛一逛";
						showId = "";
						mFindTv.setText("逛一逛");
						initFragmentStroll(6);
					} else {
						// On first load the first kept job becomes current; unlike the dropdown
						// path, its category is not used as a fallback title.
						showTitle = jobList.get(0).getJobtitle();
						showId = jobList.get(0).getJobid();
						mFindTv.setText(showTitle);
						setCurrentJob(jobList.get(0).getJobid());
					}
				} else {
					initmPopupWindowView();
				}
				break;
			case 11:
				// Titles over 10 characters are cut: a 12-character title shows its first 10
				// characters plus "...".
				if (showTitle.length() > 10) {
					mFindTv.setText(showTitle.substring(0, 10) + "...");

				} else {
					mFindTv.setText(showTitle);

				}

				visibleFilter();
				tabLayout.getTabAt(0).select();
				// Switching jobs returns to the first tab and reloads it with an empty id, and
				// closes the filter bar if it is open.
				fragmentList.get(0).refreshPage("", 0);
				slideview(0, DisplayUtil.getDisplayPxWidth(mActivity), 1f, 0.3f);

				break;
			}

		}
	}

	public void initFragmentStroll(int fragmentPage) {
		goneFilter();
		mViewPage.setVisibility(View.GONE);
		fragment_stroll.setVisibility(View.VISIBLE);

		// A new instance replaces the container content each time; fragmentStroll always holds the
		// latest one.
		fragmentStroll = DDMainBossFindNewItemFragment.newInstance(fragmentPage);
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fragment_stroll, fragmentStroll).commit();
		fragmentStroll.refreshPage("", fragmentPage);

	}
	public void initmPopupWindowView() {
		// showId is passed so the dropdown gets the current job's id. Item clicks go to
		// finderItemClick, whose position indexes jobList directly.
		finderPop = new FinderPop(mActivity, jobList,finderItemClick,this,showId);
		finderPop.showAsDropDown(rl_title, 0, 0);
	}

}
