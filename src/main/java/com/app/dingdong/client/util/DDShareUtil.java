/*
 * Builds a bottom share popup and passes the chosen platform to ShareSDK's one-key share UI. init
 * lazily creates one shared instance. shareWindow inflates the layout, dims the activity window
 * and wires each platform button to showShare with that platform's title. Each button then
 * dismisses the popup, which restores full opacity. showShare fills an OnekeyShare with the link,
 * texts, image URL and a custom logo entry. Any exception it meets is logged, not thrown.
 */
package com.app.dingdong.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.app.dingdong.client.R;

/**
 *    
 * @ClassName:  DDShareUtil   
 * @Description:分享工具
 *
 */
public class DDShareUtil {

	private static final String TAG="DDShareUtil";
	/**
	 * Created on the first init call and returned unchanged by every later call.
	 */
	public static DDShareUtil shareInstance=null;


	/**
	 *  唯一初始化 <br/>
	 *  @return
	 */
	public static DDShareUtil init(){
		if(shareInstance==null ){
			shareInstance=new DDShareUtil();
		}
		return shareInstance;
	}

	/**
	 * Fills all four title slots with the same title, because the other overload indexes titles 0
	 * to 3, one per platform.
	 */
	public PopupWindow shareWindow(final Activity activity, final String shareLink, String shareTitle, String shareDetail, String shareIcon){
		String[] titles={shareTitle,shareTitle,shareTitle,shareTitle};
		return shareWindow(activity,shareLink,titles,shareDetail,shareIcon);
	}
	/**分享界面
	 *
	 * @param activity
	 * @param shareTites 顺序为 0：微信 1：朋友圈 2：新浪 3：短信
	 * @return
	 */
	public PopupWindow shareWindow(final Activity activity, final String shareLink, final String[] shareTites, final String shareDetail, final String shareIcon){

		// The titles array must hold at least four entries, since the platform buttons read
		// indexes 0 to 3 when tapped.
		View convertView= LayoutInflater.from(activity).inflate(R.layout.dd_window_share,null);
		// Initialises ShareSDK here so it is ready before any button can reach showShare.
		ShareSDK.initSDK(activity);
		TextView price= (TextView) convertView.findViewById(R.id.dd_window_price);
		TextView wx= (TextView) convertView.findViewById(R.id.dd_window_friend);
		TextView wxFriend= (TextView) convertView.findViewById(R.id.dd_window_wx);
		TextView sina= (TextView) convertView.findViewById(R.id.dd_window_sina);
		TextView messg= (TextView) convertView.findViewById(R.id.dd_window_messg);
		TextView clean= (TextView) convertView.findViewById(R.id.dd_window_clean);
		// Popup spans the full width and wraps its content height; the final true makes it
		// focusable so it receives key and touch input.
		final PopupWindow mPopupWindow=new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		// 设置动画
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopupWindow.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) ;
		WindowManager.LayoutParams params=activity.getWindow().getAttributes();
		// The activity is dimmed as soon as the popup is built, not when it is shown; only the
		// dismiss listener restores it.
		params.alpha=0.4f;
		activity.getWindow().setAttributes(params);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch to the popup's normal handling.
				return false;
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				// Puts the window back to full opacity, undoing the 0.4 dimming set at
				// construction.
				params.alpha=1f;
				activity.getWindow().setAttributes(params);
			}
		});

		price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 of the titles array is used for this platform, matching the order in the
				// method's comment.
				showShare(activity, Wechat.NAME, false, shareLink,shareTites[0],
						shareDetail, shareIcon);
				mPopupWindow.dismiss();

			}
		});
		wxFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(activity, WechatMoments.NAME, false, shareLink,
						shareTites[1], shareDetail, shareIcon);
				mPopupWindow.dismiss();
			}
		});

		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(activity, SinaWeibo.NAME, false, shareLink,
						shareTites[2], shareDetail, shareIcon);
				mPopupWindow.dismiss();
			}
		});
		// Index 3 is the SMS title; this is the last slot the array must hold.
		messg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(activity, ShortMessage.NAME, false, shareLink,
						shareTites[3], shareDetail, shareIcon);
				mPopupWindow.dismiss();
			}
		});
		clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		return mPopupWindow;
	}
	/**
	 * 快捷分享 <br/>
	 *
	 * @param context
	 * @param platformToShare
	 * @param showContentEdit
	 * @param url
	 * @param title
	 * @param detail
	 * @param imageUrl
	 */
	public static void showShare(Context context, String platformToShare, boolean showContentEdit,
                                 String url, String title, String detail, String imageUrl) {
		try {
			// Every caller in this class passes false for showContentEdit, so setSilent(true)
			// shares directly without an edit page.
			final OnekeyShare oks = new OnekeyShare();
			// 不显示编辑页时直接分享
			oks.setSilent(!showContentEdit);
			// When no platform is given, none is fixed, so the share UI lets the user pick one.
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			// 令编辑页面显示为Dialog模式
			oks.setTheme(OnekeyShareTheme.CLASSIC);
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、信息使用
			oks.setTitle(title);
			// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
			oks.setTitleUrl(url);
			// text是分享文本，所有平台都需要这个字段
			oks.setText(detail);
			// url仅在微信（包括好友、朋友圈和收藏）和人人网中使用
			oks.setUrl(url);
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("分享");
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSiteUrl(url);
			// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
			oks.setImageUrl(imageUrl);
			// Decodes the app logo from resources to show as an extra custom entry in the share
			// UI.
			Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logo);
			String label = "叮咚直聘";
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			};
			oks.setCustomerLogo(enableLogo, label, listener);
			// 启动分享GUI
			oks.show(context);
		} catch (Exception e) {
			// Any failure while building or showing the share UI is logged here rather than passed
			// to the caller.
			DDLog.e(TAG, "分享出错啦!", e);
		}
	}
}
