/*
 * Fetches a chat user's display name and logo by RongCloud user id. It writes the result to the
 * local DemoContext table, the RongIM user cache and the app's own user store. The static oldkey
 * holds the last id requested, so repeated calls for that id send no new request; a failed request
 * clears it and may retry.
 */
package com.app.dingdong.client.util;

import android.net.Uri;
import android.text.TextUtils;

import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.im.app.DemoContext;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserInfoUtil {
    public static String oldkey = "";
    public static String newkey = "";

    /**
     * Returns without a request when userid equals the last id asked for; an empty id only updates
     * oldkey.
     */
    public static void isGetUserInfo(final String userid) {
        newkey = userid;
        if (oldkey.equals(newkey)) {
            oldkey=userid;
        } else {
            oldkey = userid;
            if (!TextUtils.isEmpty(userid)) {
                RequestParams requestparams = new RequestParams();
                requestparams.put("rongcloud_userid", userid);
                DDHttpUtils.postHttp("user_query_profile_by_rongcloud_userid.php", requestparams, 4, new IRequestCallback() {
                    @Override
                    public void callback(ResponseData responseData, int tag) {
                        if (!responseData.isErrorCaught()) {
                            BaseJSONObject basejsonobject;
                            String name;
                            try {
                                // The logo URL is the getLogoImgUrl base followed by the logo
                                // field. A missing data object throws inside the try, and the
                                // exception is only printed.
                                basejsonobject = responseData.getJsonResult().optBaseJSONObject("data");
                                name = basejsonobject.optString("name");
                                UserInfo userinfo = new UserInfo(userid,
                                        name,
                                        Uri.parse(DDUtils.getLogoImgUrl() + basejsonobject.optString("logo")));
                                DemoContext.getInstance().insertOrReplaceUserInfo(userinfo, "1");
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userid, name, Uri.parse(DDUtils.getLogoImgUrl() + basejsonobject.optString("logo"))));
                                DDUtils.insertDDUserInfo(new DDUserInfoIM(userid, name, DDUtils.getLogoImgUrl() + basejsonobject.optString("logo")));
                                oldkey = userid;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Clearing oldkey lets the retry below pass the duplicate check. If
                            // another id was requested in the meantime, oldkey keeps that id.
                            if (userid.equals(oldkey)) {
                                oldkey = "";
                            }
                            // Retries only while tag + 1 is at most 3.
                            if ((tag + 1) <= 3) {
                                isGetUserInfo(userid);
                            }
                        }
                    }
                });

            }
        }
    }

}
