/*
 * Tests the employer's find tab through the seeded employer's home screen. Results load
 * asynchronously, so every click is followed by a wait on the list's adapter rows, read through
 * rows and names. The first test covers the current job's list in the hot and new orders, the
 * second page reached by scrolling, the salary, education and experience filters, and the job
 * picker's browse-all mode. The second test uses a fresh account with no job: the tab starts in
 * browse-all, and a row tap sends the user to the Mine tab.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.bean.DDTouristCattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/** The employer's find tab (current job, orders, filters, paging, browse-all, "post a job first"). */
@RunWith(RobolectricTestRunner.class)
public class BossFindTest {

	/**
	 * True when every row's field equals value. An empty list also passes, so each caller also
	 * requires a known name to be present.
	 */
	private static boolean all(ListView list, Function<DDTouristCattle, String> field, String value) {
		return rows(list).stream().allMatch(c -> value.equals(field.apply(c)));
	}

	@Test
	public void findsJobSeekersForTheCurrentJobInEachOrderAndFilterPageByPage() {
		// Tops the extra job seekers up to eleven, so the latest order has more rows than one page
		// of ten.
		moreJobfinders();
		View tab = findTab(employerHome("13900000002"));
		ListView list = (ListView) tab.findViewById(R.id.find_LinearLayout);
		waitFor("the match", () -> names(list).contains("陈静"));
		assertEquals("教育产品经理", text(tab, R.id.find_tv));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_topImg).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.showmsg_layout).getVisibility());

		tab.findViewById(R.id.hot_layout).performClick();
		// The hot order is expected to fill exactly one page of ten, which the extra seekers make
		// possible.
		waitFor("the hottest", () -> rows(list).size() == 10);
		tab.findViewById(R.id.new_layout).performClick();
		waitFor("the latest", () -> !names(list).contains("陈静")); // the seeded job seekers are the oldest
		// Scrolling the outer scroll view far past its end loads the next page, so the list grows
		// beyond its first ten rows.
		tab.findViewById(R.id.find_sv).scrollTo(0, 100000);
		waitFor("the second page", () -> rows(list).size() > 10);

		tab.findViewById(R.id.show_select_layout).performClick();
		tab.findViewById(R.id.yuexin_layout).performClick();
		tapInDialog("10k-15k");
		// The name check keeps this wait from passing on an empty list, which all() alone would
		// accept.
		waitFor("the salary filter", () -> names(list).contains("陈静") && all(list, DDTouristCattle::getExpectsalary, "10k-15k"));
		tab.findViewById(R.id.xueli_layout).performClick();
		tapInDialog("本科");
		waitFor("the education filter", () -> names(list).contains("张伟") && all(list, DDTouristCattle::getEdu, "本科"));
		tab.findViewById(R.id.jingyan_layout).performClick();
		tapInDialog("1-3年");
		waitFor("the experience filter", () -> names(list).contains("陈静") && all(list, DDTouristCattle::getExperience, "1-3年"));

		// browse-all from the job picker; it can't be filtered
		tab.findViewById(R.id.find_layout).performClick();
		// popup() stays null until the job picker's PopupWindow is showing, so the wait must come
		// before its content view is used.
		waitFor("the job picker", () -> popup() != null);
		popup().getContentView().findViewById(R.id.tv_stroll).performClick();
		// Browse-all shows a first page of ten regardless of the current job.
		waitFor("all job seekers", () -> rows(list).size() == 10);
		assertEquals("逛一逛", text(tab, R.id.find_tv));
		// In browse-all a filter row opens a refusal dialog instead of its choices.
		tab.findViewById(R.id.yuexin_layout).performClick();
		assertTrue(texts(latestDialog()).contains("“逛一逛”不能进行筛选"));
	}

	@Test
	public void withoutAJobItBrowsesAllAndSendsToMineToPostOne() {
		// A fresh account has posted no job, so the tab has no current job and falls back to
		// browse-all.
		newAccount(1);
		DDBossMainActivity home = start(DDBossMainActivity.class);
		View tab = findTab(home);
		ListView list = (ListView) tab.findViewById(R.id.find_LinearLayout);
		waitFor("all job seekers", () -> rows(list).size() > 0);
		assertEquals("逛一逛", text(tab, R.id.find_tv));
		// With no job, tapping a seeker shows a reminder dialog instead of opening the seeker.
		row(list, 0).findViewById(R.id.item_layout).performClick();
		View remind = latestDialog();
		assertTrue(texts(remind).contains("请先发布职位"));
		remind.findViewById(R.id.btn_left).performClick();
		// The left button switches fragments, and idle() lets that transaction run before the Mine
		// fragment, tagged tab3, is checked.
		idle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab3").isVisible());
	}
}
