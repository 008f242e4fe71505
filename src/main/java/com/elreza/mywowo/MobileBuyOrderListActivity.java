/*
 * Shows an order list screen with two tabs, a history list and a cash-back list, each built as an
 * inner tab object that owns its own content view, pull-to-refresh list, adapter and handler.
 * onCreate registers a close receiver and then wires the views and both tabs, which must happen
 * after setContentView because every lookup uses findViewById. Only the history tab is shown at
 * start, so its first load starts at once while the cash-back tab loads the first time it is
 * shown. Lists load on background threads started by loadPage; the tab's handler and listener
 * classes then act on the tab's fields. switchTab and onActivityResult decide which tab is visible
 * and when a tab reloads.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.adapter.CashBackAdapter;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.CashBackInfo;
import com.elreza.response.BaseResponse;
import com.elreza.response.CashBackInfosResponse;
import com.elreza.view.ContentView;
import com.elreza.view.MainTabHolder;
import com.elreza.view.swipemenulistview.PullRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import android.annotation.SuppressLint;

public class MobileBuyOrderListActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int TAB_HISTORY_ID = 1;
	private static final int TAB_CASHBACK_ID = 2;

	protected static final int REQUEST_CODE_HISTORY = 1;

	private static final int DEFAULT_LIST_STATE = 0;
	private static final int STATE_SHOWN = 1;
	private static final int STATE_HIDDEN = 2;

	private HistoryTab historyTab;
	private CashBackTab cashBackTab;

	/**
	 * Read from the "see" extra; when true, the back key also switches the main tab holder to its
	 * third tab.
	 */
	private boolean returnToOrders;
	String source = "";

	@SuppressLint(value = "HandlerLeak")
	private AlipayCloseReceiver closeReceiver;

	private Context context;

	private RadioGroup tabGroup;

	private RadioButton historyRadio;
	private RadioButton cashBackRadio;

	private int currentTab;
	
	BaseResponse response;

	private ImageButton backButton;

	private LinearLayout tabSwitchLayout;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		source = getIntent().getStringExtra("lo");
		setContentView(R.layout.mobile_buy_order_list);
		context = this;

		// The receiver is built with this activity, and onDestroy unregisters it, so the
		// registration lasts exactly as long as the activity.
		closeReceiver = new AlipayCloseReceiver((Activity) context);

		IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(closeReceiver, filter);

		this.checkSessionTimeout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	long lastClickTime = 0;

	/**
	 * Both the back button and the tab switch layout send clicks here, but only the back button id
	 * does anything.
	 */
	public void onClick(View v) {
		int id = v.getId();
		
		// ignore repeated clicks within 200 ms
		if (Math.abs(System.currentTimeMillis() - lastClickTime) > 200) {
			lastClickTime = System.currentTimeMillis();
			if (R.id.back_button == id) {
				this.finish();
			}
		}
	}

	LinearLayout contentLayout;
	LinearLayout emptyLayout;

	/**
	 * Despite its name, this binds the views and builds both tabs; init must run before show
	 * because show uses the content view that init looks up.
	 */
	private void checkSessionTimeout() {
		returnToOrders = this.getIntent().getBooleanExtra("see", false);

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		tabSwitchLayout = (LinearLayout) findViewById(R.id.tab_switch_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		
		tabSwitchLayout.setOnClickListener(this);


		historyTab = new HistoryTab(context);
		historyTab.init();
		// init left initialized true, so this show(false) still starts the first history load.
		historyTab.show(false);

		cashBackTab = new CashBackTab(context);
		// Only initialized here; its first load waits until switchTab or onActivityResult shows
		// it.
		cashBackTab.init();

		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		historyRadio = (RadioButton) findViewById(R.id.history_radio);
		cashBackRadio = (RadioButton) findViewById(R.id.cash_back_radio);


		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	}

	/**
	 * Base for both tabs: tracks only whether the tab is shown, and gives subclasses the context
	 * and the owning activity.
	 */
	class TabBase {
		private boolean shown;
		protected Context context;
		final MobileBuyOrderListActivity listActivity = MobileBuyOrderListActivity.this;

		public TabBase(Context context) {
			this.context = context;
		}

		public void init() {
		}

		public void show(boolean first) {
			shown = true;
		}

		public boolean isShown() {
			return shown;
		}
		
		public void hide() {
			shown = false;
		}
	}

	/**
	 * Holds the history list state; cashBacks backs the adapter, and loading stops a second load
	 * thread from starting while one is running.
	 */
	class HistoryTab extends TabBase {
		private ContentView contentView;
		PullRefreshSwipeMenuListView listView;
		CashBackAdapter adapter;

		private boolean initialized;
		boolean forceRefresh;
		CashBackInfosResponse infosResponse;

		List<CashBackInfo> cashBacks = new ArrayList<CashBackInfo>();
		List<CashBackInfo> pendingCashBacks = new ArrayList<CashBackInfo>();
		String keyword = "";

		boolean loading = false;

		/**
		 * The handler is given this tab, so the load tasks can report back to it and its lists.
		 */
		Handler handler = new OrderListHandler(this);

		public HistoryTab(Context context) {
			super(context);
		}

		@Override
		public void init() {
			contentView = (ContentView) findViewById(R.id.history_content);
			contentView.setRetryListener(new FirstTabLoadListener(this));
			
			listView = (PullRefreshSwipeMenuListView) findViewById(R.id.history_list);
			
			// The adapter keeps the cashBacks list object, so changes to that list show after a
			// notifyDataSetChanged.
			adapter = new CashBackAdapter(context, cashBacks);

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// step 1. create a MenuCreator
			FirstTabMenuCreator creator = new FirstTabMenuCreator(this);
			// set creator
			listView.setMenuCreator(creator);
			
			// Swipe event
			listView.setOnMenuItemClickListener(new FirstTabSwipeItemClickListener(this));			
			
			listView.setOnRefreshListener(new FirstTabRefreshListener(this));
			listView.setOnLoadMoreListener(new FirstTabLoadMoreListener(this));

			listView.setOnItemClickListener(new FirstTabItemClickListener(this));
			listView.prepare();
			
			initialized = true;
		}

		@Override
		public void show(boolean first) {
			super.show(first);
			
			contentView.setVisibility(View.VISIBLE);
			
			// initialized is true only until the first show, so show(false) loads once and later
			// show(false) calls only make the view visible; show(true) reloads every time.
			if (initialized || first) {
				showLoading();
				loadPage(false);
				// Cleared after the load starts so that switching back to this tab does not reload
				// it.
				initialized = false;
			}
		}
		
		@Override
		public void hide() {
			super.hide();
			contentView.setVisibility(View.GONE);
		}

		private void showLoading() {
			contentView.showLoading();
		}
		
		void showError(String text) {
			contentView.showMessageWithIcon(text, R.drawable.ic_error);
		}
		
		void showEmpty(String text) {
			contentView.showMessageWithIconTop(text, R.drawable.ic_empty);
		}
		
		/**
		 * ContentView.showEmpty is used here to hide the loading or message overlay.
		 */
		final void hideContent() {
			contentView.showEmpty();
		}
		
		private boolean isContentShown() {
			return contentView.isEmptyState();
		}

		/**
		 * Ends the pull-to-refresh animation and hides the activity-wide content layout; load-more
		 * is stopped only when the list's state field is 2.
		 */
		final void onLoadFinished() {
			listView.stopRefresh();
			
			contentLayout.setVisibility(View.GONE);

			if (listView != null && listView.state == 2) {
				listView.stopLoadMore();
			}
		}
		
		final void requestDetail(String orderId) {
			new Thread(new LoadOrderRunnable(this, orderId)).start();
		}

		/**
		 * Does nothing while a load is running, so repeated refresh or load-more events start at
		 * most one thread; forceRefresh records the flag for the task.
		 */
		void loadPage(boolean force) {
			if (!loading) {
				loading = true;
				this.forceRefresh = force;
				new Thread(new LoadOrderListTask(this, force)).start();
			}
		}
	}

	/**
	 * Works like the history tab but uses the cash-back views and its own handler, listeners and
	 * load tasks.
	 */
	class CashBackTab extends TabBase {
		private ContentView contentView;

		PullRefreshSwipeMenuListView listView;
		
		CashBackAdapter adapter;

		private boolean initialized;

		boolean forceRefresh;

		CashBackInfosResponse infosResponse;

		List<CashBackInfo> cashBacks = new ArrayList<CashBackInfo>();
		List<CashBackInfo> pendingCashBacks = new ArrayList<CashBackInfo>();
		
		String keyword = "";

		boolean loading = false;

		Handler handler = new SecondTabHandler(this);

		public CashBackTab(Context context) {
			super(context);
		}

		@Override
		public void init() {
			contentView = (ContentView) findViewById(R.id.cash_back_content);
			contentView.setRetryListener(new SecondTabLoadListener(this));
			
			listView = (PullRefreshSwipeMenuListView) findViewById(R.id.cash_back_list);
			adapter = new CashBackAdapter(context, cashBacks);

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// step 1. create a MenuCreator
			SecondTabMenuCreator creator = new SecondTabMenuCreator(this);
			// set creator
			listView.setMenuCreator(creator);
			
			// Swipe event
			listView.setOnMenuItemClickListener(new SecondTabSwipeItemClickListener(this));
			listView.setOnRefreshListener(new SecondTabRefreshListener(this));
			listView.setOnLoadMoreListener(new SecondTabLoadMoreListener(this));

			listView.setOnItemClickListener(new SecondTabItemClickListener(this));
			listView.prepare();
			
			initialized = true;
		}

		@Override
		public void show(boolean first) {
			super.show(first);
			
			contentView.setVisibility(View.VISIBLE);
			
			// Same rule as the history tab: load on the first show or when first is true, then
			// clear initialized.
			if (initialized || first) {
				showLoading();
				loadPage(false);
				initialized = false;
			}
		}
		
		@Override
		public void hide() {
			super.hide();
			contentView.setVisibility(View.GONE);
		}

		private void showLoading() {
			contentView.showLoading();
		}
		
		void showError(String text) {
			contentView.showMessageWithIcon(text, R.drawable.ic_error);
		}
		
		void showEmpty(String text) {
			contentView.showMessageWithIconTop(text, R.drawable.ic_empty);
		}
		
		final void hideContent() {
			contentView.showEmpty();
		}
		
		private boolean isContentShown() {
			return contentView.isEmptyState();
		}

		final void onLoadFinished() {
			listView.stopRefresh();
			
			contentLayout.setVisibility(View.GONE);

			if (listView != null && listView.state == 2) {
				listView.stopLoadMore();
			}
		}
		
		final void requestDetail(String orderId) {
			new Thread(new SecondTabLoadOrderRunnable(this, orderId)).start();
		}

		void loadPage(boolean force) {
			if (!loading) {
				loading = true;
				this.forceRefresh = force;
				
				new Thread(new SecondTabLoadListTask(this, force)).start();
			}
		}
	}

	/**
	 * Checks the matching radio button, shows the chosen tab and hides the other; an unknown index
	 * changes no view but is still stored in currentTab.
	 */
	final void switchTab(int index) {
		switch (index) {
		case TAB_HISTORY_ID:
			historyRadio.setChecked(true);
			cashBackRadio.setChecked(false);
			historyTab.show(false);
			cashBackTab.hide();
			break;
		case TAB_CASHBACK_ID:
			cashBackRadio.setChecked(true);
			historyRadio.setChecked(false);
			cashBackTab.show(false);
			historyTab.hide();
			break;
		default:
			break;
		}
		
		currentTab = index;
	}

	/**
	 * Converts dp to pixels with the display density, then truncates: 10 dp at density 1.5 gives
	 * 15 px, and 3 dp gives 4 px (4.5 truncated).
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Only the back key, while the "see" extra was set, switches the main tab holder to tab 2.
		if (returnToOrders && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent newIntent = new Intent("com.elreza.changetab").putExtra("index", 2);
			sendBroadcast(newIntent);
			MainTabHolder.tabHost.setCurrentTab(2);
		}
		
		// The broadcast and tab switch happen first; super still handles the key, so back can
		// still close this activity.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a result of RESULT_OK reloads: request 1 forces a history reload with show(true),
		// request 2 a cash-back reload; other codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_HISTORY) {
				historyTab.show(true);
			} else if (requestCode == 2) {
				cashBackTab.show(true);
			}
		}
	}
}
