/*
 * Shows group-buy deals or vendors as markers on an AMap map view, configured from the launching
 * Intent in onCreate. In deal mode, initViews builds a DetailOverlay from selectList and a touch
 * listener, and searchAt starts a LocationSearchTask around the map centre or the cached location.
 * In vendor mode, initVendorMode places a marker for each vendor or starts VendorLoadTask.
 * Background tasks and helper classes reach private state through the package-level static
 * accessors and report back through MapMessageHandler. searchAt sets the loading flag, which
 * blocks further searches and route searches until it is cleared.
 */
package com.elreza.selective;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;
import com.amap.mapapi.map.RouteMessageHandler;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.route.Route;
import com.baidu.location.BDLocation;
import com.elreza.LoadingActivity;
import com.elreza.R;
import com.elreza.entity.Category;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.view.TriangleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.BaseDao.CategoryDao;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import imageloader.ImageLoader;

/**
 * 高德地图页面
 */

public class AMapActivity extends MapActivity implements RouteMessageHandler {

	private static final int MSG_NETERROR = 12;
	private static final int MSG_SHOWDETAIL = 5;// 对落在地图可视区域外的数据重新定位

	private int listPage;
	private int listCount;
	private int nearbyRadius;
	private int nearbyCount;

	private double minLongitude; // 所有点的最小经度
	private double minLatitude; // 所有点的最小纬度
	private double maxLongitude; // 所有点的最大经度
	private double maxLatitude; // 所有点的最大纬度

	private ImageLoader imageLoader; // 图片加载器
	private Thread routeThread;
	private ProgressBar progressBar; // 请求加载图标
	private LinearLayout currKeyView; // 当前显示的关键字
	private TextView currKeyText; // 当前显示的关键字
	private Button deleteKeyButton; // 删除关键字按钮
	private ArrayList vendors;
	private String vendorId;
	private GeoPoint vendorPoint;
	private GeoPoint firstVendorPoint;
	private RouteOverlay routeOverlay;
	private List routeOverlays;

	private CategoryHelper categoryHelper;

	private SharedPreferences prefs;

	private ImageButton backButton;
	private TextView categoryText;
	private TriangleView downArrow;
	private Button locationButton;
	private Button driveButton;
	private MapView mapView;
	private MapController mapController;
	private List overlays;
	private CurrentLocationOverlay myLocationOverlay;// 显示定位位置的蒙板
	private boolean searchMode = false;
	private boolean hotMode = false; // 热卖
	/**
	 * Marker radius passed to detailOverlay; updateRadius picks it from search mode, keyword, hot
	 * mode and category index.
	 */
	private int radius = 10;
	private int defaultRadius = 10;
	private boolean needCenter = true;
	private GeoPoint center; // 地图中心点
	private List categories = new ArrayList(); // 分类列表
	private int selectedIndex = 0; // 当前选择分类的索引
	private List selectedDetails = new ArrayList();

	/**
	 * Holds GroupBuyDetail items; filled from the "selectlist" extra or replaced through
	 * setSelectList, and read by addDetailMarkers.
	 */
	private ArrayList selectList = new ArrayList(); // 满足条件的所有团购列表

	private String moreFlag = "0"; // 查看更多

	private DetailOverlay detailOverlay = null;

	private boolean relocating = false;
	private boolean requesting = false;

	/**
	 * Shared by both DetailOverlay and VendorOverlay and exposed through getMarkerCache, so
	 * overlays and helpers work on one map.
	 */
	private HashMap markerCache = new HashMap();

	private boolean routeDone = false;
	private boolean loading = false;// 正在加载
	/**
	 * Set by relocate after restarting location updates; the next searchAt clears it together with
	 * relocating and requesting.
	 */
	private boolean locationPending = false; // 定位等待
	private String keyword = "";
	private boolean vendorMode = false; // 是否处于商家模式

	private boolean moreShops = false; // 是否在显示多个商家

	public String vendorName = "";

	private VendorOverlay vendorOverlay = null;

	private String searchCity = "";

	private String sortType = "1";

	private boolean stopped = false;

	private long lastActiveTime = 0;

	/**
	 * Field initialisers run before onCreate, so CurrentLocationOverlay and the helpers receive
	 * this handler there.
	 */
	private Handler handler = new MapMessageHandler(this);
	private View.OnClickListener clickListener = new ClickListener(this);

	// Accessors used by the helper classes.
	static Handler getHandler(AMapActivity activity) {
		return activity.handler;
	}

	static MapView getMapView(AMapActivity activity) {
		return activity.mapView;
	}

	static HashMap getMarkerCache(AMapActivity activity) {
		return activity.markerCache;
	}

	static ProgressBar getProgressBar(AMapActivity activity) {
		return activity.progressBar;
	}

	static View getPopupView(AMapActivity activity) {
		return activity.popupView;
	}

	static boolean setLoading(AMapActivity activity, boolean loading) {
		// Returns the value just assigned, like the other set accessors.
		return activity.loading = loading;
	}

	static boolean isLocationPending(AMapActivity activity) {
		return activity.locationPending;
	}

	static String getKeyword(AMapActivity activity) {
		return activity.keyword;
	}

	static String setKeyword(AMapActivity activity, String keyword) {
		return activity.keyword = keyword;
	}

	static String getSortType(AMapActivity activity) {
		return activity.sortType;
	}

	static List getCategories(AMapActivity activity) {
		return activity.categories;
	}

	static int getSelectedIndex(AMapActivity activity) {
		return activity.selectedIndex;
	}

	static int setSelectedIndex(AMapActivity activity, int index) {
		return activity.selectedIndex = index;
	}

	static TextView getCategoryText(AMapActivity activity) {
		return activity.categoryText;
	}

	static LinearLayout getCurrKeyView(AMapActivity activity) {
		return activity.currKeyView;
	}

	static ImageButton getBackButton(AMapActivity activity) {
		return activity.backButton;
	}

	static Button getDeleteKeyButton(AMapActivity activity) {
		return activity.deleteKeyButton;
	}

	static Button getLocationButton(AMapActivity activity) {
		return activity.locationButton;
	}

	static Button getDriveButton(AMapActivity activity) {
		return activity.driveButton;
	}

	static GeoPoint getVendorPoint(AMapActivity activity) {
		return activity.vendorPoint;
	}

	static ArrayList setVendors(AMapActivity activity, ArrayList vendors) {
		return activity.vendors = vendors;
	}

	static ArrayList setSelectList(AMapActivity activity, ArrayList selectList) {
		return activity.selectList = selectList;
	}

	static void runAddDetailMarkers(AMapActivity activity, boolean calBounds) {
		activity.addDetailMarkers(calBounds);
	}

	static void runCheckBounds(AMapActivity activity) {
		activity.checkBounds();
	}

	static void runSearchAt(AMapActivity activity, boolean self) {
		activity.searchAt(self);
	}

	static void runRelocate(AMapActivity activity) {
		activity.relocate();
	}

	static void runInitVendorMode(AMapActivity activity) {
		activity.initVendorMode();
	}

	static void runStartRouteSearch(AMapActivity activity, GeoPoint begin, GeoPoint end) {
		activity.startRouteSearch(begin, end);
	}

	static void runStartRouteThread(AMapActivity activity) {
		activity.startRouteThread();
	}

	static CategoryHelper getCategoryHelper(AMapActivity activity) {
		return activity.categoryHelper;
	}

	static RouteOverlay setRouteOverlay(AMapActivity activity, RouteOverlay overlay) {
		return activity.routeOverlay = overlay;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryHelper = new CategoryHelper();
		// The same preferences hold "backgroundtime", stamped here only on a fresh start with no
		// saved state, and again in onStart and onStop.
		prefs = getBaseContext().getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		if (savedInstanceState == null) {
			prefs.edit()
					.putLong("backgroundtime", System.currentTimeMillis())
					.commit();
		}
		setContentView(R.layout.amap_mapview);
		// 清除半透明导航栏标志
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// A missing "isMore" extra falls back to "0" and a missing keyword to ""; "st" has no
		// fallback, so sortType can be null.
		moreFlag = getIntent().getStringExtra("isMore");
		if (moreFlag == null)
			moreFlag = "0";
		selectedIndex = getIntent().getIntExtra("selectindex", 0);
		keyword = getIntent().getStringExtra("keyword");
		if (keyword == null) {
			keyword = "";
		}
		searchMode = getIntent().getBooleanExtra("isSearch", false);
		hotMode = getIntent().getBooleanExtra("isHot", false); // 热销榜
		sortType = getIntent().getStringExtra("st");
		// Reads searchMode, hotMode, keyword and selectedIndex, so it must run after they are set;
		// detailOverlay is still null here, so only the fields change.
		updateRadius();
		Vendor vendor = (Vendor) getIntent().getParcelableExtra("vender");
		if (vendor != null) {
			vendors = new ArrayList();
			vendors.add(vendor);
		}
		boolean isMoreShop = getIntent().getBooleanExtra("moreshop", false);
		// A single "vender" parcel or the "moreshop" flag selects vendor mode; moreShops is set
		// only when the flag comes without a vendor, so vendors must be loaded later.
		if (vendors != null || isMoreShop) {
			vendorId = getIntent().getStringExtra("id");
			vendorName = getIntent().getStringExtra("vendorname");
			// 商家名称
			requesting = true;
			vendorMode = true;
			if (isMoreShop && vendors == null) {
				moreShops = true;
			}
		} else {
			ArrayList tmpList = getIntent().getParcelableArrayListExtra(
					"selectlist");
			if (tmpList != null) {
				selectList = tmpList;
				selectedDetails.addAll(selectList);
			}
			int lon = getIntent().getIntExtra("centerLon", 0);
			int lat = getIntent().getIntExtra("centerLat", 0);
			// Coordinates arrive in E6 form, e.g. centerLat 31230000 means 31.23 degrees; without
			// a centerLon the fixed default point is used.
			if (lon != 0) {
				center = new GeoPoint(lat, lon);
			} else {
				center = new GeoPoint(39909230, 116397428);
			}
		}
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		overlays = mapView.getOverlays();
		mapController = mapView.getController();
		mapView.getZoomButtonsController().setOnZoomListener(
				new ZoomListener(this));
		if (mapController != null) { // 刚加载时，禁用缩放
			zooming = false;
			mapController.setZoom(14);
		}
		// Vendor mode and deal mode inflate different popup layouts; the one popup is attached to
		// the map at bottom centre and hidden here.
		if (vendorMode) {
			popupView = getLayoutInflater().inflate(
					R.layout.lkfselect_mappop_item, null);
		} else {
			popupView = getLayoutInflater().inflate(R.layout.select_mappop,
					null);
		}

		mapView.addView(popupView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popupView.setVisibility(View.GONE);

		// No location overlay exists in search mode, which is why onPause and onResume test
		// searchMode before touching it.
		if (!searchMode) {
			myLocationOverlay = new CurrentLocationOverlay(this, mapView, handler);
			overlays.add(myLocationOverlay);
		}

		int lon = getIntent().getIntExtra("centerLon", 0);
		int lat = getIntent().getIntExtra("centerLat", 0);
		// Unlike the earlier read, this one needs both values positive and also runs in vendor
		// mode, where center otherwise stays null and the map is not moved.
		if (lon > 0 && lat > 0) {
			center = new GeoPoint(lat, lon);
		}
		if (center != null) {
			mapController.animateTo(center);
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 没有自定义的处理, 直接调用finish();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean zooming = true;
	private int savedZoom = 0;

	private View popupView;

	@Override
	public void onDrag(MapView view, RouteOverlay overlay, int index,
			GeoPoint point) {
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
	public boolean onRouteEvent(MapView view, RouteOverlay overlay, int index,
			int type) {
		return false;
	}

	@Override
	protected void onPause() {
		// Vendor mode never restores zoom in onResume, so nothing is saved for it.
		if (!vendorMode && mapView != null) {
			savedZoom = mapView.getZoomLevel();
		}
		if (!searchMode) {
			myLocationOverlay.disableMyLocation();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {// 其他activity返回到此activity中调用
		stopped = false;
		if (progressBar != null)
			progressBar.setVisibility(View.INVISIBLE);
		loading = false;
		if (!vendorMode) {
			if (center != null) {
				mapController.setCenter(center);
			}
			// Stepping the zoom up one level and back leaves the level unchanged, e.g. 14 to 15 to
			// 14; zooming is cleared before each programmatic change.
			if (savedZoom > 0) {
				zooming = false;
				mapController.setZoom(mapView.getZoomLevel() + 1);
				zooming = false;
				mapController.setZoom(mapView.getZoomLevel() - 1);
				mapView.postInvalidate();
			}
		}
		// categoryText is null only before the first initViews, so views are built and the first
		// search runs once, on the first resume; searchAt needs the progressBar that initViews
		// finds.
		if (categoryText == null) {
			initViews();
			if (center != null) {
				searchAt(false);
			}
		}

		if (!searchMode) {
			myLocationOverlay.enableMyLocation();
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		long curTime = System.currentTimeMillis();
		// Defaults to now, so a missing stamp gives a gap of zero; a gap of 9 hours is 32400000
		// ms, which exceeds 28800000 and opens LoadingActivity. The stamp is renewed either way.
		long time = prefs.getLong("backgroundtime", curTime);
		if (curTime - time > 28800000) {// 八小时=1小时*60分*60秒*1000毫秒
			prefs.edit().putLong("backgroundtime", curTime).commit();
			startActivity(new Intent(this, LoadingActivity.class));
		} else {
			prefs.edit().putLong("backgroundtime", curTime).commit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		prefs.edit()
				.putLong("backgroundtime", System.currentTimeMillis())
				.commit();
		stopped = true;
	}

	/**
	 * Zero acts as the unset mark for each bound, reset by addDetailMarkers before collecting
	 * points; the first point fills all four, later points only widen them, e.g. longitudes 116.3
	 * then 116.5 give min 116.3 and max 116.5.
	 */
	private void updateBoundsOf(double lon, double lat) {// 更新所有点的经纬度边界
		if (minLongitude == 0.0) {
			minLongitude = lon;
		} else {
			if (minLongitude > lon) {
				minLongitude = lon;
			}
		}
		if (minLatitude == 0.0) {
			minLatitude = lat;
		} else {
			if (minLatitude > lat) {
				minLatitude = lat;
			}
		}
		if (maxLongitude == 0.0) {
			maxLongitude = lon;
		} else {
			if (maxLongitude < lon) {
				maxLongitude = lon;
			}
		}
		if (maxLatitude == 0.0) {
			maxLatitude = lat;
		} else {
			if (maxLatitude < lat) {
				maxLatitude = lat;
			}
		}
	}

	/**
	 * Decimal-degree strings are scaled to E6, e.g. "31.23" becomes 31230000; a vendor with an
	 * empty or missing coordinate gets no marker. With several vendors only index 0's point is
	 * kept for centring, with one vendor the map centres on it directly. vendorOverlay must
	 * already exist.
	 */
	private void showVendorAt(int index) {
		vendorPoint = null;
		String latStr = ((Vendor) vendors.get(index)).getLatitude();
		String lonStr = ((Vendor) vendors.get(index)).getLongitude();
		if (latStr != null && !"".equals(latStr) && lonStr != null
				&& !"".equals(lonStr)) {
			float lat = Float.parseFloat(latStr);
			float lon = Float.parseFloat(lonStr);
			vendorPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			if (moreShops) {
				if (index == 0)
					firstVendorPoint = new GeoPoint((int) (lat * 1E6),
							(int) (lon * 1E6));
			} else {
				mapController.setCenter(vendorPoint);
			}
		}
		if (vendorPoint != null) {
			MyOverlayItem item = new MyOverlayItem(vendorPoint, "", "",
					(Vendor) vendors.get(index));
			// Every vendor marker gets the same vendorId taken from the Intent.
			item.itemId = vendorId;
			vendorOverlay.addItem(item);
		}
	}

	private void startRouteSearch(GeoPoint begin, GeoPoint end) {
		Route.FromAndTo fromAndTo = new Route.FromAndTo(begin, end);
		// Skipped while a location search holds loading; the route search itself runs on a new
		// RouteSearchTask thread.
		if (!loading) {
			new Thread(new RouteSearchTask(this, fromAndTo)).start();
		}
	}

	private void addDetailMarkers(boolean calBounds) {
		// Clears markers and resets bounds to the zero unset state before every rebuild, so when
		// calBounds is false the bounds stay zero.
		detailOverlay.clearItems();
		minLongitude = 0.0;
		minLatitude = 0.0;
		maxLongitude = 0.0;
		maxLatitude = 0.0;
		if (selectList.size() > 0) {
			float lon, lat;

			GeoPoint point1 = null;
			int i = 0;
			int len = selectList.size();
			for (i = 0; i < len; i++) {
				GroupBuyDetail item = (GroupBuyDetail) selectList.get(i);
				point1 = null;
				String locationStr = item.getDtXy();
				// dtXy is read as "lon,lat"; index > 0 rejects a missing comma or an empty
				// longitude, e.g. "121.47,31.23" gives lon 121.47, lat 31.23. A non-numeric part
				// throws NumberFormatException.
				int index = locationStr == null ? -1 : locationStr.indexOf(",");
				if (locationStr != null && index > 0) {
					lon = Float.parseFloat(locationStr.substring(0, index));
					lat = Float.parseFloat(locationStr.substring(index + 1));
					// Latitude above 90 is skipped; this continue also bypasses the 15-entry check
					// at the end of the loop body.
					if (lat > 90)
						continue;
					point1 = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
					if (calBounds) {
						updateBoundsOf(lon, lat);
					}
					// In search mode the first usable point becomes the centre once; needCenter is
					// never set back to true in this class.
					if (searchMode && needCenter) {
						needCenter = false;
						center = point1;
						mapController.animateTo(center);
					}
				}
				if (point1 != null) {
					MyOverlayItem item1 = new MyOverlayItem(point1, "", "",
							item);
					item1.itemId = item.getGroupId();
					detailOverlay.addItem(item1);
				}
				// With calBounds the loop stops after index 14, so at most 15 entries are
				// examined; without it every entry is added.
				if (calBounds && i == 14) {// 只显示前十五个气泡
					break;
				}
			}
			// The overlay joins the map only when selectList is non-empty, and only once.
			if (!overlays.contains(detailOverlay)) {
				overlays.add(detailOverlay);
			}
		}
	}

	private void searchAt(boolean self) {
		if (!loading) {
			loading = true;
			// A pending relocation ends with this search, so its flags are cleared here.
			if (locationPending) {
				locationPending = false;
				relocating = false;
				requesting = false;
			}
			progressBar.setVisibility(View.VISIBLE);
			String where;
			BDLocation myLoc = new BDLocation("");
			if (self) {
				// Uses the cached location fields; where is built as "lon,lat", e.g.
				// "121.47,31.23".
				double lat = AppConfig.cachedDoubleZ;
				double lon = AppConfig.cachedDoubleA;
				where = String.valueOf(AppConfig.cachedDoubleA) + ","
						+ String.valueOf(AppConfig.cachedDoubleZ);
				myLoc.setLongitude(lon);
				myLoc.setLatitude(lat);
			} else {
				GeoPoint center = mapView.getMapCenter();
				where = (center.getLongitudeE6() / 1000000.0) + ","
						+ (center.getLatitudeE6() / 1000000.0);
				myLoc.setLongitude(center.getLongitudeE6() / 1000000.0);
				myLoc.setLatitude(center.getLatitudeE6() / 1000000.0);
			}
			// Half the visible latitude span times 110840, truncated; e.g. a span of 20000 (0.02
			// degrees) gives 0.02 * 110840 / 2 = 1108.
			int len = (int) (((mapView.getLatitudeSpan() / 1E6F) * 110840) / 2);

			String twrange = String.valueOf(len);
			// By now detailOverlay exists in deal mode, so this call also pushes the new radius to
			// it.
			updateRadius();
			new Thread(new LocationSearchTask(this, twrange, where)).start();
		}
	}

	private void updateRadius() {
		// Search mode: radius 34, defaultRadius 37 with a category chosen, else 34. Otherwise with
		// no keyword: 36 with a category, 10 at index 0; with a keyword: 9 in hot mode, else 8.
		if (searchMode) {
			if (selectedIndex > 0) {
				defaultRadius = 37;
			} else {
				defaultRadius = 34;
			}
			radius = 34;
		} else {
			if ("".equals(keyword)) {
				if (selectedIndex > 0) {
					radius = 36;
					defaultRadius = 36;
				} else {
					radius = 10;
					defaultRadius = 10;
				}
			} else {
				if (hotMode) {
					radius = 9;
					defaultRadius = 9;
				} else {
					radius = 8;
					defaultRadius = 8;
				}
			}
		}
		if (detailOverlay != null) {
			detailOverlay.setRadius(radius);
		}
	}

	private void loadVendors() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new VendorLoadTask(this)).start();
	}

	private void loadNearbyShops() {
		new Thread(new NearbyShopTask(this)).start();
	}

	private void loadExtra() {
		new Thread(new ExtraLoadTask(this)).start();
	}

	// 启动线路线程（未在运行时）
	private void startRouteThread() {
		// A Thread can be started only once, so a new one is created once the previous run has
		// ended.
		if (routeThread == null || !routeThread.isAlive()) {
			routeThread = new Thread(new RouteThread(this));
		}
		if (!routeThread.isAlive()) {
			routeThread.start();
		}
	}

	// 有点落在地图可视区域外时通知重新定位
	private void checkBounds() {
		// Converts the screen corners to degrees and compares them with the marker bounds;
		// latitude grows upward, so top is the larger value. The tests are chained, so at most one
		// MSG_SHOWDETAIL is sent per call.
		if (mapView.getZoomLevel() > 1) {
			Projection projection = mapView.getProjection();
			GeoPoint topLeft = projection.fromPixels(0, 0);
			GeoPoint bottomRight = projection.fromPixels(mapView.getWidth(),
					mapView.getHeight());
			double left = topLeft.getLongitudeE6() / 1E6;
			double top = topLeft.getLatitudeE6() / 1E6;
			double right = bottomRight.getLongitudeE6() / 1E6;
			double bottom = bottomRight.getLatitudeE6() / 1E6;
			if (minLongitude < left && mapView.getZoomLevel() > 1) {
				handler.sendEmptyMessage(MSG_SHOWDETAIL);
			} else if (maxLatitude > top) {
				handler.sendEmptyMessage(MSG_SHOWDETAIL);
			} else if (maxLongitude > right) {
				handler.sendEmptyMessage(MSG_SHOWDETAIL);
			} else if (minLatitude < bottom) {
				handler.sendEmptyMessage(MSG_SHOWDETAIL);
			}
		}
	}

	/**
	 * 重新定位
	 */
	private void relocate() {
		AppUtils.recordPv(AMapActivity.this, "", 52);
		relocating = true;
		requesting = true;
		progressBar.setVisibility(View.VISIBLE);
		popupView.setVisibility(View.GONE);
		// Disabling then enabling the overlay restarts location updates, and locationPending lets
		// the next searchAt end this relocation; without a network both flags are rolled back and
		// an MSG_NETERROR carrying an "err" text is posted.
		if (AppUtils.isNetworkConnected(this)) {
			myLocationOverlay.disableMyLocation();
			myLocationOverlay.enableMyLocation();
			locationPending = true;
		} else {
			relocating = false;
			requesting = false;
			Message msg = new Message();
			msg.getData().putString("err", "网络连接失败");
			msg.what = MSG_NETERROR;
			handler.sendMessage(msg);
		}
	}

	private void initViews() {
		categoryText = (TextView) findViewById(R.id.category);
		downArrow = (TriangleView) findViewById(R.id.down_arrow);
		deleteKeyButton = (Button) findViewById(R.id.btn_delkey);
		// imageLoader must exist before initCategories, which loads icons through it, and
		// categories must be filled before categoryText reads categories.get(selectedIndex).
		imageLoader = new ImageLoader(this);
		initCategories();
		locationButton = (Button) findViewById(R.id.btn_map_location);
		driveButton = (Button) findViewById(R.id.btn_map_drive);
		progressBar = (ProgressBar) findViewById(R.id.bar);
		progressBar.setVisibility(View.GONE);

		if (vendorMode) {
			categoryText.setText(vendorName);
			downArrow.setVisibility(View.GONE);
			locationButton.setVisibility(View.GONE);
			if (!moreShops) {// 单个商家时显示驾车线路
				driveButton.setVisibility(View.VISIBLE);
				driveButton.setOnClickListener(clickListener);
			}
			initVendorMode();
		} else {
			categoryText.setOnClickListener(clickListener);
			categoryText.setText(((Category) categories.get(selectedIndex))
					.getCategoryName());
			currKeyView = (LinearLayout) findViewById(R.id.currKey_view);
			currKeyView.setOnClickListener(clickListener);
			currKeyText = (TextView) findViewById(R.id.currkey);
			if (searchMode) {
				deleteKeyButton.setVisibility(View.GONE);
				locationButton.setVisibility(View.GONE);
			} else {
				deleteKeyButton.setOnClickListener(clickListener);
				locationButton.setOnClickListener(clickListener);
			}
			// Created before addDetailMarkers, which clears and fills it; earlier updateRadius
			// calls found it null and left it alone.
			detailOverlay = new DetailOverlay(this, getResources()
					.getDrawable(R.drawable.class_meishi_3), popupView,
					mapView, markerCache);
			detailOverlay.setRadius(radius);
			if (keyword.equals("")) {
				currKeyView.setVisibility(View.GONE);
			} else {
				currKeyText.setText(keyword);
				currKeyView.setVisibility(View.VISIBLE);
			}
			addDetailMarkers(true);
			mapView.setOnTouchListener(new MapTouchListener(this));
		}
	}

	// 商家模式：显示商家标记，无商家数据时加载
	private void initVendorMode() {
		vendorOverlay = new VendorOverlay(this, getResources().getDrawable(
				R.drawable.class_meishi_3), popupView, mapView, markerCache,
				moreShops);
		// With no vendors from the Intent, as in the moreShops case, loading goes to loadVendors
		// and the overlay is not added to the map here.
		if (vendors != null && vendors.size() != 0) {
			if (moreShops) {
				int len = vendors.size();
				for (int i = 0; i < len; i++) {
					showVendorAt(i);
					// The map is re-centered on the first vendor after every vendor, so it ends on
					// firstVendorPoint. That point stays null if the first vendor has no
					// coordinates, and the map is then not re-centered.
					if (firstVendorPoint != null) {
						mapController.setCenter(firstVendorPoint);
					}
				}
			} else {
				showVendorAt(0);
			}
			overlays.add(vendorOverlay);
		} else {
			loadVendors();
		}
	}

	/* 初始化查询条件 */
	private void initCategories() {
		// Index 0 is a synthetic all-categories entry with id "-1" ahead of the stored categories,
		// which is why updateRadius treats selectedIndex 0 apart.
		Category category = new Category();
		category.setCategoryId("-1");
		category.setCategoryName("全部分类");
		category.setIconUrl("http://203.0.113.2/class_all.png");
		category.setMapIconUrl("http://203.0.113.2/moren.png");
		categories.add(category);
		categories
				.addAll(CategoryDao.getInstance().queryAll());
		int len = categories.size();
		// Icons are requested only for stored categories (i > 0), keyed by category id, with
		// results going to CategoryIconCallback.
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				category = (Category) categories.get(i);
				imageLoader.load(category.getIconUrl(), new CategoryIconCallback(this),
						false, true, null, category.getCategoryId(), false, false);
			}
		}
		// Runs after the list is complete, so the helper sees the synthetic entry and every stored
		// category.
		categoryHelper.init(this, selectedIndex, categories);
	}

}
