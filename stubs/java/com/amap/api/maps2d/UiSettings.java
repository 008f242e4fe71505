// Stand-in for the AMap (Gaode) 2D map SDK: UiSettings, the switches of the map's own controls.
// The stand-in map draws no controls; it keeps the switches.
package com.amap.api.maps2d;

public final class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
	}
}
