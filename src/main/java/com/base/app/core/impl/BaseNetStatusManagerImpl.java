/*
 * Answers whether Wi-Fi is switched on and whether the device can reach a network, using system
 * services from the context given at construction. A stored preference flag can turn the
 * availability check off, and then it reports available.
 */
package com.base.app.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.base.app.BaseApplication;
import com.base.app.constant.BaseConstants;
import com.base.app.core.IBaseNetStatusManager;

public class BaseNetStatusManagerImpl  implements IBaseNetStatusManager {
	
	private Context mContext;
	public BaseNetStatusManagerImpl(Context context){
		mContext = context;
	}
	@Override
	public boolean isWifiAvailable(){
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// Reports only whether the Wi-Fi radio is enabled, not whether it is connected.
		if (wifi.isWifiEnabled()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean isNetAvailable() {
		try {
			// A missing flag defaults to true, so the real check runs unless the stored value is
			// exactly false.
			String userid = (String) BaseApplication.getInstance()
					.getPreference()
					.getValue(BaseConstants.API_DATA_USERID_KEY,
							BaseConstants.API_DATA_USERID_TRUE);
			if (!userid.equals(BaseConstants.API_DATA_USERID_FALSE)) {
				// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
				ConnectivityManager cm = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 判断wi-fi是否开启
				if (cm == null && isWifiAvailable()) {
					return true;
				} else if (cm != null) {
					NetworkInfo netinfo = cm.getActiveNetworkInfo();
					if (netinfo != null && netinfo.isConnected()) {
						return true;
					} else {
						// Falls back to the mobile network's own state when there is no connected
						// active network.
						NetworkInfo.State mobile = cm
								.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.getState();
						if (mobile == NetworkInfo.State.CONNECTED) {
							return true;
						} else {
							return false;
						}
					}
				}
				// Reached when there is no ConnectivityManager and Wi-Fi is off.
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			// Any exception in the check is printed, and the network is then reported as
			// available.
			e.printStackTrace();
			return true;
		}
	}
}
