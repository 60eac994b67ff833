// Stand-in for OptionsPickerView2 of the Android-PickerView library (com.bigkoo.pickerview): a
// dialog with a title, two framework NumberPickers and a confirm button, for the two-level lists
// that callers give (provinces, then the cities of each province, by index). The second picker
// lists the items of the first picker's option; a row's text is the item's getPickerViewText()
// when it has one, else its toString(). Confirming hands the chosen positions to the listener
// (the third position is always 0, as there is no third level).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView2<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Dialog mDialog;
	private final TextView mTitle;
	private final NumberPicker mPicker1;
	private final NumberPicker mPicker2;
	private List<T> mItems1 = Collections.emptyList();
	private List<? extends List<?>> mItems2 = Collections.emptyList();
	private boolean mCyclic1;
	private boolean mCyclic2;
	private OnOptionsSelectListener mListener;

	public OptionsPickerView2(Context context) {
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		root.addView(mTitle);
		LinearLayout pickers = new LinearLayout(context);
		mPicker1 = new NumberPicker(context);
		mPicker2 = new NumberPicker(context);
		pickers.addView(mPicker1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		pickers.addView(mPicker2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(pickers);
		Button confirm = new Button(context);
		confirm.setText("确定");
		root.addView(confirm);
		mDialog.setContentView(root);
		mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fill(mPicker2, second(newVal), 0, mCyclic2);
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (mListener != null) {
					mListener.onOptionsSelect(mPicker1.getValue(), mPicker2.getValue(), 0);
				}
			}
		});
	}

	/** The second list of options2Items belongs to the first's option of the same index. */
	public void setPicker(ArrayList<T> options1Items, ArrayList<? extends List<?>> options2Items, boolean linkage) {
		// linkage is not read: the second picker always follows the first, which the library does
		// only when linkage is true.
		mItems1 = options1Items;
		mItems2 = options2Items;
		setSelectOptions(0, 0);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * cyclic3 is not read, as there is no third picker.
	 */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		mCyclic1 = cyclic1;
		mCyclic2 = cyclic2;
		mPicker1.setWrapSelectorWheel(cyclic1);
		mPicker2.setWrapSelectorWheel(cyclic2);
	}

	public void setSelectOptions(int option1, int option2) {
		fill(mPicker1, mItems1, option1, mCyclic1);
		fill(mPicker2, second(mPicker1.getValue()), option2, mCyclic2);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		mListener = listener;
	}

	public void show() {
		mDialog.show();
	}

	private List<?> second(int option1) {
		return option1 < mItems2.size() ? mItems2.get(option1) : Collections.emptyList();
	}

	private static void fill(NumberPicker picker, List<?> items, int value, boolean cyclic) {
		String[] labels = new String[Math.max(1, items.size())];
		labels[0] = "";
		for (int i = 0; i < items.size(); i++) {
			labels[i] = label(items.get(i));
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(labels.length - 1);
		picker.setDisplayedValues(labels);
		picker.setValue(value);
		picker.setWrapSelectorWheel(cyclic);
	}

	private static String label(Object item) {
		try {
			return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
		} catch (NoSuchMethodException e) {
			return String.valueOf(item);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
