package com.app.dingdong.im;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.UserInfoUtil;
import com.app.dingdong.im.app.DemoContext;
import com.app.dingdong.im.app.RongCloudEvent;
import com.app.dingdong.im.provider.CustomizeMessageItemProvider;
import com.app.dingdong.im.provider.DDContactRequestMessage;
import com.app.dingdong.im.provider.MessageReceiveMessageListener;
import com.app.dingdong.im.ui.activity.ConversationSettingActivity;
import com.app.dingdong.im.ui.activity.PersonalDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

/** The IM pieces of the app: user info, the contact-request card, conversation settings, the setjob command. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

	/** The IM user id and name of the employer 13900000002, as the server names them. */
	private static String[] employer() throws Exception {
		String hash = new JSONObject(post("login.php", "mobile", "13900000002", "password", "dd123456")).getString("data");
		JSONObject id = new JSONObject(post("employer_query_rongcloud_token.php",
				"mobile", "13900000002", "hashedpassword", hash)).getJSONObject("data");
		return new String[] { id.getString("rongcloud_userid"), id.getString("name") };
	}

	@Test
	public void userInfoIsFetchedByImIdAndShownInPersonalDetailAndConversationSettings() throws Exception {
		Activity home = login("13700000001", "dd123456", DDMainActivity.class);
		String[] em = employer();
		UserInfoUtil.oldkey = "";
		assertNull(RongContext.getInstance().getUserInfoFromCache(em[0]));
		waitFor("the user info", () -> DemoContext.getInstance().getUserInfoById(em[0]) != null);
		assertEquals(em[1], DemoContext.getInstance().getUserInfoById(em[0]).getName());
		assertEquals(em[1], DDUtils.getDDUserInfo(em[0]).getUserName());
		UserInfo user = RongContext.getInstance().getUserInfoFromCache(em[0]);
		assertEquals(em[1], user.getName());

		RongCloudEvent.getInstance().onUserPortraitClick(home, Conversation.ConversationType.PRIVATE, user);
		PersonalDetailActivity detail = follow(home, PersonalDetailActivity.class);
		assertEquals(em[1], ((TextView) detail.findViewById(R.id.personal_name)).getText().toString());
		RongCloudEvent.getInstance().onUserPortraitClick(home, Conversation.ConversationType.PRIVATE, new UserInfo("nobody", "", null));
		assertTrue(follow(home, PersonalDetailActivity.class).isFinishing());

		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.app.dingdong.client/conversationSetting/private?targetId=" + em[0]));
		assertEquals(ConversationSettingActivity.class.getName(), home.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		ConversationSettingActivity settings = start(ConversationSettingActivity.class, open);
		assertEquals(em[1], ((TextView) settings.findViewById(R.id.username)).getText().toString());
		CheckBox top = (CheckBox) settings.findViewById(R.id.rc_checkbox), notify = (CheckBox) settings.findViewById(R.id.notif_checkbox);
		assertFalse(top.isChecked());
		assertTrue(notify.isChecked());
		top.performClick();
		notify.performClick();
		idle();
		settings = start(ConversationSettingActivity.class, open);
		assertTrue(((CheckBox) settings.findViewById(R.id.rc_checkbox)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.notif_checkbox)).isChecked());
		settings.findViewById(R.id.clear_tv).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要清空聊天消息吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("聊天记录已清空", lastToast());
	}

	/** The card of a request that the connected user receives (sent back to itself, so replies come back). */
	private static View card(Activity a, String type, String msgid, List<String> replies) throws Exception {
		CustomizeMessageItemProvider provider = new CustomizeMessageItemProvider();
		View v = provider.newView(a, new FrameLayout(a));
		String content = new JSONObject().put("msgid", msgid).put("type", type).put("action", "0").put("requestContent", "requester").toString();
		Message m = Message.obtain(PreferencesUtils.getUserId(), Conversation.ConversationType.PRIVATE, DDContactRequestMessage.obtain(content));
		m.setSenderUserId(PreferencesUtils.getUserId());
		m.setMessageDirection(Message.MessageDirection.RECEIVE);
		provider.bindView(v, 0, DDContactRequestMessage.obtain(content), UIMessage.obtain(m));
		RongIM.setOnReceiveMessageListener((msg, left) -> {
			if (msg.getContent() instanceof DDContactRequestMessage)
				replies.add(((DDContactRequestMessage) msg.getContent()).getContent());
			return new MessageReceiveMessageListener().onReceived(msg, left);
		});
		return v;
	}

	@Test
	public void contactRequestCardAgreesWithThePhoneRefusesWithoutWeChatAndSetjobIsStored() throws Exception {
		Activity home = login("13700000001", "dd123456", DDMainActivity.class);
		List<String> replies = new ArrayList<>();
		View phone = card(home, "0", "m1", replies);
		assertEquals("确定交换手机号？", ((TextView) phone.findViewById(R.id.showtitle_tv)).getText().toString());
		assertEquals("对方的手机号:requester", ((TextView) phone.findViewById(R.id.showcontent_tv)).getText().toString());
		phone.findViewById(R.id.yes_btn).performClick();
		waitFor("the agreement", () -> replies.size() == 1);
		assertEquals("2", new JSONObject(replies.get(0)).getString("action"));
		assertEquals("13700000001", new JSONObject(replies.get(0)).getString("replyContent"));
		assertEquals("1", PreferencesUtils.getMsgStatu("m1"));
		assertEquals(View.VISIBLE, phone.findViewById(R.id.showmsg_layout).getVisibility());
		assertFalse(phone.findViewById(R.id.no_btn).hasOnClickListeners());

		PreferencesUtils.saveWeChar("");
		View weChat = card(home, "1", "m2", replies);
		weChat.findViewById(R.id.yes_btn).performClick();
		idle();
		assertEquals("您还没有填写微信号，请先去完善个人信息吧", lastToast());
		weChat.findViewById(R.id.no_btn).performClick();
		waitFor("the refusal", () -> replies.size() == 2);
		assertEquals("1", new JSONObject(replies.get(1)).getString("type"));
		assertEquals("1", new JSONObject(replies.get(1)).getString("action"));
		assertEquals("2", PreferencesUtils.getMsgStatu("m2"));

		RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, PreferencesUtils.getUserId(),
				CommandMessage.obtain("setjob", "{\"jobid\":\"42\"}"), "", "", null);
		waitFor("the setjob command", () -> "42".equals(DDUtils.getDDJobId(PreferencesUtils.getUserId())));
	}
}
