// Stand-in for the AMap (Gaode) location SDK: AMapLocation, a fix as an android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(String provider) {
		super(provider);
	}
}
