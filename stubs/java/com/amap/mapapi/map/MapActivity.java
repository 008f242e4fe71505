// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): MapActivity, the Activity base class
// a screen holding a MapView had to extend. Here it is a plain Activity.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
	/** Whether the screen shows route information; the SDK asked it of each map screen. */
	protected boolean isRouteDisplayed() {
		return false;
	}
}
