/*
 * Map screen for vendors near a point, filtered by one category. The first onResume builds the
 * controls and the vendor overlay and starts a background vendor load. Later loads go through
 * loadVendors, which searches around the cached device location or the current map center, with a
 * radius derived from the visible span. Helper tasks and handlers in this package receive the
 * activity and call its package-private methods back. The flags loading, locating, searching and
 * needLocate coordinate those calls.
 */
package com.elreza.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.elreza.R;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LocationCache;
import com.elreza.view.SelectPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表模式-地图
 */
public class ListMapActivity extends BaseMapActivity {

	/**
	 * Bounding box of placed vendors in degrees. A value of 0 means not yet set, and
	 * addVendorOverlays resets all four before each rebuild.
	 */
	private double minLon;
	private double minLat;
	private double maxLon;
	private double maxLat;
	private ListVendorOverlay overlay = null;

	TextView categoryView;
	SelectPopView categoryPopView;
	View topShade;
	Button locateButton;
	ProgressBar progressBar;

	Thread locateThread;
	List items;
	List itemList = new ArrayList();
	ArrayList vendors = new ArrayList();
	private View.OnClickListener clickListener = new ListClickListener(this);

	private FrameLayout popContainer;

	int pageNo;
	int pageSize;
	int totalPages;
	int totalCount;

	/**
	 * Set when a location request is restarted; the next loadVendors consumes it and clears
	 * locating and searching.
	 */
	boolean needLocate = false;
	boolean locating = false;
	boolean searching = false;
	boolean ready = false;

	String sort = "1";
	String categoryId = "0";
	/**
	 * Selection handed to the category popup, which is shown only while its data list has more
	 * than selectedIndex entries.
	 */
	int selectedIndex = 0;
	int selectedOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate so that the base falls back to its default center and
		// recenters on resume.
		mode = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_mapview);
		handler = new ListMessageHandler(this);
		categoryId = this.getIntent().getStringExtra("id");
		// A missing or empty id extra becomes "0".
		if (TextUtils.isEmpty(categoryId)) {
			categoryId = "0";
		}

		popContainer = (FrameLayout) findViewById(R.id.map_vg);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);

		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		overlays = mapView.getOverlays();
		mapController = mapView.getController();
		mapView.getZoomButtonsController().setOnZoomListener(
				new ZoomListener(this));

		if (mapController != null) {
			ignoreZoom = false;
			mapController.setZoom(14);
		}

		popView = getLayoutInflater().inflate(R.layout.select_mappop, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);
		// Created here rather than in initViews because the base onResume enables it before
		// initViews runs.
		locationOverlay = new LocationOverlay(this, mapView, handler);
		overlays.add(locationOverlay);

		if (center != null) {
			mapController.animateTo(center);
		}

	}

	/**
	 * Runs once, from the first onResume; categoryView being non-null marks that it has run. While
	 * vendors is still empty, the overlay starts with no items and is not yet attached to the map.
	 */
	private void initViews() {
		categoryView = (TextView) findViewById(R.id.category);

		topShade = findViewById(R.id.topshade);
		locateButton = (Button) findViewById(R.id.btn_map_location);
		progressBar = (ProgressBar) findViewById(R.id.bar);

		progressBar.setVisibility(View.GONE);

		categoryView.setOnClickListener(clickListener);

		topShade.setOnClickListener(clickListener);
		locateButton.setOnClickListener(clickListener);
		overlay = new ListVendorOverlay(this, getResources().getDrawable(
				R.drawable.moren), popView, mapView, markerIcons);
		overlay.setLocationType(locationType);
		addVendorOverlays(true);
		this.mapView.setOnTouchListener(new MapTouchListener(this));

	}

	/**
	 * Widens the box to include the point. For example, (116.4, 39.9) followed by (116.3, 40.0)
	 * yields lon 116.3–116.4 and lat 39.9–40.0.
	 */
	private void updateBounds(double lon, double lat) {
		if (minLon == 0) {
			minLon = lon;
		} else if (minLon > lon) {
			minLon = lon;
		}
		if (minLat == 0) {
			minLat = lat;
		} else if (minLat > lat) {
			minLat = lat;
		}
		if (maxLon == 0) {
			maxLon = lon;
		} else if (maxLon < lon) {
			maxLon = lon;
		}

		if (maxLat == 0) {
			maxLat = lat;
		} else if (maxLat < lat) {
			maxLat = lat;
		}
	}

	private void updateCategoryPop(Object result) {

		// A null result leaves the popup unchanged. Otherwise the popup is created and attached to
		// the container once, then reused.
		if (result != null) {
			int index = selectedIndex;
			int offset = selectedOffset;

			if (categoryPopView == null) {
				categoryPopView = new SelectPopView(this,
						handler, -1, null);
				popContainer.addView(categoryPopView);
			}

			// A list no longer than selectedIndex collapses the popup and turns the arrow down.
			if (((List) result).size() > index) {
				setCategoryArrow(true);
				categoryPopView.setVisibility(View.VISIBLE);
				categoryPopView.setData(result, 2, index, offset,
						AppUtils.dipToPx(48f), false, false, false,
						categoryId, "fragment", "");

			} else {
				setCategoryArrow(false);
				categoryPopView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Rebuilds the markers from vendors. When fit is true, it also recomputes the bounds and stops
	 * after the entry at i == 14.
	 */
	private void addVendorOverlays(boolean fit) {
		overlay.clearItems();
		minLon = 0;
		minLat = 0;
		maxLon = 0;
		maxLat = 0;

		if (this.vendors.size() > 0) {
			int len = this.vendors.size();

			MyOverlayItem overlayItem = null;

			Vendor vendor = null;
			for (int i = 0; i < len; i++) {
				overlayItem = null;
				vendor = (Vendor) this.vendors.get(i);
				String latLng = vendor.getLocation();
				GeoPoint geoPoint = null;
				// The location is "lon,lat". For example, "116.4,39.9" splits at index 5 into lon
				// 116.4 and lat 39.9, giving a point of about (39900000, 116400000) microdegrees.
				// A comma at index 0, or no comma at all, leaves the vendor unplaced.
				int idx = latLng != null ? latLng.indexOf(",") : -1;

				if (latLng != null && idx > 0) {

					float lon = Float.parseFloat(latLng.substring(0, idx));
					float lat = Float.parseFloat(latLng.substring(idx + 1));
					// A latitude above 90 skips the vendor entirely, including the bounds update
					// and the cap check below.
					if (lat > 90) {
						continue;
					}
					geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
					if (fit) {
						updateBounds(lon, lat);
					}
				}
				if (geoPoint != null) {
					overlayItem = new MyOverlayItem(geoPoint, "", "", vendor);
					overlayItem.tag = vendor.getCategoryId();

					overlay.addItem(overlayItem);
				}

				if (fit && i == 14) {
					break;
				}
			}

			// The overlay is attached once; later calls only refresh its items.
			if (!overlays.contains(overlay)) {
				overlays.add(overlay);
			}
		}
	}

	private void startLoadingVendors() {
		new Thread(new LoadVendorsTask(this)).start();
	}

	/**
	 * The loading flag turns overlapping calls into no-ops until it is reset, which onResume does.
	 * directed selects the cached device fix instead of the map center.
	 */
	final void loadVendors(boolean directed) {
		if (loading) {
			return;
		}
		loading = true;
		if (needLocate) {
			needLocate = false;
			locating = false;
			searching = false;
		}
		progressBar.setVisibility(View.VISIBLE);

		String location = "";
		if (directed) {
			location = LocationCache.longitude + ","
					+ LocationCache.latitude;
		} else {
			// The map center is converted from microdegrees to degrees; for example, 116397428
			// becomes 116.397428.
			GeoPoint p = this.mapView.getMapCenter();
			location = p.getLongitudeE6() / 1E6 + ","
					+ p.getLatitudeE6() / 1E6;
		}

		// half of the visible latitude span, in meters
		String distance = String.valueOf((int) ((110840.0f * (this.mapView
				.getLatitudeSpan() / 1E6f)) / 2));

		// With a latitude span of 20000 microdegrees, distance is 110840 × 0.02 / 2 = 1108.4,
		// truncated to "1108". The task receives this together with the location string.
		Thread thread = new Thread(new NearbyVendorTask(this, location,
				distance));
		thread.start();
	}

	final void startLocating() {
		// A Thread can be started only once, so a finished one is replaced. A running one is left
		// alone and no second lookup begins.
		if (locateThread == null || locateThread.getState() == Thread.State.TERMINATED) {
			locateThread = new Thread(new LocateTask(this));
		}
		if (!locateThread.isAlive()) {
			locateThread.start();
		}
	}

	/**
	 * setBounds is needed because setCompoundDrawables uses the drawable's bounds as given. The
	 * shade is visible only while the arrow points up.
	 */
	final void setCategoryArrow(boolean up) {
		Drawable drawable = null;
		if (up) {
			drawable = this.getResources().getDrawable(R.drawable.arrow_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			this.categoryView.setTextColor(0xFFFF8D12);
			this.categoryView.setCompoundDrawables(null, null, drawable, null);
			categoryView.setBackgroundResource(R.drawable.map_category_j_bg);
			topShade.setVisibility(View.VISIBLE);
		} else {
			drawable = this.getResources().getDrawable(R.drawable.arrow_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			this.categoryView.setTextColor(0xFFE3E2E1);
			this.categoryView.setCompoundDrawables(null, null, drawable, null);
			this.categoryView.setBackgroundResource(R.drawable.map_category_bg);
			topShade.setVisibility(View.GONE);
		}
	}

	final void startLoadingCategories() {
		new Thread(new LoadCategoriesTask(this)).start();

	}

	/**
	 * Without a network, the flags are cleared and the text is posted to the handler as message 12
	 * under the key err. With a network, location updates are restarted, and needLocate lets the
	 * next loadVendors end the search state.
	 */
	final void locateWithNetworkCheck() {
		AppUtils.trackEvent(this, "", 52);
		locating = true;
		searching = true;

		progressBar.setVisibility(View.VISIBLE);
		popView.setVisibility(View.GONE);

		boolean hasConnect = AppUtils.isNetworkAvailable(this);

		if (!hasConnect) {
			locating = false;
			searching = false;
			String text = "网络连接失败";
			Message msg = new Message();
			msg.getData().putString("err", text);
			msg.what = 12;
			handler.sendMessage(msg);
		} else {
			locationOverlay.disableMyLocation();
			locationOverlay.enableMyLocation();
			needLocate = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs first, and every key, back included, then gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null on the first resume, because initViews has not run yet.
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		// Cleared on every resume so that a load still pending when the screen was left does not
		// keep blocking loadVendors.
		loading = false;

		if (categoryView == null) {
			initViews();
			if (center != null) {
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				// In this mode the base onCreate always sets center, so the first resume always
				// starts a vendor load.
				startLoadingVendors();
			}
		}

	}
}
