package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The find tab of the job seeker's home: the feed, its orders and filters, the expected job it follows, browse-all. */
@RunWith(RobolectricTestRunner.class)
public class FindFeedTest {

	/** A field of each job in the feed. */
	private static List<String> feed(DDMainActivity home, Function<DDWorkPosition, String> field) {
		// Items are read through the adapter, not the child views, so rows scrolled out of sight
		// still count.
		ListView list = (ListView) home.findViewById(R.id.find_LinearLayout);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(field.apply((DDWorkPosition) list.getAdapter().getItem(i)));
		return out;
	}

	private static List<String> titles(DDMainActivity home) {
		return feed(home, DDWorkPosition::getJobtitle);
	}

	/** Waits until the feed is not empty and each of its jobs has the value. */
	private static void waitForAll(DDMainActivity home, Function<DDWorkPosition, String> field, String value) {
		// The emptiness check is needed because allMatch is true on an empty feed, which would
		// pass while the filtered page is still loading.
		waitFor("jobs with " + value, () -> !feed(home, field).isEmpty() && feed(home, field).stream().allMatch(value::equals));
	}

	private static DDMainActivity home(String phone) {
		DDMainActivity home = (DDMainActivity) login(phone, "dd123456", DDMainActivity.class);
		// Advances the main looper by 100 ms so work posted with a delay at startup runs before
		// the feed is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor("the feed", () -> titles(home).size() > 0);
		return home;
	}

	private static void filter(DDMainActivity home, int row, String value) {
		tap(home, row);
		tapInDialog(value);
	}

	/** Scrolls the feed to its end once the app's requests have settled, which asks the next page. */
	private static void scrollFeedToEnd(DDMainActivity home) {
		settle();
		// 100000 px is far past the height of twenty rows, so the scroll reaches the end of the
		// feed.
		home.findViewById(R.id.find_sv).scrollTo(0, 100000);
	}

	/** The titles of one page of a feed as the server stand-in answers it to the account. */
	private static List<String> serverPage(String[] account, String action, String... kv) {
		List<String> out = new ArrayList<>();
		call(account, action, kv).getAsJsonObject("data").getAsJsonArray("jobs")
				.forEach(j -> out.add(j.getAsJsonObject().get("jobtitle").getAsString()));
		return out;
	}

	private static void tapJob(DDMainActivity home, int index) {
		((ListView) home.findViewById(R.id.find_LinearLayout)).getChildAt(index).findViewById(R.id.item_layout).performClick();
		idle();
	}

	@Test
	public void feedOfTheExpectedJobItsOrdersAndFilters() {
		// ten more Android jobs (in 北京, so below the seeded one) give the recommended jobs a second page; a job posted
		// just now, by an employer of no other job, heads the latest jobs whatever other tests posted
		String[] employer = register();
		// postJobs gives a growable list of the new job ids, so the second batch is added to it
		// and the finally below drops both.
		List<String> fresh = postJobs(employer, 10, "Android开发", "10201", "6");
		fresh.addAll(postJobs(employer, 1, "视觉设计师"));
		// The jobs are dropped even when an assertion fails, so no later test sees them.
		try {
			feedOfTheExpectedJob();
		} finally {
			dropJobs(employer, fresh);
		}
	}

	private static void feedOfTheExpectedJob() {
		DDMainActivity home = home("13700000001");
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_topImg).getVisibility());
		waitFor("the ticker", () -> home.findViewById(R.id.showmsg_layout).getVisibility() == View.VISIBLE);
		// recommended: the jobs that fit the current expected job (Android in 杭州)
		assertEquals("Android", text(home, R.id.find_tv));
		assertTrue(titles(home).contains("高级Android工程师"));
		assertFalse(titles(home).contains("Java后端开发"));
		// the end of the list asks the next page of the recommended jobs
		assertEquals(10, titles(home).size());
		scrollFeedToEnd(home);
		waitFor("the second page", () -> titles(home).size() > 10);
		// The hashed password the app keeps after logging in lets the server calls below ask as
		// the same seeker.
		String[] me = { "13700000001", PreferencesUtils.getHashedPassword() };
		// Pages count from 0, so page "1" is the second one; the rows past the first ten must
		// equal it in order.
		assertEquals(serverPage(me, "jobfinder_discover_jobs_match.php", "page", "1"), titles(home).subList(10, titles(home).size()));
		tap(home, R.id.new_layout);
		// The isEmpty guard keeps get(0) from throwing while the list reloads; titles end in an
		// index, and the single job posted above is "视觉设计师0".
		waitFor("the latest jobs", () -> !titles(home).isEmpty() && titles(home).get(0).equals("视觉设计师0"));
		// This toggle opens the filter panel; the same tap further down closes it again.
		tap(home, R.id.show_select_layout);
		assertEquals(View.VISIBLE, home.findViewById(R.id.showmore_layout).getVisibility());
		filter(home, R.id.yuexin_layout, "15k-25k");
		// Each wait checks only the field of its own filter; earlier filters are not checked
		// again.
		waitForAll(home, DDWorkPosition::getSalary, "15k-25k");
		filter(home, R.id.gongsi_layout, "100-499人");
		waitForAll(home, DDWorkPosition::getCompanysize, "100-499人");
		filter(home, R.id.jingyan_layout, "1-3年");
		waitForAll(home, DDWorkPosition::getExperience, "1-3年");
		tap(home, R.id.show_select_layout);
		tap(home, R.id.hot_layout);
		// The expected list is read once before waiting, and equals() compares order too, so the
		// feed must match the server's order exactly.
		List<String> hottest = serverPage(me, "jobfinder_discover_jobs_order.php", "page", "0", "order", "hottest");
		waitFor("the hottest jobs", () -> titles(home).equals(hottest));
		// the profile is complete: a tap on a job opens it
		tapJob(home, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(DDFindTouristJobInfoActivity.class.getName(), next.getComponent().getClassName());
		// The default is true, so this fails when the extra is missing as well as when it is true.
		assertFalse(next.getBooleanExtra("gygClicked", true));
	}

	@Test
	public void withoutAnExpectedJobTheFeedShowsAllJobsAndATapNamesTheFirstMissingField() {
		DDMainActivity home = home(register()[0]);
		tapJob(home, 0);
		// Null: no activity starts for a seeker with fields left to fill in.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNotNull(find(latestDialog(), "请先填写工作年限"));
		tapInDialog("去完善信息");
		// "tab3" is the mine tab, the same tag MineTest reads after tapping tab_mine.
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("tab3"));
	}

	@Test
	public void switchTheExpectedJobThenBrowseAllPageByPage() {
		String[] seeker = register();
		// Two expected jobs give the popup two rows; the row at index 1 is picked below.
		call(seeker, "jobfinder_create_expectedjob.php", "category_id", "10201", "salary_id", "4", "city_id", "401",
				"industries", "{\"industriesNum\":1,\"industriesIDs\":[\"1\"]}");
		call(seeker, "jobfinder_create_expectedjob.php", "category_id", "20101", "salary_id", "3", "city_id", "201",
				"industries", "{\"industriesNum\":1,\"industriesIDs\":[\"4\"]}");
		// another employer's eleven jobs at 5k-10k, so that all jobs and that salary take two pages
		String[] employer = register();
		List<String> extra = postJobs(employer, 11, "UI设计师");
		try {
			DDMainActivity home = home(seeker[0]);
			assertTrue(titles(home).contains("高级Android工程师"));
			// the popup lists both expected jobs; picking the other one makes it current
			tap(home, R.id.find_layout);
			waitFor("the expected jobs", () -> popup() != null);
			PopupWindow pop = popup();
			ListView expects = (ListView) pop.getContentView().findViewById(R.id.first_listview);
			assertEquals(2, expects.getAdapter().getCount());
			shadowOf(expects).performItemClick(1);
			waitFor("the feed of the other expected job", () -> titles(home).contains("教育产品经理") && !titles(home).contains("高级Android工程师"));
			assertEquals("产品经理", text(home, R.id.find_tv));
			// a filter pages too
			tap(home, R.id.show_select_layout);
			filter(home, R.id.yuexin_layout, "5k-10k");
			waitForAll(home, DDWorkPosition::getSalary, "5k-10k");
			scrollFeedToEnd(home);
			waitFor("the filter's second page", () -> titles(home).size() > 10);
			home.findViewById(R.id.find_sv).scrollTo(0, 0);
			// browse-all: every job from the first page, ten a page, without filters
			tap(home, R.id.find_layout);
			// Comparing with the earlier window waits for a new popup rather than accepting the
			// one shown before.
			waitFor("the popup again", () -> popup() != pop);
			popup().getContentView().findViewById(R.id.close_tv).performClick();
			List<String> allJobs = serverPage(seeker, "jobs.php", "page", "0");
			waitFor("the first page of all jobs", () -> titles(home).equals(allJobs));
			assertEquals("逛一逛", text(home, R.id.find_tv));
			scrollFeedToEnd(home);
			waitFor("the second page", () -> titles(home).size() > 10);
			tap(home, R.id.yuexin_layout);
			// Browse-all ignores filters: a filter tap gives only this toast and no new request.
			assertEquals("逛一逛下, 筛选功能还未实现, 敬请期待!", lastToast());
		} finally {
			dropJobs(employer, extra);
		}
	}
}
