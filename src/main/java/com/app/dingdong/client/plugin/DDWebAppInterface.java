/*
 * Bridge object for page JavaScript; its one annotated method, getPhone, answers every call with
 * an empty string.
 */
package com.app.dingdong.client.plugin;

import android.content.Context;
import android.webkit.JavascriptInterface;

//web与android交互的类
public class DDWebAppInterface {
    private Context mContext;
    public DDWebAppInterface(Context c) {
        this.mContext = c;
    }
    @JavascriptInterface
    public String getPhone(){
        return "";
    }

}
