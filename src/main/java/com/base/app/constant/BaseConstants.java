/*
 * Preference key and values read by the network status check.
 */
package com.base.app.constant;

public interface BaseConstants {
	public final static String API_DATA_USERID_TRUE = "true";
	public final static String API_DATA_USERID_FALSE = "false";
	public final static String API_DATA_USERID_KEY = "userid_key";
}
