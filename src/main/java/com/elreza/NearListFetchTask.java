package com.elreza;

/**
 * First load of NearListActivity: the first page of shops, marked as a running request so that
 * later requests wait for it.
 */
class NearListFetchTask implements Runnable {

	final NearListActivity activity;

	NearListFetchTask(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestingNow = true;
		new NearListRequestTask(activity, false).run();
	}
}
