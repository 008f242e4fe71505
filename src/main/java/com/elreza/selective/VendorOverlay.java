package com.elreza.selective;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amap.mapapi.map.MapView;
import com.elreza.VendorDetailActivity;

import java.util.HashMap;

/**
 * The vendor markers of AMapActivity's vendor mode. The popup shows the vendor's name; with
 * several branches shown, a tap on it opens that branch.
 */
class VendorOverlay extends DetailOverlay {

	final boolean moreShops;

	VendorOverlay(AMapActivity activity, Drawable marker, View popupView, MapView mapView,
			HashMap markerCache, boolean moreShops) {
		super(activity, marker, popupView, mapView, markerCache);
		this.moreShops = moreShops;
		setRadius(10);
	}

	@Override
	String titleOf(MyOverlayItem item) {
		return item.getVendor().getName();
	}

	@Override
	void open(MyOverlayItem item) {
		if (moreShops) {
			Intent intent = new Intent(activity, VendorDetailActivity.class);
			intent.putExtra("id", item.getVendor().getVendorId());
			activity.startActivity(intent);
		}
	}
}
