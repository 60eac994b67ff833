/*
 * Walks the employer's wallet from the mine tab's balance entry through each screen it opens. For
 * each screen it asserts what it shows locally and which toast its checks raise. The refused
 * helper taps a button and expects one exact toast, so each form is filled one field at a time and
 * its checks are proved to run in order. Only the bank card form reaches the server, to send and
 * verify an SMS code; the other screens are judged by their toasts, by whether they finish, or by
 * their fixed lists.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet screens as written, with their checks and their local results only. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * lastToast is read straight after the tap, so the check the button runs must show its toast
	 * synchronously.
	 */
	private static void refused(Activity a, int button, String why) {
		tap(a, button);
		assertEquals(why, lastToast());
	}

	@Test
	public void theBalanceFromMineAndEveryWalletScreenBehindItWithTheirChecksAndLocalResults() {
		Activity home = employerHome("13900000001");
		tap(home, R.id.tab_mine);
		tap(home, R.id.dd_rel_money);
		DDBalanceActivity balance = follow(home, DDBalanceActivity.class);

		tap(balance, R.id.dd_rel_balance);
		DDMoneyDetailedActivity details = follow(balance, DDMoneyDetailedActivity.class);
		// The money details screen shows 10 rows, and clicking row 1 toasts its type.
		assertEquals(10, list(details).getAdapter().getCount());
		row(list(details), 1).findViewById(R.id.dd_item_lin).performClick();
		idle();
		assertEquals("充值", lastToast());
		// The centre title opens a filter popup, and tapping its out area dismisses it.
		tap(details, R.id.center_textview);
		PopupWindow filter = popup();
		assertTrue(filter.isShowing());
		filter.getContentView().findViewById(R.id.tv_window_out).performClick();
		assertFalse(filter.isShowing());

		tap(balance, R.id.dd_rel_recharge);
		DDRechargeActivity recharge = follow(balance, DDRechargeActivity.class);
		AdapterView<?> prices = (AdapterView<?>) recharge.findViewById(R.id.gv_price);
		tapRow(prices, 2);
		// The chosen price cell turns its text red.
		assertEquals(recharge.getColor(R.color.red), ((TextView) row(prices, 2).findViewById(R.id.tv_price)).getCurrentTextColor());
		type(recharge, R.id.tv_phone, "1380013");
		// A seven-digit number is refused by the local check.
		refused(recharge, R.id.dd_recharge_btn, "手机号输入有误");
		refused(recharge, R.id.tv_red_btn, "使用话费卡充值");

		tap(balance, R.id.dd_rel_extract);
		assertTrue(texts(follow(balance, DDWithdrawalsActivity.class).getWindow().getDecorView()).contains("暂无可提现的金额"));

		tap(balance, R.id.dd_rel_bank);
		assertTrue(texts(follow(balance, DDBankCradActivity.class).getWindow().getDecorView()).contains("暂无银行卡"));
		// nothing on the bank card screen opens the form: it works when opened by its intent
		DDAddBankCardActivity add = start(DDAddBankCardActivity.class);
		refused(add, R.id.dd_rerister_btn, "请输入开户名");
		type(add, R.id.dd_et_name, "王磊");
		refused(add, R.id.dd_rerister_btn, "请输入卡号");
		type(add, R.id.dd_et_card_num, "6222020200112233445");
		tap(add, R.id.dd_rerister_btn);
		refused(add, R.id.dd_rerister_btn, "请选择开户行");
		type(add, R.id.dd_et_card_type, "招商银行");
		refused(add, R.id.dd_rerister_btn, "请输入银行预留的手机号");
		String phone = newPhone();
		type(add, R.id.dd_et_phone, phone);
		tap(add, R.id.dd_rerister_btn);
		// With every field filled, the form moves to its code step and the button's text becomes
		// the confirm label.
		assertEquals("确定", text(add, R.id.dd_rerister_btn));

		tap(add, R.id.dd_tv_btn_code);
		String sent = add.getString(R.string.register_send_receive);
		waitFor("the code sent", () -> sent.equals(lastToast()));
		// While a code is outstanding, the send button is no longer clickable.
		assertFalse(add.findViewById(R.id.dd_tv_btn_code).isClickable());
		refused(add, R.id.dd_rerister_btn, "请输入短信效验码");
		// smsCode reads the code issued for this phone, so the check passes and the success view
		// appears.
		type(add, R.id.dd_et_code, smsCode(phone));
		tap(add, R.id.dd_rerister_btn);
		assertEquals(View.VISIBLE, add.findViewById(R.id.dd_tv_addsuccess).getVisibility());

		tap(balance, R.id.dd_rel_invoice);
		DDInvoiceActivity invoices = follow(balance, DDInvoiceActivity.class);
		tap(invoices, R.id.top_right_layout);
		DDAddInvoiceActivity invoice = follow(invoices, DDAddInvoiceActivity.class);
		refused(invoice, R.id.top_right_layout, "请输入发票抬头");
		type(invoice, R.id.dd_et_context, "杭州星云网络科技有限公司上海蓝海教育科技有限公司北京");
		// The typed title is 26 characters long, yet the counter reads 25/25, so the field keeps
		// at most 25.
		assertEquals("25/25", text(invoice, R.id.dd_tv_size));
		tap(invoice, R.id.top_right_layout);
		// Once a title is filled, the same button finishes the form.
		assertTrue(invoice.isFinishing());

		tap(balance, R.id.dd_rel_address);
		DDSendAddressActivity addresses = follow(balance, DDSendAddressActivity.class);
		assertEquals(10, list(addresses).getAdapter().getCount());
		tap(addresses, R.id.top_right_layout);
		DDAddSendAddressActivity address = follow(addresses, DDAddSendAddressActivity.class);
		// Comparing the toast count before and after the tap shows that the empty address form
		// neither finishes nor shows any toast.
		int toasts = ShadowToast.shownToastCount();
		tap(address, R.id.dd_rerister_btn);
		assertFalse(address.isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());

		tap(balance, R.id.dd_rel_share_p);
		// Opening shared accounts also toasts the entry's name.
		assertEquals("共享账户", lastToast());
		DDShareAccountsActivity accounts = follow(balance, DDShareAccountsActivity.class);
		tap(accounts, R.id.top_right_layout);
		DDAddShareActivity account = follow(accounts, DDAddShareActivity.class);
		refused(account, R.id.dd_rerister_btn, "请输入姓名");
		type(account, R.id.dd_et_name, "李娜");
		refused(account, R.id.dd_rerister_btn, "请输入联系电话");
		type(account, R.id.dd_et_phone, "1390000");
		refused(account, R.id.dd_rerister_btn, "请输入职位名称");
		type(account, R.id.dd_et_job_name, "HR");
		refused(account, R.id.dd_rerister_btn, "请输入公司名称");
		type(account, R.id.dd_et_orgname, "蓝海教育");
		// All four fields are filled, so only the seven-digit phone number is left to be refused.
		refused(account, R.id.dd_rerister_btn, "手机号格式输入不正确");
	}
}
