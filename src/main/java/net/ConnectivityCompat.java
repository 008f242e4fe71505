package net;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class ConnectivityCompat {
	/**
	 * For the oldest versions only Wi-Fi counts as unmetered, and having no active network counts
	 * as metered.
	 */
	static class BaseCompat implements ConnectivityCompat.CompatImpl {
		@Override
		public boolean isNetworkMetered(ConnectivityManager cm) {
			NetworkInfo info = cm.getActiveNetworkInfo();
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

	/**
	 * Applies the same rule as BaseCompat, through NetworkTypeChecker, on API 8 to 12.
	 */
	static class FroyoCompat implements ConnectivityCompat.CompatImpl {
		@Override
		public boolean isNetworkMetered(ConnectivityManager cm) {
			return NetworkTypeChecker.isNotWifi(cm);
		}
	}

	/**
	 * Used on API 13 to 15.
	 */
	static class HoneycombMr2Compat implements ConnectivityCompat.CompatImpl {
		@Override
		public boolean isNetworkMetered(ConnectivityManager cm) {
			return NetworkTypeHelper.isActiveNetworkMetered(cm);
		}
	}

	/**
	 * Forwards to the platform's isActiveNetworkMetered, which needs API 16.
	 */
	static class JellyBeanCompat implements ConnectivityCompat.CompatImpl {
		@Override
		public boolean isNetworkMetered(ConnectivityManager cm) {
			return MeteredNetworkChecker.isMetered(cm);
		}
	}

	interface CompatImpl {

		/**
		 * Checks if the default active network is a metered connection. Similar
		 * in function to {@link ConnectivityManager#isActiveNetworkMetered()}.
		 * This calls down to the implementation for whatever version of Android
		 * we are on.
		 * 
		 * @param cm
		 *            The {@link ConnectivityManager} from your
		 *            {@link android.content.Context}.
		 * @return True if the user is on a metered connection.
		 */
		public boolean isNetworkMetered(final ConnectivityManager cm);
	}

	private static ConnectivityCompat.CompatImpl impl;

	static {
		// The implementation is picked once at class load, newest first, so each device gets the
		// highest branch its SDK level allows.
		if (Build.VERSION.SDK_INT >= 16)
			impl = new ConnectivityCompat.JellyBeanCompat();
		else if (Build.VERSION.SDK_INT >= 13)
			impl = new ConnectivityCompat.HoneycombMr2Compat();
		else if (Build.VERSION.SDK_INT >= 8)
			impl = new ConnectivityCompat.FroyoCompat();
		else
			impl = new ConnectivityCompat.BaseCompat();
	}

	/**
	 * Returns the current {@code NetworkInfo} for the network type of the
	 * {@code NetworkInfo} carried in the intent's "networkInfo" extra.
	 * 
	 * @param cm
	 *            The {@link ConnectivityManager} from your
	 *            {@link android.content.Context}.
	 * @param intent
	 *            The intent that was used to broadcast
	 *            {@code ConnectivityManager.CONNECTIVITY_ACTION}.
	 * @return the {@code NetworkInfo} for that network type
	 */
	public static NetworkInfo getNetworkInfo(ConnectivityManager cm,
			Intent intent) {
		// The network type is taken from the extra and queried again, so the result is the current
		// info, not the broadcast's snapshot.
		return cm
				.getNetworkInfo(((NetworkInfo) intent
						.getParcelableExtra("networkInfo")).getType());
	}

	/**
	 * Checks if the default active network is a metered connection.
	 * <p>
	 * <b>NOTE #1:</b> pre-JellyBean devices return 'true' when the device is
	 * disconnected.
	 * </p>
	 * <p>
	 * <b>NOTE #2:</b> pre-JellyBean devices will return 'true' for any network
	 * that is not wi-fi. This might include Ethernet, etc.. just be aware.
	 * </p>
	 * 
	 * @param cm
	 *            The {@link ConnectivityManager} from your
	 *            {@link android.content.Context}.
	 * @return True if the user is on a metered connection.
	 */
	public static boolean isNetworkMetered(ConnectivityManager cm) {
		return impl.isNetworkMetered(cm);
	}

}
