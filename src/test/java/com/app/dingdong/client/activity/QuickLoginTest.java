/*
 * Covers login by SMS code for an existing account and for a new phone. open and quickLogin run
 * the shared path from the login screen's link. remind waits for the dialog that a new user gets;
 * its left button leads to the role choice and its right button to the password change. In each
 * path the code is requested and its toast awaited before smsCode is read, and the dialog is
 * looked up only after login is submitted.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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

	/** From the login screen's link: the quick-login screen with the phone typed. */
	private static DDQuickLoginActivity open(String phone) {
		DDLoginActivity login = start(DDLoginActivity.class);
		tap(login, R.id.quicklogin_tv);
		DDQuickLoginActivity quick = follow(login, DDQuickLoginActivity.class);
		type(quick, R.id.app_username_et, phone);
		return quick;
	}

	/** From the login screen's link: asks a code, types it and logs in. */
	private static DDQuickLoginActivity quickLogin(String phone) {
		DDQuickLoginActivity quick = open(phone);
		tap(quick, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		type(quick, R.id.dd_et_code, smsCode(phone));
		tap(quick, R.id.app_sign_in_bt);
		return quick;
	}

	private static Dialog remind(DDQuickLoginActivity quick) {
		// The latest dialog may be an earlier one or one not yet filled, so the wait also requires
		// it to be showing and to hold the title view.
		waitFor("the new user's dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您的密码会将短信的方式发送给您", text(d.getWindow().getDecorView(), R.id.tv_title));
		// The user already counts as logged in while the dialog shows, before either button is
		// pressed.
		assertTrue(DDUtils.isLogin());
		return d;
	}

	@Test
	public void anExistingUserLandsHome() {
		DDQuickLoginActivity quick = open("13700000001");
		tap(quick, R.id.app_sign_in_bt);
		// With no code typed, the refusal is read right after the tap without waiting, so this
		// check answers at once.
		assertEquals("请输入验证码", lastToast());
		tap(quick, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second into the countdown, the button reads 50 to 59 seconds.
		assertTrue(text(quick, R.id.dd_tv_code).matches("5\\d秒"));
		type(quick, R.id.dd_et_code, smsCode("13700000001"));
		tap(quick, R.id.app_sign_in_bt);
		assertEquals(DDMainActivity.class.getName(), waitForStart(quick).getComponent().getClassName());
		assertTrue(PreferencesUtils.getUserId().endsWith("_jobfinder"));
	}

	@Test
	public void aNewUserConfirmsAndChoosesARole() {
		String phone = newPhone();
		DDQuickLoginActivity quick = quickLogin(phone);
		remind(quick).findViewById(R.id.btn_left).performClick();
		// idle lets the main looper run the work the click posted before the started activity is
		// read.
		idle();
		Intent choose = shadowOf(quick).getNextStartedActivity();
		assertEquals(DDSelectVersionActivity.class.getName(), choose.getComponent().getClassName());
		assertTrue(quick.isFinishing());
		// The role screen is started with the captured intent, so any extras the quick-login
		// screen put in reach it.
		DDSelectVersionActivity select = start(DDSelectVersionActivity.class, choose);
		tap(select, R.id.niuren_layout);
		assertEquals(DDMainActivity.class.getName(), waitForStart(select).getComponent().getClassName());
		// Choosing the job-seeker layout stores client version 0, the value that goes with the
		// job-seeker home in these tests.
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
		// The old-password field arrives filled with that SMS value, so only the new password is
		// typed.
		assertEquals(sent, text(change, R.id.dd_et_password));
		type(change, R.id.dd_et_new_pass, "mine_123");
		type(change, R.id.dd_et_ok_pass, "mine_123");
		tap(change, R.id.dd_update_btn);
		// Here success opens the job-seeker home, while the change from settings just finishes its
		// screen.
		assertEquals(DDMainActivity.class.getName(), waitForStart(change).getComponent().getClassName());
		assertEquals("密码修改成功", lastToast());
		assertEquals("mine_123", PreferencesUtils.getUnencryptedPwd());
	}
}
