/*
 * Reads the connectivity service's active network; it counts as Wi-Fi only when a network exists
 * and its type is Wi-Fi, so no network gives false.
 */
package com.milera.plugins.engine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	/**
	 * 当前活动网络是否为WIFI
	 * 
	 * @param context
	 * @return true 只有活动网络为WIFI时
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
