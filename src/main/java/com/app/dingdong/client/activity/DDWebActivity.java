/*
 * Loads the URL passed in the intent into a WebView with JavaScript on and a DDWebAppInterface
 * exposed to the page, and titles the screen from the intent. Links whose host matches the start
 * URL's host load in place, and any other link is handed to an outside app through ACTION_VIEW.
 */
package com.app.dingdong.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.dingdong.client.R;
import com.app.dingdong.client.constant.IDDIntentConstants;
import com.app.dingdong.client.plugin.DDWebAppInterface;

/**
 * 网页：标题取intent_web_title，加载intent_web_url
 */
public class DDWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_web);
		getTopView();
		mCenter.setText(getIntent().getStringExtra(IDDIntentConstants.INTENT_WEB_TITLE));
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 网页通过 window.android 调用客户端方法
		webView.addJavascriptInterface(new DDWebAppInterface(this), "android");
		// 同站链接在本页内打开，其他站点交给外部浏览器
		final String url = getIntent().getStringExtra(IDDIntentConstants.INTENT_WEB_URL);
		// The host is taken once; with no URL it stays null, and then every link goes outside.
		final String host = url == null ? null : Uri.parse(url).getHost();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				if (url != null && TextUtils.equals(host, Uri.parse(link).getHost())) {
					return false;
				}
				try {
					// Returning true after this stops the WebView from loading the link itself,
					// even when no app could open it.
					DDWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				} catch (ActivityNotFoundException e) {
					// 无可处理的应用，忽略
				}
				return true;
			}
		});
		webView.loadUrl(url);
	}
}
