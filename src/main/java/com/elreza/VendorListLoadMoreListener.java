/*
 * Decides whether scrolling to the end of the vendor list fetches another page. A fetch runs only
 * when filterKey holds a value other than "" or "0" and no load is busy. Otherwise the list's
 * load-more state is ended at once, so the list leaves its loading-more state without a request.
 */
package com.elreza;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class VendorListLoadMoreListener implements CustomListView.OnLoadMoreListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListLoadMoreListener(VendorListActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onLoadMore() {
		if (!TextUtils.isEmpty(activity.filterKey)
				&& !"0".equals(activity.filterKey) && !activity.busy) {
			activity.fetchVendors(true, true);
		} else {
			activity.listView.onLoadMoreComplete();
		}
	}
}
