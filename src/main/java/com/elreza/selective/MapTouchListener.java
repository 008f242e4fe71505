package com.elreza.selective;

import android.view.MotionEvent;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

/**
 * After the map of AMapActivity was dragged, shows the deals around the new centre.
 */
class MapTouchListener implements View.OnTouchListener {

	final AMapActivity activity;
	private GeoPoint downCenter;

	MapTouchListener(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MapView mapView = (MapView) v;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downCenter = mapView.getMapCenter();
		} else if (event.getAction() == MotionEvent.ACTION_UP && downCenter != null) {
			GeoPoint center = mapView.getMapCenter();
			if (center.getLatitudeE6() != downCenter.getLatitudeE6()
					|| center.getLongitudeE6() != downCenter.getLongitudeE6()) {
				AMapActivity.runSearchAt(activity, false);
			}
		}
		return false;
	}
}
