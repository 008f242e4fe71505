package com.elreza.selective;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.route.Route;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;

/**
 * Main-thread side of AMapActivity: 1 = deals found around the map point (obj), 2 and 12 = an
 * error text under "err", 3 = the vendors to mark (obj), 4 = a driving route (obj, null when
 * none was found), 5 = markers lie outside the view, 11 = a new location fix.
 */
class MapMessageHandler extends Handler {

	final AMapActivity activity;

	MapMessageHandler(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			stopLoading();
			AMapActivity.setSelectList(activity, (ArrayList) msg.obj);
			AMapActivity.runAddDetailMarkers(activity, true);
			AMapActivity.getMapView(activity).postInvalidate();
			AMapActivity.runCheckBounds(activity);
			break;
		case 2:
		case 12:
			stopLoading();
			AppUtils.showToast(activity, msg.getData().getString("err"));
			break;
		case 3:
			AMapActivity.getProgressBar(activity).setVisibility(View.GONE);
			ArrayList vendors = (ArrayList) msg.obj;
			if (vendors != null && vendors.size() > 0) {
				AMapActivity.setVendors(activity, vendors);
				AMapActivity.runInitVendorMode(activity);
			}
			break;
		case 4:
			stopLoading();
			if (msg.obj == null) {
				AppUtils.showToast(activity, "未找到驾车路线");
			} else {
				RouteOverlay overlay = new RouteOverlay(activity, (Route) msg.obj);
				AMapActivity.setRouteOverlay(activity, overlay);
				AMapActivity.getMapView(activity).getOverlays().add(overlay);
				AMapActivity.getMapView(activity).postInvalidate();
			}
			break;
		case 5:
			// zoom out one level so that the markers come into view
			MapView mapView = AMapActivity.getMapView(activity);
			mapView.getController().setZoom(mapView.getZoomLevel() - 1);
			break;
		case 11:
			if (AMapActivity.isLocationPending(activity)) {
				AMapActivity.runSearchAt(activity, true);
			}
			break;
		default:
			break;
		}
	}

	private void stopLoading() {
		AMapActivity.setLoading(activity, false);
		AMapActivity.getProgressBar(activity).setVisibility(View.GONE);
	}
}
