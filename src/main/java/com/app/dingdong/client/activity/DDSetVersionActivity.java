/*
 * A transition screen that switches the app to its other client version. On start it runs a
 * loading animation, shows the stored avatar and picks the token endpoint for the opposite version
 * based on DDUtils.getVersionForClient. It also calls a logout request through CommonUtil and
 * posts the token request after a one-second delay. A successful response is parsed by
 * handleRongCloudToken and used to reconnect RongIM. On success the stored version is flipped,
 * both main activities are closed and gotoMain is called. finish is overridden to stop the
 * animation and suppress the exit transition.
 */
package com.app.dingdong.client.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudToken;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudTokenData;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.CommonUtil;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.im.app.RongCloudEvent;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * @Description: 设置版本
 */
public class DDSetVersionActivity extends BaseActivity{

    private static final String TAG = "DDSetVersionActivity";
    private ImageView mPhotoIv = null;
    /**
     * Version read at start: 0 selects the employer endpoint and 1 the job-finder endpoint.
     */
    int versionForClient;
    private RelativeLayout mPageLayout = null;
    private TextView mShowContent = null;
    /**
     * Endpoint path for the delayed request; it stays empty when the stored version is neither 0
     * nor 1.
     */
    String api = "";
    private View mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_layout_setversion);
        initView();
    }

    /**
     * @Description:初始化界面
     */
    public void initView() {
        mPageLayout = (RelativeLayout) findViewById(R.id.page_layout);
        // Alpha 200 out of 255 leaves the page background partly transparent over the screen
        // underneath.
        mPageLayout.getBackground().setAlpha(200);
        mPhotoIv = (ImageView) findViewById(R.id.test);
        mShowContent = (TextView) findViewById(R.id.showcontent_tv);
        mImageView = findViewById(R.id.imageview);
        show();
        String logo = PreferencesUtils.getUserLogo();
        // A stored literal "null" is skipped as well as an empty value, so the default portrait
        // from the layout stays.
        if (!TextUtils.isEmpty(logo) && !logo.equals("null")) {
            ImageLoaderUtil.displayImage(logo, mPhotoIv, R.drawable.de_default_portrait);
        }
        versionForClient = DDUtils.getVersionForClient();
        if (versionForClient == 0) {
            mShowContent.setText("正在切换到Boss版首页");
            api = "employer_query_rongcloud_token.php";
        } else if (versionForClient == 1) {
            mShowContent.setText("正在切换到牛人版首页");
            api = "jobfinder_query_rongcloud_token.php";
        }
        CommonUtil.requestGeTuiLogout(this);
        // The request runs on mHandler after 1000 ms and uses response code 0, which routes it to
        // case 0 in callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DDHttpUtils.postHttp(api, new RequestParams(), 0, DDSetVersionActivity.this);
            }
        },1000);
    }

    @Override
    public void callback(ResponseData response, int responseCode) {
        super.callback(response, responseCode);
        if (response.isErrorCaught()) {
            // A request error only shows a toast, and the screen stays open with the animation
            // still running.
            showToast(response.getErrorMessage());
        } else {
            switch (responseCode) {
                case 0:
                    handleRongCloudToken(response);
                    break;
            }
        }
    }

    public void handleRongCloudToken(ResponseData response) {
        String result = response.getResult();
        Gson gson = new Gson();
        DDBaseBean ddBaseBean = gson.fromJson(result, DDBaseBean.class);
        // As on the version picker, a code of 0 means failure: the message is shown and no connect
        // follows.
        if (ddBaseBean.getCode() == 0) {
            DDUtils.showToast(ddBaseBean.getMsg());
        } else {
            DDQueryRongCloudToken ddQueryRongCloudToken = gson.fromJson(result,DDQueryRongCloudToken.class);
            DDQueryRongCloudTokenData data = ddQueryRongCloudToken.getData();
            String nickname = data.getName();
            String logo = data.getLogo();
            String weixin = data.getWeixin();
            String token = data.getToken();
            logo = DDUtils.getLogoImgUrl() + logo;
            PreferencesUtils.saveWeChar(weixin);
            httpGetTokenSuccess(token, nickname, logo);
        }
    }

    private void httpGetTokenSuccess(final String token, final String nickname, final String logo) {
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userId) {
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(userId, nickname, Uri.parse(logo)));
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, Uri.parse(logo)));
                    PreferencesUtils.saveRongIMToken(token);
                    RongCloudEvent.getInstance().setOtherListener();
                    // The version is read again from storage rather than from the field and then
                    // flipped. A stored 0 becomes 1, and any other value becomes 0; for example, a
                    // stored 1 is saved as 0.
                    int versionForClient = DDUtils
                            .getVersionForClient();
                    if (versionForClient == 0)
                        PreferencesUtils.saveVersionForClient(1);
                    else
                        PreferencesUtils.saveVersionForClient(0);
                    gotoMainForThis();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    showToast("切换失败: " + e);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gotoMainForThis() {
        // Both role main screens are closed by class name, so gotoMain opens a fresh one for the
        // new version.
        closeActivity(DDMainActivity.class.getName());
        closeActivity(DDBossMainActivity.class.getName());
        gotoMain();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, including the IM onError branch, stops the loading animation here.
        dismiss();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 显示Loading动画
     */
    public final void show() {
        try {
            Animation loadAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.loading);
            mImageView.startAnimation(loadAnimation);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the animation throws, dismiss clears whatever animation is attached to
            // the view.
            dismiss();
        }
    }

    /**
     * 取消Loading动画
     */
    public final void dismiss() {
        try {
            mImageView.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
