/*
 * Drives an employer screen that lists candidate profiles in a pull-to-refresh scroll view, with a
 * banner image and a scrolling line of recent job posts above the list. Every request goes through
 * DDHttpUtils with this fragment as receiver and an integer tag, and callback dispatches on it: 1
 * banner, 2 recent posts, 10 the employer's own jobs, 11 setting the current job, 0 a page of
 * profiles. Startup sends banner, posts and jobs. The first jobs reply picks the first visible
 * job, or the "逛一逛" mode when there is none, and the current-job reply then loads the first
 * profile page. The fields page, isRefresh and isLoad are shared by pull-down, bottom paging,
 * filters and the tag-0 reply, and decide whether a reply replaces or extends dataList.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.activity.DDTouristCattleInfoActivity;
import com.app.dingdong.client.adapter.DDTouristCattleAdapter;
import com.app.dingdong.client.bean.DDBanner;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.bean.DDCattleFindMessage;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.dialog.FinderPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.view.DDListViewForScrollView;
import com.app.dingdong.client.view.DDScrollTextViewLayout;
import com.app.dingdong.client.view.RoundImageView;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshScrollView;
import com.app.pullrefresh_library.YBScrollView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDMainBossFindFragment extends BaseFragment implements DDTouristCattleAdapter.DDOnClickSelectItemListener {
    /**
     * Built once in fillView. It gets jobList after each tag-10 reply and shows the reminder used
     * when no visible job exists.
     */
    private DDBossFindFilterHolder findFilterHolder;
    private RelativeLayout rl_title;
    private DDListViewForScrollView findLinearLayout;
    private View viewTop = null;
    private LinearLayout mLinnerTopLayout = null;
    private TextView mFindTv = null;
    private RelativeLayout mFindLayout = null;
    private RelativeLayout mRightLayout = null;
    private LinearLayout mNoDataLayout = null;
    private TextView mErrorTv = null;
    /**
     * Zero-based page sent as "page". Refresh paths and filters reset it to 0, bottom reach
     * increments it, and a failed next page steps it back.
     */
    private int page = 0;
    private View footerLayout;
    ;
    //用PullToRefreshScrollView包裹了一个ScrollView
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private DDTouristCattleAdapter ddtouristcattleadapter;
    /**
     * The same instance is handed to the adapter. Tag-0 replies clear it when isRefresh is set and
     * append to it otherwise.
     */
    private ArrayList<DDTouristCattle> dataList = null;
    private TextView downedTv;
    /**
     * True when the next tag-0 reply must replace the list rather than append. Each successful
     * tag-0 reply clears it, and so does onBottom.
     */
    private boolean isRefresh = false;
    /**
     * Null until the first tag-10 reply, so its nullness marks that first arrival. Later replies
     * reuse and clear it. It holds only jobs with ishidden "0" and isverified "1".
     */
    private List<DDBossSendJob> jobList;
    private LinearLayout mShowMsgLayout = null;
    private DDScrollTextViewLayout mShowMsgScrollText = null;
    private List<DDCattleFindMessage> listMsg = null;
    RoundImageView iv_topImg;
    private DDBanner banner;
    private ImageView loadImg = null;
    /**
     * Copied from hasNextPage. onBottom sends a request only while it is true and sets it false
     * first, so repeated bottom events send nothing until a reply sets it again.
     */
    private boolean isLoad = false;
    /**
     * Selects the request in netWorkRequests11: 0 match, 1 and 2 ordered by "hottest" or "latest",
     * 3 to 5 a filter using filterId.
     */
    private int type;
    private String filterId;
    FinderPop finderPop;
    /**
     * Title of the selected job, or the literal "逛一逛", which sends profile queries to
     * jobfinders.php instead of the employer endpoints.
     */
    public String showTitle = "";
    /**
     * Id of the selected job, empty in "逛一逛" mode. It is handed to FinderPop to mark the current
     * entry.
     */
    public String showId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.dd_fragment_bossfind, container, false);
        // fillView wires every view and schedules the first load, so the returned view is ready
        // before any reply arrives.
        fillView(localView, container);
        return localView;
    }

    /**
     * Sets the filter for the next netWorkRequests11 and makes its response replace the list from
     * page 0. It sends no request itself.
     */
    public void setFilter(int type, String filterId) {
        this.type = type;
        this.filterId = filterId;
        this.isRefresh = true;
        this.page = 0;
    }

    /**
     * Order matters here: viewTop must be inflated before createTextView runs, because
     * createTextView adds it to the banner container, and findLinearLayout is only assigned inside
     * createTextView, so setAdapter must come after addView.
     */
    public void fillView(View view, ViewGroup container) {
        // Guarded so that a repeated fillView keeps the existing holder and its state.
        if (findFilterHolder == null)
            findFilterHolder = new DDBossFindFilterHolder(view, ((DDBossMainActivity) getActivity()), this);
        viewTop = LayoutInflater.from(mActivity).inflate(R.layout.dd_layout_message, container, false);
        mShowMsgLayout = (LinearLayout) viewTop.findViewById(R.id.showmsg_layout);
        mShowMsgScrollText = (DDScrollTextViewLayout) viewTop.findViewById(R.id.mutil_text_layout);
        mShowMsgLayout.setVisibility(View.GONE);
        iv_topImg = (RoundImageView) viewTop.findViewById(R.id.iv_topImg);
        listMsg = new ArrayList<DDCattleFindMessage>();
        mFindTv = (TextView) view.findViewById(R.id.find_tv);
        mFindLayout = (RelativeLayout) view.findViewById(R.id.find_layout);
        mFindLayout.setOnClickListener(this);
        mRightLayout = (RelativeLayout) view.findViewById(R.id.top_right_layout);
        mRightLayout.setOnClickListener(this);

        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        // Built-in pull-up and scroll loading are off. Paging is done instead by the border
        // listener's onBottom below.
        mPullToRefreshScrollView.setPullLoadEnabled(false);
        mPullToRefreshScrollView.setScrollLoadEnabled(false);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Offline, the pull ends at once and the list, page and flags stay as they were.
                if (!DDUtils.isNetworkAvailable()) {
                    mPullToRefreshScrollView.onPullDownRefreshComplete();
                    mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
                    return;
                }
                // Pull-down always restarts at page 0 with replace semantics. In "逛一逛" mode it
                // calls getAllFinder, which sends no order value whatever type holds.
                isRefresh = true;
                page = 0;

                if ("逛一逛".equals(showTitle)) {
                    getAllFinder();
                } else
                    netWorkRequests11();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // 获取实际的ScrollView控件，我们给他加上滚动事件
        YBScrollView mScrollView = (YBScrollView) mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setId(R.id.find_sv);
        // The inflated content becomes the scroll view's only child. This call also assigns
        // findLinearLayout, the empty-state views and the footer views used by callback.
        mScrollView.addView(createTextView(mScrollView));
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setOnBorderListener(new YBScrollView.OnBorderListener() {
            @Override
            public void onTop() {
            }

            @Override
            public void onBottom() {
                // Offline, the footer is hidden and page is left unchanged, so nothing is skipped.
                if (!DDUtils.isNetworkAvailable()) {
                    footerLayout.setVisibility(View.GONE);
                } else {
                    // Clears isRefresh so the reply is appended. Example: the page-0 reply has
                    // hasNextPage 1, so isLoad is true. The first bottom reach sets isLoad false
                    // and page to 1 and sends one request. Further bottom events are ignored until
                    // that reply arrives.
                    isRefresh = false;
                    if (isLoad) {
                        isLoad = false;
                        page++;
                        if ("逛一逛".equals(showTitle))
                            getAllFinder();
                        else netWorkRequests11();
                    }

                }
            }
        });
        // The adapter keeps this reference, and callback later passes the same list back through
        // initData.
        dataList = new ArrayList<DDTouristCattle>();
        ddtouristcattleadapter = new DDTouristCattleAdapter(mActivity, dataList);
        ddtouristcattleadapter.setDDOnClickSelectItemListener(this);
        findLinearLayout.setAdapter(ddtouristcattleadapter);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        listMsg = new ArrayList<DDCattleFindMessage>();
        // The first profile reply must replace the list. The three start requests are posted on
        // mHandler to run after 100 ms.
        isRefresh = true;
        refreshCurFragmentDelay(100);
    }

    /**
     * Inflates the scroll content, puts viewTop into its banner container and captures the list,
     * empty-state, footer spinner and end-of-list views.
     */
    private View createTextView(ViewGroup root) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dd_layout_mainfind, root, false);
        mLinnerTopLayout = (LinearLayout) view.findViewById(R.id.layout_banner);
        mLinnerTopLayout.addView(viewTop);
        findLinearLayout = (DDListViewForScrollView) view.findViewById(R.id.find_LinearLayout);
        mNoDataLayout = (LinearLayout) view.findViewById(R.id.nodata_layout);
        mErrorTv = (TextView) view.findViewById(R.id.error_tv);
        footerLayout = view.findViewById(R.id.sixty_pull_layout);
        loadImg = (ImageView) view.findViewById(R.id.pull_to_load_footer_progressbar);
        downedTv = (TextView) view.findViewById(R.id.sixty_down_tv);
        return view;
    }

    public void getBannerData() {
        // The reply is handled as tag 1 in callback.
        DDHttpUtils.postHttp("query_ads_employers.php", new RequestParams(), 1, this);

    }

    public void getMessageShow() {

        // The reply is handled as tag 2 and fills the scrolling text.
        DDHttpUtils.postHttp("jobfinder_query_carousel_latest_jobs.php", new RequestParams(), 2, this);
    }

    public void getAllJobs() {
        // Tag 10. On the first reply it auto-selects a job, and on later replies it opens the job
        // popup.
        DDHttpUtils.postHttp("employer_view_myself_all_jobs.php", new RequestParams(), 10, this);
    }

    public void getAllFinder() {
        getAllFinderByOrder(null);
    }

    /**
     * Sends a GET to jobfinders.php with the current page and adds order only when it is
     * non-empty. The reply shares tag 0 with the employer queries, so paging and footer handling
     * are the same.
     */
    public void getAllFinderByOrder(@Nullable String order) {
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        DDHttpUtils.getHttp("jobfinders.php", params, 0, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.find_layout:
                // After the first jobs reply jobList is non-null, so this reload reaches the popup
                // branch in callback.
                getAllJobs();
                break;
            case R.id.top_right_layout:
                // Without any visible job the search screen is not opened, and the holder shows
                // its reminder instead.
                if (jobList != null && jobList.size() != 0) {
                    startActivity(new Intent(mActivity, DDCattleFindSearchActivity.class));
                } else
                    findFilterHolder.remindToReleaseJob(null, 0);
                break;
            case R.id.tv_stroll:
                // tv_stroll belongs to the popup view, so finderPop has been created by
                // initmPopupWindowView before this case can run.
                finderPop.dismiss();
                // Picking "逛一逛" again while already in that mode does nothing. Otherwise it clears
                // the job id and filter and reloads from page 0.
                if (!"逛一逛".equals(showTitle)) {
                    showId = "";
                    setFilter(0, null);
                    mFindTv.setText("逛一逛");
                    showTitle = "逛一逛";
                    getAllFinder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The job id is saved locally first, because netWorkRequests11 reads it back through
     * PreferencesUtils.getJobId when the tag-11 reply triggers the reload.
     */
    public void setCurrentJob(String jobId) {
        PreferencesUtils.saveJobId(jobId);
        RequestParams requestParams = new RequestParams();
        requestParams.put("current_jobid", jobId);
        DDHttpUtils.postHttp("employer_set_current_job.php", requestParams, 11, this);
    }

    /**
     * The popup is built from the current jobList and showId and anchored under rl_title. The x
     * offset is a quarter of the screen width in pixels: 270 on a 1080-pixel-wide screen.
     */
    public void initmPopupWindowView() {

        finderPop = new FinderPop(mActivity, jobList, finderItemClick, this, showId);
        // 显示窗口

        finderPop.showAsDropDown(rl_title, DisplayUtil.getDisplayPxWidth(mActivity)/4,0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Resets the filter to type 0, page 0, before switching jobs. The title falls back to the
     * category when jobtitle is empty. The list reloads only once the tag-11 reply arrives.
     */
    AdapterView.OnItemClickListener finderItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            finderPop.dismiss();
            findFilterHolder.resetTextView();
            setFilter(0, null);
            DDBossSendJob ddBossSendJob = jobList.get(position);
            if (TextUtils.isEmpty(ddBossSendJob.getJobtitle()))
                showTitle = ddBossSendJob.getCategory();
            else
                showTitle = ddBossSendJob.getJobtitle();
            showId = ddBossSendJob.getJobid();
            setCurrentJob(showId);

        }
    };

    /**
     * Posts one runnable that sends the banner, posts and jobs requests. The profile list is not
     * requested here; it follows from the tag-10 reply.
     */
    public void refreshCurFragmentDelay(long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressDialog();
                getBannerData();
                getMessageShow();
                getAllJobs();
            }
        }, delayMillis);
    }

    /**
     * Sends the profile query for the current type, page and job. When offline it closes the pull,
     * stops the dialog and shows the network message through statusData code 1.
     */
    public void netWorkRequests11() {
        // 网络连接判断
        if (!DDUtils.isNetworkAvailable(true)) {
            stopProgressDialog();
            mPullToRefreshScrollView.onPullDownRefreshComplete();
            mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
            statusData(true, 1, getString(R.string.no_available_network));
        } else {
            // page, mobile and job_id are always built, but the "逛一逛" branches ignore them and
            // call getAllFinder or getAllFinderByOrder, which send only page and order.
            RequestParams params = new RequestParams();
            params.put("page", String.valueOf(page));
            params.put("mobile", PreferencesUtils.getMobilePhone());
            params.put("job_id", PreferencesUtils.getJobId());
            switch (type) {
                case 0:// 智能匹配
                    if ("逛一逛".equals(showTitle)) {
                        getAllFinder();
                    } else
                        DDHttpUtils.postHttp("employer_discover_jobfinders_match.php", params, 0, this);
                    break;
                case 1:// 最热
                    if ("逛一逛".equals(showTitle)) {
                        getAllFinderByOrder("hottest");
                    } else {
                        params.put("order", "hottest");
                        DDHttpUtils.postHttp("employer_discover_jobfinders_order.php", params, 0, this);
                    }
                    break;
                case 2:// 最新
                    if ("逛一逛".equals(showTitle)) {
                        getAllFinderByOrder("latest");
                    } else {
                        params.put("order", "latest");
                        DDHttpUtils.postHttp("employer_discover_jobfinders_order.php", params, 0, this);
                    }
                    break;
                // Types 3 to 5 have no "逛一逛" check, so they always go to the filter endpoint with
                // the matching filtertype and the stored filterId.
                case 3:
                case 4:
                case 5:
                    if (type == 3) {// 薪资
                        params.put("filtertype", "salary");
                    } else if (type == 4) {// 经验
                        params.put("filtertype", "experience");
                    } else if (type == 5) {// 学历
                        params.put("filtertype", "edu");
                    }
                    params.put("filterid", filterId);
                    DDHttpUtils.postHttp("employer_discover_jobfinders_filter.php", params, 0, this);
                    break;
                // Any other type sends nothing, so no reply arrives to change the list or flags.
                default:
                    break;
            }
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Every reply, whatever its tag or outcome, ends the pull animation and updates the label.
        mPullToRefreshScrollView.onPullDownRefreshComplete();
        mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        //网络请求出错的处理
        if (data.isErrorCaught()) {
            // A failed next page is asked for again on the next bottom reach.
            if (tag == 0 && !isRefresh && page > 0) {
                // Example: the request for page 2 fails, so page goes back to 1 and isLoad is
                // true, and the next bottom reach asks for page 2 again.
                page--;
                isLoad = true;
            }
            // On tag 0, only an error whose trimmed text equals this literal shows the fixed
            // code-0 prompt. Every other error shows its message in the empty state and as a
            // toast.
            if (tag == 0 && data.getErrorMessage().trim().equals("无效操作！")) {
                statusData(true, 0, data.getErrorMessage());
            } else {
                statusData(true, 1, data.getErrorMessage());
                showToast(data.getErrorMessage());
            }
        } else {
            // code 为0时
            switch (tag) {
                // Only the first entry of "data" is used, as an image path appended to
                // DDUtils.getImgUrl(). A missing or empty array hides the image.
                case 1:
                    //截取出json数据
                    BaseJSONObject jsonObject = data.getJsonResult();
                    BaseJSONArray dataArray = jsonObject.optBaseJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        iv_topImg.setVisibility(View.VISIBLE);
                        banner = new DDBanner(String.valueOf(0), DDUtils.getImgUrl() + dataArray.getString(0));
                        ImageLoaderUtil.displayImage(banner.getUrl(), iv_topImg);
                    } else {
                        iv_topImg.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Cleared on each reply, so the messages replace the old ones rather than add
                    // to them. Each line uses the category when jobtitle is empty.
                    listMsg.clear();
                    //截取出json数据
                    BaseJSONObject jsonObjects = data.getJsonResult();
                    BaseJSONArray dataArrays = jsonObjects.optBaseJSONArray("data");
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < dataArrays.length(); i++) {
                        DDCattleFindMessage ddCattleFindMessage = new DDCattleFindMessage(dataArrays.getJSONObject(i));
                        listMsg.add(ddCattleFindMessage);
                        if (TextUtils.isEmpty(ddCattleFindMessage.getJobtitle()))
                            list.add(ddCattleFindMessage.getEmployername() + "发布了最新职位" + ddCattleFindMessage.getCategory());
                        else
                            list.add(ddCattleFindMessage.getEmployername() + "发布了最新职位" + ddCattleFindMessage.getJobtitle());
                    }
                    // Copies the strings into the array form that setTextArray takes.
                    String[] mutiString = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mutiString[i] = list.get(i);
                    }
                    // With no entries the strip is hidden and its old text stays unused.
                    if (listMsg.size() > 0) {
                        mShowMsgScrollText.setTextArray(mutiString, mActivity);
                        mShowMsgLayout.setVisibility(View.VISIBLE);
                    } else
                        mShowMsgLayout.setVisibility(View.GONE);
                    break;
                case 10:
                    // A null jobList means this is the first reply, which auto-selects a job.
                    // Later replies reuse the list and open the popup.
                    boolean isFirstEnter = true;
                    if (jobList == null)
                        jobList = new ArrayList<DDBossSendJob>();
                    else {
                        isFirstEnter = false;
                        jobList.clear();
                    }
                    //截取出json数据
                    BaseJSONObject jsonObjectss = data.getJsonResult();
                    BaseJSONArray dataArrayss = jsonObjectss.optBaseJSONArray("data");
                    for (int i = 0; i < dataArrayss.length(); i++) {
                        DDBossSendJob job = new DDBossSendJob(dataArrayss.getJSONObject(i));
                        // Hidden or unverified jobs are dropped, so jobList can be shorter than
                        // the array.
                        if ("0".equals(job.getIshidden()) && "1".equals(job.getIsverified()))
                            jobList.add(job);
                    }
                    findFilterHolder.setJobList(jobList);
                    if (isFirstEnter) {
                        // With no visible job the screen enters "逛一逛" mode and loads profiles at
                        // once, with no tag-11 step.
                        if (jobList.size() == 0) {
                            showTitle = "逛一逛";
                            showId = "";
                            mFindTv.setText("逛一逛");
                            getAllFinder();
                        } else {
                            // The first job's jobtitle is used with no category fallback.
                            // setCurrentJob leads to tag 11, which loads the list.
                            showTitle = jobList.get(0).getJobtitle();
                            showId = jobList.get(0).getJobid();
                            mFindTv.setText(showTitle);
                            setCurrentJob(jobList.get(0).getJobid());
                        }
                    } else
                        initmPopupWindowView();
                    break;
                case 11:
                    // Titles longer than 10 characters are cut: a 14-character title shows its
                    // first 10 characters followed by "...".
                    if (showTitle.length() > 10)
                        mFindTv.setText(showTitle.substring(0, 10) + "...");
                    else
                        mFindTv.setText(showTitle);
                    // Switching jobs always reloads from page 0 and replaces the list.
                    isRefresh = true;
                    page = 0;
                    startProgressDialog();
                    netWorkRequests11();
                    break;
                case 0:
                    //截取出json数据

                    BaseJSONObject jsonObjectr = data.getJsonResult().optBaseJSONObject("data");

                    BaseJSONArray jobfinderArray = jsonObjectr.optBaseJSONArray("jobfinders");
                    if (isRefresh) {
                        dataList.clear();
                    }
                    for (int i = 0; i < jobfinderArray.length(); i++) {
                        dataList.add(new DDTouristCattle(jobfinderArray.getJSONObject(i)));
                    }

                    // The adapter gets the same list instance it already holds, after the clear or
                    // append above.
                    ddtouristcattleadapter.initData(dataList);

                    // An empty result shows the fixed code-0 prompt rather than the "暂无数据" text,
                    // since statusData ignores msg for code 0.
                    if (dataList.size() > 0) {
                        statusData(false, 1, "");
                    } else {
                        statusData(true, 0, "暂无数据");
                    }

                    // A missing hasNextPage counts as 0, meaning no more pages.
                    int hasNextPage = jsonObjectr.optInt("hasNextPage", 0);
                    isLoad = hasNextPage == 0 ? false : true;
                    // The footer spinner shows only when more pages exist and this reply was
                    // appended. Otherwise the footer is hidden, and the end notice shows only when
                    // no more pages exist and page > 0. Example: one page only, at page 0, shows
                    // neither.
                    if (isLoad && !isRefresh) {
                        footerLayout.setVisibility(View.VISIBLE);
                        downedTv.setVisibility(View.GONE);
                    } else {
                        if (isLoad) {
                            downedTv.setVisibility(View.GONE);
                        } else {
                            if (page > 0) {
                                downedTv.setVisibility(View.VISIBLE);
                            } else {
                                downedTv.setVisibility(View.GONE);
                            }
                        }
                        footerLayout.setVisibility(View.GONE);
                        // loadImg's background must be an AnimationDrawable for this cast to
                        // succeed.
                        AnimationDrawable animationDrawable = (AnimationDrawable) loadImg.getBackground();
                        animationDrawable.start();
                    }
                    // Reset so the next reply appends unless a refresh path sets the flag again.
                    isRefresh = false;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClickItem(int position) {
        // Uses the same guard as the search button. gygClicked is true only in "逛一逛" mode reached
        // through tv_stroll, because with an empty jobList the reminder is shown instead.
        if (jobList != null && jobList.size() != 0) {
            Intent intent = new Intent(mActivity, DDTouristCattleInfoActivity.class);
            intent.putExtra("intent_jobfinder_id", dataList.get(position).getUserid());
            intent.putExtra("intent_jobfinder_name", dataList.get(position).getName());
            if ("逛一逛".equals(showTitle)) {
                intent.putExtra("gygClicked", true);
            } else
                intent.putExtra("gygClicked", false);
            startActivity(intent);

        } else
            findFilterHolder.remindToReleaseJob(null, 0);

    }

    @Override
    public void onLongClickItem(int position) {

    }

    /**
     * isError false hides the empty state. Code 0 shows a fixed prompt and ignores msg, and any
     * other code shows msg.
     */
    public void statusData(boolean isError, int code, String msg) {
        if (isError) {
            switch (code) {
                case 0:
                    mErrorTv.setText("一大波牛人正期待您发布新职位\n发布职位后会为您推荐合适的人选");
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    mErrorTv.setText(msg);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

}
