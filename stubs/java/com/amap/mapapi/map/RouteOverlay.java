// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): RouteOverlay, the layer that shows a
// Route. The stand-in draws nothing.
package com.amap.mapapi.map;

import android.app.Activity;

import com.amap.mapapi.route.Route;

public class RouteOverlay extends Overlay {
	public RouteOverlay(Activity activity, Route route) {
	}
}
