// Stand-in for ShareSDK of the Mob ShareSDK: nothing to set up, as OnekeyShare hands sharing on
// to the system share intent.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
