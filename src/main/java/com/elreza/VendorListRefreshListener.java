/*
 * Handles a pull-to-refresh on the vendor list. While loadingView is visible, nothing is loaded
 * and the refresh is simply ended. With no filter choices, or an empty district list, loadVendors
 * runs. Otherwise fetchVendors repeats the current filter, passing filterUnchanged. In both
 * loading cases AppUtils.recordPv is called with 217.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;
import com.elreza.view.CustomListView;

class VendorListRefreshListener implements CustomListView.OnRefreshListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListRefreshListener(VendorListActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onRefresh() {
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.listView.onRefreshComplete();
		} else {
			// paramResponse is tested for null before getDistricts is called, so a refresh before
			// ChoiceParamLoadTask succeeds does not dereference it.
			if (activity.paramResponse == null
					|| activity.paramResponse.getDistricts().size() == 0) {
				activity.loadVendors();
			} else {
				activity.fetchVendors(false, activity.filterUnchanged);
			}
			AppUtils.recordPv(activity, "", 217);
		}
	}
}
