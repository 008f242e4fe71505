// Stand-in for the Baidu location SDK (locSDK): the listener LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	/** Point-of-interest results; the stand-in never searches POIs, so it never calls this. */
	default void onReceivePoi(BDLocation location) {
	}
}
