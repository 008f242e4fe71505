/*
 * Applies messages on the vendors map screen's main thread. Message 12 shows an error dialog and
 * 14 stores the cached fix. Message 17 adds a marker per vendor outside single-vendor mode, 19
 * plans a route from the current location to the selected vendor, and 20 shows nearby vendors as
 * cards.
 */
package com.elreza.map2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps2d.model.LatLng;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

class VendorsMapHandler extends Handler {
	final VendorsMapActivity activity;

	VendorsMapHandler(VendorsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		String errMessage = msg.getData().getString("err");
		switch (msg.what) {

		case 12:
			if (!TextUtils.isEmpty(errMessage)) {
				AppUtils.showMessageDialog(activity, errMessage);
			}
			break;

		case 14:
			LatLng latLng = new LatLng(AppConfig.cachedDoubleZ, AppConfig.cachedDoubleA);
			activity.currentLatLng = latLng;
			break;
		case 17:
			if (!activity.isFinishing() && !activity.singleVendorMode) {
				for (int i = 0, len = activity.vendors.size(); i < len; i++) {
					activity.addVendorMarker(i);
				}
			}
			break;

		case 19:
			// Without a fix, a cached one is adopted if cachedDoubleA is nonzero, but no route is
			// planned now. Message 12 asks the user to wait, so another tap is needed.
			if (activity.currentLatLng != null) {
				AppUtils.recordPv(activity, null, 45);
				activity.planDriveRoute(activity.currentLatLng, activity.selectedLatLng);

			} else {
				if (AppConfig.cachedDoubleA != 0) {
					LatLng latLng2 = new LatLng(AppConfig.cachedDoubleZ, AppConfig.cachedDoubleA);
					activity.currentLatLng = latLng2;
				}
				Message msg2 = new Message();
				msg2.getData().putString("err", "定位未完成，请等待定位后再查询路线");
				msg2.what = 12;

				activity.handler.sendMessage(msg2);
			}

			break;
		case 20:
			// Same sizing as the list-map screen: more than three cards caps the list at 220 dp.
			if (activity.nearbyVendors.size() > 3) {
				activity.vendorListView.getLayoutParams().height = AppUtils.dpToPx(220f);
				activity.vendorListView.setAdapter(activity.vendorAdapter);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				activity.vendorListView.setLayoutParams(params);
				activity.vendorListView.setAdapter(activity.vendorAdapter);
			}
			activity.vendorListView.setVisibility(View.VISIBLE);
			activity.vendorAdapter.notifyDataSetChanged();
			break;
		}

	}

}
