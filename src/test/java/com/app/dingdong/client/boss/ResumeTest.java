/*
 * Drives an employer's view of a matched job seeker's resume under Robolectric. The employer
 * home's find tab is polled until the seeker's row appears, and clicking that row opens the
 * resume. Each action on the resume is then checked by what it leaves behind. The collect toggle
 * is read from the left drawable of its text view, the report from its toast, the share from the
 * chooser intent it starts, and talk from the activity it opens.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDSelectJobForTalkActivity;
import com.app.dingdong.client.activity.DDTouristCattleInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job seeker's resume as the employer sees it: collect and uncollect, report, share, talk. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	/** The collect icon's drawable, 0 before the collection state is known. */
	private static int collectIcon(DDTouristCattleInfoActivity resume) {
		// Index 0 of getCompoundDrawables is the left drawable, and it is null until the screen
		// has set the icon, so the helper can return 0.
		Drawable icon = ((TextView) resume.findViewById(R.id.collection_tv)).getCompoundDrawables()[0];
		// The shadow's createdFromResId maps the drawable back to the resource it was made from,
		// so callers can compare it with R.drawable ids.
		return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
	}

	@Test
	public void collectsReportsSharesAndTalksFromAMatchedResume() {
		DDBossMainActivity home = employerHome("13900000002");
		ListView list = (ListView) findTab(home).findViewById(R.id.find_LinearLayout);
		waitFor("the match", () -> names(list).contains("陈静"));
		row(list, names(list).indexOf("陈静")).findViewById(R.id.item_layout).performClick();
		DDTouristCattleInfoActivity resume = follow(home, DDTouristCattleInfoActivity.class);
		waitFor("the resume", () -> "陈静".contentEquals(((TextView) resume.findViewById(R.id.user_name_tv)).getText()));
		assertTrue(texts(resume.getWindow().getDecorView()).contains("复旦大学"));
		// The toggle below is only exercised once the starting icon is the uncollected one, so
		// each of the two waits that follow sees a real change.
		waitFor("the collection state", () -> collectIcon(resume) == R.drawable.img_collcation);

		// Two taps make a round trip: the icon goes to the collected drawable and then back, which
		// leaves the state as it was found.
		tap(resume, R.id.collection_layout);
		waitFor("collected", () -> collectIcon(resume) == R.drawable.img_collcation1);
		tap(resume, R.id.collection_layout);
		waitFor("uncollected", () -> collectIcon(resume) == R.drawable.img_collcation);

		tap(resume, R.id.top_rightleft_layout);
		tapInDialog("发布广告");
		waitFor("the report", () -> "举报成功".equals(lastToast()));

		// the share button stays hidden (getTopView hides it and this screen never shows it); its handler as written
		tap(resume, R.id.top_right_layout);
		popup().getContentView().findViewById(R.id.dd_window_friend).performClick();
		Intent share = shadowOf(resume).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real share intent under EXTRA_INTENT, and that intent's text
		// begins with the seeker's name.
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("牛人陈静快来看看吧!"));

		tap(resume, R.id.talk_layout);
		assertNotNull(follow(resume, DDSelectJobForTalkActivity.class));
	}
}
