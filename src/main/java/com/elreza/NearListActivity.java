/*
 * Shows a list of nearby shops that depends on the device's position. onCreate either reuses a
 * cached coordinate pair or starts the application's shared LocationClient. onReceiveLocation
 * caches the fix, saves it to preferences and then fetches shops or requests the list. Network
 * work runs on plain threads through helper task classes, which reach this activity's private
 * state through the static accessors. Errors are posted to messageHandler, which the adapter also
 * receives, and requestList lets one list request start at a time while remembering one pending
 * call.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.entity.Item;
import com.elreza.entity.ShortcutPosition;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.CustomListView;

import com.elreza.json.bean.Shop;
import com.elreza.json.response.GetShopListResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BDLocationListener so the shared LocationClient reports fixes to onReceiveLocation;
 * the listener is registered in onCreate and removed in onDestroy or when back finishes the
 * activity.
 */
public class NearListActivity extends BaseListActivity implements BDLocationListener {
	/**
	 * Taken from the application object rather than created here, so this activity only registers
	 * itself and starts or stops the client.
	 */
	private LocationClient locationClient;
	private RelativeLayout titleView;
	private ImageButton backButton;
	private LinearLayout localView;
	private TextView localInfoText;
	private LinearLayout selectView;
	private Button locationButton;
	private RelativeLayout noListRefreshView;
	private CustomListView listView;
	private View.OnClickListener clickListener;
	/**
	 * Page index for list requests; starts at 0 and is changed by helpers through setRequestPage.
	 */
	private int requestPage;
	/**
	 * Receives error messages from showError (what = 2, text under "err") and is also handed to
	 * the adapter.
	 */
	private Handler messageHandler;
	private boolean locating;
	private Thread locationThread;
	// The list state its helpers share.
	boolean requestingNow;
	/**
	 * hasPending, pendingRefresh and pendingLoadMore together hold one requestList call made while
	 * requestingNow was set.
	 */
	boolean hasPending;
	/**
	 * Refresh flag of the request now running; it is not passed to the task thread.
	 */
	boolean lastRefresh;
	boolean pendingRefresh;
	boolean pendingLoadMore;
	/**
	 * Set in onCreate when the matching ShortcutPosition field is non-empty: hasLabel from
	 * tertiary, hasCode from primary, hasDesc from secondary.
	 */
	boolean hasLabel;
	boolean hasCode;
	boolean hasDesc;
	LinearLayout loadingView;
	LinearLayout noListView;
	TextView noListInfoText;
	NearListAdapter nearAdapter;
	List<Shop> nearItems = new ArrayList<Shop>();
	/**
	 * When null or holding no shops, onCreate and onReceiveLocation start a full fetch; otherwise
	 * they only request the list.
	 */
	GetShopListResponse dataHolder;

	/**
	 * The handler and click listener are built here so they exist before onCreate attaches them to
	 * views.
	 */
	public NearListActivity() {
		requestPage = 0;
		messageHandler = new NearListMessageHandler(this);
		clickListener = new NearListClickListener(this);
	}

	// Accessors used by the helper classes.
	public static int setRequestPage(NearListActivity activity, int requestPage) {
		activity.requestPage = requestPage;
		return requestPage;
	}

	public static LinearLayout getLocalView(NearListActivity activity) {
		return activity.localView;
	}

	public static void applyListImageLoading(NearListActivity activity, ViewGroup viewgroup, boolean flag) {
		activity.setListImageLoading(viewgroup, flag);
	}

	public static void runRequestList(NearListActivity activity, boolean flag, boolean flag1) {
		activity.requestList(flag, flag1);
	}

	public static boolean setLocating(NearListActivity activity, boolean locating) {
		activity.locating = locating;
		return locating;
	}

	public static RelativeLayout getNoListRefreshView(NearListActivity activity) {
		return activity.noListRefreshView;
	}

	public static CustomListView getListView(NearListActivity activity) {
		return activity.listView;
	}

	public static void runHideLoadingViews(NearListActivity activity) {
		activity.hideLoadingViews();
	}

	public static View.OnClickListener getClickListener(NearListActivity activity) {
		return activity.clickListener;
	}

	public static LinearLayout getSelectView(NearListActivity activity) {
		return activity.selectView;
	}

	public static void runStartFetchTask(NearListActivity activity) {
		activity.startFetchTask();
	}

	public static boolean isLocating(NearListActivity activity) {
		return activity.locating;
	}

	public static int getRequestPage(NearListActivity activity) {
		return activity.requestPage;
	}

	public static RelativeLayout getTitleView(NearListActivity activity) {
		return activity.titleView;
	}

	public static Thread getLocationThread(NearListActivity activity) {
		return activity.locationThread;
	}

	public static Button getLocationButton(NearListActivity activity) {
		return activity.locationButton;
	}

	public static void runShowNoList(NearListActivity activity) {
		activity.showNoList();
	}

	public static ImageButton getBackButton(NearListActivity activity) {
		return activity.backButton;
	}

	public static Handler getMessageHandler(NearListActivity activity) {
		return activity.messageHandler;
	}

	/**
	 * Walks the direct children and toggles image loading on each child's item_image view;
	 * children without that view are skipped, and an empty group does nothing.
	 */
	private void setListImageLoading(ViewGroup viewgroup, boolean flag) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			AsyncImageView asyncimageview = (AsyncImageView) viewgroup
					.getChildAt(i).findViewById(R.id.item_image);
			if (asyncimageview != null)
				asyncimageview.setImageLoading(flag);
		}

	}

	/**
	 * Runs NearListLocationTask with the fix on a new thread on each call; the thread is neither
	 * kept nor joined here.
	 */
	private void startLocationTask(BDLocation bdlocation) {
		(new Thread(new NearListLocationTask(this, bdlocation))).start();
	}

	/**
	 * Hides the loading views directly, then hands the text to messageHandler as code 2 under key
	 * "err"; because it touches views, it must run on the UI thread.
	 */
	private void showError(String s) {
		hideLoadingViews();
		Message message = new Message();
		message.getData().putString("err", s);
		message.what = 2;
		messageHandler.sendMessage(message);
	}

	/**
	 * While requestingNow is set, a call only records its flags as the pending request, and a
	 * later call overwrites them. Example: (true, false) arrives during a request, then (false,
	 * true); the pending flags end as (false, true). This method never clears requestingNow.
	 */
	private void requestList(boolean flag, boolean flag1) {
		if (!requestingNow) {
			hasPending = false;
			requestingNow = true;
			lastRefresh = flag;
			(new Thread(new NearListRequestTask(this, flag1))).start();
		} else {
			pendingRefresh = flag;
			pendingLoadMore = flag1;
			hasPending = true;
		}
	}

	/**
	 * Starts a full shop fetch on a new thread without the requestingNow guard that requestList
	 * uses.
	 */
	private void startFetchTask() {
		(new Thread(new NearListFetchTask(this))).start();
	}

	/**
	 * Visibility 0 is View.VISIBLE; onRefreshComplete is called only when the list exists and its
	 * state field is 2.
	 */
	private void hideLoadingViews() {
		if (noListRefreshView.getVisibility() == 0)
			noListRefreshView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		if (listView != null && listView.state == 2)
			listView.onRefreshComplete();
	}

	private void showNoList() {
		noListRefreshView.setVisibility(View.VISIBLE);
		checkNetworkAndLocate();
	}

	/**
	 * Without a network the error is reported at once; otherwise the client starts and its result
	 * arrives in onReceiveLocation.
	 */
	private void checkNetworkAndLocate() {
		if (!AppUtils.isNetworkConnected(this))
			showError("\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25");
		else
			locationClient.start();
	}

	/**
	 * Views are found and the adapter attached before updateEmptyView and the startup branch,
	 * which may call showError and touch them.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setNearbyMode();
		locationClient = ((WoContext) getApplication()).locationClient;
		locationClient.registerLocationListener(this);
		LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.nearlist_layout, null);
		// The inflated layout becomes the only child of a new RelativeLayout stored in the
		// inherited popupParent, and that wrapper is the content view.
		popupParent = new RelativeLayout(this);
		popupParent.addView(linearlayout);
		setContentView(popupParent);
		// Both extras may be absent: a null item binds no filter views from it, and a null
		// localInfo keeps the text and sends startup through locating.
		Item item = (Item) getIntent().getParcelableExtra("item");
		String s = getIntent().getStringExtra("localInfo");
		if (item instanceof ShortcutPosition) {
			shortcutPosition = (ShortcutPosition) item;
			if (!TextUtils.isEmpty(shortcutPosition.getTertiary()))
				hasLabel = true;
			if (!TextUtils.isEmpty(shortcutPosition.getPrimary()))
				hasCode = true;
			if (!TextUtils.isEmpty(shortcutPosition.getSecondary()))
				hasDesc = true;
		}
		loadingView = (LinearLayout) findViewById(R.id.loading);
		titleView = (RelativeLayout) findViewById(R.id.title_view);
		titleView.setOnClickListener(clickListener);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		locationButton = (Button) findViewById(R.id.btn_location);
		locationButton.setOnClickListener(clickListener);
		localView = (LinearLayout) findViewById(R.id.local_view);
		localView.setOnClickListener(clickListener);
		localInfoText = (TextView) findViewById(R.id.local_info);
		localInfoText.setVisibility(View.VISIBLE);
		selectView = (LinearLayout) findViewById(R.id.select_view);
		selectView.setBackgroundColor(-657931);
		selectView.setVisibility(View.GONE);
		noListView = (LinearLayout) findViewById(R.id.noList);
		noListInfoText = (TextView) findViewById(R.id.nolistinfo);
		noListView.setOnClickListener(clickListener);
		noListRefreshView = (RelativeLayout) findViewById(R.id.nolist_refresh);
		listView = (CustomListView) findViewById(R.id.listview);
		listView.setEmptyView(noListView);
		nearAdapter = new NearListAdapter(this, nearItems, 0, messageHandler);
		// Save-traffic mode is used only when imageHidden is set and the device is on a mobile
		// connection.
		if (imageHidden && AppUtils.isMobileConnected(this))
			nearAdapter.setSaveTrafficMode(true);
		listView.setAdapter(nearAdapter);
		nearAdapter.notifyDataSetChanged();
		listView.setLoadListener(new NearListLoadListener(this));
		listView.setOnItemClickListener(new NearListItemClickListener(this));
		listView.setOnScrollListener(new NearListScrollListener(this));
		listView.setOnTouchListener(new NearListTouchListener(this));
		updateEmptyView();
		if (item != null)
			bindFilterViews(null, item.getId(), clickListener, selectView);
		if (s != null)
			localInfoText.setText(s);
		// If either cached coordinate is exactly 0.0, it locates first. With a cached pair and no
		// network it shows the error. With network and a localInfo extra it rebinds the filters
		// and fetches or requests at once. Without localInfo it locates again.
		if (AppConfig.cachedDoubleZ == 0.0D || AppConfig.cachedDoubleA == 0.0D)
			checkNetworkAndLocate();
		else if (!AppUtils.isNetworkConnected(this))
			showError("\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25");
		else if (s != null) {
			bindFilterViews(null, null, clickListener, selectView);
			if (dataHolder == null || dataHolder.getShops().size() == 0)
				startFetchTask();
			else
				requestList(false, false);
		} else {
			checkNetworkAndLocate();
		}
	}

	/**
	 * The null check covers a destroy that happens before onCreate obtained the client.
	 */
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Visibility 8 is View.GONE. With no items and the empty view hidden, the loading view is
	 * shown; otherwise, unless the list state is 2, the retry view is shown.
	 */
	public void updateEmptyView() {
		if (nearItems.size() == 0 && noListView.getVisibility() == 8)
			loadingView.setVisibility(View.VISIBLE);
		else if (listView.state != 2)
			noListRefreshView.setVisibility(View.VISIBLE);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Key code 4 is back. Back first closes an open filter popup and rebinds the filters; only
	 * when none is open does it detach from the client and finish. Handled back returns false, and
	 * other keys go to the base class.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == 4)
			if (selectPopView != null && selectPopView.getVisibility() == 0) {
				selectPopView.setVisibility(View.GONE);
				bindFilterViews(null, null, clickListener, selectView);
			} else {
				if (locationClient != null) {
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
				}
				finish();
			}
		else
			return super.onKeyDown(i, keyevent);
		return false;
	}

	public void onReceiveLocation(BDLocation bdlocation) {
		// Stops the client on every callback, valid or not; showNoList or checkNetworkAndLocate
		// must start it again to get another fix.
		locationClient.stop();
		// 4.9E-324 is Double.MIN_VALUE; a latitude equal to it is handled like a null location.
		if (bdlocation != null && bdlocation.getLatitude() != 4.9E-324D) {
			startLocationTask(bdlocation);
			AppConfig.cachedDoubleZ = bdlocation.getLatitude();
			AppConfig.cachedDoubleA = bdlocation.getLongitude();
			// Stored as "longitude,latitude"; for example, longitude 116.4 and latitude 39.9 give
			// "116.4,39.9".
			prefs.edit()
					.putString("lon_lat", AppConfig.cachedDoubleA + "," + AppConfig.cachedDoubleZ)
					.commit();
			// The coordinates are cached and saved before the network check, so they are kept even
			// when the error is shown.
			if (AppUtils.isNetworkConnected(this)) {
				localInfoText.setText(bdlocation.getAddrStr());
				localInfoText.setVisibility(View.VISIBLE);
				if (dataHolder == null || dataHolder.getShops().size() == 0)
					startFetchTask();
				else
					requestList(false, false);
			} else {
				showError("\u5B9A\u4F4D\u5931\u8D25");
			}
		} else {
			showError("\u5B9A\u4F4D\u5931\u8D25");
		}
	}

	public void onReceivePoi(BDLocation bdlocation) {
	}
}
