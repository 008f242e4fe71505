/*
 * Waits in one-second sleeps until one sleep ends without an interrupt, then posts message 11 so
 * the handler reloads vendors, unless the activity is finishing, and clears loadThread.
 */
package com.elreza.map2;

class LoadVendorsTask implements Runnable {
	final ListMapActivity activity;

	LoadVendorsTask(ListMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.cameraMoving) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				continue;
			}
			activity.cameraMoving = false;
		}
		if (!activity.cameraMoving && !activity.isFinishing()) {
			activity.handler.sendEmptyMessage(11);
		}
		Thread.yield();
		activity.loadThread = null;
	}

}
