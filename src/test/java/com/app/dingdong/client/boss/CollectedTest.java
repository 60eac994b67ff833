/*
 * Collects the eleven extra job seekers as a fresh employer. It then checks that DDLikeNbActivity
 * lists them newest first, ten on the first page and one on the second, and that a row opens the
 * seeker by id.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDLikeNbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The job seekers the employer collected, newest first, page by page. */
@RunWith(RobolectricTestRunner.class)
public class CollectedTest {

	@Test
	public void listsTheCollectedJobSeekersPageByPage() {
		// The ids come back in creation order, and they are collected in that order, so the last
		// one collected is the newest.
		List<String> seekers = moreJobfinders();
		newAccount(1);
		for (String id : seekers)
			call("employer_toggle_interestedjobfinder.php", "jobfinder_id", id);
		DDLikeNbActivity liked = start(DDLikeNbActivity.class);
		ListView list = list(liked);
		waitFor("the first page", () -> rows(list).size() == 10);
		// Newest first: row 0 is the seeker created last, named with index 10.
		assertEquals("牛人10", names(list).get(0));

		scrollToEnd(liked);
		waitFor("the second page", () -> rows(list).size() == 11);
		// The second page holds the oldest, the first one created.
		assertEquals("牛人0", names(list).get(10));

		// getView builds row 10 directly, since the list may not have laid it out. Its click
		// passes the seeker's id on.
		list.getAdapter().getView(10, null, list).findViewById(R.id.item_layout).performClick();
		assertEquals(seekers.get(0), shadowOf(liked).getNextStartedActivity().getStringExtra("intent_jobfinder_id"));
	}
}
