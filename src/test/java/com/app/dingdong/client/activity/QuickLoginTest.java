package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Quick login by SMS code: an existing user lands home; a new user is told of the password sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

	/** From the login screen's link: asks a code (the countdown runs), types it and logs in. */
	private static DDQuickLoginActivity quickLogin(String phone) {
		DDLoginActivity login = start(DDLoginActivity.class);
		tap(login, R.id.quicklogin_tv);
		DDQuickLoginActivity quick = follow(login, DDQuickLoginActivity.class);
		type(quick, R.id.app_username_et, phone);
		tap(quick, R.id.app_sign_in_bt);
		assertEquals("请输入验证码", lastToast());
		tap(quick, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((TextView) quick.findViewById(R.id.dd_tv_code)).getText().toString().matches("5\\d秒"));
		type(quick, R.id.dd_et_code, smsCode(phone));
		tap(quick, R.id.app_sign_in_bt);
		return quick;
	}

	private static Dialog remind(DDQuickLoginActivity quick) {
		waitFor("the new user's dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您的密码会将短信的方式发送给您", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(DDUtils.isLogin());
		return d;
	}

	@Test
	public void anExistingUserLandsHome() {
		DDQuickLoginActivity quick = quickLogin("13700000001");
		assertEquals(DDMainActivity.class.getName(), waitForStart(quick).getComponent().getClassName());
		assertTrue(PreferencesUtils.getUserId().endsWith("_jobfinder"));
	}

	@Test
	public void aNewUserConfirmsAndChoosesARole() {
		DDQuickLoginActivity quick = quickLogin(newPhone());
		remind(quick).findViewById(R.id.btn_left).performClick();
		idle();
		Intent choose = shadowOf(quick).getNextStartedActivity();
		assertEquals(DDSelectVersionActivity.class.getName(), choose.getComponent().getClassName());
		assertTrue(quick.isFinishing());
		DDSelectVersionActivity select = start(DDSelectVersionActivity.class, choose);
		tap(select, R.id.niuren_layout);
		assertEquals(DDMainActivity.class.getName(), waitForStart(select).getComponent().getClassName());
		assertEquals(0, DDUtils.getVersionForClient());
	}

	@Test
	public void aNewUserChangesTheSmsPasswordAndLandsHome() {
		String phone = newPhone();
		DDQuickLoginActivity quick = quickLogin(phone);
		remind(quick).findViewById(R.id.btn_right).performClick();
		idle();
		DDUpdatePasswordActivity change = follow(quick, DDUpdatePasswordActivity.class);
		String sent = smsCode(phone); // the SMS now holds the six-digit first password
		assertEquals(sent, ((TextView) change.findViewById(R.id.dd_et_password)).getText().toString());
		type(change, R.id.dd_et_new_pass, "mine_123");
		type(change, R.id.dd_et_ok_pass, "mine_123");
		tap(change, R.id.dd_update_btn);
		assertEquals(DDMainActivity.class.getName(), waitForStart(change).getComponent().getClassName());
		assertEquals("密码修改成功", lastToast());
		assertEquals("mine_123", PreferencesUtils.getUnencryptedPwd());
	}
}
