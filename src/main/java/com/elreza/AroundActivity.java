/*
 * Shows the user's current address, a grid of up to five nearby channels plus an "all" entry, and
 * a grid of shortcut positions, and opens list, map or position screens from them. onCreate
 * restores the cached address and lays out the grids from a default response. onResume registers
 * this activity with the application's shared location client and starts either a foreground
 * locate, which shows progress and failure, or a silent background one. Each locate is bounded by
 * a 10-second timer and ends in onReceiveLocation or onLocationTimeout. Those two store nothing or
 * store coordinates in AppConfig statics and prefs, may start LocalInfoTask, and then return to
 * idle; onLocainfoLoaded later starts NearbyParamLoadTask.
 */
package com.elreza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.entity.ShortcutChannel;
import com.elreza.entity.ShortcutPosition;
import com.elreza.response.LocainfoResponse;
import com.elreza.response.NearbyParamResponse;
import com.elreza.selective.AMapActivity;
import com.elreza.utils.WoContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import api.BaseDao.NearbyParamDao;
import app.adapter.ShortcutChannelAdapter;
import app.adapter.ShortcutPositionAdapter;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LogUtil;

/**
 *                       
 * @Description 我在
 * 
 */
public class AroundActivity extends BaseActivity implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, BDLocationListener {
	public static String TAG = "AroundActivity";
	private Button relocationButton;
	private Button otherPositionButton;
	/**
	 * True until the first onResume runs. Only that first resume chooses between a foreground and
	 * a background locate; later resumes always locate in the background.
	 */
	private boolean firstResume;
	/**
	 * Set in onCreate when prefs already hold a non-empty local_address. On the first resume it
	 * decides whether the user must see a foreground locate.
	 */
	private boolean hasCachedAddress;
	private LinearLayout mapLayout;
	// 顶部定位信息
	private TextView locationAddrText;
	// 频道列表控件
	private GridView channelGrid;
	// 郊区列表控件
	private LinearLayout positionsLayout;
	private GridView positionGrid;
	// 定位客户端
	private LocationClient locationClient;
	/**
	 * Copied from showLoading on every startLocating call. onReceiveLocation only requests local
	 * info when this is true, so background fixes update the address but never start that request.
	 */
	private boolean locating;
	// 定位，0代表未定位，1代表前端定位(可见状态)，2代表后台定位(不可见状态)
	private int locationState;
	/**
	 * 定位超时时间为10秒
	 */
	private static final int LOCATION_TIMEOUT = 10000;
	/**
	 * Holds the single pending timeout. Every path that ends a locate cancels it and sets it to
	 * null, so a later startLocating can create a new one.
	 */
	private Timer timeoutTimer;
	/**
	 * Time of the last accepted click in onClick, used to drop clicks that arrive within one
	 * second of it.
	 */
	private long lastClickTime = 0;
	/**
	 * Created as a field initializer during construction, so it exists before onCreate; code
	 * outside the class reaches it through getHandler.
	 */
	private final Handler handler = new AroundHandler(this);

	/**
	 * Static accessor that lets code outside this class reach the private handler of a given
	 * instance.
	 */
	public static Handler getHandler(AroundActivity activity) {
		return activity.handler;
	}

	/**
	 * 功能描述：查询nearbyParam及locainfo查询类
	 * @param location
	 * @return void 
	 */
	private void requestLocalInfo(BDLocation location) {
		// A new task bound to this activity is created for every request, so repeated qualifying
		// fixes each start their own lookup.
		new LocalInfoTask(this).execute(location);
	}

	/**
	 * 功能描述：显示频道分类控件，最多5个频道加"全部"
	 * @param shortCuts
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	private void layoutChannels(List shortCuts) {
		LogUtil.log(TAG, "layoutChannels");
		// Caps the grid at five channels. With eight input channels the first five are copied, and
		// the "all" entry then makes six, exactly two rows of three.
		if (shortCuts.size() > 5) {
			final List newShortCuts = new ArrayList();
			for (int i = 0; i < 5; i++) {
				newShortCuts.add(shortCuts.get(i));
			}
			// Clearing empties the list the caller passed in; only the local copy keeps the first
			// five channels.
			shortCuts.clear();
			shortCuts = newShortCuts;
		}
		ShortcutChannel info = new ShortcutChannel();
		String name = getResources().getString(R.string.channel_all);
		String image = getResources().getString(R.string.channel_all_image_url);
		info.setName(name);
		info.setIcon(image);
		// The synthetic "all" entry is always last. onItemClick relies on this: a tap on the final
		// position opens the other-position screen instead of a channel list.
		shortCuts.add(info);
		if (shortCuts != null && shortCuts.size() > 0) {
			ShortcutChannelAdapter adapter = new ShortcutChannelAdapter(this, shortCuts, channelGrid,
					this);
			int sepWidth = (int) AppUtils.dpToPx(16);
			int sepHeight = (int) AppUtils.dpToPx(10);
			// Rows are the ceiling of count / 3: one item gives 1 row, four give 2, six give 2.
			int rows = shortCuts.size() / 3 + (shortCuts.size() % 3 > 0 ? 1 : 0);
			int hprd = (int) AppUtils.dpToPx(24);
			int vprd = (int) AppUtils.dpToPx(10);
			LinearLayout temp = (LinearLayout) View.inflate(this, R.layout.shortcut_channel, null);
			// A throwaway cell is inflated and measured without constraints to learn one row's
			// natural height, because the grid's height is fixed below rather than wrapping its
			// content.
			temp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			int h = temp.getMeasuredHeight();
			// Height is rows times the cell height plus one sepHeight gap between each pair of
			// rows. With a 40-pixel cell, 2 rows and a 10-pixel gap that is 40 * 2 + 1 * 10 = 90
			// pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h * rows + (rows - 1) * sepHeight);
			lp.setMargins(hprd, vprd, hprd, 0);
			channelGrid.setLayoutParams(lp);
			channelGrid.setNumColumns(3);
			channelGrid.setHorizontalSpacing(sepWidth);
			channelGrid.setVerticalSpacing(sepHeight);
			channelGrid.setAdapter(adapter);
			channelGrid.setVisibility(View.VISIBLE);
		} else {
			channelGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A click counts only if more than 1000 ms have passed since the last accepted one; abs
		// keeps clicks working if the clock moved backward.
		if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000L) {
			lastClickTime = System.currentTimeMillis();
			if (this.mapLayout == v) {
				Intent i = new Intent(this, AMapActivity.class);
				// The map is centered on the cached fix only when both coordinates are non-zero,
				// zero being the value left when no fix is cached.
				if (AppConfig.cachedDoubleA != 0 && AppConfig.cachedDoubleZ != 0) {
					// Coordinates are passed as integer microdegrees: a longitude of 116.397
					// becomes 116397000.
					i.putExtra("centerLon", (int) (AppConfig.cachedDoubleA * 1E6));
					i.putExtra("centerLat", (int) (AppConfig.cachedDoubleZ * 1E6));
				}
				startActivity(i);
				AppUtils.recordPv(this, "", 214);
			} else if (this.relocationButton == v) {
				startLocation(true);
			} else if (this.otherPositionButton == v) {
				// isLocationReady shows its own toast when it refuses, so no else branch is needed
				// here.
				if (isLocationReady()) {
					Intent i = new Intent(this, OtherPositionActivity.class);
					i.putExtra("type", 2);
					startActivity(i);
				}
			}
		}
	}

	/**
	 * 功能描述：开始定位
	 * @param showLoading
	 * @return void
	 */
	private void startLocation(boolean showLoading) {
		// Without network the locate is not started. showLocationFailed only writes the failure
		// text when a foreground locate is already in state 1.
		if (!AppUtils.isNetworkConnected((Context) this)) {
			AppUtils.showToast(this, this.getResources().getString(R.string.network_not_available));
			showLocationFailed();
		} else {
			startLocating(showLoading, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.around);
		firstResume = true;
		mapLayout = (LinearLayout) findViewById(R.id.layout_map);
		mapLayout.setOnClickListener(this);
		locationAddrText = (TextView) findViewById(R.id.txt_location_addr);
		// 设置缓存住的地址
		String cachedAddr = this.prefs.getString("local_address", "");
		if (!TextUtils.isEmpty(cachedAddr)) {
			this.hasCachedAddress = true;
			this.locationAddrText.setText(cachedAddr);
		}
		this.relocationButton = (Button) findViewById(R.id.btn_relocation);
		this.relocationButton.setOnClickListener(this);
		this.channelGrid = (GridView) findViewById(R.id.grid_channels);
		// 郊区信息
		this.positionsLayout = (LinearLayout) findViewById(R.id.layout_goto);
		this.positionGrid = (GridView) findViewById(R.id.grid_positions);
		this.positionGrid.setOnItemClickListener(this);
		this.otherPositionButton = (Button) findViewById(R.id.btn_other_position);
		this.otherPositionButton.setOnClickListener(this);
		// Lays out both grids from a default response before any parameters have loaded.
		onNearbyParamLoaded(null);
		// 初始化定位相关信息
		WoContext context = (WoContext) getApplication();
		// The client is owned by the application object. This activity only registers and
		// unregisters itself as a listener and starts and stops the client.
		locationClient = context.locationClient;
		locationState = 0;
	}

	/**
	 * 功能描述：显示定位失败信息
	 * @return void
	 */
	private void showLocationFailed() {
		// Only a foreground locate replaces the address text, so a failed background refresh keeps
		// showing the cached address.
		if (locationState == 1) {
			locationAddrText.setText(R.string.location_failed);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops further callbacks to a destroyed activity, and cancelling the timer
		// keeps its task from running afterwards.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	@Override
	public void onGlobalLayout() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 点击时停止定位
		if (locationClient != null) {
			// Any locate in progress is stopped before navigating away.
			locationClient.stop();
		}
		if (isLocationReady()) {
			if (parent == channelGrid) {
				// The last adapter position is the "all" entry appended by layoutChannels; every
				// earlier position is a real channel.
				if (position != parent.getAdapter().getCount() - 1) {
					ShortcutChannelAdapter adapter = (ShortcutChannelAdapter) channelGrid
							.getAdapter();
					ShortcutChannel channel = (ShortcutChannel) adapter.getItem(position);
					Intent intent = new Intent(this, NearListActivity.class);
					intent.putExtra("item", channel);
					intent.putExtra("lo", 302);
					intent.putExtra("localInfo", this.locationAddrText.getText().toString());
					this.startActivity(intent);
				} else {
					Intent intent = new Intent(this, OtherPositionActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			} else if (parent == positionGrid) {
				ShortcutPosition posItem = (ShortcutPosition) ((ShortcutPositionAdapter) positionGrid.getAdapter())
						.getItem(position);
				// The chosen position is saved through the DAO before the list screen opens.
				NearbyParamDao.getInstance().postSave(posItem);
				Intent intent = new Intent(this, NearListActivity.class);
				intent.putExtra("item", posItem);
				intent.putExtra("lo", 303);
				intent.putExtra("localInfo", this.locationAddrText.getText().toString());
				this.startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish the activity; it shows the shortcut dialog and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.showShortcutDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Going invisible ends any locate. The state returns to 0 so the next startLocating call
		// is not skipped by its state checks.
		if (locationState != 0) {
			locationState = 0;
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
		}
		// The listener is removed while paused and re-added at the start of onResume, so location
		// results only reach a visible activity.
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
		super.onPause();
	}

	/**
	 * 功能描述：是否可以正常定位
	 * @return boolean
	 */
	private boolean isLocationReady() {
		boolean flag = false;
		// Ready means network is up, both cached coordinates are non-zero and an address string is
		// stored. The first failing condition shows its toast, and the method returns false.
		if (!AppUtils.isNetworkConnected((Context) this)) {
			AppUtils.showToast(this, this.getResources().getString(R.string.network_not_available));
		} else if (AppConfig.cachedDoubleZ == 0 || AppConfig.cachedDoubleA == 0
				|| TextUtils.isEmpty(prefs.getString("local_address", ""))) {
			AppUtils.showToast(this, this.getResources().getString(R.string.location_not_available));
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * @Description: 接收定位结果回调事件 接口定义参见百度定位SDK文档指引
	 * @param location
	 *            定位信息对象
	 * @return void 返回类型
	 */
	@Override
	public void onReceiveLocation(final BDLocation location) {
		// Stopping the client and cancelling the timer first means one fix ends the locate, so the
		// timeout cannot later report a failure for it.
		this.locationClient.stop();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		// 定位成功
		if (location != null && location.getLatitude() != Double.MIN_VALUE) {
			// Z holds latitude and A holds longitude throughout this class.
			AppConfig.cachedDoubleZ = location.getLatitude();
			AppConfig.cachedDoubleA = location.getLongitude();
			// Persisted as "longitude,latitude", for example "116.397,39.908".
			prefs.edit().putString("lon_lat", AppConfig.cachedDoubleA + "," + AppConfig.cachedDoubleZ).commit();
			prefs.edit().putString("local_address", location.getAddrStr()).commit();
			this.locationAddrText.setText(location.getAddrStr());
			final String newCity = location.getCity();
			// An empty stored city is contained in every string, so when none is stored only the
			// refreshlocalparam flag, which defaults to true, can trigger the request.
			final String currentCityName = prefs.getString("loccityname", "");
			// 前端定位时，城市变化或需要刷新参数才重新查询; 参数还没有加载成功过也需要
			if (locating && newCity != null
					&& (!newCity.contains(currentCityName)
					|| prefs.getBoolean("refreshlocalparam", true))) {
				prefs.edit().putBoolean("refreshlocalparam", true).commit();
				requestLocalInfo(location);
			}
		} else {
			this.showLocationFailed();
		}
		// Reached on both success and failure, returning to idle so the next startLocating can
		// begin a new locate.
		this.locationState = 0;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	protected void onResume() {
		LogUtil.log(TAG, "onResume");
		// Registered before anything can start the client, matching the unregister in onPause.
		this.locationClient.registerLocationListener(this);
		super.onResume();
		// First resume: without a cached address the user sees a foreground locate. With one, the
		// address stays shown while a background locate and a parameter load run.
		if (firstResume) {
			firstResume = false;
			if (!hasCachedAddress) {
				// 如果没有网络，则只显示没有网络，而不是定位失败
				if (!AppUtils.isNetworkConnected((Context) this)) {
					AppUtils.showToast(this, this.getResources().getString(R.string.network_not_available));
					locationAddrText.setText(R.string.location_failed);
				} else {
					startLocation(true);
				}
			} else {
				if (!AppUtils.isNetworkConnected((Context) this)) {
					AppUtils.showToast(this, this.getResources().getString(R.string.network_not_available));
				} else {
					startLocating(false, 2);
					performRequest();
				}
			}
		} else {
			// Later resumes only re-locate in the background and lay the grids out again from a
			// default response.
			startLocating(false, 2);
			onNearbyParamLoaded(null);
		}
	}

	/**
	 * 功能描述：多线程执行，加载参数
	 * @return void
	 */
	private void performRequest() {
		LogUtil.log(TAG, "performRequest");
		final NearbyParamLoadTask loader = new NearbyParamLoadTask(this);
		// Each call creates a new task bound to this activity; the null Void argument only
		// satisfies the execute signature.
		loader.execute((Void) null);
	}

	/**
	 * 位置超时定时任务
	 */
	public void onLocationTimeout() {
		LogUtil.log(TAG, "location timeout");
		// Mirrors the end of onReceiveLocation: stop the client, drop the timer, report failure if
		// the locate was in the foreground, and return to idle.
		locationClient.stop();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		showLocationFailed();
		this.locationState = 0;
	}

	/**
	 * 功能描述：加载频道，郊区节点，定位信息
	 * @param results
	 * @return void
	 */
	public void onLocainfoLoaded(LocainfoResponse results) {
		// The response itself is not read here; its arrival only triggers a fresh parameter load.
		performRequest();
	}

	/**
	 * 功能描述：加载频道，郊区节点，定位信息
	 * @param results
	 * @return void
	 */
	public void onNearbyParamLoaded(NearbyParamResponse results) {
		// A null response is replaced by a default one so both layout methods always run.
		if (results == null) {
			results = new NearbyParamResponse();
		}
		layoutChannels(results.getChannels());
		layoutPositions(results.getShortcutPositions());
	}

	private void startLocating(boolean showLoading, int locationState) {
		// locating is updated even when the state checks below skip starting a locate.
		this.locating = showLoading;
		if (locationState == 1) {
			LogUtil.log(TAG, "location foreground");
			// A foreground request while already in the foreground does nothing, so repeated
			// relocate taps do not restart the timer. From background or idle it restarts the
			// client and replaces the timer.
			if (this.locationState != locationState) {
				this.locationState = locationState;
				locationClient.stop();
				if (timeoutTimer != null) {
					timeoutTimer.cancel();
					timeoutTimer = null;
				}
				locationClient.start();
				// 开始定时,定期结束请求线程
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new LocationTimeoutTask(this), LOCATION_TIMEOUT);
				locationAddrText.setText(R.string.positioning);
			}
		} else if (locationState == 2) {
			LogUtil.log(TAG, "location background");
			// A background locate starts only from idle and with network, so it never interrupts a
			// running foreground locate or stacks a second timer.
			if (AppUtils.isNetworkConnected((Context) this) && this.locationState == 0) {
				this.locationState = locationState;
				locationClient.start();
				// 开始定时,定期结束请求线程
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new LocationTimeoutTask(this), LOCATION_TIMEOUT);
			}
		}
	}

	/**
	 * Static accessor exposing the current state (0 idle, 1 foreground, 2 background) to code
	 * outside the class.
	 */
	public static int getLocationState(AroundActivity activity) {
		return activity.locationState;
	}

	private void layoutPositions(List positions) {
		LogUtil.log(TAG, "layoutPositions");
		if (positions != null && positions.size() > 0) {
			ShortcutPositionAdapter adapter = new ShortcutPositionAdapter(this, positions);
			// Uses the same ceiling as layoutChannels: seven positions give 2 + 1 = 3 rows.
			int rows = positions.size() / 3
					+ (positions.size() % 3 > 0 ? 1 : 0);
			LinearLayout temp = (LinearLayout) View.inflate(this,
					R.layout.shortcut_position, null);
			temp.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			int h = temp.getMeasuredHeight();
			// The grid has no vertical spacing, so its height is simply rows times the measured
			// cell height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h
					* rows + (rows - 1) * 0);
			positionGrid.setLayoutParams(lp);
			positionGrid.setNumColumns(3);
			positionGrid.setVerticalSpacing(0);
			positionGrid.setAdapter(adapter);
			positionsLayout.setVisibility(View.VISIBLE);
		} else {
			// With no positions, or a null list, the whole surrounding layout is hidden, not just
			// the grid.
			positionsLayout.setVisibility(View.GONE);
		}
	}
}
