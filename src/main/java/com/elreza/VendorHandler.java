package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.mapapi.core.GeoPoint;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

import app.adapter.VendorAdapter;

import java.util.List;

/**
 * Shows the loaded vendors of LkfVendorActivity's deal under the map header: the list of
 * vendors, or the details of the only one. The map centres on the first vendor with a position.
 */
class VendorHandler extends Handler {

	final LkfVendorActivity activity;

	VendorHandler(LkfVendorActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			AppUtils.showToast(activity, msg.getData().getString("err"));
			return;
		}
		// the deal's vendors were stored by the parser: read them again
		activity.groupBuyDetail.setVendors(null);
		List<Vendor> vendors = activity.groupBuyDetail.getVendors();
		if (LkfVendorActivity.getVendorListView(activity).getHeaderViewsCount() == 0) {
			LkfVendorActivity.getVendorListView(activity).addHeaderView(activity.headerView);
		}
		if (vendors != null && vendors.size() > 1) {
			VendorAdapter adapter = LkfVendorActivity.setVendorAdapter(activity,
					new VendorAdapter(activity, vendors));
			LkfVendorActivity.getVendorListView(activity).setAdapter(adapter);
		} else if (vendors != null && vendors.size() == 1) {
			activity.vendor = vendors.get(0);
			VendorDetailAdapter adapter = LkfVendorActivity.setDetailAdapter(activity,
					new VendorDetailAdapter(activity, activity.vendor));
			LkfVendorActivity.getVendorListView(activity).setAdapter(adapter);
		}
		if (vendors == null) {
			return;
		}
		boolean centred = false;
		for (int i = 0; i < vendors.size(); i++) {
			Vendor vendor = vendors.get(i);
			LkfVendorActivity.getMarkers(activity).put(
					Integer.valueOf(LkfVendorActivity.getMarkerIdBase(activity) + i), vendor);
			if (!centred && !TextUtils.isEmpty(vendor.getLatitude())
					&& !TextUtils.isEmpty(vendor.getLongitude())) {
				activity.mapController.setCenter(new GeoPoint(
						(int) (Double.parseDouble(vendor.getLatitude()) * 1E6),
						(int) (Double.parseDouble(vendor.getLongitude()) * 1E6)));
				centred = true;
			}
		}
	}
}
