/*
 * Robolectric tests that walk from settings into the about and help-centre screens, and from the
 * register screen into the agreement page. Each screen is reached by tapping a view and then
 * taking the activity that the tap started. Web pages are checked through the shadow WebView's
 * last loaded address, since no page is rendered. helpCentre holds the steps shared by both roles'
 * help centre, and the calling test sets the account role first.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.app.dingdong.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, the help centre of both roles, and the web page from the agreement link (the value tab's: ValueTabTest). */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpWebTest {

	/**
	 * Lookups run over the whole window's decor view, so text anywhere in the activity window is
	 * found, not only text in its content view.
	 */
	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The web page that the activity opened: its title and the address given to the host's WebView. */
	private static void assertWebPage(Activity from, String title, String url) {
		DDWebActivity web = follow(from, DDWebActivity.class);
		assertEquals(title, text(web, R.id.center_textview));
		// Robolectric does not load pages, so the last URL handed to the WebView is the only
		// result the test can observe.
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheVersion() {
		DDSettingActivity settings = start(DDSettingActivity.class);
		tap(settings, R.id.dd_rel_about);
		DDAboutActivity about = follow(settings, DDAboutActivity.class);
		assertEquals("关于我们", text(about, R.id.center_textview));
		assertEquals("1.0.6", text(about, R.id.version_tv));
	}

	private static void helpCentre(String message, String page, String faq) {
		DDSettingActivity settings = start(DDSettingActivity.class);
		tap(settings, R.id.dd_rel_feedback);
		DDFeedBackActivity help = follow(settings, DDFeedBackActivity.class);
		// The message rows appear only after a load, so the test waits for the text and then looks
		// it up again.
		waitFor("the system messages", () -> find(root(help), message) != null);
		View row = find(root(help), message);
		// The view found is the text itself, so the loop climbs its parents up to the row layout
		// whose click opens the page.
		while (row.getId() != R.id.item_layout)
			row = (View) row.getParent();
		row.performClick();
		assertWebPage(help, message, "http://www.app-host.example/sysmsg/" + page);
		find(root(help), "常见问题").performClick();
		// FAQ entries carry their index before the question, so "1" plus the faq argument matches
		// the first entry.
		waitFor("the FAQ", () -> texts(root(help)).contains("1" + faq));
	}

	@Test
	public void jobSeekerHelpCentreShowsSystemMessagesAndFaq() {
		newAccount(0);
		helpCentre("欢迎加入叮咚直聘", "1", "、如何让Boss更快看到我？");
	}

	@Test
	public void employerHelpCentreShowsSystemMessagesAndFaq() {
		newAccount(1);
		helpCentre("公司主页全新改版", "4", "、如何发布职位？");
	}

	@Test
	public void agreementLinkOpensTheWebPage() {
		DDRegisterActivity register = start(DDRegisterActivity.class);
		tap(register, R.id.dd_tv_contract);
		assertWebPage(register, "注册协议", "http://203.0.113.1/appws/useragreement.php");
	}
}
