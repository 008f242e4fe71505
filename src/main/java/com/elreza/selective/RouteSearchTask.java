package com.elreza.selective;

import android.os.Message;

import com.amap.mapapi.route.Route;

import java.util.List;

/**
 * Asks the map SDK for a driving route between two points and posts the first one to
 * AMapActivity as message 4 (obj null when there is none).
 */
class RouteSearchTask implements Runnable {

	final AMapActivity activity;
	final Route.FromAndTo fromAndTo;

	RouteSearchTask(AMapActivity activity, Route.FromAndTo fromAndTo) {
		this.activity = activity;
		this.fromAndTo = fromAndTo;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 4;
		try {
			List<Route> routes = Route.calculateRoute(activity, fromAndTo, Route.DrivingDefault);
			if (routes != null && routes.size() > 0) {
				msg.obj = routes.get(0);
			}
		} catch (Exception e) {
		}
		AMapActivity.getHandler(activity).sendMessage(msg);
	}
}
