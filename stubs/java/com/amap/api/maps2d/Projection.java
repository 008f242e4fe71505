// Stand-in for the AMap (Gaode) 2D map SDK: Projection between LatLng and screen pixels of the
// map view, Web Mercator with 256-pixel tiles around the camera centre.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng point) {
		double world = worldSize(camera.zoom);
		double x = worldX(point.longitude, world) - worldX(camera.target.longitude, world);
		double y = worldY(point.latitude, world) - worldY(camera.target.latitude, world);
		return new Point((int) Math.round(x + width / 2.0), (int) Math.round(y + height / 2.0));
	}

	LatLng fromScreenLocation(Point point) {
		double world = worldSize(camera.zoom);
		double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
		double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
		double lon = x / world * 360.0 - 180.0;
		double n = Math.PI * (1 - 2 * y / world);
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(lat, lon);
	}

	static double worldSize(float zoom) {
		return 256.0 * Math.pow(2, zoom);
	}

	private static double worldX(double lon, double world) {
		return (lon + 180.0) / 360.0 * world;
	}

	private static double worldY(double lat, double world) {
		double rad = Math.toRadians(Math.max(-85, Math.min(85, lat)));
		return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * world;
	}
}
