/*
 * Copies plain text to the system clipboard. The ClipboardManager is looked up on the first call
 * and cached for later calls.
 */
package com.app.dingdong.client.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

/**
 *    
 * @ClassName:  ClipUtil   
 * @Description:剪切板复制工具
 *
 */
public class ClipUtil {

	private static ClipboardManager clipboardManager;
	
	/** 
	 *  实现文本复制功能 <br/>
	 *  @param content 
	 */
	@SuppressWarnings("deprecation")
	public static void copyText(String content, Activity activity) {
		//适配新版剪切板api
		ClipData myClip=ClipData.newPlainText("text", content);
		if(clipboardManager==null){
			// Only the first caller's activity is used for this lookup; later activities are
			// ignored.
			clipboardManager=(ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
		}
		clipboardManager.setPrimaryClip(myClip);
		
	}
}
