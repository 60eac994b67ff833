/*
 * Checks where the splash screen leads. On first launch it goes to the six-page guide and then the
 * tourist screen. Once the guide has been seen and there is no account, it goes straight to the
 * tourist screen; after a login, it opens the home of the saved role. pastSplash advances the main
 * looper by the splash delay and returns the intent the splash started.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.content.Intent;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** The start: splash, then the guide, the tourist screen or the home of the saved role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Intent pastSplash() {
		DDSplashActivity splash = start(DDSplashActivity.class);
		// Idling exactly DELAY_MILLIS runs the splash's delayed step without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DDSplashActivity.DELAY_MILLIS));
		return waitForStart(splash);
	}

	@Test
	public void firstLaunchShowsTheSixPageGuideThenTheTouristScreen() {
		Intent next = pastSplash();
		assertEquals(DDGuiDeActivity.class.getName(), next.getComponent().getClassName());
		DDGuiDeActivity guide = start(DDGuiDeActivity.class, next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideviewpager);
		assertEquals(6, pager.getAdapter().getCount());
		// The start button sits on the last page, index 5 of 6, so the pager moves there and idles
		// before the tap.
		pager.setCurrentItem(5);
		idle();
		tap(guide, R.id.guide_startthree);
		assertEquals(DDTouristActivity.class.getName(), waitForStart(guide).getComponent().getClassName());
		// Passing the guide clears the first-enter flag, and that cleared flag is what sends the
		// next launch past the guide.
		assertFalse(PreferencesUtils.getFirstEnter());
		// a later launch without an account goes straight to the tourist screen
		assertEquals(DDTouristActivity.class.getName(), pastSplash().getComponent().getClassName());
	}

	@Test
	public void aSavedLoginConnectsTheImAndOpensTheHomeOfItsRole() {
		// Clearing the first-enter flag first keeps the splash from choosing the guide.
		PreferencesUtils.saveFirstEnter(false);
		login("13700000001", "dd123456", DDMainActivity.class);
		Intent next = pastSplash();
		assertEquals(DDMainActivity.class.getName(), next.getComponent().getClassName());
		// The stored IM token must differ from "default", which shows that a real token was
		// stored.
		assertNotEquals("default", PreferencesUtils.getRongIMToken());
		assertTrue(PreferencesUtils.getUserId().endsWith("_jobfinder"));
	}
}
