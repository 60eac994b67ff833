/*
 * Shows and edits settings for one IM conversation: the peer's cached name and portrait, whether
 * the conversation is pinned to the top, whether it notifies, and clearing its history. The target
 * id and conversation type both come from the launching Intent's data URI, and initView must run
 * after setContentView because it looks up the views. Checkbox states are filled asynchronously
 * from the Rong client, and clicks write the new state back through it. Clearing goes through a
 * confirmation dialog whose positive button leads to selectCheckPositiveButton.
 */
package com.app.dingdong.im.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.view.RoundImageView;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationSettingActivity  extends BaseActionBarActivity {
	
	/**
	 * Replaced in onCreate by the URI's targetId query parameter, which is null when that
	 * parameter is missing.
	 */
	private String targetId ="";
	private RoundImageView mUserImg = null;
	private TextView mUserNameTv = null;
	private CheckBox mRcCheckbox = null;
	private CheckBox mNotifCheckbox = null;
	private TextView mCleanTv = null;
	
	/**
	 * Parsed from the URI's last path segment and shared by every client call here.
	 */
	private Conversation.ConversationType mConversationType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_setting);
		targetId = getIntent().getData().getQueryParameter("targetId");
		initView();
	}
	
	public void initView(){
		getTopView();
		mCenter.setText("用户信息");
		mUserImg = (RoundImageView) findViewById(R.id.icon);
		mUserNameTv  = (TextView) findViewById(R.id.username);
		mRcCheckbox  = (CheckBox) findViewById(R.id.rc_checkbox);
		mNotifCheckbox  = (CheckBox) findViewById(R.id.notif_checkbox);
		mCleanTv  = (TextView) findViewById(R.id.clear_tv);
		UserInfo userInfo = RongContext.getInstance()
				.getUserInfoFromCache(targetId);
		// When the user is not in the cache, the header keeps its layout defaults.
		if (userInfo!=null) {
			ImageLoaderUtil.displayImage(userInfo.getPortraitUri().toString(), mUserImg,R.drawable.de_default_portrait);
			mUserNameTv.setText(userInfo.getName());
		}
		// Upper-cases the last path segment to match an enum constant, e.g. a URI ending in
		// /private gives PRIVATE; a segment with no matching constant makes valueOf throw
		// IllegalArgumentException.
		mConversationType = Conversation.ConversationType.valueOf(getIntent()
				.getData().getLastPathSegment().toUpperCase());
		
		RongIM.getInstance().getRongIMClient()
		.getConversation(mConversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    // A null result leaves the pin box as it is.
                    mRcCheckbox.setChecked(conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
		
		RongIM.getInstance().getRongIMClient()
		.getConversationNotificationStatus(mConversationType, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    // Checked means notifications on, so any status other than DO_NOT_DISTURB
                    // counts as notifying.
                    mNotifCheckbox.setChecked(conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mNotifCheckbox.setChecked(!mNotifCheckbox.isChecked());
            }
        });
		
		
		// The activity itself handles all three clicks in onClick.
		mRcCheckbox.setOnClickListener(this);
		mNotifCheckbox.setOnClickListener(this);
		mCleanTv.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rc_checkbox:
			 // The box has already toggled when the click arrives, so its current state is the
			 // wanted pin state; a null callback means no result comes back.
			 RongIM.getInstance().getRongIMClient().setConversationToTop(mConversationType, targetId, mRcCheckbox.isChecked(),null);
			break;
		case R.id.notif_checkbox:
			Conversation.ConversationNotificationStatus notificationStatus;
            // Maps the freshly toggled box to the status to store: checked gives NOTIFY, unchecked
            // DO_NOT_DISTURB.
            if (mNotifCheckbox.isChecked()) {
                notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
            } else {
                notificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            }
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(mConversationType, targetId, notificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            RLog.i(this, "SetConversationNotificationFragment", "onSuccess--");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Undoes the user's toggle so the box matches the status still stored.
                            mNotifCheckbox.setChecked(!mNotifCheckbox.isChecked());
                        }
                    });
			
			
			break;
		case R.id.clear_tv:
			// Only asks for confirmation; the clearing happens in selectCheckPositiveButton.
			showDialog("设置","您确定要清空聊天消息吗？");
			break;
		default:
			break;
		}
		
	}
	@Override
	public void selectCheckPositiveButton() {
		super.selectCheckPositiveButton();
		// Deletes the conversation's messages and reports the outcome in a toast.
		RongIM.getInstance().getRongIMClient().clearMessages(mConversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d("clearMessages", "-----onSuccess-------");
                DDUtils.showToast(getString(R.string.rc_setting_clear_msg_success));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            	DDUtils.showToast(getString(R.string.rc_setting_clear_msg_fail));
            }
        });
		// Also drops any unsent text draft, started without waiting for the message clear to
		// finish.
		RongIM.getInstance().getRongIMClient().clearTextMessageDraft(mConversationType, targetId, null);
	}
	
}
