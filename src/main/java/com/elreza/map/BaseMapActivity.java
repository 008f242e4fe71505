/*
 * Shared base for the map screens. It reads the launch intent for a location type and a center
 * point, requests icons for the repository categories, and records background time in shared
 * preferences. Subclasses must set mode before calling onCreate. They must also create mapView,
 * mapController and locationOverlay in onCreate, because onResume and onPause use them without
 * checks. The lifecycle order matters: onStop stamps the time, and the next onStart compares
 * against that stamp to decide whether to reopen the loading screen.
 */
package com.elreza.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.elreza.LoadingActivity;
import com.elreza.loader.CategoryLoader;
import com.elreza.data.CategoryRepository;
import com.elreza.entity.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseMapActivity extends MapActivity {

	protected MapController mapController;
	protected LocationOverlay locationOverlay;
	protected Handler handler;
	protected MapView mapView;
	protected GeoPoint center;
	protected CategoryLoader categoryLoader;
	protected SharedPreferences prefs;
	protected ImageButton backButton;
	protected View popView;
	protected long lastTime = 0;
	protected boolean loading = false;

	protected List overlays;
	protected boolean stopped = false;
	protected boolean ignoreZoom = true;
	/**
	 * Passed to every vendor overlay these activities create, so all markers share one map of
	 * icons.
	 */
	protected HashMap markerIcons = new HashMap();
	protected int savedZoom = 0;
	protected int locationType = 0;

	/**
	 * 1 is used by the list map and 2 by the vendor map. Subclasses assign it before
	 * super.onCreate because onCreate and onResume branch on it.
	 */
	protected int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = this.getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		// Only a fresh launch stamps the time; a recreated activity keeps the older value, so the
		// onStart check still spans the real time away.
		if (savedInstanceState == null) {
			prefs.edit().putLong("backgroundtime", System.currentTimeMillis()).commit();
		}

		locationType = this.getIntent().getIntExtra("lo_int", 0);

		int lon = getIntent().getIntExtra("centerLon", 0);
		int lat = getIntent().getIntExtra("centerLat", 0);

		// Zero means the extra was absent. Both values are microdegrees, so a point with a
		// negative latitude or longitude also falls through to the default.
		if (lon > 0 && lat > 0) {
			center = new GeoPoint(lat, lon);
		} else if (mode == 1) {
			// 默认北京
			center = new GeoPoint(39909230, 116397428);
		}
		loadCategories();

	}

	/**
	 * The synthetic entry with id -1 sits at index 0 and is skipped by the loop. Each repository
	 * category's icon is requested together with its id, so the listener can tell the results
	 * apart.
	 */
	private void loadCategories() {
		categoryLoader = new CategoryLoader();

		List categories = new ArrayList();

		Category category = new Category();
		category.setId("-1");
		category.setName("全部分类");
		category.setIconUrl("http://203.0.113.2/class_all.png");
		category.setDefaultIconUrl("http://203.0.113.2/moren.png");
		categories.add(category);
		categories.addAll(CategoryRepository.getInstance().getCategories());

		int len = categories.size();

		for (int i = 0; i < len; i++) {
			if (i > 0) {
				final Category ca = (Category) categories.get(i);

				categoryLoader.loadIcon(this, ca.getIconUrl(), new CategoryListener(this),
						ca.getId());
			}
		}
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			// Remembered so that onResume knows the map was shown before and forces a redraw.
			savedZoom = mapView.getZoomLevel();
		}
		locationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		stopped = false;
		if (mode == 1) {
			if (center != null) {
				mapController.setCenter(center);
			}
			if (savedZoom > 0) {
				// zoom in and back out to force the map to redraw
				ignoreZoom = false;
				mapController.setZoom(mapView.getZoomLevel() + 1);
				ignoreZoom = false;
				mapController.setZoom(mapView.getZoomLevel() - 1);
				mapView.postInvalidate();
			}
		}
		locationOverlay.enableMyLocation();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clears the window flag each time the activity becomes visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		long times = System.currentTimeMillis();
		// With no stored stamp the default equals now, which gives a diff of 0.
		long diff = times - prefs.getLong("backgroundtime", times);
		// 8 h is 28,800,000 ms. For example, a restart nine hours after onStop gives 32,400,000
		// ms, so the loading screen opens; the stamp is refreshed on both branches.
		if (diff > 8 * 3600 * 1000) {
			prefs.edit().putLong("backgroundtime", times).commit();
			startActivity(new Intent(this, LoadingActivity.class));
		} else {
			prefs.edit().putLong("backgroundtime", times).commit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		prefs.edit().putLong("backgroundtime", System.currentTimeMillis())
				.commit();
		stopped = true;
	}

}
