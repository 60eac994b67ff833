package com.app.dingdong.client.activity;

import android.os.Bundle;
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
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(IDDIntentConstants.INTENT_WEB_URL));
	}
}
