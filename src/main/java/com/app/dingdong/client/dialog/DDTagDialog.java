/*
 * Shows a dialog built in code, with a title, a single-line input and two equal-width buttons,
 * sized to four fifths of the screen width. createButton makes this dialog the click listener of
 * both buttons, and onClick tells them apart by identity. A non-blank trimmed entry dismisses the
 * dialog and is then passed to the PriorityListener given in the constructor.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;

/**
 * 添加自定义标签的对话框：输入框、“取消”和“确定”，确定后把输入的标签交给PriorityListener
 */
public class DDTagDialog extends Dialog implements View.OnClickListener {

	/**
	 * 输入标签后的回调
	 */
	public interface PriorityListener {
		void refreshPriorityUI(String s);
	}

	private PriorityListener listener;
	private EditText et_tag;
	private TextView btn_cancel, btn_ok;

	public DDTagDialog(Context context, int theme, PriorityListener listener) {
		super(context, theme);
		this.listener = listener;
		int padding = DisplayUtil.dpToPx(context, 15);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// The bottom padding is 0 because the button row's own vertical padding closes the layout.
		layout.setPadding(padding, padding, padding, 0);

		TextView tv_title = new TextView(context);
		tv_title.setText("添加标签");
		tv_title.setTextColor(Color.BLACK);
		tv_title.setGravity(Gravity.CENTER);
		layout.addView(tv_title);

		et_tag = new EditText(context);
		et_tag.setHint("请输入标签");
		et_tag.setSingleLine(true);
		layout.addView(et_tag);

		LinearLayout ll_btn = new LinearLayout(context);
		btn_cancel = createButton(context, "取消", padding);
		btn_ok = createButton(context, "确定", padding);
		// Zero width with weight 1 on both buttons splits the row evenly between them.
		ll_btn.addView(btn_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ll_btn.addView(btn_ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(ll_btn);

		// The int division runs before the multiplication; for example, a 1080 px screen gives
		// 1080 / 5 * 4 = 864 px.
		setContentView(layout, new ViewGroup.LayoutParams(DisplayUtil.getDisplayPxWidth(context) / 5 * 4,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private TextView createButton(Context context, String text, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.parseColor("#037BFF"));
		button.setPadding(0, padding, 0, padding);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_ok) {
			String tag = et_tag.getText().toString().trim();
			// Whitespace-only input trims to empty, so the prompt toast appears and the dialog
			// stays open.
			if (TextUtils.isEmpty(tag)) {
				DDUtils.showToast("请输入标签");
				return;
			}
			// The dialog is dismissed before the callback, so the listener gets the trimmed text
			// after the dialog is gone.
			dismiss();
			listener.refreshPriorityUI(tag);
		} else if (v == btn_cancel) {
			dismiss();
		}
	}
}
