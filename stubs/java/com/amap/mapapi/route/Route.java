// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): Route, a route between two points.
// There is no route service here.
package com.amap.mapapi.route;

import com.amap.mapapi.core.GeoPoint;

public class Route {
	public static class FromAndTo {
		public final GeoPoint mFrom;
		public final GeoPoint mTo;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			this.mFrom = from;
			this.mTo = to;
		}
	}
}
