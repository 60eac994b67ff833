/*
 * Resets a registered account's password through the forgotten-password screen. The test requests
 * a code, checks that the countdown has begun and that an empty code is refused, then submits the
 * code read by smsCode. Finally it logs in with the new password.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.dingdong.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Forgotten password: a code, a new password, then login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Test
	public void aCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
		String phone = register("old_pwd1")[0];
		DDLoginActivity login = start(DDLoginActivity.class);
		tap(login, R.id.forgetpwd_tv);
		DDForgetPwdActivity forget = follow(login, DDForgetPwdActivity.class);
		type(forget, R.id.dd_et_phone, phone);
		type(forget, R.id.dd_et_pwd, "new_pwd1");
		tap(forget, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		// One simulated second after the code is sent, the button must read a number from 110 to
		// 119 followed by 秒.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(forget, R.id.dd_tv_code).matches("11\\d秒"));
		tap(forget, R.id.dd_updatepwd_btn);
		assertEquals("请输入验证码", lastToast());
		type(forget, R.id.dd_et_code, smsCode(phone));
		tap(forget, R.id.dd_updatepwd_btn);
		// The intent that success starts must lead back to login, and the reset screen finishes.
		Intent back = waitForStart(forget);
		assertEquals("密码重置成功", lastToast());
		assertTrue(forget.isFinishing());

		assertEquals(DDLoginActivity.class.getName(), back.getComponent().getClassName());
		login(phone, "new_pwd1", DDMainActivity.class);
	}
}
