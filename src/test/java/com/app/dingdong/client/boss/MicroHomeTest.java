package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.app.dingdong.client.activity.*;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroHomeTest {

	@Test
	public void explore() {
		PreferencesUtils.saveFirstEnter(false);
		PreferencesUtils.saveVersionForClient(1);
		Activity login = start(DDLoginActivity.class);
		type(login, com.app.dingdong.client.R.id.app_username_et, "13900000001");
		type(login, com.app.dingdong.client.R.id.dd_et_pwd, "dd123456");
		tap(login, com.app.dingdong.client.R.id.app_sign_in_bt);
		System.out.println("SCREEN login -> " + waitForStart(login));
		idle();
		Class<?>[] screens = { DDBossWzyActivity.class, MyJobsActivity.class, DDBossLookJobActivity.class, DDReleaseJobActivity.class,
				DDActiveActivity.class, DDNewestFinderActivity.class, DDJobMessageActivity.class, DDBossMessageActivity.class,
				DDBalanceActivity.class, DDMoneyDetailedActivity.class, DDRechargeActivity.class, DDWithdrawalsActivity.class,
				DDBankCradActivity.class, DDAddBankCardActivity.class, DDInvoiceActivity.class, DDAddInvoiceActivity.class,
				DDSendAddressActivity.class, DDAddSendAddressActivity.class, DDShareAccountsActivity.class, DDAddShareActivity.class,
				DDAdminIDActivity.class, DDAdminAboutActivity.class, DDCompanyActivity.class };
		for (Class<?> c : screens) {
			try {
				@SuppressWarnings("unchecked")
				Activity a = start((Class<Activity>) c, new Intent().putExtra("job_id", "2001"));
				for (int i = 0; i < 30; i++) { idle(); try { Thread.sleep(20); } catch (Exception e) {} }
				System.out.println("SCREEN " + c.getSimpleName() + " " + texts(a.getWindow().getDecorView()) + " toast=" + lastToast());
			} catch (Throwable t) {
				System.out.println("SCREEN " + c.getSimpleName() + " FAILED " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
