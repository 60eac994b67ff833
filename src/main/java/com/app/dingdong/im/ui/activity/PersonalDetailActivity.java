/*
 * Shows the name of the user whose id arrives in the Intent extra user_id, and closes itself when
 * no such user is known.
 */
package com.app.dingdong.im.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.util.DDUtils;

import io.rong.imkit.widget.AsyncImageView;

public class PersonalDetailActivity extends BaseActionBarActivity{
	private AsyncImageView mPersonalImg;
	private TextView mPersonalName;
	private TextView mPersonalId;
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_fr_personal_intro);
		mPersonalImg = (AsyncImageView) findViewById(R.id.personal_portrait);
		mPersonalName = (TextView) findViewById(R.id.personal_name);
		mPersonalId = (TextView) findViewById(R.id.personal_id);
		initData();
	}
	
	/**
	 * Must run after the views are found in onCreate; a null lookup from DDUtils.getDDUserInfo
	 * ends the activity with finish instead of leaving an empty page.
	 */
	protected void initData(){
		userid = getIntent().getExtras().getString("user_id");
		DDUserInfoIM ddUserInfo = DDUtils.getDDUserInfo(userid);
		if (ddUserInfo!=null) {
			mPersonalName.setText(ddUserInfo.getUserName());
		}else {
			finish();
		}
	}
	
}
