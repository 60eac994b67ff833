/*
 * Checks that locally kept jobs are stored per current user id and deduplicated by job id. Three
 * inserts, with job 11 inserted twice, leave two rows for one user. Switching the saved user id
 * then shows that user's own list, which is empty.
 */
package com.app.dingdong.client.database;

import static org.junit.Assert.*;

import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chatted-about jobs kept on the phone: one store per user, one row per job (listing and deleting: CareAndTalkTest). */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	private static DDWorkPosition job(String id, String title) {
		DDWorkPosition p = new DDWorkPosition();
		p.setJobid(id);
		p.setJobtitle(title);
		return p;
	}

	@Test
	public void keepsOneRowPerJobInTheStoreOfEachUser() {
		// The saved user id selects which store the following inserts go to.
		PreferencesUtils.saveUserId("7_jobfinder");
		DDUtils.insertDDWorkPosition(job("11", "Java工程师"));
		DDUtils.insertDDWorkPosition(job("12", "产品经理"));
		DDUtils.insertDDWorkPosition(job("11", "高级Java工程师"));
		assertEquals(2, DDUtils.getDDWorkPositionList().size());

		PreferencesUtils.saveUserId("8_jobfinder");
		assertTrue(DDUtils.getDDWorkPositionList().isEmpty());
	}
}
