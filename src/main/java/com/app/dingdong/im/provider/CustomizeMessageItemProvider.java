/*
 * Renders and handles the contact-exchange chat messages. Each message body is JSON: type picks
 * phone ("0") or WeChat ("1"), and action is request ("0"), refuse ("1") or accept ("2"). bindView
 * combines type, action and message direction into a display mode, then reads a stored per-message
 * status to decide whether the accept and refuse buttons are live. agreeBtn and refuseBtn reply to
 * the sender through the RongIM client and record the new status. getContentSummary gives the
 * conversation list a short label. newView stores the context that the copy handlers later use to
 * reach the clipboard.
 */
package com.app.dingdong.im.provider;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDGetOrSendMsg;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;

/*
提议类型
 通信协议类型
 type = 0   电话
 type = 1   微信

 交换动作：action = 0   请求交换
          action = 1   拒绝交换
          action = 2   接受交换
 */

@ProviderTag(messageContent = DDContactRequestMessage.class,showPortrait = true, centerInHorizontal = false)
public class CustomizeMessageItemProvider extends  IContainerItemProvider.MessageProvider<DDContactRequestMessage>{

    /**
     * Overwritten by each newView call and read by the copy click handlers, so it always holds the
     * context of the most recent newView.
     */
    Context context = null;

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // The row is inflated without attaching it. The holder stored in the tag caches every
        // child view, so bindView can reuse a recycled row without looking them up again.
        View view = LayoutInflater.from(context).inflate(R.layout.dd_item_text_messages, group, false);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.text1);
        holder.text_show = (TextView) view.findViewById(R.id.text_show);
        holder.showmsg_layout = (RelativeLayout) view.findViewById(R.id.showmsg_layout);
        holder.showlayout = (LinearLayout) view.findViewById(R.id.showlayout);
        holder.showtitle_tv = (TextView) view.findViewById(R.id.showtitle_tv);
        holder.yes_btn = (Button) view.findViewById(R.id.yes_btn);
        holder.no_btn = (Button) view.findViewById(R.id.no_btn);

        holder.showcontent_tv = (TextView) view.findViewById(R.id.showcontent_tv);
        holder.copy_layout = (RelativeLayout) view.findViewById(R.id.copy_layout);
        holder.copyimg1 = (ImageView) view.findViewById(R.id.img_copy1);

        holder.showphonewecharlayout = (RelativeLayout) view.findViewById(R.id.showphonewecharlayout);
        holder.showcontent_tv1 = (TextView) view.findViewById(R.id.showcontent_tv1);
        holder.copy_layout1 = (RelativeLayout) view.findViewById(R.id.copy_layout1);
        holder.copyimg2 = (ImageView) view.findViewById(R.id.img_copy2);
        view.setTag(holder);
        return view;
    }

    /**
     * Chooses a display mode and shows exactly one view group for it. It then applies the stored
     * status to the buttons and rewires both copy handlers on every bind, because a recycled row
     * still carries the listeners from its previous message.
     */
    @Override
    public void bindView(View v, int position, DDContactRequestMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String contents = content.getContent();
        int show_type = 0;//0：普通文字消息,1：文字提醒,2:手机交换请求框,3:微信交换请求框,5:对方发来的手机号/微信号
        String showmsg = "";
        DDGetOrSendMsg ddgetorsendmsg = null;
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(contents);
            // A missing field defaults to "0", so a body of {} is treated as a phone request: a
            // notice if the user sent it, the confirm dialog if it was received.
            String type = jsonObject.optString("type","0");
            String action = jsonObject.optString("action","0");
            // Built inside the try, so if the body is not valid JSON this stays null and show_type
            // stays 0.
            ddgetorsendmsg = new DDGetOrSendMsg(jsonObject);
            if(type.equals("0")){
                //发送手机号请求
                if(action.equals("0")){
                    // Direction decides the mode. A request the user sent only shows a notice
                    // line, while a received one shows the yes/no dialog.
                    if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                        //自己发送请求
                        showmsg = "请求交换手机号已发出";
                        show_type = 1;
                    }else {
                        show_type = 2;
                    }
                }else if(action.equals("1")){
                    if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                        //自己拒绝接受
                        showmsg = "拒绝交换手机号";
                    }else {
                        //对方拒绝接受
                        showmsg = "对方拒绝交换手机号";
                    }
                    show_type = 1;
                }else if(action.equals("2")){
                    if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                        //自己接受
                        showmsg = "我的手机号已发送";
                        show_type = 1;
                    }else {
                        // A received accept is shown with its reply content and a copy area.
                        show_type = 5;
                    }
                }
            }else if(type.equals("1")){
               if(action.equals("0")){
                   if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                       //发送微信号请求
                       showmsg = "请求交换微信号已发出";
                       show_type = 1;
                   }else {
                       //收到微信号请求
                       show_type = 3;
                   }
               }else if(action.equals("1")){
                   if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                       //自己拒绝微信号
                       showmsg = "拒绝交换微信号";
                   }else {
                       //对方拒绝微信号
                       showmsg = "对方拒绝交换微信号";
                   }
                   show_type = 1;
               }else if(action.equals("2")){
                   if(data.getMessageDirection()== Message.MessageDirection.SEND) {
                       //接受微信
                       showmsg = "接受交换微信号";
                       show_type = 1;
                   }else {
                       show_type = 5;

                   }
               }
            }else {
                //不支持消息类型
                show_type = 0;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            show_type = 0;
        }
        // show_type stays 0 for an unknown type, for an unknown action such as "3" under a known
        // type, and for unparsable JSON. Each of these falls back to showing the raw body as an
        // ordinary text bubble.
        switch(show_type){
            case 0:
                isMessage(data,holder,content);
                holder.text_show.setVisibility(View.GONE);
                holder.message.setVisibility(View.VISIBLE);
                holder.showlayout.setVisibility(View.GONE);
                holder.showphonewecharlayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.text_show.setText(showmsg);
                holder.text_show.setVisibility(View.VISIBLE);
                holder.message.setVisibility(View.GONE);
                holder.showlayout.setVisibility(View.GONE);
                holder.showphonewecharlayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.text_show.setVisibility(View.GONE);
                holder.message.setVisibility(View.GONE);
                holder.showlayout.setVisibility(View.VISIBLE);
                holder.showphonewecharlayout.setVisibility(View.GONE);
                holder.showtitle_tv.setText("确定交换手机号？");
                // Shows the request content of the incoming request; the copy area under it copies
                // the same field.
                holder.showcontent_tv.setText("对方的手机号:"+ddgetorsendmsg.getRequestContent());
                holder.copyimg1.setImageResource(R.drawable.img_sendphone);
                break;
            case 3:
                holder.text_show.setVisibility(View.GONE);
                holder.message.setVisibility(View.GONE);
                holder.showlayout.setVisibility(View.VISIBLE);
                holder.showphonewecharlayout.setVisibility(View.GONE);
                holder.showtitle_tv.setText("确定交换微信号？");
                holder.showcontent_tv.setText("对方的微信号:"+ddgetorsendmsg.getRequestContent());
                holder.copyimg1.setImageResource(R.drawable.img_sendwechar);
                break;
            case 5:
                holder.showphonewecharlayout.setVisibility(View.VISIBLE);
                holder.text_show.setVisibility(View.GONE);
                holder.message.setVisibility(View.GONE);
                holder.showlayout.setVisibility(View.GONE);
                // The label is chosen from the bean's type, and any value other than "0" is
                // labelled as a WeChat id.
                if(ddgetorsendmsg.getType().equals("0")){
                    holder.showcontent_tv1.setText("手机号:"+ddgetorsendmsg.getReplyContent());
                    holder.copyimg2.setImageResource(R.drawable.img_sendphone);
                }else {
                    holder.showcontent_tv1.setText("微信号:"+ddgetorsendmsg.getReplyContent());
                    holder.copyimg2.setImageResource(R.drawable.img_sendwechar);
                }
                break;
        }


        // Defaults to pending, so when the lookup throws (for example when the body failed to
        // parse), the buttons are treated as not yet handled.
        String msgStatu = "0";
        //消息解析失败时 ddgetorsendmsg 为空
        try {
            msgStatu = PreferencesUtils.getMsgStatu(ddgetorsendmsg.getMsgid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending: restores the normal selectors and attaches fresh listeners, since this row may
        // be recycled from a handled message whose buttons were locked.
        if(msgStatu.equals("0")){
            holder.showmsg_layout.setVisibility(View.GONE);
            holder.yes_btn.setBackgroundResource(R.drawable.dialog_left_selector);
            holder.no_btn.setBackgroundResource(R.drawable.dialog_right_selector);
            agreeBtn(holder.yes_btn,holder.no_btn,ddgetorsendmsg,data,holder.showmsg_layout);
            refuseBtn(holder.no_btn,holder.yes_btn,ddgetorsendmsg,data);
        }else {
            // Only an accepted message shows showmsg_layout and a refused one hides it. In both
            // cases the pressed images and cleared listeners lock the dialog.
            if(msgStatu.equals("1")){
                holder.showmsg_layout.setVisibility(View.VISIBLE);
            }else {
                holder.showmsg_layout.setVisibility(View.GONE);
            }
            holder.yes_btn.setBackgroundResource(R.drawable.img_dialog_left_press);
            holder.yes_btn.setBackgroundResource(R.drawable.img_dialog_left_press);
            holder.no_btn.setBackgroundResource(R.drawable.img_dialog_right_press);
            holder.yes_btn.setOnClickListener(null);
            holder.no_btn.setOnClickListener(null);
        }
        /*
         * 点击复制
         */
        holder.copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(content.getContent());
                    DDGetOrSendMsg ddgetorsendmsg = new DDGetOrSendMsg(jsonObject);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(ddgetorsendmsg.getRequestContent());
                    DDUtils.showToast("已复制到粘贴板");
                } catch (JSONException e) {
                    e.printStackTrace();
                    DDUtils.showToast("复制失败");
                }
            }
        });


        // Same as the handler above, but copies the reply content, the value shown in mode 5.
        holder.copy_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(content.getContent());
                    DDGetOrSendMsg ddgetorsendmsg = new DDGetOrSendMsg(jsonObject);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(ddgetorsendmsg.getReplyContent());
                    DDUtils.showToast("已复制到粘贴板");
                } catch (JSONException e) {
                    e.printStackTrace();
                    DDUtils.showToast("复制失败");
                }

            }
        });
    }

   /**
    * Sends an accept reply of the same type carrying the user's own phone or WeChat id. Only a
    * successful send marks the message accepted and locks the buttons, so a failed send
    * can be retried.
    */
   public void agreeBtn(final Button btn, final Button refuseBtn, final DDGetOrSendMsg ddgetorsendmsg, final UIMessage data, final RelativeLayout layout){
       btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               DDGetOrSendMsg ddgetorsendmsg1 = null;
               if(ddgetorsendmsg.getType().equals("0")){
                   // The reply id is the user id followed by the current timestamp. The reply
                   // keeps the request's type, uses action "2", and carries the user's own phone
                   // number as its last field.
                   ddgetorsendmsg1 = new DDGetOrSendMsg(PreferencesUtils.getUserId()+DDDateUtils.getNowTimeStamp(),"0","2","",PreferencesUtils.getMobilePhone());
               }else {
                   //微信号
                   if(TextUtils.isEmpty(PreferencesUtils.getWeChar())){
                       DDUtils.showToast("您还没有填写微信号，请先去完善个人信息吧");
                       return;
                   }
                   ddgetorsendmsg1 = new DDGetOrSendMsg(PreferencesUtils.getUserId()+DDDateUtils.getNowTimeStamp(),"1","2","",PreferencesUtils.getWeChar());
               }

               // Sent as a private message to the sender of the message being answered. The body
               // is the JSON form of the reply bean.
               RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, data.getSenderUserId(), DDContactRequestMessage.obtain(ddgetorsendmsg1.toJSONData().toString()), "", "", new RongIMClient.SendMessageCallback() {

                   @Override
                   public void onSuccess(Integer integer) {
                       //消息状态 0为未处理 1为接受 2为拒绝
                       PreferencesUtils.saveMsgStatu(ddgetorsendmsg.getMsgid(),"1");
                       btn.setBackgroundResource(R.drawable.img_dialog_left_press);
                       refuseBtn.setBackgroundResource(R.drawable.img_dialog_right_press);
                       btn.setOnClickListener(null);
                       refuseBtn.setOnClickListener(null);
                       // Reveals the marker that bindView also shows for status "1", so the row
                       // looks the same after a rebind.
                       layout.setVisibility(View.VISIBLE);
                   }

                   @Override
                   public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                       DDUtils.showToast("发送失败，请重试");
                   }
               });
           }
       });
   }

    /**
     * Sends a refusal of the same type with action "1" and both content fields empty. Unlike
     * agreeBtn, it records status "2" and locks both buttons after an error as well as after
     * success, so a failed refusal is not offered again. It leaves showmsg_layout hidden.
     */
    public void refuseBtn(final Button btn, final Button agreeBtn, final DDGetOrSendMsg ddgetorsendmsg, final UIMessage data){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDGetOrSendMsg ddgetorsendmsg1 = null;
               if(ddgetorsendmsg.getType().equals("0")){
                   ddgetorsendmsg1 = new DDGetOrSendMsg(PreferencesUtils.getUserId()+DDDateUtils.getNowTimeStamp(),"0","1","","");
               }else {
                   ddgetorsendmsg1 = new DDGetOrSendMsg(PreferencesUtils.getUserId()+DDDateUtils.getNowTimeStamp(),"1","1","","");
               }
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, data.getSenderUserId(), DDContactRequestMessage.obtain(ddgetorsendmsg1.toJSONData().toString()), "", "", new RongIMClient.SendMessageCallback() {

                    @Override
                    public void onSuccess(Integer integer) {
                        PreferencesUtils.saveMsgStatu(ddgetorsendmsg.getMsgid(),"2");
                        btn.setBackgroundResource(R.drawable.img_dialog_left_press);
                        agreeBtn.setBackgroundResource(R.drawable.img_dialog_right_press);
                        btn.setOnClickListener(null);
                        agreeBtn.setOnClickListener(null);
                    }
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        PreferencesUtils.saveMsgStatu(ddgetorsendmsg.getMsgid(),"2");
                        btn.setBackgroundResource(R.drawable.img_dialog_left_press);
                        agreeBtn.setBackgroundResource(R.drawable.img_dialog_right_press);
                        btn.setOnClickListener(null);
                        agreeBtn.setOnClickListener(null);
                    }
                });
            }
        });
    }


    /**
     * Child views of one row, stored in the row's tag by newView and read back in bindView.
     */
    class ViewHolder {
        TextView message;
        TextView text_show;
        LinearLayout showlayout;
        RelativeLayout showphonewecharlayout;
        TextView showtitle_tv;
        TextView showcontent_tv;
        Button yes_btn;
        Button no_btn;
        TextView showcontent_tv1;
        RelativeLayout copy_layout;
        RelativeLayout copy_layout1;
        ImageView copyimg1;
        ImageView copyimg2;
        RelativeLayout showmsg_layout;
    }

    /**
     * Plain-text fallback: a right bubble for sent messages and a left bubble for received ones,
     * showing the message body string unchanged.
     */
    public void isMessage(UIMessage data, ViewHolder holder,DDContactRequestMessage content){
        if(data.getMessageDirection()== Message.MessageDirection.SEND) {
            holder. message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else{
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.message.setText(content.getContent());

    }

    /**
     * Taps and long presses on the row do nothing; only the buttons and copy areas inside it
     * react.
     */
    @Override
    public void onItemClick(View view, int position, DDContactRequestMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, DDContactRequestMessage content, UIMessage message) {

    }

    /**
     * Label for the conversation list, built from the same type/action table as bindView but
     * without direction. An unknown type or action, or a parse failure, keeps the unsupported-type
     * label.
     */
    @Override
    public Spannable getContentSummary(DDContactRequestMessage data) {
       String text_type = "不支持的消息类型";
        String content = data.getContent();
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(content);
            String type = jsonObject.optString("type","0");
            String action = jsonObject.optString("action","0");
            if(type.equals("0")){
                //手机号
                if(action.equals("0")){
                    text_type = "请求交换手机号";
                }else if(action.equals("1")){
                    text_type = "拒绝交换手机号";
                }else if(action.equals("2")){
                    text_type = "接受交换手机号";
                }
            }else if(type.equals("1")){
                //微信号
                if(action.equals("0")){
                    text_type = "请求交换微信号";
                }else if(action.equals("1")){
                    text_type = "拒绝交换微信号";
                }else if(action.equals("2")){
                    text_type = "接受交换微信号";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new SpannableString(text_type);
    }
}
