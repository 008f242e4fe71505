// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): RouteMessageHandler, the callbacks of
// a RouteOverlay whose end points the user drags.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public interface RouteMessageHandler {
	void onDrag(MapView view, RouteOverlay overlay, int index, GeoPoint point);

	void onDragBegin(MapView view, RouteOverlay overlay, int index, GeoPoint point);

	void onDragEnd(MapView view, RouteOverlay overlay, int index, GeoPoint point);

	boolean onRouteEvent(MapView view, RouteOverlay overlay, int index, int event);
}
