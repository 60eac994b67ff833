/*
 * Shows the personal settings screen: each row opens its own activity by view id, the clear-cache
 * row asks for confirmation and then updates the displayed size, and the logout button opens a
 * prompt whose positive action wipes the stored login data and returns to the login screen.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.CommonUtil;
import com.app.dingdong.client.util.PreferencesUtils;

/**
 * 设置Activity
 */
public class DDSettingActivity extends BaseActivity {

	/**
	 * Created on the first clear-cache tap and reused for later taps, so its listener and button
	 * texts are set only once.
	 */
	DialogRemind remind;
	TextView tv_catchSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_setting);

		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("个人设置");
		findViewById(R.id.dd_rel_remid).setOnClickListener(this);
		findViewById(R.id.dd_rel_update_phone).setOnClickListener(this);
		findViewById(R.id.dd_rel_update_pass).setOnClickListener(this);
		findViewById(R.id.dd_rel_feedback).setOnClickListener(this);
		findViewById(R.id.d_rel_comment).setOnClickListener(this);
		findViewById(R.id.dd_rel_about).setOnClickListener(this);
		findViewById(R.id.outlogin_btn).setOnClickListener(this);
		findViewById(R.id.dd_clear_catch).setOnClickListener(this);
		tv_catchSize = (TextView) findViewById(R.id.tv_catchSize);
		// Fills the cache size label once when the screen is built; afterwards it changes only
		// through the clear-cache dialog.
		tv_catchSize.setText(CatchUtils.getAllCatch(this));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dd_rel_remid://新消息通知
			startActivity(new Intent(DDSettingActivity.this, DDRemindActivity.class));
			break;
		case R.id.dd_rel_update_phone://修改手机号
			startActivity(new Intent(DDSettingActivity.this, DDUpdatePhoneActivity.class));
			break;
		case R.id.dd_clear_catch://清除缓存
			if (null == remind) {
				remind = new DialogRemind(DDSettingActivity.this, new DialogBtnClickListener() {

					@Override
					public void leftOnClick(View v) {
					// The left button is the confirm button; on successful deletion the label is
					// set straight to 0KB, otherwise the size is measured again so it shows
					// whatever remains.
					if (CatchUtils.deleteAllCatch()) {
						tv_catchSize.setText("0KB");
					} else {
						tv_catchSize.setText(CatchUtils.getAllCatch(DDSettingActivity.this));
					}
					}

					@Override
					public void rightOnClick(View v) {
					}
				});
				remind.setTitle("确认清理缓存？");
				remind.setLeftBtnText("确认");
				remind.setRightBtnText("取消");
			}

			remind.show();
			break;
		case R.id.dd_rel_update_pass://修改密码
			startActivity(new Intent(DDSettingActivity.this, DDUpdatePasswordActivity.class));
			break;
		case R.id.dd_rel_feedback://意见反馈
			startActivity(new Intent(DDSettingActivity.this, DDFeedBackActivity.class));
			break;
		case R.id.dd_rel_about://关于
			startActivity(new Intent(DDSettingActivity.this, DDAboutActivity.class));
			break;
		case R.id.outlogin_btn://退出登录
			showDialog("提示", "确定退出该账号吗？");
			break;

		default:
			break;
		}
	}

	@Override
	public void selectCheckPositiveButton() {
		super.selectCheckPositiveButton();
		PreferencesUtils.saveRongIMToken("");
		PreferencesUtils.saveUserName("");
		PreferencesUtils.saveUserLogo("");
		PreferencesUtils.saveUnencryptedPwd("");
		PreferencesUtils.saveIsLogin("false");
		PreferencesUtils.saveUserId("");
		PreferencesUtils.saveHashedPassword("");

		// Both main screen classes are passed to closeActivity by name before the login screen is
		// started; finish closes this screen last.
		closeActivity(DDMainActivity.class.getName());
		closeActivity(DDBossMainActivity.class.getName());
		startActivity(new Intent(DDSettingActivity.this, DDLoginActivity.class));
		CommonUtil.requestGeTuiLogout(this);
		finish();
	}
}
