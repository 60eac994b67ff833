package com.app.dingdong.im.ui.activity;

import com.app.dingdong.client.activity.BaseActivity;

/**
 * 聊天相关页面（会话设置、个人信息）的基类，标题栏与对话框沿用BaseActivity
 */
public abstract class BaseActionBarActivity extends BaseActivity {
}
