/*
 * Builds the home screen. onCreate inflates a header into the custom scroll view, sizes the ad and
 * topic pagers to the screen width, and wires the click and scroll listeners. It also registers
 * four broadcast receivers and fills the ads and topics from their DAOs on the calling thread.
 * Shop lists and wallet info load on new threads, each handed this activity and its own Message.
 * onResume restarts ad auto-scroll and refreshes the city and balance text from the wowoPrefs
 * preferences, onPause stops auto-scroll, and onDestroy unregisters the receivers registered in
 * onCreate.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AdPagerAdapter;
import app.adapter.ShopListAdapter;
import app.adapter.TopicPageAdapter;
import app.adapter.TopicPagerAdapter;
import api.BaseDao.AdvertisementDao;
import api.BaseDao.TopicDao;
import com.elreza.entity.Advertisement;
import com.elreza.entity.Topic;
import com.elreza.json.bean.Shop;
import com.elreza.json.bean.Shops;
import com.elreza.json.response.GetMyWalletResponse;
import com.elreza.json.response.GetRecommendShopsResponse;
import com.elreza.json.response.GetShopListResponse;
import com.elreza.myaccount.MyWalletActivity;
import com.elreza.response.LoginResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.SpannableTextBuilder;
import com.elreza.view.FlowIndicator;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.pay.quick.MyGridView;
import com.elreza.view.MyHomeScroll;
import com.elreza.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

	protected static final int MSG_CITY_SHOPS = 400001;
	protected static final int MSG_RECOMMEND_SHOPS = 400002;
	protected static final int MSG_TOPICS = 400003;

	private static final int MSG_LOCATION_LOADED = 100001;
	private static final int MSG_SHOPS_LOADED = 100002;
	private static final int MSG_TOPICS_LOADED = 100003;
	private static final int MSG_CITY_CHANGED = 200001;
	private static final int MSG_USER_UPDATED = 200002;
	private static final int MSG_ORDER_UPDATED = 200003;
	private static final int MSG_LOGIN_FINISHED = 300001;
	private static final int MSG_WEATHER_UPDATED = 300002;
	private static final int MSG_ADS_UPDATED = 300003;

	/**
	 * Request code checked in onActivityResult: when that request returns and weather_login_before
	 * is true, MyWalletActivity is opened.
	 */
	private static final int REQUEST_WALLET_LOGIN = 1;

	private static final int MSG_AD_SCROLL = 600001;
	private static final int MSG_TOPIC_SCROLL = 600002;

	TextView cityView;
	MyGridView shopGrid;
	LinearLayoutForListView recommendList;
	LinearLayout adContainer;
	FlowIndicator adIndicator;
	TextView temperatureView;
	ShopListAdapter shopListAdapter;
	ImageView messageButton;
	LinearLayout menuLayout;
	LinearLayout headerView;
	LinearLayout emptyLayout;
	LinearLayout guideLayout;
	LinearLayout errorLayout;
	LinearLayout walletEntry;
	private LinearLayout moreButton;
	TextView balanceView;
	RelativeLayout topicContainer;
	private ImageView searchButton;
	LinearLayout bannerContainer;

	public MyHomeScroll scrollView;

	/**
	 * Built when the activity object is constructed, before onCreate, and given this activity
	 * instance.
	 */
	Handler handler = new HomeHandler(this);
	/**
	 * Auto-scroll handler. It is null whenever auto-scroll is stopped; startAutoScroll replaces
	 * it, and stopAutoScroll drops its pending what=0 messages and nulls it.
	 */
	Handler refreshHandler;

	/**
	 * The private wowoPrefs store, opened in onCreate so it is ready before onResume reads
	 * cityname and weather_login_before; refreshAds reads prefs_boolean_hideads from it.
	 */
	SharedPreferences prefs6;

	long lastRefreshTime = 0;
	List<Shop> shopList;
	List<Shops> shopGroups;
	ArrayList<Topic> topics;

	// 广告相关变量
	FrameLayout adFrame;
	/**
	 * Set by refreshAds: true only when hiding is off and the DAO returned at least one ad.
	 */
	boolean hasAds;
	boolean weatherLoggedIn;
	private static final float AD_ASPECT_RATIO = 5f;

	List<View> adViews;
	List<Advertisement> advertisements;
	AdPagerAdapter adAdapter;
	MyViewPager adPager;
	private TopicPageAdapter bannerLoader;
	MyViewPager topicPager;
	FlowIndicator topicIndicator;
	/**
	 * Pager position stepped by showNextAd and checkSessionTimeout; adPageCount is the ad list
	 * size after any duplication in refreshAds.
	 */
	int currentAdPage = 0;
	int adPageCount = 0;
	int screenWidth;
	/**
	 * Ad count as queried, before duplication, so two ads give the indicator two dots while the
	 * pager holds four pages.
	 */
	int adCount;
	/**
	 * Milliseconds before the auto-scroll message is delivered.
	 */
	long autoScrollDelay = 5000;

	GetShopListResponse shopListResponse;
	AdvertisementDao adService;
	private TopicDao topicService;
	GetRecommendShopsResponse recommendResponse;
	GetMyWalletResponse walletResponse;
	LoginResponse loginResponse;
	/**
	 * Each receiver is built with this activity, registered in onCreate and unregistered in
	 * onDestroy; the two sets must match, since unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	private BroadcastReceiver categoryReceiver = new CategoryChangedReceiver(this);

	private BroadcastReceiver shopUpdateReceiver = new ShopUpdateReceiver(this);

	private BroadcastReceiver orderUpdateReceiver = new OrderUpdateReceiver(this);

	private BroadcastReceiver loginReceiver = new LoginFinishedReceiver(this);
	int pendingRequest = 500001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		scrollView = (MyHomeScroll) findViewById(R.id.home_scroll);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setAlwaysDrawnWithCacheEnabled(false);
		adContainer = (LinearLayout) findViewById(R.id.ad_container);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Ad height is half the screen width, e.g. 720 px wide gives a 360 px tall pager.
		int adHeight = screenWidth / 2;
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.home_header, null);
		// Build.VERSION.SDK holds the API level as a string. Above level 16 the header is given at
		// least the display height minus 40 dp (as converted by AppUtils.dpToPx), so it fills the
		// screen below a 40 dp bar.
		if (Integer.parseInt(Build.VERSION.SDK) > 16) {// 4.1 为level 16
			headerView.setMinimumHeight(display.getHeight()
					- AppUtils.dpToPx(40.0F));
		}
		scrollView.addContentView(headerView);

		scrollView.setScrollCallback(new HomeScrollCallback(this));

		prefs6 = getSharedPreferences("wowoPrefs", MODE_PRIVATE);

		adFrame = (FrameLayout) findViewById(R.id.ad_frame);
		adPager = (MyViewPager) headerView
				.findViewById(R.id.ad_pager);
		// Fixed pixel size screenWidth by adHeight, replacing whatever the layout file set on the
		// pager.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, adHeight);
		adPager.setLayoutParams(params);
		adIndicator = (FlowIndicator) headerView
				.findViewById(R.id.ad_indicator);

		topicContainer = (RelativeLayout) headerView
				.findViewById(R.id.topic_container);
		topicPager = (MyViewPager) headerView
				.findViewById(R.id.topic_pager);
		// Topic pager spans the full width at a fixed 100 dp height.
		RelativeLayout.LayoutParams topicParams = new RelativeLayout.LayoutParams(screenWidth,
				AppUtils.dpToPx(100.0F));
		topicIndicator = (FlowIndicator) headerView
				.findViewById(R.id.topic_indicator);
		topicPager.setLayoutParams(topicParams);
		bannerContainer = (LinearLayout) headerView
				.findViewById(R.id.banner_container);
		shopGrid = (MyGridView) findViewById(R.id.shop_grid);
		shopGrid.setOnItemClickListener(new HomeShopItemClickListener(this));
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		temperatureView = (TextView) headerView
				.findViewById(R.id.temperature_view);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		guideLayout = (LinearLayout) findViewById(R.id.guide_layout);

		// Starts empty rather than null.
		shopList = new ArrayList<Shop>();
		recommendList = (LinearLayoutForListView) findViewById(R.id.recommend_list);

		// 推荐列表点击事件
		recommendList.setOnItemClickListener(new HomeListItemClickListener(this));

		cityView = (TextView) findViewById(R.id.city_view);

		walletEntry = (LinearLayout) findViewById(R.id.wallet_entry);
		scrollView.setThresholdListener(new HomeThresholdListener(this));
		scrollView.setRefreshListener(new HomeScrollEndListener(this));

		walletEntry.setOnClickListener(new WalletEntryClickListener(this));
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		menuLayout.setOnClickListener(new HomeMenuClickListener(this));
		messageButton = (ImageView) findViewById(R.id.message_button);
		messageButton.setOnClickListener(new HomeMessageClickListener(this));

		searchButton = (ImageView) findViewById(R.id.right_view);
		searchButton.setOnClickListener(new HomeSearchClickListener(this));

		moreButton = (LinearLayout) findViewById(R.id.more_button);

		moreButton.setOnClickListener(new HomeMoreClickListener(this));

		balanceView = (TextView) findViewById(R.id.balance_view);
		adPager.setOnTouchListener(new AdTouchListener(this));
		// Each action string is bound to one receiver; onDestroy removes these four.
		IntentFilter filter = new IntentFilter("com.elreza.categorychanged");
		registerReceiver(categoryReceiver, filter);
		IntentFilter intentFilter = new IntentFilter("com.elreza.wowo10005");
		registerReceiver(shopUpdateReceiver, intentFilter);
		IntentFilter intentFilter2 = new IntentFilter("com.elreza.wowo11006");
		registerReceiver(orderUpdateReceiver, intentFilter2);
		// Runs refreshAds and then the topic query directly on the main thread during onCreate,
		// before the login receiver is registered.
		refreshTopics();
		IntentFilter loginFilter = new IntentFilter("com.elreza.loginfinished");
		registerReceiver(loginReceiver, loginFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops auto-scroll so no scroll message is delivered while the screen is not in front.
		stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAutoScroll();
		// City text and the weather_login_before flag are re-read on every resume, so values
		// written by other screens show when this one returns.
		cityView.setText(prefs6.getString("cityname", ""));
		cityView.setOnClickListener(new HomeCityClickListener(this));
		weatherLoggedIn = prefs6.getBoolean("weather_login_before", false);
		if (weatherLoggedIn) {
			loadWalletInfo();
		} else {

			// Not logged in: the balance shows a fixed 0.00 between the prefix and suffix strings,
			// with a 14 dip size span and a white color span added right after the prefix segment.
			SpannableTextBuilder builder = SpannableTextBuilder.create();
			builder.addSegment(getString(R.string.balance_prefix))
					.addSpan(new AbsoluteSizeSpan(14, true))
					.addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
			builder.addSegment("0.00");
			builder.addSegment((getString(R.string.balance_suffix)));
			balanceView.setText(builder.build());
		}
	}

	/**
	 * Starts two independent threads; nothing orders their completion.
	 */
	final void loadData() {
		loadShopList();
		loadRecommendShops();
	}

	private void loadShopList() {
		// Each load gets its own new Message, so the threads started by loadData never share one.
		final Message msg = new Message();
		Thread thread = new Thread(new LoadShopListRunnable(this, msg));
		thread.start();
	}

	private void loadRecommendShops() {
		final Message msg = new Message();
		Thread thread = new Thread(new LoadRecommendShopsRunnable(this, msg));
		thread.start();
	}

	/**
	 * Stops auto-scroll first, then reads the city name at call time (empty string if unset) and
	 * passes it to the loader thread.
	 */
	final void reloadCityShops() {
		stopAutoScroll();
		final Message msg = new Message();
		String city = prefs6.getString("cityname", "");
		Thread thread = new Thread(new LoadCityShopsRunnable(this, city, msg));
		thread.start();
	}

	private Advertisement createEmptyAdvertisement() {
		Advertisement ad = new Advertisement();
		ad.setDescription("");
		return ad;
	}

	private void refreshAds() {
		// A 48 dp bar height is used for the bottom padding in every branch, and for the top
		// padding only when no ad frame is shown.
		int barheight = AppUtils.dpToPx(48.0F);
		boolean noimage = prefs6.getBoolean("prefs_boolean_hideads", false);
		// The hide-ads preference gives the same layout as having no ads: orange background, top
		// and bottom padding, and the ad frame gone.
		if (noimage) {
			hasAds = false;
			adContainer.setBackgroundColor(Color.parseColor("#ff7316"));
			scrollView.setPadding(0, barheight, 0, barheight);
			adFrame.setVisibility(View.GONE);
			return;
		}

		AdvertisementDao adService = this.adService;
		// The result is cast to ArrayList and appended to below, so queryAll must return a
		// modifiable ArrayList.
		advertisements = (ArrayList<Advertisement>) AdvertisementDao
				.getInstance().queryAll();

		LayoutInflater inflater = getLayoutInflater();
		adViews = new ArrayList<View>();
		// Size taken before padding, so the indicator below counts real ads only.
		adCount = advertisements.size();
		if (adCount > 0) {
			hasAds = true;

			adContainer.setBackgroundResource(R.drawable.ad_container_background);
			scrollView.setPadding(0, 0, 0, barheight);

			// 只有两个时加到四个
			if (adCount == 2) {
				// Example: ads A and B become A, B, A, B, giving adPageCount 4 while adCount stays
				// 2.
				advertisements.add(advertisements.get(0));
				advertisements.add(advertisements.get(1));
			}

			// Each click listener gets the whole padded list and its index, so page 2 opens the
			// same ad as page 0.
			for (int i = 0; i < advertisements.size(); i++) {
				View adView = inflater
						.inflate(R.layout.ad_page, null, true);
				adView.setOnClickListener(new AdClickListener(this, advertisements, i));
				adViews.add(adView);
			}
			adAdapter = new AdPagerAdapter(adViews, advertisements,
					imageHidden && AppUtils.isMobileConnected(this));
			adPager.setAdapter(adAdapter);

			adPageCount = advertisements.size();
			// Requests item size*100, e.g. 400 for four pages. The position is read back on the
			// next line rather than assumed, because ViewPager clamps the request to the adapter's
			// range.
			adPager.setCurrentItem(advertisements.size() * 100);
			// 得到当前显示项
			currentAdPage = adPager.getCurrentItem();
			// 开始自动滚动
			stopAutoScroll();
			startAutoScroll();

			// Uses adCount, not the padded size, with the first dot selected.
			adIndicator.setCount(adCount);
			adIndicator.setSelection(0);

			adAdapter.notifyDataSetChanged();
			adFrame.setVisibility(View.VISIBLE);
			adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		} else {
			hasAds = false;
			adContainer.setBackgroundColor(Color.parseColor("#ff7316"));
			scrollView.setPadding(0, barheight, 0, barheight);
			adFrame.setVisibility(View.GONE);
		}
	}

	final void refreshTopics() {
		// Every call reloads the ads as well as the topics.
		refreshAds();
		TopicDao topicService = this.topicService;
		topics = (ArrayList<Topic>) TopicDao
				.getInstance().queryAll();
		if (topics != null && topics.size() > 0) {
			List<View> views = new ArrayList<View>();
			// Five topics per page, rounded up: 12 topics give ceil(2.4) = 3 pages, 5 give 1. The
			// loop's local View named topics hides the field only inside the loop, so the adapter
			// still receives the topic list.
			int targetCount = (int) Math.ceil(topics.size() / 5.0f);
			for (int i = 0; i < targetCount; i++) {
				View topics = LayoutInflater.from(this).inflate(
						R.layout.topic_page, null);
				views.add(topics);
			}
			int itemCount = views.size();

			topicPager.setCurrentItem(itemCount * 100);
			TopicPagerAdapter adapter = new TopicPagerAdapter(views, topics,
					this);
			topicPager.setAdapter(adapter);
			topicIndicator.setCount(itemCount);
			// A single page shows no indicator.
			if (itemCount <= 1) {
				topicIndicator.setVisibility(View.GONE);
			} else {
				topicIndicator.setVisibility(View.VISIBLE);
			}

			topicIndicator.setCurrentPage(0);

			topicPager.setOnPageChangeListener(new TopicPageChangeListener(this, itemCount));
			topicContainer.setVisibility(View.VISIBLE);
		} else {
			topicContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed by showing the shortcut dialog, so this key alone never finishes the
		// activity.
		case KeyEvent.KEYCODE_BACK:
			AppUtils.showShortcutDialog(HomeActivity.this);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(categoryReceiver);
		unregisterReceiver(shopUpdateReceiver);
		unregisterReceiver(orderUpdateReceiver);
		unregisterReceiver(loginReceiver);
	}

	/** 切换到上一张广告 */
	public void checkSessionTimeout() {
		if (adPager != null)
			adPager.setCurrentItem(--currentAdPage <= 0 ? adPageCount : currentAdPage);
	}

	/**
	 * Steps forward: increments currentAdPage and wraps to item 0 once it reaches adPageCount,
	 * e.g. with 4 pages, 3 becomes 4 and item 0 is shown.
	 */
	public void showNextAd() {
		if (adPager != null)
			adPager.setCurrentItem(++currentAdPage >= adPageCount ? 0 : currentAdPage);
	}

	/**
	 * Clears any earlier handler first, so at most one what=0 message is pending. A new one is
	 * scheduled autoScrollDelay later only when AppUtils.isMobileConnected reports false.
	 */
	public void startAutoScroll() {
		stopAutoScroll();
		if (!AppUtils.isMobileConnected(this)) {
			refreshHandler = new AutoScrollHandler(this);
			Message msg = refreshHandler.obtainMessage(0);
			refreshHandler.sendMessageDelayed(msg, autoScrollDelay);
		}
	}

	public void stopAutoScroll() {
		if (refreshHandler != null) {
			refreshHandler.removeMessages(0);
		}
		refreshHandler = null;
	}

	private void loadWalletInfo() {
		Message msg = new Message();
		Thread thread = new Thread(new LoadWalletInfoRunnable(this, msg));
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is read at result time rather than taken from weatherLoggedIn, so a value
		// written while the other screen was open is seen.
		boolean weatherLogin = prefs6.getBoolean("weather_login_before", false);
		if (requestCode == REQUEST_WALLET_LOGIN && weatherLogin) {
			Intent intent = new Intent(this, MyWalletActivity.class);
			this.startActivity(intent);
		}
	}
}
