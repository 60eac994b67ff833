/*
 * Searches jobs as the seeded seeker, from the home screen's search button, first by a job label
 * and then by typed text. A new employer's eleven jobs give the text search a second page of
 * results, which the test pulls in by simulating a scroll to the end. A result's detail screen is
 * opened last. The posted jobs are dropped in finally whatever fails.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.activity.DDCattleSearchDataActivity;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.pullrefresh_library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Searching jobs from the find tab: by a job label or by text, the results page by page, a result's detail. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

	@Test
	public void searchByLabelAndByTextThenOpenAResult() {
		String[] employer = register();
		// Eleven matches against a page size of ten: the first page holds ten rows, and after
		// loading more the list holds eleven.
		List<String> jobs = postJobs(employer, 11, "视觉设计师");
		try {
			DDMainActivity home = (DDMainActivity) login("13700000001", "dd123456", DDMainActivity.class);
			tap(home, R.id.top_right_layout);
			DDCattleFindSearchActivity search = follow(home, DDCattleFindSearchActivity.class);
			// Labels arrive asynchronously, so the test waits for one to be drawn before tapping
			// any.
			waitFor("the job labels", () -> find(search.getWindow().getDecorView(), "产品助理") != null);
			// an empty search is refused
			tap(search, R.id.search_tv);
			assertEquals("请输入您要搜索的内容", lastToast());
			// A refused search starts no activity.
			assertNull(shadowOf(search).getNextStartedActivity());
			// a label searches its job
			tapText(search.getWindow().getDecorView(), "Android");
			DDCattleSearchDataActivity byLabel = follow(search, DDCattleSearchDataActivity.class);
			waitFor("the Android jobs", () -> list(byLabel).getCount() > 0);
			assertEquals("高级Android工程师", ((DDWorkPosition) list(byLabel).getItemAtPosition(0)).getJobtitle());
			// a text search, ten results a page
			type(search, R.id.search_et, "视觉设计师");
			tap(search, R.id.search_tv);
			DDCattleSearchDataActivity byText = follow(search, DDCattleSearchDataActivity.class);
			assertEquals("视觉设计师", text(byText, R.id.center_textview));
			ListView list = list(byText);
			waitFor("the first page", () -> list.getCount() == 10);
			// Selecting the last row and then calling the idle scroll-state callback on the
			// PullToRefreshListView directly is what asks for the next page; the test does not
			// rely on a real scroll.
			list.setSelection(9);
			idle();
			((PullToRefreshListView) byText.findViewById(R.id.mlistview)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor("the second page", () -> list.getCount() == 11);
			// a result opens its detail
			list.getChildAt(list.getChildCount() - 1).findViewById(R.id.item_layout).performClick();
			DDFindTouristJobInfoActivity detail = follow(byText, DDFindTouristJobInfoActivity.class);
			waitFor("the detail", () -> text(detail, R.id.jobname_tv).startsWith("视觉设计师"));
		} finally {
			// Dropping the jobs in finally keeps them out of other tests even when an assertion
			// fails.
			dropJobs(employer, jobs);
		}
	}
}
