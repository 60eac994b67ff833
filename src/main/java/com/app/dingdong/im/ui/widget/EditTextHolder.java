/*
 * Ties an EditText to a clear button. Text changes and focus changes both recompute the button's
 * visibility, and a click on the button empties the field, which then hides the button through
 * afterTextChanged.
 */
package com.app.dingdong.im.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框与它的清空按钮：有文字且有焦点时显示清空按钮，点击清空；焦点变化另外交给focusChangeListener（可为null）
 */
public class EditTextHolder implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

	private EditText mEditText;
	private View mDeleteView;
	private View.OnFocusChangeListener mFocusChangeListener;

	public EditTextHolder(EditText editText, View deleteView, View.OnFocusChangeListener focusChangeListener) {
		mEditText = editText;
		mDeleteView = deleteView;
		mFocusChangeListener = focusChangeListener;
		mEditText.addTextChangedListener(this);
		// This replaces any focus listener set on the field earlier, so callers pass theirs in as
		// focusChangeListener to keep receiving focus changes.
		mEditText.setOnFocusChangeListener(this);
		mDeleteView.setOnClickListener(this);
		// Sets the starting visibility from the text and focus present at construction.
		updateDeleteView();
	}

	private void updateDeleteView() {
		boolean show = mEditText.hasFocus() && mEditText.length() > 0;
		mDeleteView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateDeleteView();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateDeleteView();
		if (mFocusChangeListener != null) {
			mFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public void onClick(View v) {
		mEditText.setText("");
	}
}
