/*
 * Builds a loading dialog entirely in code: a centred vertical layout with a rounded,
 * semi-transparent black background, holding a spinner above a white text line. The constructor
 * fixes the layout and then sends the first text through setPressText, which callers can use later
 * to change or hide the line.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DisplayUtil;

/**
 * 加载中的对话框：转圈和一行提示文字，文字为空时不显示
 */
public class DDProgressDialog extends Dialog {

	private TextView mPressTv;

	public DDProgressDialog(Context context, String pressText) {
		super(context, R.style.dialog_remind);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = DisplayUtil.dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#B0000000"));
		background.setCornerRadius(DisplayUtil.dpToPx(context, 8));
		layout.setBackground(background);

		layout.addView(new ProgressBar(context));
		mPressTv = new TextView(context);
		mPressTv.setTextColor(Color.WHITE);
		// Half the outer padding separates the text from the spinner above it.
		mPressTv.setPadding(0, padding / 2, 0, 0);
		layout.addView(mPressTv);

		setContentView(layout);
		// This blocks only outside touches; the dialog stays cancelable, so the back key can still
		// close it.
		setCanceledOnTouchOutside(false);
		// This runs after mPressTv exists, so the first text follows the same show or hide rule as
		// later updates.
		setPressText(pressText);
	}

	/**
	 * 设置提示文字
	 */
	public void setPressText(String pressText) {
		mPressTv.setText(pressText);
		// Null or empty text makes the line GONE, so it takes no space and the spinner stands
		// alone.
		mPressTv.setVisibility(TextUtils.isEmpty(pressText) ? View.GONE : View.VISIBLE);
	}
}
