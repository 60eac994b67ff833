package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDNoOpenActivity;
import com.app.dingdong.client.activity.DDWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The value tab's DD+ list; an entry with a url opens the web page, one without the not-open page. */
@RunWith(RobolectricTestRunner.class)
public class ValueTabTest {

	@Test
	public void theDdPlusListOpensTheWebPageOrTheNotOpenPage() {
		Activity home = login("13700000001", "dd123456", DDMainActivity.class);
		tap(home, R.id.tab_value);
		GridView grid = (GridView) home.findViewById(R.id.dd_gridView);
		waitFor("the DD+ apps", () -> grid.getAdapter().getCount() == 3);

		tapRow(grid, 0);
		DDWebActivity web = follow(home, DDWebActivity.class);
		assertEquals("简历诊断", text(web, R.id.center_textview));
		assertEquals("http://www.app-host.example/ddplus/resume", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		tapRow(grid, 2);
		DDNoOpenActivity closed = follow(home, DDNoOpenActivity.class);
		assertEquals("面试宝典", text(closed, R.id.center_textview));
		assertTrue(texts(closed.getWindow().getDecorView()).contains("该应用暂未开放，敬请期待"));
	}
}
