/*
 * Builds the guide screen inside a pull-to-refresh scroll view. The screen holds a looping topic
 * pager with an indicator and timed auto-advance, a category grid, a consumer-trends grid and a
 * fine-bs list. Topics and categories are read synchronously from BaseDao singletons in
 * setupSortGrid, while trends, fine-bs and city data are loaded by helper tasks on new threads,
 * each given a fresh Message. Four broadcast receivers are registered in onCreate and unregistered
 * in onDestroy. Auto-scroll runs only when the connection is not mobile; it starts in onResume and
 * stops in onPause and before city data is reloaded.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.response.ConsumerTrendsResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.LoginResponse;
import com.elreza.view.FlowIndicator;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.pay.quick.MyGridView;
import com.elreza.view.MyScroll;

import java.util.ArrayList;
import java.util.List;

import api.BaseDao;
import com.elreza.utils.AppUtils;

public class NewGuideActivity extends BaseActivity {
	private LinearLayout refreshContentLayout;
	private ImageView refreshImage;
	private ImageView wowoLogo;
	private ProgressBar refreshProgressBar;
	private TextView refreshStateText;
	private RotateAnimation arrowUpAnimation;
	private RotateAnimation arrowDownAnimation;
	private SharedPreferences prefs;
	public MyScroll contentScroll;
	LinearLayout contentLayout;
	BaseDao.TopicDao topicManager;
	ViewPager topicPager;
	GuideTopicAdapter topicAdapter;
	/**
	 * Holds one inflated imgtopic view per topicList entry, in the same order.
	 */
	List topicViews;
	public List topicList;
	FrameLayout advFrame;
	public FlowIndicator topicIndicator;
	BaseDao.CategoryDao sortManager;
	GuideSortAdapter sortAdapter;
	public ArrayList sortList;
	MyGridView sortGrid;
	public LinearLayout consumerTrendsLayout;
	public LinearLayout fineBsLayout;
	public LinearLayoutForListView fineBsList;
	public TextView consumerTrendsTitle;
	public TextView fineBsTitle;
	public MyGridView consumerTrendsGrid;
	public ArrayList recommendList;
	public View noImgDivider;
	public TextView cityText;
	public GuideListData guideAdapter;
	Button shenbianButton;
	Button gengduoButton;
	ImageView searchButton;
	public ConsumerTrendsResponse consumerTrendsResponse;
	public List trendsList;
	public GuideFineBsAdapter fineBsAdapter;
	public GuideConsumerTrendsAdapter consumerTrendsAdapter;
	private long lastSwitchTime;
	private int currentPage;
	/**
	 * Set from the topic adapter's count in setupTopics and 0 until then; advanceTopicPage wraps
	 * against it.
	 */
	private int pageCount;
	/**
	 * Delay between auto-scroll steps, 5000 ms from the constructor.
	 */
	private long autoScrollDelay;
	/**
	 * Non-null only between startAutoScroll and the next stopAutoScroll; a new handler replaces it
	 * on each restart.
	 */
	private Handler autoScrollHandler;
	private BroadcastReceiver categoryReceiver;
	private BroadcastReceiver cityReceiver;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver orderReceiver;
	public GroupBuysResponse groupBuysResponse;
	public LoginResponse loginResponse;
	/**
	 * Fixed at 500001 in the constructor and exposed to helpers through getRequestCode.
	 */
	private int requestCode;
	public Handler dataHandler;

	/**
	 * Builds the handler and the four receivers so they exist before onCreate registers them.
	 */
	public NewGuideActivity() {
		lastSwitchTime = 0L;
		currentPage = 0;
		pageCount = 0;
		autoScrollDelay = 5000L;
		requestCode = 500001;
		dataHandler = new GuideMessageHandler(this);
		categoryReceiver = new GuideCategoryReceiver(this);
		cityReceiver = new GuideCityReceiver(this);
		loginReceiver = new GuideLoginReceiver(this);
		orderReceiver = new GuideOrderReceiver(this);
	}

	// Accessors used by the helper classes.
	public static int setCurrentPage(NewGuideActivity activity, int currentPage) {
		activity.currentPage = currentPage;
		return currentPage;
	}

	public static long setLastSwitchTime(NewGuideActivity activity, long lastSwitchTime) {
		activity.lastSwitchTime = lastSwitchTime;
		return lastSwitchTime;
	}

	public static void runSetupSortGrid(NewGuideActivity activity) {
		activity.setupSortGrid();
	}

	public static ImageView getWowoLogo(NewGuideActivity activity) {
		return activity.wowoLogo;
	}

	public static LinearLayout getRefreshContentLayout(NewGuideActivity activity) {
		return activity.refreshContentLayout;
	}

	public static SharedPreferences getPrefs(NewGuideActivity activity) {
		return activity.prefs;
	}

	public static int getRequestCode(NewGuideActivity activity) {
		return activity.requestCode;
	}

	public static void runLoadCityInfo(NewGuideActivity activity) {
		activity.loadCityInfo();
	}

	public static void runReloadAll(NewGuideActivity activity) {
		activity.reloadAll();
	}

	public static ImageView getRefreshImage(NewGuideActivity activity) {
		return activity.refreshImage;
	}

	public static ProgressBar getRefreshProgressBar(NewGuideActivity activity) {
		return activity.refreshProgressBar;
	}

	public static TextView getRefreshStateText(NewGuideActivity activity) {
		return activity.refreshStateText;
	}

	public static RotateAnimation getArrowUpAnimation(NewGuideActivity activity) {
		return activity.arrowUpAnimation;
	}

	public static RotateAnimation getArrowDownAnimation(NewGuideActivity activity) {
		return activity.arrowDownAnimation;
	}

	public static long getLastSwitchTime(NewGuideActivity activity) {
		return activity.lastSwitchTime;
	}

	public static void runLoadConsumerTrends(NewGuideActivity activity) {
		activity.loadConsumerTrends();
	}

	public static void runLoadFineBs(NewGuideActivity activity) {
		activity.loadFineBs();
	}

	public static int getPageCount(NewGuideActivity activity) {
		return activity.pageCount;
	}

	public static Handler getAutoScrollHandler(NewGuideActivity activity) {
		return activity.autoScrollHandler;
	}

	public static long getAutoScrollDelay(NewGuideActivity activity) {
		return activity.autoScrollDelay;
	}

	/**
	 * currentPage keeps growing and is not reset here; only the item sent to the pager wraps.
	 * Example: with pageCount 10, currentPage goes from 9 to 10, and since 10 >= 10, item 0 is
	 * shown. Nothing happens before the pager is found.
	 */
	public void advanceTopicPage() {
		if (topicPager != null) {
			currentPage++;
			int i = currentPage;
			if (i >= pageCount)
				i = 0;
			topicPager.setCurrentItem(i);
		}
	}

	/**
	 * Cancels the previous handler first, so repeated calls leave at most one pending step. On a
	 * mobile connection auto-scroll stays off; otherwise a new handler gets message 0 after
	 * autoScrollDelay, 5000 ms by default.
	 */
	public void startAutoScroll() {
		stopAutoScroll();
		if (!AppUtils.isMobileConnected(this)) {
			autoScrollHandler = new GuideAutoScrollHandler(this);
			Message message = autoScrollHandler.obtainMessage(0);
			autoScrollHandler.sendMessageDelayed(message, autoScrollDelay);
		}
	}

	/**
	 * Removes pending message 0 and drops the handler; with no handler it only sets the field to
	 * null again.
	 */
	public void stopAutoScroll() {
		if (autoScrollHandler != null)
			autoScrollHandler.removeMessages(0);
		autoScrollHandler = null;
	}

	/**
	 * The layout, views and animations are set up before setupSortGrid, which uses topicPager,
	 * topicIndicator and sortGrid.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.new_guide);
		contentScroll = (MyScroll) findViewById(R.id.contentview);
		contentScroll.setVerticalScrollBarEnabled(false);
		contentScroll.setAlwaysDrawnWithCacheEnabled(false);
		Display display = getWindowManager().getDefaultDisplay();
		int i = display.getWidth();
		// The pager height keeps a 261:480 ratio to the screen width; for example, width 720 gives
		// 261*720/480 = 391, since integer division drops the .5.
		int j = 261 * i / 480;
		contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.new_guide_contant, null);
		// Build.VERSION.SDK is parsed as a number; above 16, the content is at least the display
		// height minus 40 dp converted to pixels.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) > 16)
			contentLayout.setMinimumHeight(display.getHeight()
					- AppUtils.dpToPx(40F));
		contentScroll.setContent(contentLayout);
		// Mode 0 is MODE_PRIVATE; the same prefs supply cityname in onResume and loadCityInfo.
		prefs = getSharedPreferences("wowoPrefs", 0);
		advFrame = (FrameLayout) findViewById(R.id.adv_frame);
		topicPager = (ViewPager) contentLayout
				.findViewById(R.id.gallery_topic);
		topicPager.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
				i, j));
		topicIndicator = (FlowIndicator) contentLayout
				.findViewById(R.id.galleryControl);
		sortGrid = (MyGridView) contentLayout.findViewById(R.id.sort_grid);
		consumerTrendsLayout = (LinearLayout) findViewById(R.id.consumertrends);
		fineBsLayout = (LinearLayout) findViewById(R.id.finebs_lay);
		consumerTrendsTitle = (TextView) contentLayout
				.findViewById(R.id.consumertrends_title);
		fineBsTitle = (TextView) contentLayout
				.findViewById(R.id.finebs_title);
		consumerTrendsGrid = (MyGridView) findViewById(R.id.consumertrends_grid);
		fineBsList = (LinearLayoutForListView) findViewById(R.id.finebs);
		noImgDivider = findViewById(R.id.no_img_divider);
		cityText = (TextView) findViewById(R.id.city);
		shenbianButton = (Button) findViewById(R.id.go_shenbian);
		gengduoButton = (Button) findViewById(R.id.go_gengduo);
		refreshContentLayout = (LinearLayout) findViewById(R.id.head_refContentLayout);
		refreshImage = (ImageView) findViewById(R.id.head_refImg);
		wowoLogo = (ImageView) findViewById(R.id.wowo_logo);
		refreshProgressBar = (ProgressBar) findViewById(R.id.head_refProgressBar);
		refreshStateText = (TextView) findViewById(R.id.head_rdfState);
		// Pivot type 1 is RELATIVE_TO_SELF, so both animations turn about the view's center: up
		// goes from 0 to -180 degrees and down goes back, each over 500 ms, and fillAfter keeps
		// the end angle.
		arrowUpAnimation = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setDuration(500L);
		arrowUpAnimation.setFillAfter(true);
		arrowDownAnimation = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1,
				0.5F);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setDuration(500L);
		arrowDownAnimation.setFillAfter(true);
		contentScroll.setRefreshEnabled(true);
		contentScroll.setScrollListener(new GuideScrollListener(this));
		shenbianButton.setOnClickListener(new GuideShenbianClickListener(this));
		gengduoButton.setOnClickListener(new GuideGengduoClickListener(this));
		searchButton = (ImageView) findViewById(R.id.search);
		searchButton.setOnClickListener(new GuideSearchClickListener(this));
		topicPager.setOnTouchListener(new GuideTopicTouchListener(this));
		// Clears firstlogin on the first run; later runs find it false and write nothing.
		if (prefs.getBoolean("firstlogin", true))
			prefs.edit().putBoolean("firstlogin", false).commit();
		// Each receiver registered here is unregistered in onDestroy, which covers the same four.
		IntentFilter intentfilter = new IntentFilter("com.elreza.categorychanged");
		registerReceiver(categoryReceiver, intentfilter);
		IntentFilter intentfilter1 = new IntentFilter("wowo10003");
		registerReceiver(cityReceiver, intentfilter1);
		IntentFilter intentfilter2 = new IntentFilter("wowo10005");
		registerReceiver(loginReceiver, intentfilter2);
		IntentFilter intentfilter3 = new IntentFilter("wowo11006");
		registerReceiver(orderReceiver, intentfilter3);
		// setupSortGrid also builds the topic pager and starts auto-scroll before the two
		// background loads begin.
		setupSortGrid();
		loadConsumerTrends();
		loadFineBs();
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cityReceiver);
		unregisterReceiver(categoryReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(orderReceiver);
	}

	/**
	 * Back (key 4) is consumed and shows the shortcut dialog instead of closing the activity;
	 * other keys go to the base class.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		boolean flag;
		if (i == 4) {
			AppUtils.showShortcutDialog(this);
			flag = true;
		} else {
			flag = super.onKeyDown(i, keyevent);
		}
		return flag;
	}

	protected void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	/**
	 * The city text and its listener are set on every resume, so the current cityname from prefs
	 * is shown each time.
	 */
	protected void onResume() {
		super.onResume();
		startAutoScroll();
		cityText.setText(prefs.getString("cityname", ""));
		cityText.setOnClickListener(new GuideCityClickListener(this));
		// fineBsAdapter is reattached only once it exists, and not while imageHidden is set on a
		// mobile connection.
		if ((!imageHidden || !AppUtils.isMobileConnected(this)) && fineBsAdapter != null)
			fineBsList.setAdapter(fineBsAdapter);
	}

	/**
	 * Each call makes a new Message and a new thread; calls are not serialized, so two quick calls
	 * run two tasks.
	 */
	private void loadConsumerTrends() {
		Message message = new Message();
		(new Thread(new GuideConsumerTrendsTask(this, message))).start();
	}

	private void loadFineBs() {
		Message message = new Message();
		(new Thread(new GuideFineBsTask(this, message))).start();
	}

	/**
	 * Stops auto-scroll, reads the city name on the calling thread, and passes it to the task.
	 */
	private void loadCityInfo() {
		stopAutoScroll();
		Message message = new Message();
		String s = prefs.getString("cityname", "");
		(new Thread(new GuideCityTask(this, s, message))).start();
	}

	/**
	 * The three loads run on separate threads with no set order of completion.
	 */
	private void reloadAll() {
		loadCityInfo();
		loadConsumerTrends();
		loadFineBs();
	}

	/**
	 * Reads all topics on the calling thread. j keeps the count before duplication and is used for
	 * the indicator and page listener, so 2 topics become 4 entries while the indicator still has
	 * 2 dots.
	 */
	private void setupTopics() {
		topicList = (ArrayList) BaseDao.TopicDao.getInstance().queryAll();
		LayoutInflater layoutinflater = getLayoutInflater();
		topicViews = new ArrayList();
		int j = topicList.size();
		// With only two topics, duplicate them so the pager can loop
		if (j == 2) {
			topicList.add(topicList.get(0));
			topicList.add(topicList.get(1));
		}
		for (int i = 0; i < topicList.size(); i++) {
			View view = layoutinflater.inflate(R.layout.imgtopic, null, true);
			// Each view's listener gets its own list index, so duplicated entries 2 and 3 carry
			// indexes 2 and 3.
			view.setOnClickListener(new GuideTopicClickListener(this, i));
			topicViews.add(view);
		}
		// The last argument enables save-traffic image handling when imageHidden is set on a
		// mobile connection.
		topicAdapter = new GuideTopicAdapter(topicViews, topicList, imageHidden
				&& AppUtils.isMobileConnected(this));
		topicPager.setAdapter(topicAdapter);
		pageCount = topicAdapter.getCount();
		// Requests an item 100 times the entry count in; for example, 4 entries request item 400.
		// ViewPager clamps the request to the adapter's range, so currentPage is read back from
		// the pager rather than computed.
		topicPager.setCurrentItem(100 * topicList.size());
		currentPage = topicPager.getCurrentItem();
		stopAutoScroll();
		startAutoScroll();
		// With no topics, the indicator and page listener are left as they were.
		if (topicList.size() > 0) {
			topicIndicator.setCount(j);
			topicIndicator.setSelection(0);
			topicAdapter.notifyDataSetChanged();
			topicPager.setOnPageChangeListener(new GuideTopicPageListener(
					this, j));
		}
	}

	/**
	 * Topics are set up first; categories from the CategoryDao singleton then fill the grid.
	 */
	private void setupSortGrid() {
		setupTopics();
		sortList = (ArrayList) BaseDao.CategoryDao.getInstance().queryAll();
		sortAdapter = new GuideSortAdapter(this, sortList);
		sortGrid.setAdapter(sortAdapter);
		sortGrid.setOnItemClickListener(new GuideSortItemClickListener(this));
	}

}
