// Stand-in for the AMap (Gaode) 2D map SDK: LocationSource, where the my-location layer gets fixes.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
