// Stand-in for the AMap (Gaode) location SDK: the listener LocationManagerProxy reports to.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
