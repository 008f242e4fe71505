package com.elreza.selective;

import android.widget.ZoomButtonsController;

import com.amap.mapapi.map.MapView;

/**
 * Zoom buttons of AMapActivity: one level in or out, then the deals of the new view.
 */
class ZoomListener implements ZoomButtonsController.OnZoomListener {

	final AMapActivity activity;

	ZoomListener(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	@Override
	public void onZoom(boolean zoomIn) {
		MapView mapView = AMapActivity.getMapView(activity);
		mapView.getController().setZoom(mapView.getZoomLevel() + (zoomIn ? 1 : -1));
		AMapActivity.runSearchAt(activity, false);
	}
}
