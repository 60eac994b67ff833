/*
 * Carries one phone or WeChat exchange message in both directions. The JSON constructor reads an
 * incoming message and the field constructor builds an outgoing one. toJSONData writes the same
 * five keys the JSON constructor reads, so a message that is read and then re-sent keeps its
 * values.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交换手机号/微信号的消息内容
 * type：0手机号 1微信号；action：0请求 1拒绝 2同意
 */
public class DDGetOrSendMsg {
	private String msgid;// 消息id
	private String type;// 交换类型
	private String action;// 动作
	private String requestContent;// 请求方的手机号/微信号
	private String replyContent;// 回复方的手机号/微信号

	public String getMsgid() {
		return msgid;
	}

	public String getType() {
		return type;
	}

	public String getRequestContent() {
		return requestContent;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public DDGetOrSendMsg(String msgid, String type, String action,
			String requestContent, String replyContent) {
		super();
		this.msgid = msgid;
		this.type = type;
		this.action = action;
		this.requestContent = requestContent;
		this.replyContent = replyContent;
	}

	public DDGetOrSendMsg(BaseJSONObject jsonObject) {
		this.msgid = jsonObject.optString("msgid", "");
		// Missing type and action both default to "0", so an incomplete message reads as a
		// phone-number request.
		this.type = jsonObject.optString("type", "0");
		this.action = jsonObject.optString("action", "0");
		this.requestContent = jsonObject.optString("requestContent", "");
		this.replyContent = jsonObject.optString("replyContent", "");
	}

	/**
	 * 转成消息内容发送
	 */
	public JSONObject toJSONData() {
		// A fresh object is built on each call, so later changes to it do not touch this instance.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgid", msgid);
			jsonObject.put("type", type);
			jsonObject.put("action", action);
			jsonObject.put("requestContent", requestContent);
			jsonObject.put("replyContent", replyContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
