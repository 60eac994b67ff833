package com.base.app.core;

/**
 * Persistent key-value settings.
 */
public interface IBasePreference {

	/**
	 * Stores a String, Integer, Long, Float or Boolean under key; a null value removes the key.
	 */
	void saveValue(String key, Object value);

	/**
	 * @return the stored value with the type it was saved with, or defaultValue when key is absent
	 */
	Object getValue(String key, Object defaultValue);

	/**
	 * Removes the key, so getValue returns the caller's default for it again.
	 */
	void removeValue(String key);
}
