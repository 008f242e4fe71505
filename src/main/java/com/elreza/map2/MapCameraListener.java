/*
 * Camera listener for a BaseMapActivity whose callbacks are empty, so camera moves do nothing
 * through it.
 */
package com.elreza.map2;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class MapCameraListener implements AMap.OnCameraChangeListener {
	final BaseMapActivity baseActivity;

	MapCameraListener(BaseMapActivity activity) {
		this.baseActivity = activity;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

}
