// Stand-in for PushManager of the Getui push SDK and its cloud, in the app's process. Each install
// gets one client id, made on first use and kept in the app's SharedPreferences ("getui_sdk").
// What the SDK hands the app comes as its broadcast, action "com.igexin.sdk.action." + the
// package (the app id), to the app's receiver (GetuiPushReceiver) with the SDK's extras:
// "action" 10002 with "clientid" once initialize has registered the install, and "action" 10001
// with "taskid", "messageid" and "payload" for each message that deliver (the push cloud's
// side) hands in.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final PushManager sInstance = new PushManager();
	private static int sLastTaskId;

	public static PushManager getInstance() {
		return sInstance;
	}

	public void initialize(Context context) {
		Intent intent = broadcast(context);
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", getClientid(context));
		context.sendBroadcast(intent);
	}

	public String getClientid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
		String clientId = preferences.getString("clientid", null);
		if (clientId == null) {
			// Made on the device; the Getui SDK's client id comes from its cloud when the install
			// registers.
			clientId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("clientid", clientId).commit();
		}
		return clientId;
	}

	/** The push cloud's side: hands a pass-through message to the app as the SDK does. */
	public void deliver(Context context, byte[] payload) {
		sLastTaskId++;
		Intent intent = broadcast(context);
		intent.putExtra("action", 10001);
		intent.putExtra("taskid", "task" + sLastTaskId);
		intent.putExtra("messageid", "msg" + sLastTaskId);
		intent.putExtra("payload", payload);
		context.sendBroadcast(intent);
	}

	private static Intent broadcast(Context context) {
		Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
		intent.setPackage(context.getPackageName());
		return intent;
	}
}
