/*
 * Covers the employer's talk flow and the local list it leaves behind. The first test puts a job
 * seeker into the transfer cache the way the resume's talk button does, then picks one of the
 * employer's jobs. It checks the conversation URI that is started and the three local records
 * written for that seeker. The second test seeds the local list directly, then opens rows and
 * deletes each one by long press and confirm until the empty view shows.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDIMPersonActivity;
import com.app.dingdong.client.activity.DDSelectJobForTalkActivity;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.util.DDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4 and 5: a chat about one of my jobs, and the job seekers talked with (kept on the phone). */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

	/** A job seeker as the resume's talk button hands him on. */
	private static DDTouristCattle seeker(String userid, String name) {
		// The seeker's key in the chat and in the local store is this userid with a _jobfinder
		// suffix, as the assertions below show.
		DDTouristCattle c = new DDTouristCattle();
		c.setUserid(userid);
		c.setName(name);
		c.setExpectjobtitle("Android");
		return c;
	}

	@Test
	public void pickingOneOfMyJobsKeepsTheTalkAndOpensTheImChat() {
		employerHome("13900000001");
		DDUtils.saveTransferCache("intent_niureninfo", seeker("1003", "张伟")); // the first seeded job seeker
		DDSelectJobForTalkActivity select = start(DDSelectJobForTalkActivity.class);
		ListView jobs = list(select);
		// The employer's jobs load asynchronously, so the adapter may still be null at first; the
		// wait is for at least two rows.
		waitFor("my jobs", () -> jobs.getAdapter() != null && jobs.getAdapter().getCount() >= 2);
		View row = row(jobs, 0);
		String title = text(row, R.id.jobname_tv);
		row.findViewById(R.id.select_layout).performClick();

		// Picking a job starts the chat by URI rather than by class: the target id is the seeker's
		// userid plus _jobfinder, and the title is his name.
		Uri chat = shadowOf(select).getNextStartedActivity().getData();
		assertEquals("/conversation/private", chat.getPath());
		assertEquals("1003_jobfinder", chat.getQueryParameter("targetId"));
		assertEquals("张伟", chat.getQueryParameter("title"));
		// The picked job is stored under that same target id, so its stored title must match the
		// row's title.
		assertEquals(title, DDUtils.getDDGouTongJobById("1003_jobfinder").getJobtitle());
		assertEquals("张伟", DDUtils.getDDTouristCattleList().get(0).getName());
		assertEquals("张伟", DDUtils.getDDUserInfo("1003_jobfinder").getUserName());
	}

	@Test
	public void listsOpensAndDeletesTheJobSeekersTalkedWith() {
		employerHome("13900000001");
		DDUtils.insertDDTouristCattle(seeker("1003", "张伟"));
		DDUtils.insertDDTouristCattle(seeker("1004", "陈静"));
		DDIMPersonActivity talked = start(DDIMPersonActivity.class);
		ListView list = list(talked);
		assertEquals(2, list.getAdapter().getCount());

		View first = row(list, 0).findViewById(R.id.item_layout);
		String name = ((DDTouristCattle) list.getAdapter().getItem(0)).getName();
		first.performClick();
		Intent resume = shadowOf(talked).getNextStartedActivity();
		assertEquals(name, resume.getStringExtra("intent_jobfinder_name"));

		// Each pass deletes row 0; left counts the rows that should remain, 1 after the first
		// delete and 0 after the second.
		for (int left = 1; left >= 0; left--) {
			row(list, 0).findViewById(R.id.item_layout).performLongClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The delete takes effect through the main looper, so the looper is drained before the
			// store is counted.
			idle();
			assertEquals(left, DDUtils.getDDTouristCattleList().size());
		}
		assertEquals(View.VISIBLE, talked.findViewById(R.id.nodata_layout).getVisibility());
		assertEquals("暂无沟通的牛人", text(talked, R.id.error_tv));
	}
}
