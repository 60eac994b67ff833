// Stand-in for RongContext of the RongCloud IM kit (io.rong.imkit): the kit's context, made by
// RongIM.init (null before it), with the user info cache, which asks the user info provider for
// a user it does not hold.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

	private static RongContext sContext;

	private RongContext(Context base) {
		super(base);
	}

	static void init(Context context) {
		sContext = new RongContext(context.getApplicationContext());
	}

	public static RongContext getInstance() {
		return sContext;
	}

	public UserInfo getUserInfoFromCache(String userId) {
		UserInfo userInfo = RongIM.sUserInfoCache.get(userId);
		if (userInfo == null && RongIM.sUserInfoProvider != null) {
			userInfo = RongIM.sUserInfoProvider.getUserInfo(userId);
			if (userInfo != null && RongIM.sCacheUserInfo) {
				RongIM.sUserInfoCache.put(userId, userInfo);
			}
		}
		return userInfo;
	}
}
