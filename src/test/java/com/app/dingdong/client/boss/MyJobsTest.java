/*
 * Checks MyJobsActivity and DDBossLookJobActivity for a fresh employer whose jobs are made through
 * postJob and call. The first test covers the rows' counts and hidden label, which job becomes
 * current, deletion by long press, and the id a click passes on. The second toggles a job hidden
 * and open from its detail, checking both the screen and the server, then opens the filled edit
 * form. currentJob reads the server's current job id, because it changes without any action on the
 * screen.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossLookJobActivity;
import com.app.dingdong.client.activity.DDReleaseJobActivity;
import com.app.dingdong.client.activity.MyJobsActivity;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Jobs 11 and 12: the employer's posted jobs and a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	private static String currentJob() {
		return call("employer_query_profile.php").optBaseJSONObject("data").getString("current_jobid");
	}

	@Test
	public void postedJobsShowCountsAndMarksTheFirstBecomesCurrentAndALongPressDeletes() {
		newAccount(1);
		String hidden = postJob("30101", "UI设计师");
		String open = postJob("30102", "平面设计师");
		// The first job is hidden, while the second stays open.
		call("employer_edit_job.php", "job_id", hidden, "is_hidden", "1");
		// A view without login gives the open job one view, the "1" in its row.
		post("jobfinder_notloggedin_view_job.php", "job_id", open);
		MyJobsActivity jobs = start(MyJobsActivity.class);
		ListView list = list(jobs);
		waitFor("the jobs", () -> list.getAdapter().getCount() == 2);
		// The newest job comes first. The hidden job's row has the extra hidden label, so five
		// texts instead of four.
		assertEquals(Arrays.asList("平面设计师", "1", "0", "0"), texts(row(list, 0)));
		assertEquals(Arrays.asList("UI设计师", "(已隐藏)", "0", "0", "0"), texts(row(list, 1)));
		// The newest job becomes current both on the server and in the saved preferences.
		waitFor("the newest job to become current", () -> open.equals(currentJob()));
		assertEquals(open, PreferencesUtils.getJobId());

		// A long press asks before deleting, and btn_left confirms.
		row(list, 0).findViewById(R.id.dd_item_layout).performLongClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否删除该职位？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
		ask.findViewById(R.id.btn_left).performClick();
		waitFor("the job to go", () -> list.getAdapter().getCount() == 1);
		// Deleting the current job moves current to the job that remains, even though it is
		// hidden.
		waitFor("the other job to become current", () -> hidden.equals(currentJob()));
		assertFalse(call("employer_view_myself_all_jobs.php").toString().contains("平面设计师"));

		row(list, 0).findViewById(R.id.dd_item_layout).performClick();
		// A plain click passes the job's id in the intent.
		assertEquals(hidden, shadowOf(jobs).getNextStartedActivity().getStringExtra("job_id"));
	}

	@Test
	public void jobDetailHidesAndOpensTheJobAndEditOpensTheFilledForm() {
		newAccount(1);
		String id = postJob("30101", "UI设计师");
		MyJobsActivity jobs = start(MyJobsActivity.class);
		waitFor("the job", () -> list(jobs).getAdapter().getCount() == 1);
		row(list(jobs), 0).findViewById(R.id.dd_item_layout).performClick();
		DDBossLookJobActivity job = follow(jobs, DDBossLookJobActivity.class);
		View screen = job.getWindow().getDecorView();
		waitFor("the job detail", () -> texts(screen).contains("UI设计师"));
		// The detail shows the values postJob sent, read back as names.
		assertTrue(texts(screen).containsAll(Arrays.asList("10k-15k", "杭州", "1-3年", "本科", "Photoshop", "负责设计", "隐藏职位")));
		TextView state = (TextView) job.findViewById(R.id.show_job_tv);
		View mark = job.findViewById(R.id.iv_jobStatus);

		// talk_layout toggles the hidden state. The button text, the status mark and the server's
		// ishidden flag all follow it.
		tap(job, R.id.talk_layout);
		waitFor("the job hidden", () -> "开放职位".equals(state.getText().toString()));
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals("1", call("employer_view_myself_job.php", "job_id", id).optBaseJSONObject("data").getString("ishidden"));
		tap(job, R.id.talk_layout);
		waitFor("the job open", () -> "隐藏职位".equals(state.getText().toString()));
		assertEquals(View.GONE, mark.getVisibility());
		assertEquals("0", call("employer_view_myself_job.php", "job_id", id).optBaseJSONObject("data").getString("ishidden"));

		tap(job, R.id.editjob_layout);
		DDReleaseJobActivity edit = follow(job, DDReleaseJobActivity.class);
		// Opening the edit form finishes the detail screen.
		assertTrue(job.isFinishing());
		assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("编辑职位", "UI设计师", "Photoshop", "10k-15k", "双休", "完成", "删除职位")));
	}
}
