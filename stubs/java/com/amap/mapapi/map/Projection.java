// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): Projection of a MapView, Web Mercator
// with 256-pixel tiles around the map centre.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class Projection {
	private final GeoPoint center;
	private final int zoom;
	private final int width;
	private final int height;

	Projection(GeoPoint center, int zoom, int width, int height) {
		this.center = center;
		this.zoom = zoom;
		this.width = width;
		this.height = height;
	}

	public GeoPoint fromPixels(int x, int y) {
		double world = 256.0 * Math.pow(2, zoom);
		double cx = (center.getLongitudeE6() / 1E6 + 180.0) / 360.0 * world;
		double rad = Math.toRadians(center.getLatitudeE6() / 1E6);
		double cy = (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * world;
		double px = cx + x - width / 2.0;
		double py = cy + y - height / 2.0;
		double lon = px / world * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}
}
