/*
 * Enables the location report once the user has moved the map. After activity.mapLoaded is set,
 * each finished camera move sets mapLoading and shows actionButton. VendorLocErrorClickListener
 * requires mapLoading before it submits. Moves made before the map has loaded change nothing.
 */
package com.elreza;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class VendorLocErrorCameraListener implements AMap.OnCameraChangeListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorLocErrActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorLocErrorCameraListener(VendorLocErrActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		if (activity.mapLoaded) {
			activity.mapLoading = true;
			activity.actionButton.setVisibility(View.VISIBLE);
		}
	}
}
