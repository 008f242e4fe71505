/*
 * Reacts to map camera moves on the list-map screen. While the camera moves, it hides the vendor
 * list, measures the map once, flags the camera as moving and interrupts any pending load thread.
 * When a move ends, a zoom change posts message 11 so the handler reloads. A pan reloads directly,
 * and only when the last loaded center has drifted a quarter of the map width or height.
 */
package com.elreza.map2;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.CameraPosition;

class CameraChangeListener implements AMap.OnCameraChangeListener {
	final ListMapActivity listActivity;

	CameraChangeListener(ListMapActivity activity) {
		listActivity = activity;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// zoom is a float but is stored truncated to int. For example, after 15.6 is stored as 15,
		// a later finish at 15.6 is compared as 15 and does not count as a zoom change.
		if (listActivity.zoomLevel != (int) arg0.zoom) {// zoom
			listActivity.handler.sendEmptyMessage(11);
			listActivity.zoomLevel = (int) arg0.zoom;
		} else {

			if (listActivity.currentLatLng != null) {
				Projection p = listActivity.aMap.getProjection();
				Point point = p.toScreenLocation(listActivity.currentLatLng);
				int xoffset = Math.abs(point.x - listActivity.centerX);
				int yoffset = Math.abs(point.y - listActivity.centerY);
				// For example, on a 1080 × 1600 map the thresholds are 270 and 400. A pan that
				// moves currentLatLng 300 px sideways reloads, and a 200 px pan does not.
				if (xoffset >= listActivity.thresholdX || yoffset >= listActivity.thresholdY) {
					if (!listActivity.loading) {
						listActivity.fetchVendors(false);
					}

				}

			}
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
		listActivity.listView.setVisibility(View.GONE);
		// thresholdX stays 0 until the view has a width, so measuring is retried on each camera
		// change until layout is done.
		if (listActivity.thresholdX == 0 && listActivity.mapView.getWidth() > 0) {
			listActivity.thresholdX = listActivity.mapView.getWidth() / 4;
			listActivity.thresholdY = listActivity.mapView.getHeight() / 4;
			listActivity.centerX = listActivity.mapView.getWidth() >> 1;
			listActivity.centerY = listActivity.mapView.getHeight() >> 1;
		}
		listActivity.cameraMoving = true;
		if (listActivity.loadThread != null) {
			// The interrupt cuts short LoadVendorsTask's sleep. Because cameraMoving was just set
			// to true, that loop sleeps again, which delays its reload.
			listActivity.loadThread.interrupt();
		}

	}

}
