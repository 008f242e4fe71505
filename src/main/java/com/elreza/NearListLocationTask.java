package com.elreza;

import com.baidu.location.BDLocation;

import api.WowoApi;

/**
 * Reports a new fix of NearListActivity to the server, which answers with its city.
 */
class NearListLocationTask implements Runnable {

	final NearListActivity activity;
	final BDLocation location;

	NearListLocationTask(NearListActivity activity, BDLocation location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	public void run() {
		try {
			WowoApi.getInstance().locateCity(activity, location, "302");
		} catch (Exception e) {
		}
	}
}
