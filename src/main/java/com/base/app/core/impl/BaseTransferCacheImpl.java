package com.base.app.core.impl;

import com.base.app.core.IBaseTransferCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the values in a plain map for as long as the process lives; a value stays until it is
 * removed or replaced under the same key.
 */
public class BaseTransferCacheImpl implements IBaseTransferCache {

	/**
	 * Not synchronized, so calls from several threads need outside locking. A null key or value is
	 * accepted.
	 */
	private Map<Object, Object> mData = new HashMap<Object, Object>();

	@Override
	public void putTransferData(Object key, Object value) {
		mData.put(key, value);
	}

	@Override
	public Object getTransferData(Object key) {
		return mData.get(key);
	}

	@Override
	public void removeTransferData(Object key) {
		mData.remove(key);
	}
}
