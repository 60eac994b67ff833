package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password login: the server's refusal is shown; a good one gets the IM token of the saved role, connects and opens its home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void aWrongPasswordShowsTheServersMessageAndARightOneOpensTheJobSeekerHome() {
		DDLoginActivity login = start(DDLoginActivity.class);
		type(login, R.id.app_username_et, "13700000002");
		type(login, R.id.dd_et_pwd, "wrong_1");
		tap(login, R.id.app_sign_in_bt);
		waitFor("the server's refusal", () -> "手机号或密码错误".equals(lastToast()));
		// A refusal starts nothing and leaves the login screen open.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());

		login("13700000002", "dd123456", DDMainActivity.class);
		// the IM user that the connect named: the job seeker side of this account
		assertTrue(PreferencesUtils.getUserId().endsWith("_jobfinder"));
		assertEquals("13700000002", PreferencesUtils.getMobilePhone());
	}

	@Test
	public void withTheEmployerRoleSavedLoginConnectsTheEmployersImAndOpensTheEmployerHome() {
		// Role 1 is the employer; the saved role picks the IM user that connects and the home that
		// opens.
		PreferencesUtils.saveVersionForClient(1);
		login("13900000002", "dd123456", DDBossMainActivity.class);
		assertTrue(PreferencesUtils.getUserId().endsWith("_employer"));
	}
}
