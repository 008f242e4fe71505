/*
 * Locates the user, lists nearby shops with their queues, and opens QueueDetailActivity for a
 * tapped shop. A resolved location triggers loadShops, which starts QueueListLoader on a new
 * thread; QueueListHandler receives the results. The loading and pending flags keep a single load
 * in flight. The my-queue button goes through the same login and phone checks as the detail
 * screen, and QueueListMobileReceiver is registered for the queue_list broadcast.
 */
package com.elreza.paihao;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.elreza.R;
import com.elreza.BaseLocationActivity;
import com.elreza.LoginRegActivity;
import com.elreza.createorder.MyWaitingActivity;
import com.elreza.entity.Shop;
import com.elreza.response.LocainfoResponse;
import com.elreza.response.ShopQueueResponse;
import com.elreza.utils.AppConfig;
import com.elreza.view.AsyncImageView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class QueueListActivity extends BaseLocationActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView backButton;
	private ImageView refreshButton;
	CustomListView listView;
	LinearLayout resultLayout;
	private TextView myQueueButton;
	ShopQueueResponse queueResponse;
	List<Shop> cachedShops;
	/**
	 * Shared with the adapter and indexed by onItemClick after header views are subtracted.
	 */
	List<Shop> shopList = new ArrayList<Shop>();
	ShopQueueAdapter adapter;
	String city;
	private String address;
	private static final int REQUEST_LOCATION = 1;
	TextView hintText;
	String searchText = "";
	String sortOrder = "0";
	/**
	 * True while a load is running; loadShops then starts no new thread, and onClick ignores the
	 * relocate button.
	 */
	boolean loading = false;
	/**
	 * Set when loadShops is called during a running load; forceRefresh and appendMode then hold
	 * that call's arguments.
	 */
	boolean pending = false;
	boolean reloadFlag;
	boolean forceRefresh = false;
	boolean appendMode = false;
	boolean locationFailed = false;
	/**
	 * Written only by onItemClick, though onClick also compares against it.
	 */
	protected long lastClickTime = 0;
	private TextView locationText;
	/**
	 * City id passed as the lo extra to the detail and my-waiting screens.
	 */
	String defaultCityId = "371";

	/**
	 * onRefreshComplete is called only while the list's refreshState equals 2; the results area is
	 * hidden regardless.
	 */
	final void resetListState() {
		resultLayout.setVisibility(View.GONE);
		if (listView != null && listView.refreshState == 2) {
			listView.onRefreshComplete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queue_list);
		IntentFilter filter = new IntentFilter("com.elreza.queue_list");
		// Registered before locating starts and unregistered in onDestroy.
		this.registerReceiver(receiver, filter);
		initViews();
		locationText.setText("定位中...");
		hintText.setVisibility(View.GONE);
		// Shops are loaded only after onLocationResolved reports a location.
		startLocating("");
	}

	/**
	 * Hides both the results area and the list, leaving only the retry hint and the failure text.
	 */
	private void showLocateFailed() {
		hintText.setVisibility(TextView.VISIBLE);
		hintText.setText("定位失败，请重新定位");
		locationText.setText("定位失败");
		resultLayout.setVisibility(LinearLayout.GONE);
		listView.setVisibility(View.GONE);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.queue_list_back);
		backButton.setOnClickListener(this);
		refreshButton = (ImageView) findViewById(R.id.queue_list_relocate);
		refreshButton.setOnClickListener(this);
		myQueueButton = (TextView) findViewById(R.id.queue_list_my_queue);
		myQueueButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.queue_list_hint);
		locationText = (TextView) findViewById(R.id.queue_list_location);
		resultLayout = (LinearLayout) findViewById(R.id.queue_list_result);
		listView = (CustomListView) findViewById(R.id.queue_list_listview);
		listView.setup();
		adapter = new ShopQueueAdapter(shopList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(new QueueListScrollListener(this));

	}

	/**
	 * Visits only the children currently attached to the given ViewGroup, and skips any child
	 * without a queue_shop_image view.
	 */
	void setImageLoadingEnabled(ViewGroup listView, boolean enabled) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AsyncImageView image = (AsyncImageView) listView.getChildAt(i).findViewById(R.id.queue_shop_image);
			if (image != null) {
				image.setLoadingEnabled(enabled);
			}
		}
	}

	/**
	 * While a load runs, a call only records its flags and sets pending, so rapid calls never
	 * start parallel threads and the last call's flags win. Otherwise it reads lon_lat and the
	 * city name (located city first, chosen city second), keeps reloadFlag, and starts
	 * QueueListLoader.
	 */
	void loadShops(boolean reloadFlag, boolean appendMode) {
		if (loading) {
			forceRefresh = reloadFlag;
			this.appendMode = appendMode;
			pending = true;
			return;
		} else {
			pending = false;
		}
		loading = true;
		String lon_lat = prefs.getString("lon_lat", "");
		city = prefs.getString("loccityname", "");
		if (TextUtils.isEmpty(city)) {
			city = prefs.getString("cityname", "");
		}
		this.reloadFlag = reloadFlag;
		Runnable task = new QueueListLoader(this, lon_lat, appendMode);
		new Thread(task).start();
	}

	Handler handler = new QueueListHandler(this);

	@Override
	public void onClick(View v) {
		// Clicks within 200 ms of the last recorded item click are ignored; relocating is also
		// ignored while a load runs.
		if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 200) {
			if (v.equals(backButton)) {
				finish();
			} else if (v.equals(refreshButton)) {
				if (!loading) {
					hintText.setVisibility(TextView.GONE);
					locationText.setText("定位中...");
					startLocating("");
				}
			} else if (v.equals(myQueueButton)) {
				openMyQueue();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks need a one-second gap. Header positions and the last position are not
		// treated as shops, and no click opens anything while itemsClickable is false. With one
		// header, position 3 opens shopList index 2.
		if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 1000) {
			lastClickTime = System.currentTimeMillis();
			int headerCount = listView.getHeaderViewsCount();
			if (!listView.itemsClickable || position < headerCount || position >= listView.getCount() - 1) {
				return;
			}
			Intent intent = new Intent(this, QueueDetailActivity.class);
			intent.putExtra("shop", shopList.get(position - headerCount));
			intent.putExtra("lo", defaultCityId);
			startActivity(intent);
		}
	}

	BroadcastReceiver receiver = new QueueListMobileReceiver(this);

	/**
	 * Makes the same decision as QueueDetailActivity.handleAction, with queue_list as the action
	 * string: the login page, the phone-binding page, or MyWaitingActivity with defaultCityId.
	 */
	private void openMyQueue() {
		boolean loggedIn = prefs.getBoolean("weather_login_before", false);
		if (loggedIn) {
			String phone = prefs.getString("phone", "");
			if (TextUtils.isEmpty(phone)) {
				AppConfig.openBindMobilePage(this, "com.elreza.queue_list");
			} else {
				Intent intent = new Intent(QueueListActivity.this, MyWaitingActivity.class);
				intent.putExtra("lo", defaultCityId);
				startActivity(intent);
			}
		} else {
			AppConfig.flagR = false;
			Intent intent = new Intent(this, LoginRegActivity.class);
			intent.putExtra("enter", "com.elreza.queue_list");
			startActivity(intent);
		}
	}

	@Override
	protected void onLocationInfoLoaded(String locationName, LocainfoResponse data) {
	}

	@Override
	protected void onLocationResolved(BDLocation location) {
		// A non-null location shows its address and starts a non-append load. A null one shows the
		// failure state only when no address was obtained before, so an earlier successful result
		// stays on screen.
		if (location != null) {
			address = location.getAddrStr();
			locationText.setText(location.getAddrStr());
			resultLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			loadShops(false, false);
		} else if (TextUtils.isEmpty(address)) {
			showLocateFailed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
