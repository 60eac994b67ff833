/*
 * Opens DDJobMessageActivity and DDBossMessageActivity directly and checks their lists against
 * notifications that other accounts create through postAs. The first half gives a fresh employer's
 * job twelve notifications. It checks the first page of ten, the second page after scrolling, a
 * type filter starting again at page one, and what opening a row does. The second half logs in as
 * one of the job seekers and checks that seeker's notifications from a new employer, unfiltered
 * and then by type.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMessageActivity;
import com.app.dingdong.client.activity.DDJobMessageActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDTouristCattleInfoActivity;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The two notification screens that nothing in the app opens, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class BossNoticeTest {

	@Test
	public void eachNotificationScreenListsItsAccountsNotificationsPageByPageAndFiltersThemByType() {
		newAccount(1);
		// The returned job id is what every seeker action below refers to.
		String job = postJob("30102", "平面设计师");
		// ten job seekers view the job before 刘洋 views and marks it: twelve notifications, two pages
		for (int i = 0; i < 10; i++)
			postAs(register(), "jobfinder_loggedin_view_job.php", "job_id", job);
		// The named seeker acts last, viewing and then marking the job. Those two notifications
		// head the list: the mark at row 0 and the view at row 1.
		String[] seeker = register();
		postAs(seeker, "jobfinder_set_name.php", "name", "刘洋");
		postAs(seeker, "jobfinder_loggedin_view_job.php", "job_id", job);
		postAs(seeker, "jobfinder_toggle_interestedjob.php", "jobid", job);
		DDJobMessageActivity notes = start(DDJobMessageActivity.class);
		ListView list = list(notes);
		// Ten rows is one page. The remaining two of the twelve arrive only after scrolling.
		waitFor("the first page of notifications", () -> list.getAdapter().getCount() == 10);
		assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("平面设计师\t\t刘洋", "对您发布的职位感兴趣")));
		assertTrue(texts(row(list, 1)).contains("刚刚查看了您发布的职位"));
		scrollToEnd(notes);
		waitFor("the second page", () -> list.getAdapter().getCount() == 12);

		// a filter starts from its own first page
		pickType(notes, 2);
		waitFor("the first page of the viewed ones", () -> list.getAdapter().getCount() == 10);
		assertEquals("查看我的职位", text(notes, R.id.setmsgtype_tv));
		row(list, 0).findViewById(R.id.item_layout).performClick();
		Intent open = waitForStart(notes);
		assertEquals(DDTouristCattleInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("刘洋", open.getStringExtra("intent_jobfinder_name"));
		// Opening the row takes it off the filtered list, ten rows becoming nine. The account's
		// server count drops from twelve to eleven.
		assertEquals(9, list.getAdapter().getCount());
		assertTrue(call("employer_query_notifications_count.php").toString().contains("\"count\":11"));

		// DDBossMessageActivity lists the job seeker's side: what employers did with the resume
		PreferencesUtils.saveVersionForClient(0);
		login(seeker[0], "dd123456", DDMainActivity.class);
		String[] employer = register();
		postAs(employer, "employer_set_company_shortname.php", "company_shortname", "远山科技");
		// After the login, getUserId holds the seeker's id, so the employer's view and mark target
		// that seeker.
		postAs(employer, "employer_loggedin_view_resume.php", "jobfinder_id", PreferencesUtils.getUserId());
		postAs(employer, "employer_toggle_interestedjobfinder.php", "jobfinder_id", PreferencesUtils.getUserId());
		DDBossMessageActivity messages = start(DDBossMessageActivity.class);
		ListView rows = list(messages);
		// One view and one mark give two rows, the mark listed first.
		waitFor("the notifications", () -> rows.getAdapter().getCount() == 2);
		assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("远山科技\t\t", "对您的简历感兴趣")));
		// The type menu's viewed item narrows the list to the single view.
		typeMenu(messages).getContentView().findViewById(R.id.lookmemsg_tv).performClick();
		waitFor("the viewed ones", () -> rows.getAdapter().getCount() == 1);
		assertEquals("查看过我的微简历", text(messages, R.id.setmsgtype_tv));
		assertTrue(texts(row(rows, 0)).contains("刚刚查看了您的简历"));
	}
}
