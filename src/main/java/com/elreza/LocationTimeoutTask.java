package com.elreza;

import java.util.TimerTask;

/**
 * Ends a location request of AroundActivity that got no fix in time; a request that already
 * ended (state 0) is left alone.
 */
class LocationTimeoutTask extends TimerTask {

	final AroundActivity activity;

	LocationTimeoutTask(AroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AroundActivity.getLocationState(activity) != 0) {
			AroundActivity.getHandler(activity).sendEmptyMessage(0);
		}
	}
}
