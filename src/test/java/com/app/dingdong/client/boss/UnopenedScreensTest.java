/*
 * Starts three screens by intent and checks that each works on its own: the admin identity pager,
 * the admin introduction and the company highlights picker. The admin pager is driven through its
 * tab labels and its role grid. The highlights picker receives its starting tags in the data
 * string list and grows through its add button. It returns the count of selected tags with
 * RESULT_OK and refuses more than three.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDAdminAboutActivity;
import com.app.dingdong.client.activity.DDAdminIDActivity;
import com.app.dingdong.client.activity.DDCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens that nothing in the app opens, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

	@Test
	public void adminIdentityAdminIntroAndCompanyHighlightsWorkWhenOpened() {
		DDAdminIDActivity admin = start(DDAdminIDActivity.class);
		ViewPager pager = (ViewPager) admin.findViewById(R.id.viewpager);
		tap(admin, R.id.dd_tv2);
		// Tapping the second label moves the pager to page 1 and swaps the label colours, turning
		// the chosen label black and the other gray.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(admin.getColor(R.color.black), ((TextView) admin.findViewById(R.id.dd_tv2)).getCurrentTextColor());
		assertEquals(admin.getColor(R.color.gray), ((TextView) admin.findViewById(R.id.dd_tv1)).getCurrentTextColor());
		GridView roles = (GridView) pager.getChildAt(1).findViewById(R.id.gridview);
		// The second page holds a grid of 11 roles, and tapping one shows its name as a toast.
		assertEquals(11, roles.getAdapter().getCount());
		row(roles, 5).findViewById(R.id.dd_item_tv_id).performClick();
		idle();
		assertEquals("技术Boss", lastToast());

		assertTrue(texts(start(DDAdminAboutActivity.class).getWindow().getDecorView()).containsAll(Arrays.asList("高管简介", "暂无高管简介")));

		Intent tags = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("技术大牛", "扁平管理")));
		DDCompanyActivity company = start(DDCompanyActivity.class, tags);
		AdapterView<?> grid = (AdapterView<?>) company.findViewById(R.id.user_tag_mp);
		// Two passed tags give three cells, the last of which is the add button.
		assertEquals(3, grid.getAdapter().getCount());
		row(grid, 2).findViewById(R.id.btn).performClick();
		idle();
		((EditText) find(latestDialog(), EditText.class::isInstance)).setText("年终奖");
		tapInDialog("确定");
		// The new tag is inserted at index 2, where the add button was, and the button moves to
		// index 3.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("年终奖", ((TextView) row(grid, 2).findViewById(R.id.btn)).getText().toString());
		row(grid, 0).findViewById(R.id.btn).performClick();
		// Row 0 is tapped once and row 1 twice, so one tag ends selected and one deselected.
		row(grid, 1).findViewById(R.id.btn).performClick();
		row(grid, 1).findViewById(R.id.btn).performClick();
		tap(company, R.id.ic_mr_commit);
		assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
		// only the selected tags count: not a deselected one, nor the add button
		assertEquals(1, shadowOf(company).getResultIntent().getIntExtra("tagnum", 0));
		row(grid, 3).findViewById(R.id.btn).performClick();
		idle();
		((EditText) find(latestDialog(), EditText.class::isInstance)).setText("弹性工作");
		tapInDialog("确定");
		// After the second added tag there are four tags; row 0 is still selected and rows 1 to 3
		// are selected here, four in all, one over the limit of three.
		for (int i = 1; i < 4; i++) {
			row(grid, i).findViewById(R.id.btn).performClick();
		}
		tap(company, R.id.ic_mr_commit);
		assertEquals("最多只能有3个标签!", lastToast());
	}
}
