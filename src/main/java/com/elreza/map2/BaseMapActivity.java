/*
 * Base activity for AMap 2D map screens: it reads the starting center from the intent, builds a
 * category-id-to-icon-name map, sets up the map view, and gets a single location fix. onCreate
 * runs first and fills iconNames. The subclass then calls initMap, which must come before onResume
 * because onResume uses mapView and aMap. Location runs through activate and deactivate. The first
 * fix is written to AppConfig's cached coordinates and to prefs, location stops, and MSG_CODE_14
 * goes to the handler, which the subclass must assign before any fix can arrive.
 */
package com.elreza.map2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Category;
import com.elreza.utils.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.MapHelper;
import api.BaseDao;

/**
 * 地图Activity基类
 */
public class BaseMapActivity extends BaseActivity implements
		AMapLocationListener, LocationSource,
		OnLocationChangedListener {
	protected ImageButton backButton;

	/**
	 * 地图
	 */
	public AMap aMap;

	protected MarkerOptions markerOptions;

	protected Handler handler;

	protected MapHelper mapHelper;

	/**
	 * 地图中心点
	 */
	protected LatLng center;

	/**
	 * 地图view
	 */
	protected MapView mapView;

	/**
	 * 缩放级别
	 */
	protected int zoomLevel = 15;

	protected long lastTime = 0;
	protected int mapMode;

	/**
	 * While true, ListMapActivity.fetchVendors starts no new fetch; ListMapActivity.onResume sets
	 * it back to false.
	 */
	protected boolean loading = false;

	/**
	 * activity是否已经切换到后台
	 */
	protected boolean stopped = false;

	protected boolean locationEnabled = true;

	protected static final int MSG_TYPE_1 = 1;
	protected static final int MSG_TYPE_2 = 2;
	protected static final int MSG_TYPE_3 = 3;
	/**
	 * Handler message codes: this class sends MSG_CODE_14 after a fix, and ListMapActivity sends
	 * MSG_CODE_12 with an "err" string when offline and MSG_CODE_20 after a marker click.
	 */
	public static final int MSG_CODE_2 = 2;
	public static final int MSG_CODE_4 = 4;
	public static final int MSG_CODE_11 = 11;
	public static final int MSG_CODE_12 = 12;
	public static final int MSG_CODE_14 = 14; // 定位成功
	public static final int MSG_CODE_17 = 17;
	public static final int MSG_CODE_18 = 18;
	public static final int MSG_CODE_19 = 19;
	public static final int MSG_CODE_20 = 20; // 显示邻近商户列表
	/**
	 * Maps a category id to a drawable resource name; it is filled once in onCreate and read by
	 * getCategoryIcon.
	 */
	protected HashMap<String, String> iconNames = new HashMap<String, String>();

	/**
	 * intent参数"lo_int"
	 **/
	protected int loType = 0;

	/** 为1时在onResume中将地图移动到中心点 */
	protected int mode = 1;

	/**
	 * 定位监听器*
	 */
	private OnLocationChangedListener locationListener;
	/**
	 * 高德地图定位客户端*
	 */
	private LocationManagerProxy locationManager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = getIntent();
		loType = intent.getIntExtra("lo_int", 0);
		double centerLon = intent.getDoubleExtra("centerLon", 0);
		double centerLat = intent.getDoubleExtra("centerLat", 0);
		if (centerLon > 0 && centerLat > 0) {
			center = new LatLng(centerLat, centerLon);
		}

		// This runs inside super.onCreate, so iconNames is ready before the subclass calls initMap
		// or adds any markers.
		initCategoryIcons();

	}

	/**
	 * The null check means aMap is fetched and styled only once, even if initMap runs again; the
	 * bundle is passed to MapView so it can restore its own state.
	 */
	public void initMap(int layout, int mapView, Bundle bundle) {
		super.setContentView(layout);
		this.mapView = (MapView) findViewById(mapView);
		this.mapView.onCreate(bundle);
		if (aMap == null) {
			aMap = this.mapView.getMap(); // 地图
			initMyLocationStyle();
			aMap.setOnCameraChangeListener(new MapCameraListener(this));
		}
	}

	/**
	 * Makes this activity the map's location source but turns the location layer and its button
	 * off, so location in this code starts only through direct activate calls.
	 */
	private void initMyLocationStyle() {
		// 初始化定位蓝点样式类myLocationStyle
		// myLocationIcon方法设置定位蓝点图标
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();
		myLocationStyle
				.myLocationIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_my_location));
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
	}

	/**
	 * 读取分类图标，并生成对应的分类名称与图标名称map，用于加载地图商户时读取
	 */
	private void initCategoryIcons() {
		mapHelper = new MapHelper();
		List<Category> categories = new ArrayList<Category>();
		Category category = new Category();
		categories.addAll(BaseDao.CategoryDao.getInstance().find(null, null, null));
		// Builds iconNames from category id to icon file name, dropping the directory and the
		// first extension: "a/b/food.png" gives "food", "x/y/z" gives "z".
		for (int i = 0, size = categories.size(); i < size; i++) {
			category = categories.get(i);
			String iconPath = category.getMapIconUrl();
			if (iconPath == null || iconPath.length() == 0)
				continue;
			try {
				int lastIdx = iconPath.lastIndexOf("/");
				String name = iconPath.substring(lastIdx + 1);
				int len = 0;
				// A dot at index 0 does not count as an extension start, so ".png" stays ".png" as
				// the key value.
				if (name.indexOf(".") > 0) {
					len = name.indexOf(".");
				} else {
					len = name.length();
				}
				name = name.substring(0, len);
				// A later category with the same id overwrites the earlier entry.
				iconNames.put(category.getCategoryId(), name);

			} catch (Exception e) {
				continue;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;

		if (mode == 1) {
			if (center != null) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						center, zoomLevel));
			}
		}

		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 记录地图缩放级别
		if (mapView != null) {
			// The zoom is cut down to an int, so 16.7 becomes 16 on the next resume.
			zoomLevel = (int) (aMap.getCameraPosition().zoom);
		}

		mapView.onPause();
		// Stops location updates whenever the screen pauses; a later activate creates a new proxy.
		deactivate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * These LocationListener callbacks are left empty; fixes are handled in the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (locationListener != null && amapLocation != null) {
			AppConfig.cachedDoubleZ = amapLocation.getLatitude();
			AppConfig.cachedDoubleA = amapLocation.getLongitude();
			// Stored as "lon,lat", for example "116.4,39.9"; commit writes it synchronously.
			prefs.edit()
					.putString("lon_lat",
							AppConfig.cachedDoubleA + ","
									+ AppConfig.cachedDoubleZ).commit();
			// Stopping before notifying means each activate gives at most one handled fix.
			this.deactivate();
			handler.sendEmptyMessage(MSG_CODE_14);
			markerOptions = new MarkerOptions()
					.position(
							new LatLng(AppConfig.cachedDoubleZ,
									AppConfig.cachedDoubleA))
					.title("")
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.ic_my_location)));
			aMap.addMarker(markerOptions);
		}

	}

	/**
	 * aMap.clear removes every marker, not only the location one, so callers must re-add vendor
	 * markers afterwards.
	 */
	protected void refreshLocationMarker() {
		aMap.clear();
		markerOptions = null;
		markerOptions = new MarkerOptions()
				.position(
						new LatLng(AppConfig.cachedDoubleZ,
								AppConfig.cachedDoubleA))
				.title("")
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ic_my_location)));
		aMap.addMarker(markerOptions);
	}

	/**
	 * 获取指定分类图标，如果没有使用默认图标
	 * 
	 * @param category 分类id
	 * @return bitmap
	 */
	protected Bitmap getCategoryIcon(String category) {
		Bitmap icon = null;
		try {
			if (TextUtils.isEmpty(category) || iconNames.get(category) == null) {
				icon = null;
			} else {
				icon = BitmapFactory.decodeResource(
						getResources(),
						getResources().getIdentifier(iconNames.get(category),
								"drawable", getPackageName()));
			}
		} catch (Exception e) {
			icon = null;
		}
		if (icon == null) {
			icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_category_default);
		}
		return icon;
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;

		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 间隔5000ms、距离10米更新一次定位
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10f, this);

		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

}
