// Stand-in for CommandMessage of the RongCloud IM SDK (io.rong.message): a command, by name, with
// its data; encoded as the JSON {"name": …, "data": …}.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

public class CommandMessage extends MessageContent {

	private String name;
	private String data;

	private CommandMessage(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public CommandMessage(byte[] bytes) {
		try {
			JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
			name = json.optString("name");
			data = json.optString("data");
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static CommandMessage obtain(String name, String data) {
		return new CommandMessage(name, data);
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("name", name).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
