/*
 * Logs in as the seeded seeker and opens the mine tab, the fragment tagged tab3. It checks the
 * summary text against the server's profile for that seeker. Each of nine rows is then tapped, and
 * the activity started after each tap is checked. Last, the name is blanked and the refresh
 * control must bring it back.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDBalanceActivity;
import com.app.dingdong.client.activity.DDCareAHangActivity;
import com.app.dingdong.client.activity.DDCommunicateBossActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDPersonInfoActivity;
import com.app.dingdong.client.activity.DDSetVersionActivity;
import com.app.dingdong.client.activity.DDSettingActivity;
import com.app.dingdong.client.activity.DDTouristCattleWjlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab of the job seeker's home: the summary of the profile and where each of its rows leads. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	@Test
	public void summaryAndLinks() {
		DDMainActivity home = (DDMainActivity) login("13700000002", "dd123456", DDMainActivity.class);
		tap(home, R.id.tab_mine);
		View mine = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
		// The profile loads asynchronously; the name appearing marks that the whole summary has
		// been filled.
		waitFor("the profile", () -> "陈静".equals(text(mine, R.id.dd_user_info)));
		assertEquals("女 | 硕士 | 工作1-3年", text(mine, R.id.dd_user_detail));
		assertEquals("¥ 0.0", text(mine, R.id.dd_tv_money));
		assertEquals("100%", text(mine, R.id.tv_fllow));
		assertEquals("0", text(mine, R.id.dd_tv_like));
		assertEquals("0", text(mine, R.id.dd_tv_boss_im));
		// rows and opens are parallel arrays of nine: tapping rows[i] must start opens[i]. Both
		// the resume row and the viewed row open DDTouristCattleWjlActivity.
		int[] rows = { R.id.dd_mine_resume, R.id.dd_tv_info, R.id.dd_rel_see, R.id.dd_rel_active, R.id.dd_rel_money,
				R.id.dd_rel_like, R.id.dd_rel_version, R.id.dd_rel_boss_im, R.id.top_right_layout };
		Class<?>[] opens = { DDTouristCattleWjlActivity.class, DDPersonInfoActivity.class, DDTouristCattleWjlActivity.class,
				DDActiveActivity.class, DDBalanceActivity.class, DDCareAHangActivity.class, DDSetVersionActivity.class,
				DDCommunicateBossActivity.class, DDSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			mine.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the intent, so each check sees only the activity
			// started by that click.
			assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// the refresh button asks for the profile again
		type(home, R.id.dd_user_info, "");
		mine.findViewById(R.id.arrow_layout).performClick();
		waitFor("the profile again", () -> "陈静".equals(text(mine, R.id.dd_user_info)));
	}
}
