/*
 * Covers the job seeker's two lists of employers' jobs. Liked jobs come from the server ten to a
 * page, newest first, and the next page is fetched when the list is idle at its end. Talked-with
 * jobs come from the local store and are removed by long press and confirm. Both lists open a job
 * by putting it in the transfer cache under intent_jobinfo and starting
 * DDFindTouristJobInfoActivity.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCareAHangActivity;
import com.app.dingdong.client.activity.DDCommunicateBossActivity;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14 and 15: the liked jobs (paged) and the employers talked with (the local store). */
@RunWith(RobolectricTestRunner.class)
public class CareAndTalkTest {

	private static String title(ListView list, int position) {
		return text(row(list, position), R.id.workposition_tv);
	}

	@Test
	public void theLikedJobsComePagedAndOpenTheirDetail() {
		// another employer's eleven jobs, liked by the new job seeker and then closed, so no other list shows them
		String[] boss = register();
		// Job ids are read from each creation's data field in creation order, so jobs.get(0) is
		// the first job created and the last one on the liked list.
		List<String> jobs = new ArrayList<>();
		for (int i = 1; i <= 11; i++)
			jobs.add(call(boss, "employer_create_job.php", "category_id", "40102",
					"job_title", "用户运营" + i, "salary_id", "2", "job_attraction", "双休", "experience_id", "2", "edu_id", "2",
					"city_id", "302", "job_desc", "社群运营", "skillrequirement_tags", "{\"tagsIDs\":[]}").get("data").getAsString());
		String phone = newAccount(0);
		for (String id : jobs)
			post("jobfinder_toggle_interestedjob.php", "mobile", phone, "hashedpassword", PreferencesUtils.getHashedPassword(), "jobid", id);
		// The jobs are hidden only after they are liked; the liked list still returns them.
		for (String id : jobs)
			postAs(boss, "employer_edit_job.php", "job_id", id, "is_hidden", "1");

		DDCareAHangActivity a = start(DDCareAHangActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.mlistview);
		ListView list = pull.getRefreshableView();
		waitFor("the first page", () -> list.getAdapter().getCount() == 10);
		// Eleven liked jobs give a first page of 10, with the newest, job 11, on top.
		assertEquals("用户运营11", title(list, 0));
		// scrolled to the end, the list asks for the next page
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> list.getAdapter().getCount() == 11);
		// The second page holds the one remaining job, the first one created, at position 10.
		assertEquals("用户运营1", title(list, 10));

		row(list, 10).findViewById(R.id.item_layout).performClick();
		assertEquals(DDFindTouristJobInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The clicked row's job, the first one created, is what the detail screen receives through
		// the transfer cache.
		assertEquals(jobs.get(0), ((DDWorkPosition) DDUtils.getTransferCache("intent_jobinfo")).getJobid());
	}

	@Test
	public void theEmployersTalkedWithAreListedOpenedAndDeleted() throws Exception {
		login("13700000001", "dd123456", DDMainActivity.class);
		DDCommunicateBossActivity empty = start(DDCommunicateBossActivity.class);
		assertEquals("暂无沟通的boss", text(empty, R.id.error_tv));
		// what the chat button of a job's detail keeps on this device
		BaseJSONArray seen = new BaseJSONObject(post("jobs.php", "order", "latest")).optBaseJSONObject("data").optBaseJSONArray("jobs");
		DDUtils.insertDDWorkPosition(new DDWorkPosition(seen.getJSONObject(0)));
		DDUtils.insertDDWorkPosition(new DDWorkPosition(seen.getJSONObject(1)));

		DDCommunicateBossActivity a = start(DDCommunicateBossActivity.class);
		ListView list = list(a);
		assertEquals(2, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.item_layout).performClick();
		assertEquals(DDFindTouristJobInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String opened = ((DDWorkPosition) DDUtils.getTransferCache("intent_jobinfo")).getJobid();

		// Long press and confirm remove the row that was opened, so the remaining row must hold
		// the other job.
		row(list, 0).findViewById(R.id.item_layout).performLongClick();
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		assertNotEquals(opened, ((DDWorkPosition) list.getAdapter().getItem(0)).getJobid());
	}
}
