/*
 * Vendor map screen that places vendor markers by category and shows a list of vendors clustered
 * around a tapped marker. On the first onResume it wires the top bar and then either fetches
 * vendors near the given center or starts locating. Fetching runs on plain threads through task
 * classes that get this activity, while loading, locating and fetching track the current work. A
 * marker tap gathers the vendors whose screen points fall in a small square around it into
 * nearbyVendors, which backs the list adapter. It then swaps the marker's icon and sends
 * MSG_CODE_20 to the handler. The back key hides an open list before it finishes the activity.
 */
package com.elreza.map2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elreza.R;
import com.elreza.entity.Channel;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.SelectPopView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.VendorAdapter2;

/**
 * 生活地图
 * 
 */
public class ListMapActivity extends BaseMapActivity implements
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

	ProgressBar progressBar;
	TextView cityText;
	Button switchButton;
	View dropView;

	ListView listView;
	VendorAdapter2 vendorAdapter;

	/**
	 * The marker now drawn with marker_selected, and the category icon to put back on it when
	 * another marker is selected.
	 */
	private Marker selectedMarker;
	private BitmapDescriptor selectedIcon;

	int pageIndex;
	int pageSize;
	int totalCount;
	int pageCount;
	/**
	 * Created once and reused by startLoadVendors.
	 */
	Thread loadThread;

	List<Channel> channels;
	SelectPopView selectPopView;

	/**
	 * popwindow容器*
	 */
	private FrameLayout popContainer;

	List<Vendor> vendors = new ArrayList<Vendor>();
	/**
	 * 所有商户*
	 */
	ArrayList<Vendor> allVendors = new ArrayList<Vendor>();
	/**
	 * 邻近商户集合*
	 */
	ArrayList<Vendor> nearbyVendors = new ArrayList<Vendor>();

	/**
	 * 进行定位*
	 */
	boolean locating = false;
	/**
	 * Set by startLocating; cleared when offline or when fetchVendors takes over from locating.
	 */
	boolean fetching = false;
	boolean hasData = false;

	/**
	 * Sort key passed to each VendorFetchTask.
	 */
	String sortType = "1";

	/** 频道id **/
	String channelId = "0";

	/**
	 * Selection positions passed to SelectPopView.show; showFilter opens the pop only when the
	 * list has more than firstIndex entries.
	 */
	int firstIndex = 0;
	int secondIndex = 0;

	/** 频道类型，随频道id一起提交给商户搜索 **/
	String channelType = "";

	/** 上次获取商户时的地图中心点，拖动超过阈值后重新获取 **/
	LatLng currentLatLng;
	int centerX;
	int centerY;
	int thresholdX;
	int thresholdY;

	/** 地图是否正在移动 **/
	volatile boolean cameraMoving = false;

	/**
	 * One listener is shared by the back, city, drop and switch views.
	 */
	private View.OnClickListener clickListener = new ButtonClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		// Keeps BaseMapActivity.onResume moving the camera to center on every resume.
		mode = 1;
		super.onCreate(bundle);
		initMap(R.layout.list_map, R.id.map_view,
				bundle);

		// Must exist before any fix or fetch task posts a message; initMap runs first because
		// later lines use aMap.
		handler = new MapMessageHandler(this);

		// A missing or empty extra falls back to channel "0".
		channelId = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(channelId)) {
			channelId = "0";
		}
		popContainer = (FrameLayout) findViewById(R.id.pop_container);

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);

		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapLoadedListener(this); // 设置地图加载监听器
		aMap.setOnCameraChangeListener(new CameraChangeListener(this));

		listView = (ListView) findViewById(R.id.vendor_list);
		listView.setVisibility(View.GONE);
		// The adapter shares nearbyVendors, so onMarkerClick's clear and add change what the list
		// holds; the list stays hidden until it is shown.
		vendorAdapter = new VendorAdapter2(this, nearbyVendors);
		listView.setAdapter(vendorAdapter);
		listView.setOnItemClickListener(new VendorItemClickListener(this));

	}

	private void initViews() {
		cityText = (TextView) findViewById(R.id.city_text);
		dropView = findViewById(R.id.drop_view);

		switchButton = (Button) findViewById(R.id.switch_button);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		progressBar.setVisibility(View.GONE);
		cityText.setOnClickListener(clickListener);
		dropView.setOnClickListener(clickListener);
		switchButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		loading = false;

		if (cityText == null) { // 新启activity时会调用onResume方法，但此时并未初始化
			initViews();
			if (center != null) {
				// 刷新商户数据
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				startNearbyFetch();
			}
			else {
				// 定位
				startLocating();

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (listView.getVisibility() == View.VISIBLE) {
				nearbyVendors.clear();
				listView.setVisibility(View.GONE);
				return true;
			}
			finish();
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷新markers
	 */
	final void refreshMarkers() {
		refreshLocationMarker();
		if (markerOptions != null) {
			aMap.addMarker(markerOptions);
		}

		if (allVendors.size() > 0) {

			Vendor vendor;
			int size = allVendors.size();
			for (int i = 0; i < size; i++) {
				vendor = allVendors.get(i);
				double lon = 0, lat = 0;
				LatLng point = null;
				// dtXy is "lon,lat": "116.40,39.90" has its comma at index 6 and gives lon 116.40
				// and lat 39.90. A missing comma, a comma at index 0, or a latitude above 90 skips
				// the vendor.
				String location = vendor.getDtXy();
				int index = location == null ? -1 : location.indexOf(",");
				if (location == null || index <= 0) {
					continue;
				}
				lon = Double.parseDouble(location.substring(0, index));
				lat = Double.parseDouble(location.substring(index + 1));
				if (lat > 90) {
					continue;
				}
				point = new LatLng(lat, lon);

				if (point != null) {
					String category = vendor.getCatId();
					MarkerOptions markerOptions = new MarkerOptions()
							.position(point)
							.title(vendor.getName())
							.icon(BitmapDescriptorFactory
									.fromBitmap(getCategoryIcon(category)));

					aMap.addMarker(markerOptions);
				}
			}
		}
	}

	/**
	 * 获取并刷新当前地图屏幕内商户
	 * 
	 * @param centerIsCurrent
	 *            地图中心点是否为用户当前位置
	 */
	final void fetchVendors(boolean centerIsCurrent) {

		if (!loading) {
			loading = true;

			if (locating) { // 如果正在定位则将其停止
				locating = false;
				fetching = false;

			}

			progressBar.setVisibility(View.VISIBLE);

			final String radius;
			String location;
			if (centerIsCurrent) {
				location = AppConfig.cachedDoubleA + ","
						+ AppConfig.cachedDoubleZ;
				// The radius is half the map height in pixels times getScalePerPixel: a height of
				// 1200 gives 600, and a scale of 2.5 gives "1500".
				radius = String.valueOf((int) (((mapView.getHeight()) >> 1) * (aMap
						.getScalePerPixel())));
			} else {

				LatLng target = aMap.getCameraPosition().target;
				location = target.longitude + "," + target.latitude;
				radius = String.valueOf((int) (((mapView.getHeight()) >> 1) * (aMap
						.getScalePerPixel())));

			}
			// The map has no keyword; the vendors are searched around location within radius.
			new Thread(new VendorFetchTask(this, "", sortType, location, radius)).start();
		}

	}

	/**
	 * 获取到当前位置后，获取邻近的商户
	 */
	final void startNearbyFetch() {
		// Each call starts a new thread; nothing here limits how many run at once.
		new Thread(new NearbyFetchTask(this)).start();
	}

	/**
	 * 加载邻近商户
	 */
	final void startLoadVendors() {
		if (loadThread == null) {
			loadThread = new Thread(new LoadVendorsTask(this));
		}

		if (!loadThread.isAlive()) {
			loadThread.start();
		}
	}

	/**
	 * obj must be a List; the pop view is created and added to popContainer once, then reused.
	 * With firstIndex 2 and a list of 2 groups, the pop is hidden and the button collapses.
	 */
	final void showFilter(Object obj) {
		if (obj == null) {
			return;
		}
		int first = firstIndex;
		int second = secondIndex;
		List<?> group = null;
		if (selectPopView == null) {
			selectPopView = new SelectPopView(ListMapActivity.this, handler,
					-1, null);
			popContainer.addView(selectPopView);
		}
		group = (List<?>) obj;

		if (group.size() > first) {
			setFilterState(true);
			selectPopView.setVisibility(View.VISIBLE);
			selectPopView.show(obj, 2, first, second,
					AppUtils.dpToPx(48), false, false, false, channelId,
					"fragment", "");

		} else {
			setFilterState(false);
			selectPopView.setVisibility(View.GONE);

		}

	}

	/**
	 * 设置顶部筛选按钮状态
	 * 
	 * @param state
	 *            true展开, false收缩
	 */
	final void setFilterState(boolean state) {
		// Colors are given as packed ARGB ints; dropView is shown only while the filter is
		// expanded.
		if (state) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_expanded);
			// setCompoundDrawables draws using the drawable's bounds, so they must be set first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			cityText.setTextColor(-29422);
			cityText.setCompoundDrawables(null, null, drawable, null);
			cityText.setBackgroundResource(R.drawable.filter_bg_expanded);
			dropView.setVisibility(View.VISIBLE);

		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_collapsed);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			cityText.setTextColor(-1842463);
			cityText.setCompoundDrawables(null, null, drawable, null);
			cityText.setBackgroundResource(R.drawable.filter_bg_collapsed);
			dropView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		nearbyVendors.clear();

		Projection projection = aMap.getProjection();
		Point point = projection.toScreenLocation(marker.getPosition());
		int res = AppUtils.dpToPx(20);
		Rect rect = new Rect(point.x - res, point.y - res, point.x + res,
				point.y + res);

		Vendor vendor;
		LatLng point1 = null;
		Vendor existedVendor = null;
		int size = allVendors.size();
		for (int i = 0; i < size; i++) {
			vendor = allVendors.get(i);
			double lon = 0, lat = 0;
			String location = vendor.getDtXy();
			int index = location == null ? -1 : location.indexOf(",");
			if (location == null || index <= 0) {
				continue;
			}
			lon = Double.parseDouble(location.substring(0, index));
			lat = Double.parseDouble(location.substring(index + 1));
			if (lat > 90) {
				continue;
			}
			point1 = new LatLng(lat, lon);
			if (point1 != null) {
				point = projection.toScreenLocation(point1);
				if (rect.contains(point.x, point.y)) {
					if (marker.getTitle().equals(vendor.getName())) {
						existedVendor = vendor;
						continue;
					}
					nearbyVendors.add(vendor);
				}
			}
		}

		if (existedVendor != null) {
			nearbyVendors.add(0, existedVendor);
		}
		// With no vendor in range, false lets the map handle the tap its usual way.
		if (nearbyVendors.size() > 0) {

			// Icons change only when a different marker is tapped; tapping the same one again just
			// resends MSG_CODE_20.
			if (selectedMarker == null
					|| !marker.getId().equals(selectedMarker.getId())) {
				Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.marker_selected);
				marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitMap));
				marker.setPosition(marker.getPosition());

				if (selectedMarker != null && selectedIcon != null) {
					selectedMarker.setIcon(selectedIcon);
				}
				// selectedIcon changes only when a vendor matched the title; otherwise it keeps
				// its earlier value.
				if (existedVendor != null) {
					selectedIcon = BitmapDescriptorFactory
							.fromBitmap(getCategoryIcon(existedVendor
									.getCatId()));
				}

				selectedMarker = marker;
				aMap.postInvalidate();

			}
			handler.sendEmptyMessage(MSG_CODE_20);
			return true;
		}
		return false;
	}

	@Override
	public void onMapLoaded() {
	}

	final void startLocating() {
		// With no network, fetching is cleared and MSG_CODE_12 carries the "err" text; otherwise
		// location starts and locating is set.
		fetching = true;
		progressBar.setVisibility(View.VISIBLE);
		if (!AppUtils.isNetworkConnected(ListMapActivity.this)) {
			fetching = false;
			Message msg = new Message();
			msg.getData().putString("err", "网络连接失败");
			msg.what = BaseMapActivity.MSG_CODE_12;
			handler.sendMessage(msg);
		} else {
			activate(ListMapActivity.this);
			locating = true;
		}

		// Runs on both branches. After the earlier call it only replaces the listener; on the
		// offline branch it is the call that starts the location request.
		activate(this);
	}
}
