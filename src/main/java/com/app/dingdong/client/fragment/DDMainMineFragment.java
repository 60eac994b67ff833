/*
 * Shows the signed-in job seeker's own profile page, with a pull-to-zoom header holding the
 * avatar, name, résumé summary, activeness and completeness, and a content section for balance,
 * interested jobs and boss chats. onCreateView inflates the header, zoom and content layouts and
 * hands them to the PullToZoomScrollViewEx. onResume and the refresh arrow both post the same
 * profile request with tag 0. callback parses the JSON reply into the text views and keeps the
 * parsed profile in ddcattleinfo, which gotoActive checks before leaving. onClick sends each
 * tapped row to its own activity.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDBalanceActivity;
import com.app.dingdong.client.activity.DDCareAHangActivity;
import com.app.dingdong.client.activity.DDCommunicateBossActivity;
import com.app.dingdong.client.activity.DDPersonInfoActivity;
import com.app.dingdong.client.activity.DDSetVersionActivity;
import com.app.dingdong.client.activity.DDSettingActivity;
import com.app.dingdong.client.activity.DDTouristCattleWjlActivity;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.app.dingdong.client.view.zoomview.PullToZoomScrollViewEx;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class DDMainMineFragment extends BaseFragment{

    private final static String TAG = "DDMainMineFragment";

    private RoundImageView mIvHead;//头像

    private TextView mTvUserInfo;

    private TextView mTvResume;

    private TextView mTvMoney;

    private TextView mTvLikeJob;

    private TextView mTvActive;

    private TextView mTvSee;

    private TextView mTvBossIm;

    PullToZoomScrollViewEx scrollView;

    /**
     * Stays null until a reply with a non-zero code is parsed; gotoActive treats null as "profile
     * not loaded yet".
     */
    private DDJobfinderQueryProfileData ddcattleinfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dd_fragment_mine, container, false);
        loadViewForCode(rootView,container);
        return rootView;
    }

    /**
     * Header, zoom and content views are inflated with the activity's inflater and given the
     * container for layout params only, not attached. The scroll view then places them itself.
     */
    private void loadViewForCode(View view , ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = inflater.inflate(R.layout.dd_fragment_mine_head, container, false);
        View zoomView = inflater.inflate(R.layout.dd_fragment_mine_zoom, container, false);
        View contentView = inflater.inflate(R.layout.dd_fragment_mine_content, container, false);
        // The text view fields are filled here, before any request reply can reach callback and
        // write to them.
        initHeadView(headView);
        initContentView(contentView);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        RelativeLayout rl_title = (RelativeLayout)headView.findViewById(R.id.rl_title);
        RelativeLayout rl_content = (RelativeLayout)headView.findViewById(R.id.rl_content);
        LinearLayout ll_bottomContent = (LinearLayout)headView.findViewById(R.id.ll_bottomContent);

        // Each header section is measured by hand because the header is not laid out yet, so
        // getMeasuredHeight would otherwise have nothing to report.
        ViewUtils.measureView(rl_title);
        ViewUtils.measureView(rl_content);
        ViewUtils.measureView(ll_bottomContent);

        // Header height is the sum of the three section heights plus 50 px, e.g. 120 + 300 + 80 +
        // 50 = 550, and the width is the full screen width in pixels.
        int totlaHeight = rl_title.getMeasuredHeight() + rl_content.getMeasuredHeight() + ll_bottomContent.getMeasuredHeight() + 50 ;

        scrollView.setHeaderViewSize(DisplayUtil.getDisplayPxWidth(mActivity), totlaHeight);
    }

    /**
     * Shows the settings icon on the right and the refresh arrow on the left, and binds the header
     * fields. This fragment is the click listener for every header row, so onClick must handle
     * each id registered here.
     */
    public void initHeadView(View headView){
        //右边设置
        mRightLayout = (RelativeLayout)headView.findViewById(R.id.top_right_layout);
        mRightLayout.setVisibility(View.VISIBLE);
        mRightLayout.setOnClickListener(this);
        mRightIv = (ImageView) headView.findViewById(R.id.search_imageView);
        mRightIv.setImageResource(R.drawable.img_setting_trans);
        mRightIv.setVisibility(View.VISIBLE);
        //刷新
        mArrow = (RelativeLayout)headView.findViewById(R.id.arrow_layout);
        mArrow.setOnClickListener(this);
        mArrow.setVisibility(View.VISIBLE);

        mleftIv = (ImageView) headView.findViewById(R.id.left_imageView);
        mleftIv.setImageResource(R.drawable.logo_refresh);
        mleftIv.setVisibility(View.VISIBLE);

        mIvHead = (RoundImageView)headView.findViewById(R.id.dd_user_head);
        mTvUserInfo = (TextView)headView.findViewById(R.id.dd_user_info);
        mTvResume = (TextView)headView.findViewById(R.id.dd_user_detail);
        mTvActive = (TextView)headView.findViewById(R.id.tv_active);
        mTvSee = (TextView)headView.findViewById(R.id.tv_fllow);

        headView.findViewById(R.id.dd_mine_resume).setOnClickListener(this);
        headView.findViewById(R.id.dd_tv_info).setOnClickListener(this);
        headView.findViewById(R.id.dd_rel_see).setOnClickListener(this);
        headView.findViewById(R.id.dd_rel_active).setOnClickListener(this);

    }

    /**
     * Binds the balance, interested-jobs and boss-chat fields and registers the four content rows
     * with onClick.
     */
    public void initContentView(View view){
        mTvMoney = (TextView)view.findViewById(R.id.dd_tv_money);
        mTvLikeJob =(TextView)view.findViewById(R.id.dd_tv_like);
        mTvBossIm =(TextView)view.findViewById(R.id.dd_tv_boss_im);


        view.findViewById(R.id.dd_rel_version).setOnClickListener(this);
        view.findViewById(R.id.dd_rel_money).setOnClickListener(this);
        view.findViewById(R.id.dd_rel_like).setOnClickListener(this);
        view.findViewById(R.id.dd_rel_boss_im).setOnClickListener(this);
        // The progress dialog opens while the views are built, ahead of the first request that
        // onResume sends.
        startProgressDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-requested on every resume, so coming back from settings or profile
        // editing shows fresh values.
        getHttpData();
    }

    public void getHttpData(){
        RequestParams requestParams = new RequestParams();
        // Tag 0 is the only tag callback handles; the refresh arrow in onClick reuses the same
        // endpoint and tag.
        DDHttpUtils.postHttp("jobfinder_query_profile.php", requestParams, 0, true, this);
    }

    @Override
    public void callback(ResponseData response, int tag) {
        super.callback(response, tag);
        // On a transport error only a toast is shown, and the views keep whatever they showed
        // before.
        if (response.isErrorCaught()){
            DDUtils.showToast(response.getErrorMessage());
        }else {
            switch (tag){
                case 0:
                    String result = response.getResult();
                    DDLog.i(TAG,result);
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as the base bean to read the code, then, if
                    // that passes, as the full profile type.
                    DDBaseBean baseBean = gson.fromJson(result , DDBaseBean.class);

                    // A code of 0 means failure and shows the server's message; any other code is
                    // treated as a profile.
                    if (baseBean.getCode() == 0){
                        DDUtils.showToast(baseBean.getMsg());

                    }else {
                        DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(result,DDJobfinderQueryProfile.class);

                        ddcattleinfo = jobfinderQueryProfile.getData();
                        String urlIcon = ddcattleinfo.getLogo();
                        // A leading folder prefix is cut from the logo path before it is joined to
                        // the base logo URL, e.g. "logo/a.png" becomes "a.png". img_account shows
                        // while loading or on failure.
                        if (!DDStringUtils.isNull(urlIcon)){
                            urlIcon = urlIcon.replace("logo/","");
                        }
                        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()+urlIcon , mIvHead,R.drawable.img_account);//R.drawable.img_account是默认图片
                        ViewUtils.setText(mTvMoney , String.valueOf(ddcattleinfo.getMoneybalance()));
                        ViewUtils.setText(mTvUserInfo , ddcattleinfo.getName());
                        ViewUtils.setText(mTvMoney , "¥ " +ddcattleinfo.getMoneybalance());

                        // The boss-chat count is the size of the locally held work position list,
                        // not a profile field.
                        ViewUtils.setText(mTvBossIm , String.valueOf(DDUtils.getDDWorkPositionList().size()));

                        ViewUtils.setText(mTvActive , String.valueOf(ddcattleinfo.getActiveness()));
                        // Completeness is shown as a percentage, e.g. 80 becomes "80%".
                        ViewUtils.setText(mTvSee , ddcattleinfo.getCompleteness()+"%");
                        ViewUtils.setText(mTvLikeJob , String.valueOf(ddcattleinfo.getInterestedjobscount()));

                        // The summary adds sex, education and experience in that order, each only
                        // when non-empty and each followed by " | " except experience. For example
                        // "男", "本科", "3年" gives "男 | 本科 | 工作3年", and with education empty it gives
                        // "男 | 工作3年".
                        String value = "" ;

                        if (!DDStringUtils.isNull(ddcattleinfo.getSex())){
                            value = ddcattleinfo.getSex() + " | ";
                        }
                        if (!DDStringUtils.isNull(ddcattleinfo.getEdu())){
                            value = value +ddcattleinfo.getEdu() + " | " ;
                        }
                        if (!DDStringUtils.isNull(ddcattleinfo.getExperience())){
                            value = value +"工作"+ddcattleinfo.getExperience();
                        }

                        ViewUtils.setText(mTvResume ,value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.arrow_layout:
                startProgressDialog();
                RequestParams requestParams = new RequestParams();
                DDHttpUtils.postHttp("jobfinder_query_profile.php", requestParams, 0, true, this);
                break;
            case R.id.top_right_layout:
                intent = new Intent(mActivity , DDSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_rel_money:
                intent = new Intent(getActivity() , DDBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_rel_like:
                intent = new Intent(getActivity() , DDCareAHangActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_rel_version:
                intent = new Intent(getActivity() , DDSetVersionActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_mine_resume:
                intent = new Intent(getActivity() , DDTouristCattleWjlActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_tv_info:
                intent = new Intent(mActivity , DDPersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_rel_active:
                gotoActive();
                break;
            case R.id.dd_rel_see:
                intent = new Intent(getActivity() , DDTouristCattleWjlActivity.class);
                startActivity(intent);
                break;
            case R.id.dd_rel_boss_im:
                intent = new Intent(getActivity() , DDCommunicateBossActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Taps on the activeness row do nothing until a profile reply has set ddcattleinfo.
     */
    public void gotoActive(){
        if (ddcattleinfo == null){
            return;
        }
        Intent intent = new Intent(mActivity , DDActiveActivity.class);
        startActivity(intent);
    }
}
