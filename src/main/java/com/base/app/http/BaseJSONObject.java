package com.base.app.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSONObject whose getters do not throw: a missing or mistyped value gives the same result as the
 * matching opt… call. Nested objects and arrays come back as BaseJSONObject / BaseJSONArray.
 */
public class BaseJSONObject extends JSONObject {

	public BaseJSONObject() {
		super();
	}

	public BaseJSONObject(String json) throws JSONException {
		super(json);
	}

	/**
	 * Shallow copy of a plain JSONObject.
	 */
	public BaseJSONObject(JSONObject copyFrom) throws JSONException {
		// This constructor copies only the listed names, so passing every key gives a full shallow
		// copy.
		super(copyFrom, names(copyFrom));
	}

	private static String[] names(JSONObject object) {
		List<String> names = new ArrayList<String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			names.add(keys.next());
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * @return the object under name, or null when it is missing or not an object
	 */
	public BaseJSONObject optBaseJSONObject(String name) {
		return toBase(opt(name));
	}

	/**
	 * @return the array under name, or null when it is missing or not an array
	 */
	public BaseJSONArray optBaseJSONArray(String name) {
		Object value = opt(name);
		// An array that is already a BaseJSONArray is returned as is, so changes to it reach this
		// object.
		if (value instanceof BaseJSONArray) {
			return (BaseJSONArray) value;
		}
		// A plain JSONArray is copied on each call, so adding to the copy does not change this
		// object.
		return value instanceof JSONArray ? new BaseJSONArray((JSONArray) value) : null;
	}

	static BaseJSONObject toBase(Object value) {
		if (value instanceof BaseJSONObject) {
			return (BaseJSONObject) value;
		}
		if (value instanceof JSONObject) {
			try {
				return new BaseJSONObject((JSONObject) value);
			} catch (JSONException e) {
				// A failed copy gives null, the same as a value that is not an object.
				return null;
			}
		}
		return null;
	}

	@Override
	public String getString(String name) {
		return optString(name);
	}

	@Override
	public int getInt(String name) {
		// optInt gives 0 for a missing or non-numeric value, so 0 cannot be told apart from
		// absent.
		return optInt(name);
	}

	@Override
	public BaseJSONObject put(String name, Object value) {
		try {
			super.put(name, value);
		} catch (JSONException e) {
			// Keeps put chainable without a checked exception. A value JSONObject rejects, such as
			// a NaN, now throws IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
		return this;
	}
}
