/*
 * Load-more callback for CouponListActivity's list. It starts one LoadCertificatesTask at a time
 * and uses the activity's two flags to skip calls while a load is already under way.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class CouponLoadMoreListener implements
CustomListView.OnLoadMoreListener2 {

	private final CouponListActivity owner;

	CouponLoadMoreListener(
			CouponListActivity CouponListActivity) {
		owner = CouponListActivity;
	}


	@Override
	public void onLoadMore() {
		if (!owner.refreshCertificates && !owner.certificateLoading) {
			// The flag is set before execute, so a second callback that arrives before the task
			// starts is ignored.
			owner.refreshCertificates = true;
			owner.new LoadCertificatesTask().execute((Void) null);
		}
	}}
