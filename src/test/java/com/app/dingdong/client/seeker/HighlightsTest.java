/*
 * Checks the highlight tag picker's limits and saving. Two tags are first set on the server, and
 * the micro resume edit screen counts them. With both of them deselected the save is refused, and
 * a sixth selection is refused. After five are saved, both the server and the counter read five.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDMicroresumeAct;
import com.app.dingdong.client.activity.DDMyLightsPot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job seeker's highlights, picked from the server's tags: at least one, at most five. */
@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {

	@Test
	public void pickOneToFiveAndSave() {
		String[] seeker = register();
		call(seeker, "jobfinder_set_highlight_tags.php", "tags", "{\"tagsNum\":2,\"tagsIDs\":[\"1\",\"3\"]}");
		login(seeker[0], "dd123456", DDMainActivity.class);
		DDMicroresumeAct edit = start(DDMicroresumeAct.class);
		TextView count = (TextView) edit.findViewById(R.id.tv_wz_ld);
		waitFor("the highlights counted", () -> "2个标签".equals(count.getText().toString()));
		tap(edit, R.id.ly_wz_ld);
		pick(edit, DDMyLightsPot.class, lights -> {
			View grid = lights.findViewById(R.id.user_tag_gv);
			waitFor("the tags", () -> find(grid, "责任心强") != null);
			// the two saved ones come selected; with none the save is refused
			tapText(grid, "执行力强");
			tapText(grid, "学习能力强");
			tap(lights, R.id.submit_btn);
			assertEquals("至少选择一个标签", lastToast());
			// a sixth is refused
			for (String tag : new String[] { "执行力强", "沟通能力强", "学习能力强", "抗压能力强", "有团队精神", "责任心强" })
				tapText(grid, tag);
			// The first five taps of the loop select tags; only the sixth is refused.
			assertEquals("最多只能选择5个", lastToast());
			tap(lights, R.id.submit_btn);
		});
		assertEquals(5, call(seeker, "jobfinder_view_myself_resume.php").getAsJsonObject("data").get("highlightscount").getAsInt());
		// The counter on the edit screen is updated after the picker returns, without restarting
		// the activity.
		assertEquals("5个标签", count.getText().toString());
	}
}
