/*
 * Map screen for vendors. When a vendor arrives in the intent, it is drawn at once and the map
 * centers on it; otherwise a background LoadVendorTask is started. Markers go into one
 * VendorOverlay, whose constructor receives the opposite of singleVendor. drawRoute starts a
 * background route computation between two points unless a load is in progress. The
 * RouteMessageHandler callbacks do nothing, and onRouteEvent returns false.
 */
package com.elreza.map;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.RouteMessageHandler;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.route.Route;
import com.elreza.R;
import com.elreza.entity.Vendor;

import java.util.ArrayList;
import java.util.List;

public class VendorsMapActivity extends BaseMapActivity implements
		RouteMessageHandler {

	public String vendorName = "";
	ArrayList vendors;
	private View.OnClickListener clickListener = new VendorClickListener(this);

	GeoPoint currentPoint;
	/**
	 * The first vendor's point when several are shown; it stays null in single-vendor mode.
	 */
	GeoPoint startPoint;

	VendorOverlay vendorOverlay = null;
	boolean singleVendor = false;
	private String vendorId;
	List routeItems;
	RouteOverlay routeOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that the base assigns no default center and onResume does
		// not recenter.
		mode = 2;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.amap_vendorview);
		handler = new VendorMessageHandler(this);
		// A parcelable vendor extra switches to single-vendor mode; without it, vendors stays null
		// until loaded.
		Vendor vendor = (Vendor) this.getIntent().getParcelableExtra("vender");
		if (vendor != null) {
			vendors = new ArrayList();
			vendors.add(vendor);
			singleVendor = true;
		}
		vendorId = getIntent().getStringExtra("id");
		vendorName = this.getIntent().getStringExtra("vendorname");

		TextView view = (TextView) this.findViewById(R.id.title);
		view.setText(vendorName);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);

		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		overlays = mapView.getOverlays();
		mapController = mapView.getController();

		if (mapController != null) {
			ignoreZoom = false;
			mapController.setZoom(14);
		}
		popView = getLayoutInflater().inflate(R.layout.lkfselect_mappop_item,
				null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);

		locationOverlay = new LocationOverlay(this, mapView, handler);
		overlays.add(locationOverlay);

		initOverlay();

	}

	private void initOverlay() {

		vendorOverlay = new VendorOverlay(this, getResources().getDrawable(
				R.drawable.moren), popView, mapView, markerIcons,
				!singleVendor, handler);
		// The overlay is added to the map here only when a vendor came with the intent.
		if (vendors == null || vendors.size() == 0) {
			startLoadingVendor();
		} else {
			showVendor(0);
			overlays.add(vendorOverlay);
		}
	}

	/**
	 * Latitude and longitude arrive as separate strings; if either is null or empty, no marker is
	 * added. For example, "39.9" and "116.4" give about (39900000, 116400000) microdegrees. Each
	 * marker is tagged with the intent's id extra.
	 */
	final void showVendor(int index) {
		currentPoint = null;
		String value = ((Vendor) vendors.get(index)).getLatitude();
		String lng = ((Vendor) vendors.get(index)).getLongitude();
		if (value != null && !"".equals(value) && lng != null
				&& !"".equals(lng)) {

			float lat = Float.parseFloat(value);
			float lon = Float.parseFloat(lng);
			currentPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			if (!singleVendor) {
				if (index == 0) {
					startPoint = new GeoPoint((int) (lat * 1E6),
							(int) (lon * 1E6));
				}
			} else {
				mapController.setCenter(currentPoint);
			}
		}
		if (currentPoint != null) {
			MyOverlayItem overlayItem = new MyOverlayItem(currentPoint, "", "",
					(Vendor) vendors.get(index));
			overlayItem.tag = vendorId;
			vendorOverlay.addItem(overlayItem);
		}

	}

	final void drawRoute(GeoPoint start, GeoPoint end) {
		Route.FromAndTo fromAndTo = new Route.FromAndTo(start, end);
		// Skipped while loading is true, so no route is requested during a load.
		if (!loading) {
			Thread thread = new Thread(new RouteTask(this, fromAndTo));
			thread.start();
		}
	}

	private void startLoadingVendor() {
		new Thread(new LoadVendorTask(this)).start();
	}

	@Override
	public void onDrag(MapView view, RouteOverlay overlay, int index, GeoPoint point) {

	}

	@Override
	public void onDragBegin(MapView view, RouteOverlay overlay, int index,
			GeoPoint point) {

	}

	@Override
	public void onDragEnd(MapView view, RouteOverlay overlay, int index,
			GeoPoint point) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onRouteEvent(MapView view, RouteOverlay overlay, int index,
			int event) {
		return false;
	}
}
