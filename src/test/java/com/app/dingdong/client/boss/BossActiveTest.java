/*
 * Follows an employer's activeness on the activeness screen: sign-in brings it to 5, viewing the
 * newest job seekers to 6, and sharing to 9. The setup posts a job and registers a second account
 * with a job-seeker name, so the newest list has a row to show. The screen's newest button is
 * refused while the profile is incomplete, so the list is started directly with TYPE 1.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDAppShareActivity;
import com.app.dingdong.client.activity.DDNewestFinderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The employer's activeness: sign in, the newest job seekers, share (the second sign-in of a day: ActiveTest). */
@RunWith(RobolectricTestRunner.class)
public class BossActiveTest {

	private static String activeness() {
		// Reads activeness from the data object of the employer profile query as a string, so it
		// is compared with string values.
		return call("employer_query_profile.php").optBaseJSONObject("data").getString("activeness");
	}

	@Test
	public void signInSeeTheNewestJobSeekersAndShareEachRaiseTheActiveness() {
		newAccount(1);
		postJob("30101", "UI设计师");
		postAs(register(), "jobfinder_set_name.php", "name", "刘洋");
		DDActiveActivity active = start(DDActiveActivity.class);
		TextView number = (TextView) active.findViewById(R.id.activenum_tv);
		// Sign-in is tapped only after the profile text has loaded.
		waitFor("the profile", () -> ((TextView) active.findViewById(R.id.show_content_tv)).getText().toString().contains("的Boss"));
		tap(active, R.id.dd_btn_checkin);
		waitFor("the sign-in", () -> "5".equals(number.getText().toString()));

		// the newest job seekers wait for a complete profile
		tap(active, R.id.dd_btn_newjob);
		assertEquals("请先完善个人信息和公司信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		DDNewestFinderActivity newest = start(DDNewestFinderActivity.class, new Intent().putExtra("TYPE", 1));
		ListView list = list(newest);
		waitFor("the newest job seekers", () -> list.getAdapter().getCount() > 0);
		assertTrue(texts(row(list, 0)).contains("刘洋"));
		// Viewing the list raises the count by one; the test waits because the server records it
		// after the load.
		waitFor("the view counted", () -> "6".equals(activeness()));

		tap(active, R.id.dd_btn_share_clieant);
		DDAppShareActivity share = follow(active, DDAppShareActivity.class);
		tap(share, R.id.top_right_layout);
		assertTrue(popup().isShowing());
		// The count goes from 6 to 9 with the popup merely opened and no share entry clicked.
		waitFor("the share counted", () -> "9".equals(activeness()));
	}
}
