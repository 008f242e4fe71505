/*
 * Applies the results of the vendor list's background work to its views. Message 3 follows a page
 * load: it fills activity.shops from cachedShops, sets the footers and ends the list's loading
 * state. Message 4 records a choice made in a filter popup according to its type, and may start a
 * refresh. Message 5 follows the filter-choice load and starts location updates plus the first
 * vendor fetch.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Sort;

class VendorListHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListHandler(VendorListActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message msg) {
		// Results that arrive after the activity has begun finishing are ignored.
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 3:
			String errorInfo = msg.getData().getString("err");
			if (!TextUtils.isEmpty(errorInfo)) {
				// While refreshing is set, the existing rows and footer stay, so a failed next
				// page does not wipe what is shown. Otherwise the list is emptied, the error is
				// shown in the footer, and filterKey is reset to "", which stops further
				// load-more.
				if (!activity.refreshing) {
					activity.shops.clear();
					activity.footerView.setVisibility(View.VISIBLE);
					activity.footerText.setText(errorInfo);
					activity.filterKey = "";
				}
			} else {
				if (!activity.refreshing) {
					activity.shops.clear();
					// A fresh load empties the list and attaches adapter3 again before the new
					// rows are added. When refreshing, the new rows are appended to the ones
					// already shown.
					activity.listView.setAdapter(activity.adapter3);
				}
				if (activity.cachedShops != null
						&& activity.cachedShops.size() > 0) {
					activity.footerView.setVisibility(View.GONE);
					activity.shops.addAll(activity.cachedShops);
				} else {
					if (!activity.refreshing) {
						activity.footerView.setVisibility(View.VISIBLE);
						activity.footerText
								.setText(activity
										.getString(R.string.noVendors));
					}
				}
			}

			activity.listView.onLoadMoreComplete();

			// The load-more footer shows only when there are rows and filterKey holds a value
			// other than "" or "0". VendorListLoadMoreListener uses the same rule to decide
			// whether to fetch.
			if (activity.shops.size() > 0) {
				if (TextUtils.isEmpty(activity.filterKey)
						|| "0".equals(activity.filterKey)) {
					activity.listView.setFooterVisibility(View.GONE);
				} else {
					activity.listView.setFooterVisibility(View.VISIBLE);
				}
			} else {
				activity.listView.setFooterVisibility(View.GONE);
			}
			// cachedShops is emptied after each use so a later message does not add its rows
			// again. busy is cleared last so another load can start.
			activity.cachedShops.clear();
			activity.stopLoading();
			activity.adapter3.notifyDataSetChanged();
			activity.busy = false;
			break;
		case 4: {
			activity.selectPopView.setVisibility(View.GONE);

			int firstSelect = msg.getData().getInt("firstSelect");
			int subSelect = msg.getData().getInt("subSelect");
			int type = msg.getData().getInt("type");
			boolean isSelect = msg.getData().getBoolean("isSelect");
			// type tells which popup sent the choice and matches the type passed to showSelectPop:
			// 1 for districts, 2 for channels, 3 for sorts and 4 for labels. Types 3 and 4 use
			// only subSelect.
			switch (type) {
			case 1:
				activity.districtIndex = firstSelect;

				activity.subDistrictIndex = subSelect;

				break;
			case 2:
				activity.channelIndex = firstSelect;

				activity.subChannelIndex = subSelect;

				break;
			case 3:
				activity.sortIndex = subSelect;

				if (!activity.hideDistrict && ((Sort) activity.paramResponse.getSorts()
						.get(activity.sortIndex)).isRecent()) {
				}

				break;
			case 4:
				activity.labelIndex = subSelect;

				break;

			default:
				break;
			}

			// bindFilterViews runs after every choice, whether or not isSelect is set.
			activity.bindFilterViews(null, null, activity.clickListener,
					activity.overlayView);

			if (((Sort) activity.paramResponse.getSorts().get(activity.sortIndex)).isRecent()) {
			} else {

			}

			// Only a choice flagged isSelect clears filterUnchanged and starts a refresh.
			// VendorListRefreshListener later passes filterUnchanged to fetchVendors.
			if (isSelect) {
				activity.filterUnchanged = false;
				activity.listView.startRefresh();
			}

			break;
		}
		case 5:
			// Runs whether or not ChoiceParamLoadTask put an "err" entry in the message, so the
			// first fetch starts even when loading the filter choices failed.
			activity.bindFilterViews(null, activity.trackingCode,
					activity.clickListener, activity.overlayView);
			activity.locationClient.start();
			activity.fetchVendors(false, false);
			break;
		default:
			break;
		}

	}
}
