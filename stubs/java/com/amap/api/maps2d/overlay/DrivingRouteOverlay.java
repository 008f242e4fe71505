// Stand-in for the AMap (Gaode) 2D map SDK: DrivingRouteOverlay, which draws a driving path on a
// map. The stand-in path has no steps, so it shows the start and end as markers and fits them.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
	private final AMap map;
	private final LatLng start;
	private final LatLng end;
	private final List<Marker> added = new ArrayList<Marker>();

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start,
			LatLonPoint end) {
		this.map = map;
		this.start = new LatLng(start.getLatitude(), start.getLongitude());
		this.end = new LatLng(end.getLatitude(), end.getLongitude());
	}

	public void addToMap() {
		added.add(map.addMarker(new MarkerOptions().position(start).title("起点")));
		added.add(map.addMarker(new MarkerOptions().position(end).title("终点")));
	}

	public void removeFromMap() {
		for (Marker marker : added) {
			marker.remove();
		}
		added.clear();
	}

	public void zoomToSpan() {
		double span = Math.max(Math.abs(start.latitude - end.latitude),
				Math.abs(start.longitude - end.longitude));
		float zoom = 17f;
		while (zoom > 3f && span * Math.pow(2, zoom) > 360.0) {
			zoom--;
		}
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.latitude + end.latitude) / 2,
				(start.longitude + end.longitude) / 2), zoom));
	}
}
