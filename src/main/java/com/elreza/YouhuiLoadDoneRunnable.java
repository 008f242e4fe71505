/*
 * UI-thread follow-up to YouhuiLoadShopRunnable that delivers the prepare result unless the
 * activity is already finishing.
 */
package com.elreza;

class YouhuiLoadDoneRunnable implements Runnable {
	final YouhuiLoadShopRunnable loader;

	YouhuiLoadDoneRunnable(YouhuiLoadShopRunnable shopLoader) {
		loader = shopLoader;
	}

	public void run() {
		if (!loader.activity.isFinishing())
			loader.activity.onPrepareResult();
	}
}
