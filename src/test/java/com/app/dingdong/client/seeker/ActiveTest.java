/*
 * Follows a new job seeker's activeness screen before and after an expected job exists. The first
 * screen shows 0, guards the new-jobs button with a dialog, adds 5 for the day's first check-in
 * and refuses a second. An expected job is then created directly on the server. A fresh screen
 * keeps the 5 and opens the new jobs list with type view.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDAppShareActivity;
import com.app.dingdong.client.activity.DDNewJobsForActiveActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activeness screen: sign in once a day, the new jobs once an expected job is set, share. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTest {

	private static void waitForActiveness(DDActiveActivity a, String n) {
		// The count is loaded from the server, so the label is polled rather than read once.
		waitFor("activeness " + n, () -> n.equals(((TextView) a.findViewById(R.id.activenum_tv)).getText().toString()));
	}

	@Test
	public void signInSeeTheNewJobsAndShare() {
		String phone = newAccount(0);
		DDActiveActivity a = start(DDActiveActivity.class);
		waitForActiveness(a, "0");
		tap(a, R.id.dd_btn_newjob);
		// Without an expected job, the button shows a dialog instead of opening the list.
		tapInDialog("请先设置当前期望工作");
		tap(a, R.id.dd_btn_checkin);
		waitForActiveness(a, "5");
		tap(a, R.id.dd_btn_checkin);
		waitFor("the refusal", () -> "今天已经签到过了，明天再来吧".equals(lastToast()));
		tap(a, R.id.dd_btn_share_clieant);
		assertEquals(DDAppShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// This is posted directly with the saved hashed password, so the next screen starts from a
		// profile that has an expected job.
		post("jobfinder_create_expectedjob.php", "mobile", phone, "hashedpassword", PreferencesUtils.getHashedPassword(),
				"category_id", "30101", "salary_id", "4", "city_id", "401", "industries", "{\"industriesIDs\":[]}");
		DDActiveActivity b = start(DDActiveActivity.class);
		// A new screen instance still shows 5, so the check-in outlived the first screen.
		waitForActiveness(b, "5");
		tap(b, R.id.dd_btn_newjob);
		Intent next = shadowOf(b).getNextStartedActivity();
		assertEquals("view", next.getStringExtra("type"));
		DDNewJobsForActiveActivity jobs = start(DDNewJobsForActiveActivity.class, next);
		ListView list = ((PullToRefreshListView) jobs.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the newest jobs", () -> list.getAdapter().getCount() > 0);
		// a profile without work years keeps the jobs closed
		tapRow(list, 0);
		assertEquals("请先填写工作年限", lastToast());
	}
}
