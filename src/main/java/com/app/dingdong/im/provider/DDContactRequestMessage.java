/*
 * RongIM message content for contact-exchange requests. It carries one string, sent as a UTF-8
 * JSON object with a single content field; encode writes that form and the byte-array constructor
 * reads it back.
 */
package com.app.dingdong.im.provider;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 交换手机号/微信号的消息，content为DDGetOrSendMsg的JSON文本，见CustomizeMessageItemProvider
 */
public class DDContactRequestMessage extends MessageContent {

	private String content;

	private DDContactRequestMessage(String content) {
		this.content = content;
	}

	/**
	 * 由收到的字节还原消息
	 */
	public DDContactRequestMessage(byte[] data) {
		try {
			// A missing content field gives an empty string; bytes that are not valid JSON leave
			// content null.
			content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static DDContactRequestMessage obtain(String content) {
		return new DDContactRequestMessage(content);
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
