/*
 * Shows a read-only view of one job posting. onCreate takes a DDWorkPosition from the shared
 * transfer cache under "intent_jobinfo" and finishes at once if none is there. Otherwise it
 * removes that entry and initView fills every section from the position: text fields, skill tags,
 * logo, verification badge, employer line and team highlights. A pre-draw listener measures the
 * job description once. If it runs past five lines, the listener shows a toggle, and
 * expandClickListener uses that toggle to switch the description between five ellipsized lines and
 * full text. onClick opens a share popup for the same position.
 */
package com.app.dingdong.client.activity;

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
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.bean.JobInfoExpandHolder;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.app.dingdong.client.view.FlowLayout;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

/**
 * @Description 对外展示职位信息
 */
public class DDTouristJobInfoActivity extends BaseActivity {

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

    private TextView mShowWorkTv = null;
    private TextView mLookMoreTv = null;
    private LinearLayout mJobDescribeLayout = null;

    private TextView mPeopleNumTv = null;
    private TextView mNetTv = null;
    private TextView mGongsiAddressTv = null;
    private TextView GongsiNameTv = null;
    private LinearLayout mCompanyInfoLayout = null;

    /**
     * Position being shown; initView and onClick read it without null checks, so onCreate only
     * calls initView once this is set.
     */
    private DDWorkPosition ddworkposition = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_touristjobinfo);
        // The position arrives through the transfer cache, not intent extras; the cast assumes the
        // key holds a DDWorkPosition.
        ddworkposition = (DDWorkPosition) DDUtils.getTransferCache("intent_jobinfo");
        // With nothing cached the screen closes, and initView is skipped because it dereferences
        // the position throughout.
        if (ddworkposition == null) {
            finish();
        } else {
            // The cache entry is removed once read, so each launch of this screen needs a freshly
            // stored position.
            DDUtils.removeTransferCache("intent_jobinfo");
            initView();
        }
    }

    public void initView() {
        getTopView();
        mCenter.setText(ddworkposition.getJobtitle());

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

        // A false tag marks the description as not yet measured. The pre-draw listener unboxes
        // this tag, so it must be set before the first frame.
        mShowWorkTv.setTag(false);
        ViewTreeObserver vto = mShowWorkTv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Pre-draw runs before every frame; this flag limits the line-count check to the
                // first pass.
                boolean hasMeasuredAll = (boolean) mShowWorkTv.getTag();
                if (!hasMeasuredAll) {
                    final Layout l = mShowWorkTv.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0) {
                            if (lines > 5) {
                                mLookMoreTv.setVisibility(View.VISIBLE);
                                mLookMoreTv.setOnClickListener(expandClickListener);
                                // The holder pairs the toggle with the description view and starts
                                // collapsed (false), the state expandClickListener flips.
                                JobInfoExpandHolder jobHolder = new JobInfoExpandHolder(mShowWorkTv, false);
                                mLookMoreTv.setTag(jobHolder);
                                mLookMoreTv.setText("显示全部");
                            } else {
                                mLookMoreTv.setVisibility(View.GONE);
                            }
                        }
                    }
                    mShowWorkTv.setTag(true);
                }
                // Returning true lets the frame draw; the listener stays registered but does
                // nothing after the first pass.
                return true;
            }
        });
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);

        // Each field is given "未填写" as the third argument, the same placeholder the employer line
        // below writes for blank values.
        ViewUtils.setText(mJobnameTv, ddworkposition.getJobtitle(), "未填写");
        ViewUtils.setText(mMoneyTv, ddworkposition.getSalary(), "未填写");
        ViewUtils.setText(mWorkTv, ddworkposition.getCategory(), "未填写");
        ViewUtils.setText(mAddressTv, ddworkposition.getCity(), "未填写");
        ViewUtils.setText(mWorkyearTv, ddworkposition.getExperience(), "未填写");
        ViewUtils.setText(mXueLiTv, ddworkposition.getEdu(), "未填写");
        ViewUtils.setText(mUserNameTv, ddworkposition.getEmployername(), "未填写");
        ViewUtils.setText(mTeamintroTv, ddworkposition.getTeamintro(), "未填写");
        ViewUtils.setText(mShowWorkTv, ddworkposition.getJobdesc(), "未填写");
        ViewUtils.setText(mPeopleNumTv, ddworkposition.getCompanysize(), "未填写");
        ViewUtils.setText(mNetTv, ddworkposition.getCompanywebsite(), "未填写");
        ViewUtils.setText(mGongsiAddressTv, ddworkposition.getCompanyaddress(), "未填写");
        ViewUtils.setText(GongsiNameTv, ddworkposition.getCompanyfullname(), "未填写");

        // Clearing first keeps the tag list from duplicating if initView runs again.
        mJobGv.removeAllViews();
        List<String> jobskillrequirements = ddworkposition.getJobskillrequirements();
        // A null skill list leaves the flow layout empty; each skill gets its own inflated item
        // with a green outline and green text.
        if (jobskillrequirements != null) {
            for (int i = 0; i < jobskillrequirements.size(); i++) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mJobGv.getContext())
                        .inflate(R.layout.dd_item_jobflow, null);
                TextView tv = (TextView) rl.findViewById(R.id.tv_item);
                ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
                tv.setText(jobskillrequirements.get(i));
                iv.setBackgroundResource(R.drawable.shape_round_green_empty);
                ViewUtils.setTextColor(mJobGv.getContext(), tv, R.color.light_green);
                mJobGv.addView(rl);
            }
        }
        // The logo URL is the shared logo base URL with the position's logo path appended; onClick
        // builds the same URL for sharing.
        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()+ ddworkposition.getLogo(), mUserphotoIv, R.drawable.img_account);
        mRenZhengIv.setVisibility(View.VISIBLE);
        // 0 shows the unverified badge and 1 the verified one. Any other value hides the badge
        // with INVISIBLE, which keeps its space in the layout.
        if (ddworkposition.getIs_employer_verified() == 0) {//未认证
            mRenZhengIv.setImageResource(R.drawable.img_weirenzheng);
        } else if (ddworkposition.getIs_employer_verified() == 1) {//已认证
            mRenZhengIv.setImageResource(R.drawable.img_renzheng);
        } else {
            mRenZhengIv.setVisibility(View.INVISIBLE);
        }
        mWorkNumTv.setText("共" + ddworkposition.getJobsnum() + "个职位");
        // Builds "position  |  short name  |  industry", with each blank part replaced by "未填写".
        // Example: "经理", no short name, "互联网" gives "经理  |  未填写  |  互联网".
        String text;
        if (!DDStringUtils.isNull(ddworkposition.getPosition())) {
            text = ddworkposition.getPosition();
        } else {
            text = "未填写";
        }
        if (!DDStringUtils.isNull(ddworkposition.getCompanyshortname())) {
            text = text + "  |  " + ddworkposition.getCompanyshortname();
        } else {
            text = text + "  |  未填写";
        }
        if (!DDStringUtils.isNull(ddworkposition.getCompanyindustry())) {
            text = text + "  |  " + ddworkposition.getCompanyindustry();
        } else {
            text = text + "  |  未填写";
        }
        mUserWorkTv.setText(text);

        DDLabelAdapter ddlabeladapter = new DDLabelAdapter(DDTouristJobInfoActivity.this, ddworkposition
                .getTeamhighlights());
        mTeamGv.setAdapter(ddlabeladapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the top-right layout and the search icon open the same share popup. Its message is
        // built from the job title and the logo URL, and it is shown at the bottom of the window
        // with mJobnameTv as the anchor view.
        switch (v.getId()) {
            case R.id.top_right_layout:
            case R.id.search_imageView:
                PopupWindow popupwindow = DDShareUtil.init().shareWindow(DDTouristJobInfoActivity.this
                        , "www.baidu.com", "叮咚直聘", ddworkposition.getJobtitle() + "职位快来看看吧!",
                        DDUtils.getLogoImgUrl()+ddworkposition.getLogo());
                popupwindow.showAtLocation(mJobnameTv, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    //展开收起逻辑
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is the toggle itself; its tag holds the JobInfoExpandHolder set in onPreDraw, the
            // only place this listener is attached.
            TextView tv = (TextView) v;
            JobInfoExpandHolder jobHolder = (JobInfoExpandHolder) v.getTag();
            boolean isExpand = jobHolder.isExpand();
            // tv is reassigned to the description held by the holder, so the line limits below
            // apply to the description while v's text changes.
            tv = jobHolder.getTv();
            // Expanded: collapse to five lines with a trailing ellipsis. Collapsed: lift the
            // single-line setting and drop ellipsizing.
            if (isExpand) {
                tv.setLines(5);
                ((TextView) v).setText("显示全部");
                tv.setEllipsize(TextUtils.TruncateAt.END);
                jobHolder.setExpand(false);
            } else {
                ((TextView) v).setText("收起");
                jobHolder.setExpand(true);
                tv.setSingleLine(false);
                tv.setEllipsize(null);
            }
            v.setTag(jobHolder);
        }
    };
}
