// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): Overlay, a layer MapView draws over
// its map and offers taps to (see MapView.getOverlays()).
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
