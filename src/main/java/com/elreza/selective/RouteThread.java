package com.elreza.selective;

import com.amap.mapapi.core.GeoPoint;
import com.elreza.utils.AppConfig;

/**
 * Driving route of AMapActivity from the user's position to the shown vendor.
 */
class RouteThread implements Runnable {

	final AMapActivity activity;

	RouteThread(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GeoPoint end = AMapActivity.getVendorPoint(activity);
		if (end != null && AppConfig.cachedDoubleZ != 0 && AppConfig.cachedDoubleA != 0) {
			GeoPoint begin = new GeoPoint((int) (AppConfig.cachedDoubleZ * 1E6),
					(int) (AppConfig.cachedDoubleA * 1E6));
			AMapActivity.runStartRouteSearch(activity, begin, end);
		}
	}
}
