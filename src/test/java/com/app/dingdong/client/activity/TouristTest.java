/*
 * Follows a visitor on the tourist screen. The first row of the jobs tab opens a public job detail
 * without its bottom bar, and a row of the job-seekers tab brings a prompt whose button leads to
 * login. shownList finds the list in whichever pager child is visible and waits until that list
 * has rows.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.pullrefresh_library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A visitor browses the jobs tab into a job's public detail, and the job-seekers tab into login. */
@RunWith(RobolectricTestRunner.class)
public class TouristTest {

	/** The list of the tab shown, once its first page (asked 100 ms after the tab shows) is in. */
	private static ListView shownList(DDTouristActivity a) {
		// The first page is requested 100 ms after the tab shows, so the looper is advanced that
		// far before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// A one-element array lets the lambda hand back the list it finds, because a lambda can
		// only read effectively final locals.
		ListView[] list = new ListView[1];
		waitFor("the tab's first page", () -> {
			// The pager can hold other pages as children too, so only the visible one is taken,
			// and the search runs again on each check.
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).getVisibility() == View.VISIBLE)
					list[0] = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.mlistview)).getRefreshableView();
			return list[0] != null && list[0].getChildCount() > 0;
		});
		return list[0];
	}

	@Test
	public void jobsOpenTheirPublicDetailAndJobSeekersAskForLogin() {
		DDTouristActivity tourist = start(DDTouristActivity.class);
		ListView jobs = shownList(tourist);
		// one page of jobs.php: at most ten rows
		assertTrue(jobs.getAdapter().getCount() <= 10);
		// The title is read before the click so the detail can be matched to the same job.
		String title = text(jobs.getChildAt(0), R.id.workposition_tv);
		jobs.getChildAt(0).findViewById(R.id.item_layout).performClick();
		DDTouristJobInfoActivity detail = follow(tourist, DDTouristJobInfoActivity.class);
		assertEquals(title, text(detail, R.id.jobname_tv));
		// The bottom bar must be hidden for a visitor.
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());

		tap(tourist, R.id.layout_tab_cattle);
		ListView seekers = shownList(tourist);
		seekers.getChildAt(0).findViewById(R.id.item_layout).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// The prompt's login button closes the dialog and opens login once the looper has run.
		prompt.findViewById(R.id.gotologin).performClick();
		idle();
		assertFalse(prompt.isShowing());
		follow(tourist, DDLoginActivity.class);
	}
}
