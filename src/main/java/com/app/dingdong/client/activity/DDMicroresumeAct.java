/*
 * Hosts two pager tabs for editing a job seeker's voice and text micro resume, and tells the
 * server which kind is active. onCreate builds both fragments into fragmentList, wires the pager
 * and tabs, and reopens the tab this user last chose, read from a per-user preference key. Each
 * page selection saves the position under that key and posts the matching resume type, with the
 * reply handled in callback under tag 0. The top-right action submits the text fragment's data.
 */
package com.app.dingdong.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.fragment.DDMicroresumeWZFragment;
import com.app.dingdong.client.fragment.DDMicroresumeYYFragment;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDMicroresumeAct extends BaseActivity {
    private static final String TAG = "DDMicroresumeAct";
    //  选中语音还是文字 是否是第一次
    private boolean isFirstSelect = true;
    List<Fragment> fragmentList;
    //语音TAB Fragment
    private DDMicroresumeYYFragment speechResumeFragment;
    //文字TAB Fragment
    private DDMicroresumeWZFragment wordResumeFragment;
    TabLayout tablayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.dd_activity_microresume);

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        getTopView();
        mCenter.setText("编辑微简历");
        // The adapter reads fragmentList only in getItem, so it can be created before the list as
        // long as both fragments are added before setAdapter.
        SampleFragmentPagerAdapter adapter = new SampleFragmentPagerAdapter(getSupportFragmentManager(), DDMicroresumeAct.this);
        fragmentList = new ArrayList<>();
        //语音TAB Fragment
        speechResumeFragment = new DDMicroresumeYYFragment();
        //文字TAB Fragment
        wordResumeFragment = new DDMicroresumeWZFragment();
        fragmentList.add(speechResumeFragment);
        fragmentList.add(wordResumeFragment);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from getPageTitle.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);

        // 读取上次选中的 tab
        String userID = PreferencesUtils.getUserId();
        // The key includes the user id, so each user on the device keeps their own last tab; for
        // user 42 the key is 42_selectedTab.
        selectedTabKey = userID + "_" + "selectedTab";
        int savedPosition = PreferencesUtils.getSelectTab(selectedTabKey);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // The position is saved first, whatever the request's outcome. Position 0, the voice
            // tab, sends is_audio 1; the text tab sends 0.
            private void changePage(int position) {
                PreferencesUtils.saveSelectTab(selectedTabKey, position);
                if (position == 0) {
                    requestChangeResumeType(1);
                } else {
                    requestChangeResumeType(0);
                }
            }
        });

        // getTabAt returns null for an out-of-range position, hence the check. The listener is
        // attached above first, so restoring a saved tab 1 goes through changePage and also posts
        // the type.
        TabLayout.Tab selectedTab = tablayout.getTabAt(savedPosition);
        if (selectedTab != null) {
            selectedTab.select();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.top_right_layout:
            // Both ids fall through to the same branch, which submits the text tab's fragment even
            // while the voice tab is shown.
            case R.id.search_imageView: {
                wordResumeFragment.submintData();
            }
            break;
        }
    }

    private void requestChangeResumeType(int is_audio) {
        if (isFirstSelect) {
            isFirstSelect = false;
        }
        String api_url = "jobfinder_set_resume_audio_or_text.php";
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", PreferencesUtils.getMobilePhone());
        // Authenticates with the phone and hashed password stored at login.
        requestParams.put("hashedpassword", PreferencesUtils.getHashedPassword());
        requestParams.put("is_audio", is_audio);
        DDHttpUtils.postHttp(api_url, requestParams, 0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    // The raw reply is cached with its api and params before the code is checked,
                    // so failed replies are cached too.
                    PreferencesUtils.saveApiData(data.getmApi(),
                            data.getResult(), data.getmRequestParams().toString());
                    BaseJSONObject json = data.getJsonResult();
                    // A missing code defaults to 0 and takes the failure branch, showing msg or
                    // its fallback text.
                    int code = json.optInt("code", 0);
                    String msg = json.optString("msg", "unknown message");
                    if (code == 0) {
                        showToast(msg);
                        DDLog.e(TAG, msg);
                    } else {
                        DDLog.i(TAG, "callback: 请求切换简历类型 json = " + data.toString());
                    }
                    break;
            }
        }
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the two entries in fragmentList and tabTitles, since getItem and getPageTitle
         * index them without bounds checks.
         */
        final int PAGE_COUNT = 2;
        private String tabTitles[] = new String[]{
                "语音微简历",
                "文字微简历"
        };
        private Context context;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }

    }

    /**
     * Assigned in onCreate before the page listener is attached, and read by changePage on each
     * selection.
     */
    private String selectedTabKey;
}
