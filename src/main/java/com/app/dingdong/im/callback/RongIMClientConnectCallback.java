/*
 * Handles the result of connecting the RongIM client. On success it registers listeners, sets the
 * current user's id, nickname and avatar, and saves the token. It then opens the main screen only
 * if the splash page is not yet closed. A wrong token or an error always attempts the main screen.
 * The activity is held through a weak reference, so a callback that arrives after the activity is
 * gone does nothing.
 */
package com.app.dingdong.im.callback;

import android.net.Uri;

import com.app.dingdong.client.activity.BaseActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.im.app.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

public class RongIMClientConnectCallback  extends RongIMClient.ConnectCallback {

    WeakReference<BaseActivity> activity;
    String token;
    String nickname;
    String logo;

    public RongIMClientConnectCallback(BaseActivity activity, String token, String nickname, String logo){
        this.activity = new WeakReference<BaseActivity>(activity);
        this.token = token;
        this.nickname = nickname;
        this.logo = logo;
    }

    @Override
    public void onTokenIncorrect() {
        gotoMainIfNotNull();
    }

    @Override
    public void onSuccess(String s) {
        RongCloudEvent.getInstance().setOtherListener();
        // The user id comes from the connect result, and the nickname and logo come from the
        // constructor; the same user info is also pushed into the display cache.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(s, nickname, Uri.parse(logo)));
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(s, nickname, Uri.parse(logo)));
        PreferencesUtils.saveRongIMToken(token);
        RongCloudEvent.getInstance().setOtherListener();
        if(PreferencesUtils.getSplashPageClose() == false) gotoMainIfNotNull();
    }


    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        gotoMainIfNotNull();
    }

    public void gotoMainIfNotNull(){
        BaseActivity activity = this.activity.get();
        if(activity != null){
            activity.gotoMain();
        }
    }
}
