/*
 * Builds a bottom sheet in code: an optional grey title, a scrolling column of blue options and a
 * separate cancel row, all placed in a full-width dialog anchored to the bottom of the screen.
 * builder must run first, because it creates the views and the dialog that every setter uses.
 * addSheetItem only stores the list and the listener, and show builds the option rows from them
 * each time before displaying.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.util.DisplayUtil;

import java.util.List;

/**
 * 从屏幕底部弹出的选择列表：标题、各个选项和“取消”。
 * 用法：new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(list, listener).show()
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private ScrollView sLayout_content;
	private LinearLayout lLayout_content;
	private List<DDVaule> sheetItemList;
	private OnSheetItemClickListener onSheetItemClickListener;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.parseColor("#F2F2F2"));

		// Created hidden, so the sheet shows no title row unless setTitle is called.
		txt_title = createItemView(Color.GRAY);
		txt_title.setVisibility(View.GONE);
		view.addView(txt_title);

		sLayout_content = new ScrollView(context);
		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		sLayout_content.addView(lLayout_content);
		view.addView(sLayout_content);

		TextView txt_cancel = createItemView(Color.BLACK);
		txt_cancel.setText("取消");
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// An 8 dp gap above cancel lets the grey background show as a divider between the options
		// and cancel.
		cancelParams.topMargin = DisplayUtil.dpToPx(context, 8);
		view.addView(txt_cancel, cancelParams);

		dialog = new Dialog(context, R.style.dialog_remind);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				DisplayUtil.getDisplayPxWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
		return this;
	}

	private TextView createItemView(int textColor) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int padding = DisplayUtil.dpToPx(context, 14);
		textView.setPadding(0, padding, 0, padding);
		return textView;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 设置选项
	 *
	 * @param list     选项，显示每项的value
	 * @param listener 点击回调，which从1开始
	 */
	public ActionSheetDialog addSheetItem(List<DDVaule> list, OnSheetItemClickListener listener) {
		// Only stores the list; rows are created in show, so changes made to the list before show
		// still take effect.
		this.sheetItemList = list;
		this.onSheetItemClickListener = listener;
		return this;
	}

	/** 选项一屏放不下时，列表最多占半屏高 */
	private void setSheetItems() {
		// Clears earlier rows so that calling show again does not duplicate the options.
		lLayout_content.removeAllViews();
		int size = sheetItemList.size();
		for (int i = 0; i < size; i++) {
			// Copied into a final local so that each click listener captures its own position.
			final int index = i + 1;
			TextView textView = createItemView(Color.parseColor("#037BFF"));
			textView.setText(sheetItemList.get(i).getValue());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the callback runs, so the listener sees it
					// already closing.
					dialog.dismiss();
					onSheetItemClickListener.onClick(index);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A 1 px top margin lets the grey background show through as a thin line between rows.
			params.topMargin = 1;
			lLayout_content.addView(textView, params);
		}
		// Measures the option column at the exact screen width with unbounded height, to learn its
		// natural height before it is shown.
		lLayout_content.measure(View.MeasureSpec.makeMeasureSpec(
				DisplayUtil.getDisplayPxWidth(context), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// On a screen 1920 px tall the cap is 960 px: a list 1200 px tall gets a 960 px scroll
		// area, while a list 600 px tall wraps its content.
		int maxHeight = DisplayUtil.getDisplayPxHeight(context) / 2;
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				lLayout_content.getMeasuredHeight() > maxHeight ? maxHeight
						: ViewGroup.LayoutParams.WRAP_CONTENT);
		sLayout_content.setLayoutParams(scrollParams);
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public void show() {
		// Requires addSheetItem to have been called, since setSheetItems reads its list.
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		/**
		 * @param which 点击的选项，从1开始
		 */
		void onClick(int which);
	}
}
