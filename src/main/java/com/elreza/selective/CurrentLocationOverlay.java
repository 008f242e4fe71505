package com.elreza.selective;

import android.content.Context;
import android.os.Handler;

import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.utils.AppConfig;
import com.elreza.utils.WoContext;

/**
 * The user's position on AMapActivity's map: while enabled it asks for fixes, keeps each one as
 * the app's position and tells the map's handler (message 11).
 */
class CurrentLocationOverlay extends Overlay implements BDLocationListener {

	final AMapActivity activity;
	final MapView mapView;
	final Handler handler;
	private LocationClient locationClient;

	CurrentLocationOverlay(AMapActivity activity, MapView mapView, Handler handler) {
		this.activity = activity;
		this.mapView = mapView;
		this.handler = handler;
	}

	void enableMyLocation() {
		locationClient = ((WoContext) activity.getApplication()).locationClient;
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	void disableMyLocation() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || location.getLatitude() == Double.MIN_VALUE) {
			return;
		}
		AppConfig.cachedDoubleZ = location.getLatitude();
		AppConfig.cachedDoubleA = location.getLongitude();
		activity.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).edit()
				.putString("lon_lat", AppConfig.cachedDoubleA + "," + AppConfig.cachedDoubleZ).commit();
		handler.sendEmptyMessage(11);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
