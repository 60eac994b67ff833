/*
 * Turns push broadcasts into system notifications. Only action 10001 carrying a payload is
 * handled. The payload is read as JSON for a title and message. A stored client version picks
 * which main activity the notification opens. A page preference is saved as 2 first. A stored
 * remind preference decides whether default sound, vibration and lights are used.
 */
package com.app.dingdong.client.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;

/**
 * 推送消息广播接收器
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // Decodes the payload bytes with the platform default charset before JSON
                    // parsing.
                    String data = new String(payload);
                    // A stored version of 0 routes the tap to DDMainActivity; any other value
                    // routes it to DDBossMainActivity.
                    int localDomain=  PreferencesUtils.getVersionForClient();
                    PreferencesUtils.saveGeTuiPage(2);
                    Intent mainIntent;
                    if (localDomain == 0) {
                        mainIntent = new Intent(context, DDMainActivity.class);
                    } else {
                        mainIntent=new Intent(context, DDBossMainActivity.class);
                    }
                    // These fallback texts survive only if parsing throws; a parsed object lacking
                    // "title" or "message" yields empty strings, since optString is given "" as
                    // its default.
                    String title="您有一条新消息！";
                    String content="点击打开看看吧";
                    try {
                        //解析透传数据
                        BaseJSONObject object=new BaseJSONObject(data);
                        title=object.optString("title","");
                        content=object.optString("message","");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // With request code 0 and no flags, a matching PendingIntent that already
                    // exists is reused rather than replaced.
                    PendingIntent contentIntent=PendingIntent.getActivity(context,0,
                            mainIntent,0);
                    Notification.Builder build=new Notification.Builder(context);
                    build.setSmallIcon(R.drawable.logo);
                    build.setContentIntent(contentIntent);
                    // Removes the notification from the shade once it is tapped.
                    build.setAutoCancel(true);
                    build.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo));
                    build.setContentTitle(title);
                    build.setContentText(content);
                    // When the remind preference is true, DEFAULT_ALL adds the system default
                    // sound, vibration and lights.
                    if (PreferencesUtils.getRemindType()){
                        build.setDefaults(Notification.DEFAULT_ALL);
                    }
                    NotificationManager mNotificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Fixed id 0 means each new message replaces the previous notification instead
                    // of stacking beside it.
                    mNotificationManager.notify(0,build.build());
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                break;

            default:
                break;
        }
    }
}
