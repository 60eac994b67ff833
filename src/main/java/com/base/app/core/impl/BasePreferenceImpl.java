/*
 * Keeps the settings in the context's default SharedPreferences: saveValue picks the typed put
 * that matches the value's class and commits at once, and getValue reads the whole stored map and
 * falls back to defaultValue.
 */
package com.base.app.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.app.core.IBasePreference;

/**
 * SharedPreferences behind IBasePreference. Values keep the type they were saved with; any other
 * object is saved as its string form.
 */
public class BasePreferenceImpl implements IBasePreference {

	private SharedPreferences mPreferences;

	public BasePreferenceImpl(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public void saveValue(String key, Object value) {
		SharedPreferences.Editor editor = mPreferences.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any class other than the four checked above is saved through toString, so a Double
			// 1.5 comes back from getValue as the String "1.5".
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}

	@Override
	public Object getValue(String key, Object defaultValue) {
		// getAll returns each value with the type it was stored with, so one lookup serves every
		// type.
		Object value = mPreferences.getAll().get(key);
		return value != null ? value : defaultValue;
	}

	@Override
	public void removeValue(String key) {
		mPreferences.edit().remove(key).commit();
	}
}
