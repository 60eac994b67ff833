package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCattleSearchDataActivity;
import com.app.dingdong.client.activity.DDEmployerJobsActivity;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.DDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job's detail as a job seeker sees it: like and unlike, report the employer, the employer's jobs, chat. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

	private static int liked(String[] seeker, String job) {
		// 1 when the seeker likes the job and 0 when not, as the waits below use it.
		return call(seeker, "jobfinder_query_interestedjob.php", "jobid", job).get("data").getAsInt();
	}

	@Test
	public void likeReportSeeTheEmployersJobsAndChat() {
		String[] seeker = register();
		login(seeker[0], "dd123456", DDMainActivity.class);
		// the detail as the search results open it
		DDCattleSearchDataActivity results = start(DDCattleSearchDataActivity.class,
				new Intent().putExtra("intent_ddcattlesearchdata_str", "高级Android工程师"));
		waitFor("the result", () -> list(results).getCount() > 0);
		list(results).getChildAt(0).findViewById(R.id.item_layout).performClick();
		DDFindTouristJobInfoActivity detail = follow(results, DDFindTouristJobInfoActivity.class);
		waitFor("the detail", () -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
		assertEquals("杭州星云网络科技有限公司", text(detail, R.id.gongsiname_tv));
		// The id of the result opened above, for checking the like on the server.
		String job = ((DDWorkPosition) list(results).getItemAtPosition(0)).getJobid();
		// like, then unlike
		tap(detail, R.id.like_layout);
		// The like is checked on the server, and polled because the request is asynchronous.
		waitFor("the like", () -> liked(seeker, job) == 1);
		tap(detail, R.id.like_layout);
		waitFor("the unlike", () -> liked(seeker, job) == 0);
		// report the employer for a reason from the server's list
		tap(detail, R.id.top_rightleft_layout);
		tapInDialog("职位信息虚假");
		waitFor("the report", () -> "举报成功".equals(lastToast()));
		// the employer's jobs, each opening its detail
		tap(detail, R.id.worknum_tv);
		DDEmployerJobsActivity jobs = follow(detail, DDEmployerJobsActivity.class);
		// More than one job is needed, since the row at index 1 is tapped.
		waitFor("the employer's jobs", () -> list(jobs).getCount() > 1);
		list(jobs).getChildAt(1).findViewById(R.id.select_layout).performClick();
		idle();
		assertEquals(DDFindTouristJobInfoActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());
		// chat: the job is kept on the phone and the IM chat with the employer starts, also on a second tap
		for (int i = 0; i < 2; i++) {
			tap(detail, R.id.talk_layout);
			Uri chat = shadowOf(detail).getNextStartedActivity().getData();
			assertEquals("/conversation/private", chat.getPath());
			// The target id is digits followed by "_employer".
			assertTrue(chat.getQueryParameter("targetId").matches("\\d+_employer"));
			assertEquals("王磊", chat.getQueryParameter("title"));
		}
		// The job opened is first in the list kept on the phone.
		assertEquals(job, DDUtils.getDDWorkPositionList().get(0).getJobid());
	}
}
