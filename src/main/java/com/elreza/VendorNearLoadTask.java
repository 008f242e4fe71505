package com.elreza;

/**
 * 附近商家列表的首次加载: 从第一页取
 */
class VendorNearLoadTask implements Runnable {
	private final VendorNearListActivity activity;

	VendorNearLoadTask(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VendorNearListActivity.access$1300(activity, true, false);
			}
		});
	}
}
