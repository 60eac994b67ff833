/*
 * Loads a fixed share page in a WebView and offers a share popup from the top bar. A tap on either
 * the top-right layout or the search image builds the popup through DDShareUtil from the page URL,
 * title, share text and logo URL, and shows it at the bottom of the web view. Each such tap also
 * posts an activeness record of type "share". The callback only reports request errors as a toast.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDShareUtil;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDAppShareActivity extends BaseActivity {

    private WebView webView;

    public static final String SHARE_TITLE = "叮咚直聘";
    public static final String SHARE_URL = "http://www.shareapp.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_app_share);
        initView();
    }

    public void initView() {
        getTopView();
        // The right image and its layout are made visible here because the click handler below
        // listens for taps on them.
        mRightImg.setImageResource(R.drawable.img_shared);
        mRightImg.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
        mCenter.setText(SHARE_TITLE);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(SHARE_URL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_right_layout:
            case R.id.search_imageView:
                String shareUrl = "http://www.shareapp.example/assets/images/logo.png";
                String buffer = "分享叮咚直聘";
                PopupWindow popupwindow = DDShareUtil.init().shareWindow(this, SHARE_URL, SHARE_TITLE, buffer, shareUrl);
                popupwindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
                // The record is sent when the popup opens, whether or not the user goes on to
                // share.
                requestApiJobFinderSignInByType("share");
                break;
        }
    }

    public void requestApiJobFinderSignInByType(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // A value of 0 sends the record to the jobfinder endpoint, and any other value sends it to
        // the employer endpoint; both use tag 0.
        if (DDUtils.getVersionForClient() == 0) {
            DDHttpUtils.postHttp("jobfinder_add_activeness.php", params, 0, this);
        } else {
            DDHttpUtils.postHttp("employer_add_activeness.php", params, 0, this);
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // A successful response is ignored, and only a failure shows a toast.
        if (data.isErrorCaught()) {
            DDUtils.showToast(data.getErrorMessage());
        }
    }
}
