/*
 * Checks the employer's Mine tab: the summary loaded for a seeded employer, the activity each row
 * starts, and what a new account without a profile gets. mineTab taps the bottom bar and returns
 * the view of the fragment tagged tab3. Summary texts arrive asynchronously, so they are waited
 * on. Clicks are checked right away through the intents Robolectric records for the activity.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDBPersonInfoActivity;
import com.app.dingdong.client.activity.DDBalanceActivity;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDBossWzyActivity;
import com.app.dingdong.client.activity.DDIMPersonActivity;
import com.app.dingdong.client.activity.DDLikeNbActivity;
import com.app.dingdong.client.activity.DDOrgIndexActivity;
import com.app.dingdong.client.activity.DDSetVersionActivity;
import com.app.dingdong.client.activity.DDSettingActivity;
import com.app.dingdong.client.activity.MyJobsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The employer's Mine tab, its summary and where each of its rows leads. */
@RunWith(RobolectricTestRunner.class)
public class BossMineTest {

	/**
	 * Returns the Mine fragment's view. findFragmentByTag returns null if tapping the tab has not
	 * added the fragment.
	 */
	private static View mineTab(DDBossMainActivity home) {
		tap(home, R.id.tab_mine);
		return home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	@Test
	public void showsTheSummaryAndOpensEachRow() {
		DDBossMainActivity home = employerHome("13900000001");
		View mine = mineTab(home);
		// The profile line joins name, company and position with " | ".
		waitFor("the profile", () -> text(mine, R.id.dd_user_info).equals("王磊 | 星云科技 | HR"));
		waitFor("the jobs", () -> text(mine, R.id.tv_releaseJob).equals("发布了2个职位"));
		assertEquals("¥ 0", text(mine, R.id.dd_tv_money));
		// Only the trailing percent sign of tv_fllow is checked, not its number.
		assertTrue(text(mine, R.id.tv_fllow).endsWith("%"));
		assertEquals("0", text(mine, R.id.dd_tv_chat));

		// Pairs of a clicked view id and the activity class it must start. Two rows start
		// DDActiveActivity.
		Object[][] rows = { { R.id.top_right_layout, DDSettingActivity.class }, { R.id.dd_rel_money, DDBalanceActivity.class },
				{ R.id.dd_rel_like, DDOrgIndexActivity.class }, { R.id.dd_rel_share, DDBossWzyActivity.class },
				{ R.id.dd_rel_likenb, DDLikeNbActivity.class }, { R.id.dd_rel_chat, DDIMPersonActivity.class },
				{ R.id.dd_rel_version, DDSetVersionActivity.class }, { R.id.dd_mine_resume, MyJobsActivity.class },
				{ R.id.dd_tv_info, DDBPersonInfoActivity.class }, { R.id.dd_rel_active, DDActiveActivity.class },
				{ R.id.dd_rel_see, DDActiveActivity.class } };
		for (Object[] row : rows) {
			mine.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity takes the oldest recorded intent. Each click is matched to
			// its own start only if every click starts exactly one activity.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void anEmployerWithoutProfileIsAskedToCompleteItFirst() {
		newAccount(1);
		DDBossMainActivity home = start(DDBossMainActivity.class);
		View mine = mineTab(home);
		// A new account's jobs row shows a prompt to post instead of a count.
		waitFor("the jobs", () -> text(mine, R.id.tv_releaseJob).equals("马上发布职位"));
		waitFor("the profile", () -> text(mine, R.id.tv_active).equals("0"));
		mine.findViewById(R.id.dd_rel_share).performClick();
		// Without a profile, the share row shows a dialog asking for the personal and company
		// information first.
		assertTrue(texts(latestDialog()).contains("请先完善个人信息和公司信息"));
		mine.findViewById(R.id.dd_mine_resume).performClick();
		// The resume row starts nothing, so no intent was recorded.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
