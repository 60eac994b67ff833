package com.base.app.core;

/**
 * In-memory hand-over of objects between screens, by key.
 */
public interface IBaseTransferCache {

	/**
	 * Stores value under key; a later put under an equal key replaces it.
	 */
	void putTransferData(Object key, Object value);

	/**
	 * @return the value stored under key, or null
	 */
	Object getTransferData(Object key);

	/**
	 * Entries stay until removed, so the reader should drop the entry after taking it.
	 */
	void removeTransferData(Object key);
}
