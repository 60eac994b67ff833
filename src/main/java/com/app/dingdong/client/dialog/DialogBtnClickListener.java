package com.app.dingdong.client.dialog;

import android.view.View;

/**
 * 两个按钮的对话框的点击监听
 */
public interface DialogBtnClickListener {
	/** 左边按钮 */
	void leftOnClick(View v);

	/** 右边按钮 */
	void rightOnClick(View v);
}
