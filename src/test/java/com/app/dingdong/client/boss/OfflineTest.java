/*
 * Checks that an employer's loading screens leave no progress dialog showing once the device is
 * offline. The employer home's own requests are settled while still online. Each load is then set
 * off in turn, first by the find tab's order control and then by starting three screens, and
 * spinning() is asked right after each one.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBPersonInfoActivity;
import com.app.dingdong.client.activity.DDJobMessageActivity;
import com.app.dingdong.client.activity.MyJobsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a network, the employer's screens that load as they open, or as their order changes, keep no spinner. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Test
	public void eachLoadingScreenLeavesNoSpinner() {
		View tab = findTab(employerHome("13900000002"));
		// Settling first means answers that were already under way are handled online, so any
		// spinner seen later comes from an offline load.
		settle();
		offline();
		tab.findViewById(R.id.hot_layout).performClick();
		assertFalse("the find tab's order", spinning());
		start(DDBPersonInfoActivity.class);
		assertFalse("the profile", spinning());
		start(MyJobsActivity.class);
		assertFalse("the jobs", spinning());
		start(DDJobMessageActivity.class);
		assertFalse("the notifications", spinning());
	}
}
