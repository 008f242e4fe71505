// Stand-in for the AMap (Gaode) 2D map SDK: CameraUpdate, a change of the map's camera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		LatLng newTarget = target != null ? target : camera.target;
		float newZoom = Float.isNaN(zoom) ? camera.zoom : Math.max(3f, Math.min(19f, zoom));
		return new CameraPosition(newTarget, newZoom);
	}
}
