/*
 * Key strings for protocol fields: status maps to code and info to msg.
 */
package com.base.app.constant;

public interface BaseProtocalConstants {
	public final static String DATA="data";
	public final static String STATUS = "code";
	public final static String INFO = "msg";
}
