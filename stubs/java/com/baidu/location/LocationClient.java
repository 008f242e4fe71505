// Stand-in for the Baidu location SDK (locSDK): LocationClient. There is no positioning here:
// start() reports, on the main thread, one fix taken from the location setting, i.e. the system
// properties stub.location.lat, stub.location.lon, stub.location.city and stub.location.addr
// (default: a test point in Beijing, 39.9087,116.3975, city "北京"). With a scan span of 1000 ms
// or more it reports again every span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
			for (BDLocationListener listener : targets) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	BDLocation currentLocation() {
		boolean withAddress = "all".equals(option.addrType);
		BDLocation location = new BDLocation(withAddress
				? System.getProperty("stub.location.addr", "北京市东城区东长安街") : null);
		location.setLatitude(readDouble("stub.location.lat", 39.9087));
		location.setLongitude(readDouble("stub.location.lon", 116.3975));
		if (withAddress) {
			location.setCity(System.getProperty("stub.location.city", "北京"));
		}
		return location;
	}

	private static double readDouble(String key, double fallback) {
		try {
			return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
