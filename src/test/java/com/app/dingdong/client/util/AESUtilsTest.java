package com.app.dingdong.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored login rests on this round trip: the saved password is kept encrypted. */
@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {

	@Test
	public void encryptThenDecryptGivesTheTextBackAndAWrongPasswordGivesEmpty() {
		String secret = AESUtils.encryptData("pwd123456", "13800000000");
		assertNotEquals("pwd123456", secret);
		assertEquals("pwd123456", AESUtils.decryptData(secret, "13800000000"));
		assertEquals("", AESUtils.decryptData(secret, "13900000000"));
	}
}
