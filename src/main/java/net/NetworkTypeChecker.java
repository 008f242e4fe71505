/*
 * Treats every active network other than Wi-Fi as metered, and also returns true when there is no
 * active network at all.
 */
package net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkTypeChecker {
	public static boolean isNotWifi(ConnectivityManager manager) {
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return false;
			case ConnectivityManager.TYPE_MOBILE:
			default:
				return true;
			}
		}
		return true;
	}
}
