package com.app.dingdong.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.dingdong.client.activity.DDSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, with Robolectric as the host (README: "Start"): the server stand-in runs (ServerListener),
 * the app starts through its manifest (DDApplication, then the launcher DDSplashActivity), the main
 * looper runs past the splash's delay, and the screen it lands on is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The manifest's launch intent, so the splash gets what a real start passes.
		Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.dingdong.client");
		Activity screen = Robolectric.buildActivity(DDSplashActivity.class, launch).setup().get();
		// Moves the looper's clock on by the splash's delay, so its delayed start runs without
		// waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DDSplashActivity.DELAY_MILLIS));
		AppHarness.idle();
		// Each screen started is opened in turn until one starts nothing; that screen is where the
		// app landed.
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null;) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			AppHarness.idle();
		}
		System.out.println("server stand-in: " + AppHarness.baseUrl());
		System.out.println("landed on: " + screen.getClass().getName());
		System.out.println("texts on screen: " + AppHarness.texts(screen.getWindow().getDecorView()));
	}

}
