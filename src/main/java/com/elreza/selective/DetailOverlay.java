package com.elreza.selective;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.elreza.GroupbuyDetailActivity;
import com.elreza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The deal markers of AMapActivity. A tap on a marker shows the popup with the deal's title; a
 * tap on the popup opens the deal.
 */
class DetailOverlay extends Overlay {

	final AMapActivity activity;
	final Drawable marker;
	final View popupView;
	final MapView mapView;
	final HashMap markerCache;
	private final List<MyOverlayItem> items = new ArrayList<MyOverlayItem>();
	private int radius;

	DetailOverlay(AMapActivity activity, Drawable marker, View popupView, MapView mapView,
			HashMap markerCache) {
		this.activity = activity;
		this.marker = marker;
		this.popupView = popupView;
		this.mapView = mapView;
		this.markerCache = markerCache;
	}

	void setRadius(int radius) {
		this.radius = radius;
	}

	void clearItems() {
		items.clear();
		popupView.setVisibility(View.GONE);
	}

	void addItem(MyOverlayItem item) {
		items.add(item);
	}

	/**
	 * The marker nearest to the tap, within the marker radius (in pixels); null when none.
	 */
	private MyOverlayItem itemAt(GeoPoint point, MapView view) {
		GeoPoint origin = view.getProjection().fromPixels(0, 0);
		GeoPoint corner = view.getProjection().fromPixels(radius, radius);
		long dLon = Math.abs(corner.getLongitudeE6() - origin.getLongitudeE6());
		long dLat = Math.abs(corner.getLatitudeE6() - origin.getLatitudeE6());
		MyOverlayItem best = null;
		long bestDist = Long.MAX_VALUE;
		for (MyOverlayItem item : items) {
			long x = Math.abs((long) item.getPoint().getLongitudeE6() - point.getLongitudeE6());
			long y = Math.abs((long) item.getPoint().getLatitudeE6() - point.getLatitudeE6());
			if (x <= dLon && y <= dLat && x + y < bestDist) {
				best = item;
				bestDist = x + y;
			}
		}
		return best;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView view) {
		final MyOverlayItem item = itemAt(point, view);
		if (item == null) {
			popupView.setVisibility(View.GONE);
			return false;
		}
		((TextView) popupView.findViewById(R.id.map_pop_title)).setText(titleOf(item));
		popupView.setLayoutParams(new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, item.getPoint(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(item);
			}
		});
		popupView.setVisibility(View.VISIBLE);
		return true;
	}

	String titleOf(MyOverlayItem item) {
		return item.getGroupBuyDetail().getMainTitle();
	}

	void open(MyOverlayItem item) {
		Intent intent = new Intent(activity, GroupbuyDetailActivity.class);
		intent.putExtra("info", item.getGroupBuyDetail());
		intent.putExtra("pv_type", 214);
		activity.startActivity(intent);
	}
}
