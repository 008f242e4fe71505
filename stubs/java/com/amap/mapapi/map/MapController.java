// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): MapController, which moves the map of
// a MapView (centre and zoom level). There is no animation: animateTo moves at once.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		return mapView.setZoom(zoom);
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}
}
