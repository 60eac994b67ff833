/*
 * Shows the About screen: the shared title bar carries the about-us title, and the version name
 * from BuildConfig gets a test suffix when DDConfig test mode is on. Clicks fall through to the
 * base handling, where the back arrow finishes the activity.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.BuildConfig;
import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDConfig;

/**
 * 关于我们
 */
public class DDAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_about);
		initView();
	}

	public void initView() {
		// Must come after setContentView so the header views exist.
		getTopView();
		mCenter.setText(getString(R.string.about_us));
		TextView version_tv=(TextView)findViewById(R.id.version_tv);
		String versionName= BuildConfig.VERSION_NAME;
		if(DDConfig.testMode){
			versionName+=getString(R.string.version_test);
		}
		version_tv.setText(versionName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
