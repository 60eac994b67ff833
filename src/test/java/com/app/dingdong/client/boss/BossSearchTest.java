/*
 * Searches job seekers from the employer's find tab. An empty query is refused with a toast. A
 * text query opens DDBossSearchDataActivity with the matching seekers. A job label from the search
 * screen's list opens results titled with that label. A query matching no one shows an empty list
 * and an error text. The search screen stays open, and every query starts a new results activity
 * picked up with follow.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDBossSearchDataActivity;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.activity.DDTouristCattleInfoActivity;
import com.app.dingdong.client.bean.DDAllJobType2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching job seekers by a text or a job label. */
@RunWith(RobolectricTestRunner.class)
public class BossSearchTest {

	@Test
	public void searchesJobSeekersByTextAndByJobLabel() {
		DDBossMainActivity home = employerHome("13900000001");
		View tab = findTab(home);
		// The tab has loaded the employer's jobs once its current-job text is no longer empty.
		waitFor("my jobs", () -> !text(tab, R.id.find_tv).isEmpty());
		tab.findViewById(R.id.top_right_layout).performClick();
		DDCattleFindSearchActivity search = follow(home, DDCattleFindSearchActivity.class);
		assertEquals("输入职位名称或公司名称", ((EditText) search.findViewById(R.id.search_et)).getHint().toString());
		tap(search, R.id.search_tv);
		// An empty query only shows a toast.
		assertEquals("请输入您要搜索的内容", lastToast());

		type(search, R.id.search_et, "复旦");
		tap(search, R.id.search_tv);
		DDBossSearchDataActivity found = follow(search, DDBossSearchDataActivity.class);
		waitFor("the job seekers", () -> names(list(found)).contains("陈静"));
		assertFalse(names(list(found)).contains("张伟"));
		// The matching seeker's row is located by its index in names, not by a fixed position.
		row(list(found), names(list(found)).indexOf("陈静")).findViewById(R.id.item_layout).performClick();
		assertEquals("陈静", follow(found, DDTouristCattleInfoActivity.class).getIntent().getStringExtra("intent_jobfinder_name"));

		// The label list belongs to the search screen, which is still open beneath the results.
		ListView labels = (ListView) search.findViewById(R.id.search_list);
		waitFor("the job labels", () -> labels.getAdapter().getCount() > 0);
		// Labels are grouped under second-level names. Inside the group's row view, built with
		// getView, the "Android" text is tapped.
		for (int i = 0; i < labels.getAdapter().getCount(); i++)
			if (((DDAllJobType2) labels.getAdapter().getItem(i)).getLevel2_name().equals("移动开发"))
				tapText(labels.getAdapter().getView(i, null, labels), "Android");
		DDBossSearchDataActivity byLabel = follow(search, DDBossSearchDataActivity.class);
		waitFor("the job seekers", () -> names(list(byLabel)).contains("张伟"));
		// Label results carry the label as their title.
		assertEquals("Android", text(byLabel, R.id.center_textview));

		// The same search screen takes the third query.
		type(search, R.id.search_et, "没有这样的人");
		tap(search, R.id.search_tv);
		DDBossSearchDataActivity none = follow(search, DDBossSearchDataActivity.class);
		waitFor("no job seekers", () -> "暂无数据".equals(text(none, R.id.error_tv)));
		assertEquals(0, list(none).getAdapter().getCount());
	}
}
