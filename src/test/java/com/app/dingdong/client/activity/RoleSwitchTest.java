package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Role switch from either Mine tab: the other role's IM token, connect, the other home. */
@RunWith(RobolectricTestRunner.class)
public class RoleSwitchTest {

	/** Mine tab → switch version; returns the home that the switch screen opens in place of this one. */
	private static Intent switchFrom(Activity home) {
		// Both homes use the same ids for the Mine tab and the version row, so one helper serves
		// both roles.
		tap(home, R.id.tab_mine);
		tap(home, R.id.dd_rel_version);
		DDSetVersionActivity sw = follow(home, DDSetVersionActivity.class);
		// the token is asked a second after the screen shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = waitForStart(sw);
		assertTrue(sw.isFinishing());
		// The switch closes both itself and the home it came from, so no old home stays under the
		// new one.
		assertTrue(home.isFinishing());
		return next;
	}

	@Test
	public void eachMineTabSwitchesToTheOtherRole() throws Exception {
		String phone = register()[0];
		Activity seeker = login(phone, "dd123456", DDMainActivity.class);

		Intent boss = switchFrom(seeker);
		assertEquals(DDBossMainActivity.class.getName(), boss.getComponent().getClassName());
		// the role is saved only once the IM took the employer's token
		assertEquals(1, DDUtils.getVersionForClient());

		// The employer home is started from the intent the switch produced, since the runner does
		// not launch it by itself.
		Intent back = switchFrom(start(DDBossMainActivity.class, boss));
		assertEquals(DDMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, DDUtils.getVersionForClient());
	}
}
