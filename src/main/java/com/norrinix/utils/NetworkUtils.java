/*
 * Reports whether the active network is connected; a missing ConnectivityManager or no active
 * network counts as offline.
 */
package com.norrinix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 是否有已连接的网络
     */
    public final static boolean isConnected(Context cxt) {
	ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
	return info != null && info.isConnected();
    }

}
