package com.elreza.selective;

/**
 * Searches AMapActivity's deals again around the map centre, on the main thread.
 */
class ExtraLoadTask implements Runnable {

	final AMapActivity activity;

	ExtraLoadTask(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AMapActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				AMapActivity.runSearchAt(activity, false);
			}
		});
	}
}
