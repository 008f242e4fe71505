// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): Route, a route between two points.
// There is no route service here.
package com.amap.mapapi.route;

import android.content.Context;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class Route {
	public static final int DrivingDefault = 10;

	/** The route search: there is no route service here, so it finds none. */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) {
		return new ArrayList<Route>();
	}

	public static class FromAndTo {
		public final GeoPoint mFrom;
		public final GeoPoint mTo;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			this.mFrom = from;
			this.mTo = to;
		}
	}
}
