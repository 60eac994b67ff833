/*
 * Checks each incoming message for a command named "setjob", whose data is JSON carrying a job id,
 * and records that id against the sender's user id. Data that fails to parse is printed and
 * skipped.
 */
package com.app.dingdong.im.provider;

import com.app.dingdong.client.bean.DDGetJobId;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import org.json.JSONException;

/*
消息接受监听
 */
public class MessageReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {
       /*
       jobid消息处理
        */
        if (message.getContent() instanceof CommandMessage) {
            CommandMessage msgContent = (CommandMessage) message.getContent();
            String value =msgContent.getData();
            // Other command names and all non-command messages pass through untouched.
            if(msgContent.getName().equals("setjob")){
                try {
                    DDGetJobId ddjobid = new DDGetJobId(new BaseJSONObject(value));
                    DDUtils.insertDDJobId(message.getSenderUserId(),ddjobid.getJobid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns false for every message, whether or not it was a setjob command.
        return false;
    }
}
