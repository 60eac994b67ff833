package com.base.app.http;

import org.json.JSONArray;

/**
 * JSONArray whose getters do not throw: a missing or mistyped item gives the same result as the
 * matching opt… call. Object items come back as BaseJSONObject.
 */
public class BaseJSONArray extends JSONArray {

	public BaseJSONArray() {
		super();
	}

	/**
	 * Shallow copy of a plain JSONArray.
	 */
	public BaseJSONArray(JSONArray copyFrom) {
		super();
		for (int i = 0; i < copyFrom.length(); i++) {
			// opt returns the item itself, so nested objects and arrays are shared with copyFrom,
			// not copied.
			put(copyFrom.opt(i));
		}
	}

	/**
	 * @return the object at index, or null when it is missing or not an object
	 */
	@Override
	public BaseJSONObject getJSONObject(int index) {
		// A plain JSONObject item is wrapped in a new copy on every call.
		return BaseJSONObject.toBase(opt(index));
	}

	@Override
	public String getString(int index) {
		return optString(index);
	}
}
