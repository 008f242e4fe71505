// Stand-in for the AMap (Gaode) location SDK: LocationManagerProxy. There is no positioning here:
// requestLocationUpdates reports, on the main thread, a fix taken from the location setting, the
// system properties stub.location.lat and stub.location.lon (default: a test point in Beijing,
// 39.9087,116.3975), and again every minTime milliseconds until removeUpdates or destory.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> updates = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy(Context context) {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationUpdates(final String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable report = new Runnable() {
			@Override
			public void run() {
				if (updates.get(listener) != this) {
					return;
				}
				AMapLocation location = new AMapLocation(provider);
				location.setLatitude(readDouble("stub.location.lat", 39.9087));
				location.setLongitude(readDouble("stub.location.lon", 116.3975));
				location.setTime(System.currentTimeMillis());
				listener.onLocationChanged(location);
				if (updates.get(listener) == this && minTime > 0) {
					handler.postDelayed(this, minTime);
				}
			}
		};
		updates.put(listener, report);
		handler.post(report);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable report = updates.remove(listener);
		if (report != null) {
			handler.removeCallbacks(report);
		}
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
		updates.clear();
	}

	private static double readDouble(String key, double fallback) {
		try {
			return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
