/*
 * Shows vendors as map markers and, for a single vendor, plans a driving route to it. A vendor in
 * the intent puts the screen in single-vendor mode and is drawn at once; otherwise a
 * VendorDetailLoader thread starts, and message 17 adds a marker per vendor. Tapping a marker puts
 * nearby vendors into nearbyVendors and posts message 20 to show them as cards. In single-vendor
 * mode a card tap leads to planDriveRoute, and onDriveRouteSearched draws the route.
 */
package com.elreza.map2;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.elreza.R;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;

import app.adapter.VendorCardAdapter;

public class VendorsMapActivity extends BaseMapActivity implements AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
	/**
	 * Taken from the "id" extra. Its only use here is as the argument to getCategoryIcon for
	 * marker icons.
	 */
	private String vendorId;
	/**
	 * Position of the vendor last passed to addVendorMarker, or null if its coordinates were
	 * blank. Message 19 routes to it.
	 */
	LatLng selectedLatLng;
	LatLng currentLatLng;
	private LatLng firstLatLng;

	ListView vendorListView;
	VendorCardAdapter vendorAdapter;
	private Marker selectedMarker;
	private BitmapDescriptor selectedIcon;
	private RouteSearch routeSearch;
	/**
	 * Non-null once a search succeeds. After that, planDriveRoute does nothing.
	 */
	DriveRouteResult routeResult;

	boolean singleVendorMode = false;
	ArrayList<Vendor> vendors = new ArrayList<Vendor>();
	public String vendorName = "";
	ArrayList<Vendor> nearbyVendors = new ArrayList<Vendor>();

	private View.OnClickListener buttonClickListener = new BackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it is already 2 while the base class sets up.
		mapMode = 2;
		super.onCreate(savedInstanceState);
		initMap(R.layout.vendors_map, R.id.map_view, savedInstanceState);
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		// Created before the loader thread and the listeners, so anything they post finds it set.
		handler = new VendorsMapHandler(this);
		// A Vendor under "vender" replaces the list with that one vendor, and the card adapter is
		// also told the mode.
		Vendor v = getIntent().getParcelableExtra("vender");
		if (v != null) {
			vendors = new ArrayList<Vendor>();
			vendors.add(v);
			singleVendorMode = true;
		}

		vendorId = getIntent().getStringExtra("id");
		vendorName = getIntent().getStringExtra("vendorname");
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(buttonClickListener);

		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapLoadedListener(this);
		vendorListView = (ListView) findViewById(R.id.vendor_list);
		vendorListView.setVisibility(View.GONE);
		vendorAdapter = new VendorCardAdapter(this, nearbyVendors, singleVendorMode);
		vendorListView.setAdapter(vendorAdapter);
		vendorListView.setOnItemClickListener(new VendorsItemClickListener(this));

		showInitialVendor();
		activate(this);
	}

	private void showInitialVendor() {
		if (vendors == null || vendors.size() == 0) {
			fetchVendors();
		} else {
			addVendorMarker(0);
		}

	}

	private void fetchVendors() {
		Thread t = new Thread(new VendorDetailLoader(this));
		t.start();
	}

	/**
	 * Outside single-vendor mode, the camera moves only for index 0, so a batch of markers is
	 * centered on the first vendor. A vendor with a blank coordinate gets no marker. The title
	 * holds the vendor id, which onMarkerClick compares.
	 */
	void addVendorMarker(int index) {
		selectedLatLng = null;
		String lat = vendors.get(index).getLatitude();
		String lon = vendors.get(index).getLongitude();

		if (lat != null && !"".equals(lat) && lon != null && !"".equals(lon)) {
			double dlat = Double.parseDouble(lat);
			double dlon = Double.parseDouble(lon);
			selectedLatLng = new LatLng(dlat, dlon);
			if (!singleVendorMode) {
				if (index == 0) {
					firstLatLng = new LatLng(dlat, dlon);
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLatLng, zoomLevel));
				}
			} else {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, zoomLevel));
			}
		}

		if (selectedLatLng != null) {
			MarkerOptions options = new MarkerOptions().position(selectedLatLng).title(vendors.get(index).getVendorId())
					.icon(BitmapDescriptorFactory.fromBitmap(getCategoryIcon(vendorId)));
			aMap.addMarker(options);
		}

	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		loading = false;
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				vendorListView.setOnItemClickListener(null);
				routeResult = result;
				DrivePath drivePath = routeResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
						routeResult.getStartPos(), routeResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, R.string.route_no_result, Toast.LENGTH_SHORT).show();
			}
		} else if (errorCode == 27) {
			Toast.makeText(this, R.string.route_network_error, Toast.LENGTH_SHORT).show();
		} else if (errorCode == 32) {
			Toast.makeText(this, R.string.route_key_error, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.route_search_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	/**
	 * Does nothing while a search runs or once a route exists. The answer arrives in
	 * onDriveRouteSearched.
	 */
	public void planDriveRoute(LatLng l1, LatLng l2) {
		LatLonPoint from = new LatLonPoint(l1.latitude, l1.longitude);
		LatLonPoint to = new LatLonPoint(l2.latitude, l2.longitude);
		if (!loading && routeResult == null) {
			loading = true;
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still lets the base class see the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// With a route shown and cards visible, the tap is left unconsumed.
		if (routeResult != null && vendorListView.getVisibility() == View.VISIBLE) {
			return false;
		}
		nearbyVendors.clear();
		Projection projection = aMap.getProjection();
		Point markerPoint = projection.toScreenLocation(marker.getPosition());
		// A vendor is gathered when its point lies in a square 2 × 20 dp wide centered on the
		// tapped marker.
		int delta = AppUtils.dpToPx(20f);
		Rect targetRect = new Rect(markerPoint.x - delta, markerPoint.y - delta, markerPoint.x + delta, markerPoint.y
				+ delta);

		Vendor selectedVendor = null;
		for (int i = 0, len = vendors.size(); i < len; i++) {
			Vendor vendor = vendors.get(i);
			LatLng latlng = null;
			String lat = vendors.get(i).getLatitude();
			String lon = vendors.get(i).getLongitude();

			if (lat != null && !"".equals(lat) && lon != null && !"".equals(lon)) {
				double dlat = Double.parseDouble(lat);
				double dlon = Double.parseDouble(lon);
				// Latitudes above 90 are invalid and skipped.
				if (dlat > 90) {
					continue;
				}
				latlng = new LatLng(dlat, dlon);
			}
			if (latlng != null) {
				Point p = projection.toScreenLocation(latlng);
				if (targetRect.contains(p.x, p.y)) {
					// The vendor matching the marker title is held back and then inserted first,
					// so it heads the card list.
					if (marker.getTitle().equals(vendor.getVendorId()))
						selectedVendor = vendor;
					else {
						nearbyVendors.add(vendor);
					}
				}
			}

		}
		if (selectedVendor != null) {
			// add to the first position
			nearbyVendors.add(0, selectedVendor);
		}
		if (nearbyVendors.size() > 0) {
			// A newly tapped marker gets the selected image and the previous marker gets its saved
			// icon back. selectedIcon is refreshed only when the tapped vendor was found.
			if (selectedMarker == null || !marker.getId().equals(selectedMarker.getId())) {
				marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.marker_selected)));
				marker.setPosition(marker.getPosition());
				if (selectedMarker != null && selectedIcon != null) {
					selectedMarker.setIcon(selectedIcon);
				}
				if (selectedVendor != null) {
					selectedIcon = BitmapDescriptorFactory.fromBitmap(getCategoryIcon(vendorId));
				}
				selectedMarker = marker;
				aMap.postInvalidate();
			}

			handler.sendEmptyMessage(20);
			return true;
		} else {
			// No vendor lies near the marker, so the tap is left unconsumed.
			return false;
		}

	}
}
