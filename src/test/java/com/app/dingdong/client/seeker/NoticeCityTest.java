/*
 * Opens two screens directly by intent and checks them. The notification centre is filled by an
 * employer's eleven matching jobs plus one resume view, giving twelve notices. Its paging, its
 * type filter restarting from page one, and opening a notice's job are then checked. A job detail
 * opened by that notice's intent shows the show-all toggle once a long description arrives. The
 * city picker must return the tapped province and city through DDUtils' transfer cache.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCattleMessageActivity;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDSelectCityActivity;
import com.app.dingdong.client.bean.DDCity;
import com.app.dingdong.client.bean.DDProvince;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The notification centre and the city picker, which nothing in the app opens, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeCityTest {

	@Test
	public void theNotificationCentrePagesFiltersByTypeFromTheFirstPageAndOpensTheJobOfANotice() {
		String phone = newAccount(0);
		// This expected job is what makes the employer's jobs below produce notices for this
		// seeker.
		post("jobfinder_create_expectedjob.php", "mobile", phone, "hashedpassword", PreferencesUtils.getHashedPassword(),
				"category_id", "40101", "salary_id", "2", "city_id", "201", "industries", "{\"industriesIDs\":[]}");
		// an employer posts eleven fitting jobs (closed again at once, so no other list shows them), then views the
		// resume: twelve notices, two pages
		String[] boss = register();
		List<String> jobs = postJobs(boss, 11, "新媒体运营专员", "40101", "17");
		for (String job : jobs)
			postAs(boss, "employer_edit_job.php", "job_id", job, "is_hidden", "1");
		// Eleven job notices plus this resume-view notice give twelve: a page of ten, then two
		// more.
		postAs(boss, "employer_loggedin_view_resume.php", "jobfinder_id", PreferencesUtils.getUserId());

		DDCattleMessageActivity a = start(DDCattleMessageActivity.class);
		ListView list = list(a);
		waitFor("the first page of notices", () -> list.getAdapter().getCount() == 10);
		scrollToEnd(a);
		waitFor("the second page", () -> list.getAdapter().getCount() == 12);
		// a filter starts from its own first page
		pickType(a, 2);
		waitFor("the resume-viewed notice alone", () -> list.getAdapter().getCount() == 1);
		assertEquals("查看过我的微简历", text(a, R.id.setmsgtype_tv));
		// Type index 1 restarts at page one: ten of the eleven job notices.
		pickType(a, 1);
		waitFor("the first page of new-job notices", () -> list.getAdapter().getCount() == 10);
		assertEquals("新发布的职位", text(a, R.id.setmsgtype_tv));
		// Newest first: titles are numbered from 0, so the eleventh job, number 10, leads.
		assertEquals("刚刚发布了新媒体运营专员10职位", text(row(list, 0), R.id.showmsg_tv));

		row(list, 0).findViewById(R.id.item_layout).performClick();
		Intent next = waitForStart(a);
		assertEquals(DDFindTouristJobInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(jobs.get(10), next.getStringExtra("job_id"));
		// The opened notice leaves the list, going from ten rows to nine, and the server count
		// drops from twelve to eleven.
		assertEquals(9, list.getAdapter().getCount());
		assertTrue(post("jobfinder_query_notifications_count.php", "mobile", phone, "hashedpassword",
				PreferencesUtils.getHashedPassword()).contains("\"count\":11,"));

		// the job opened by its id alone gets the show-all toggle once its long description has come
		postAs(boss, "employer_edit_job.php", "job_id", jobs.get(10), "is_hidden", "0", "job_desc", "负责新媒体账号的日常运营\n".repeat(8));
		// The job is shown again with an eight-line description for this check and hidden again in
		// finally.
		try {
			// Reusing the notice's intent starts the detail with only the job id as input.
			DDFindTouristJobInfoActivity detail = start(DDFindTouristJobInfoActivity.class, next);
			waitFor("the toggle of the long description", () -> detail.findViewById(R.id.lookmore_tv).getVisibility() == View.VISIBLE);
		} finally {
			postAs(boss, "employer_edit_job.php", "job_id", jobs.get(10), "is_hidden", "1");
		}
	}

	@Test
	public void theCityPickerAnswersTheProvinceAndCityTapped() {
		Activity a = start(DDSelectCityActivity.class);
		ListView provinces = (ListView) a.findViewById(R.id.province_listview), cities = (ListView) a.findViewById(R.id.city_listview);
		waitFor("the provinces", () -> provinces.getAdapter().getCount() > 3);
		// Before any province is tapped, the city list holds a single entry.
		assertEquals(1, cities.getAdapter().getCount());
		// The fourth province lists two cities; tapping the second finishes the picker with
		// RESULT_OK and caches 浙江 and 宁波.
		tapRow(provinces, 3);
		assertEquals(2, cities.getAdapter().getCount());
		tapRow(cities, 1);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("浙江", ((DDProvince) DDUtils.getTransferCache("intent_selectprovince_info")).getProvince_name());
		assertEquals("宁波", ((DDCity) DDUtils.getTransferCache("intent_selectcity_info")).getCity_name());
	}
}
