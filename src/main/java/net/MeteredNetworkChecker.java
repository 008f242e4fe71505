/*
 * Asks the platform directly whether the active network is metered; ConnectivityCompat uses it on
 * SDK 16 and later.
 */
package net;

import android.net.ConnectivityManager;

class MeteredNetworkChecker {
	public static boolean isMetered(ConnectivityManager connMgr) {
		return connMgr.isActiveNetworkMetered();
	}
}
