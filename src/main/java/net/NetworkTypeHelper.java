package net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Metered check for API 13 to 15: mobile kinds count as metered, Wi-Fi, Bluetooth and Ethernet
 * do not. Having no active network counts as metered.
 */
class NetworkTypeHelper {

	public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return true;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
		case ConnectivityManager.TYPE_WIMAX:
			return true;
		case ConnectivityManager.TYPE_WIFI:
		case ConnectivityManager.TYPE_BLUETOOTH:
		case ConnectivityManager.TYPE_ETHERNET:
			return false;
		default:
			return true;
		}
	}
}
