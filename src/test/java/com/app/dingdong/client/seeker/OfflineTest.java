/*
 * Checks that the job seeker's loading screens, opened with the device offline, leave no progress
 * dialog showing and that the search screen shows the no-network toast. The test logs in through
 * the login screen and lets the home's requests finish. It then cuts the network and checks
 * spinning() after each screen or reload.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMessageActivity;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.activity.DDCattleMessageActivity;
import com.app.dingdong.client.activity.DDEmployerJobsActivity;
import com.app.dingdong.client.activity.DDExpectJobActivity;
import com.app.dingdong.client.activity.DDMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Without a network, the job seeker's screens that load as they open, or as their order changes, say so and keep no spinner. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Test
	public void eachLoadingScreenLeavesNoSpinner() {
		DDMainActivity home = (DDMainActivity) login("13700000001", "dd123456", DDMainActivity.class);
		// Advancing the main looper's clock by 100 ms runs work the home queued with a delay, so
		// settle counts those requests too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		settle();
		offline();
		tap(home, R.id.hot_layout);
		assertFalse("the find tab's order", spinning());
		tap(home, R.id.top_right_layout);
		// Starting the search screen offline leaves the no-network string as the latest toast,
		// which the next line checks.
		follow(home, DDCattleFindSearchActivity.class);
		assertEquals(home.getString(R.string.no_available_network), lastToast());
		assertFalse("the search", spinning());
		start(DDExpectJobActivity.class);
		assertFalse("the expected jobs", spinning());
		start(DDCattleMessageActivity.class);
		assertFalse("the notifications", spinning());
		// Picking lookmemsg_tv in the type menu changes the notification screen's order, which
		// makes it load again while offline.
		typeMenu(start(DDBossMessageActivity.class)).getContentView().findViewById(R.id.lookmemsg_tv).performClick();
		assertFalse("the resume notifications", spinning());
		// The intent carries a userid extra of "1".
		start(DDEmployerJobsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DDEmployerJobsActivity.class).putExtra("userid", "1"));
		assertFalse("an employer's jobs", spinning());
	}
}
