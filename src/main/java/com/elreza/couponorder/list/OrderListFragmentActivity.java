/*
 * Hosts order list fragments under two tabs and picks the fragment type from the
 * "intent_transfertype" extra. "1" uses OrderListFragment and "2" uses CouponOrderListFragment,
 * each tab with its own argument. showTab hides every fragment it knows, then shows the one for
 * the tab, or creates it and adds it under a fixed tag, so each fragment is built once and kept.
 * Refresh requests stored in preferences are passed on as a broadcast when the activity resumes.
 */
package com.elreza.couponorder.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.selective.CornerRadioButton;
import com.elreza.utils.WoContext;
import com.elreza.view.MainTabHolder;

public class OrderListFragmentActivity extends FragmentActivity {
	/**
	 * 团购订单
	 */
	public static final String TRANSFER_TYPE_GROUP = "1";
	/**
	 * 电影订单
	 */
	public static final String TRANSFER_TYPE_MOVIE = "2";
	
	public static final String TAB_GROUP = "1";
	public static final String TAB_MOVIE = "2";

	/**
	 * These keys equal the literals "intent_transfertype" and "intent_refresh" used in initViews
	 * and onResume.
	 */
	public static final String EXTRA_TRANSFER_TYPE = "intent_transfertype";
	public static final String EXTRA_REFRESH = "intent_refresh";

	private OrderListFragment groupFragmentFirst;
	private OrderListFragment groupFragmentSecond;

	private CouponOrderListFragment movieFragmentFirst;
	private CouponOrderListFragment movieFragmentSecond;

	private FragmentManager fragmentManager;

	private ImageView backButton;
	private TextView titleView;

	private CornerRadioButton orderTab;

	private CornerRadioButton movieTab;

	private Context context;
	private Intent intent;

	private boolean fromSee;

	/**
	 * Starts as "1", but initViews overwrites it with the extra, which is null when absent. A null
	 * or unknown value matches neither branch in showTab, which then only hides fragments.
	 */
	private String transferType = "1";
	private AlipayCloseReceiver alipayCloseReceiver;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_fragment);
		initViews();

		// context is assigned in initViews, so that call must come first. The receiver is
		// unregistered in onDestroy.
		alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);
        IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(alipayCloseReceiver, filter);
		
		// Tab 0 is shown at start, even after a restart where the restored fragments were found by
		// tag.
		showTab(0);
		orderTab.setOnClickListener(new OrderListFragmentFirstTabListener(this));
		movieTab.setOnClickListener(new OrderListFragmentSecondTabListener(this));
		backButton.setOnClickListener(new OrderListFragmentBackListener(this));
	}

	private void initViews() {
		context = this;
		intent = getIntent();
		orderTab = (CornerRadioButton) findViewById(R.id.first_tab);
		movieTab = (CornerRadioButton) findViewById(R.id.second_tab);
		fragmentManager = getSupportFragmentManager();
		// The fragments that the system restores after a restart come back by their tags.
		groupFragmentFirst = (OrderListFragment) fragmentManager.findFragmentByTag("group0");
		groupFragmentSecond = (OrderListFragment) fragmentManager.findFragmentByTag("group1");
		movieFragmentFirst = (CouponOrderListFragment) fragmentManager.findFragmentByTag("movie0");
		movieFragmentSecond = (CouponOrderListFragment) fragmentManager.findFragmentByTag("movie1");
		backButton = (ImageView) findViewById(R.id.back_button);
		fromSee = intent.getBooleanExtra("see", false);
		titleView = (TextView) findViewById(R.id.title_text);
		transferType = intent.getStringExtra("intent_transfertype");
		// A missing or unknown type leaves the layout's own title text.
		if ("1".equals(transferType)) {
			titleView.setText("\u56e2\u8d2d\u8ba2\u5355");
		} else if ("2".equals(transferType)) {
			titleView.setText("\u7535\u5f71\u8ba2\u5355");
		}
		prefs = this.getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
	}

	/**
	 * idx 0 selects the first tab and 1 the second; any other value only hides all fragments.
	 * Worked case: transferType "2" with idx 1 hides the others, then shows movie1 or adds a new
	 * CouponOrderListFragment("2") tagged movie1.
	 */
	public void showTab(int idx) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if ("1".equals(transferType)) {
			switch (idx) {
			case 0:
				orderTab.setChecked(true);
				if (groupFragmentFirst != null) {
					transaction.show(groupFragmentFirst);
				} else {
					// The first group tab passes "2" and the second passes "1", the reverse order
					// of the movie tabs below.
					groupFragmentFirst = new OrderListFragment("2");
					transaction.add(R.id.fragment_container, groupFragmentFirst, "group0");
				}
				break;
			case 1:
				movieTab.setChecked(true);
				if (groupFragmentSecond != null) {
					transaction.show(groupFragmentSecond);
				} else {
					groupFragmentSecond = new OrderListFragment("1");
					transaction.add(R.id.fragment_container, groupFragmentSecond, "group1");
				}
				break;
			default:
				break;
			}
		} else if ("2".equals(transferType)) {
			switch (idx) {
			case 0:
				orderTab.setChecked(true);
				if (movieFragmentFirst != null) {
					transaction.show(movieFragmentFirst);
				} else {
					movieFragmentFirst = new CouponOrderListFragment("1");
					transaction.add(R.id.fragment_container, movieFragmentFirst, "movie0");
				}
				break;
			case 1:
				movieTab.setChecked(true);
				if (movieFragmentSecond != null) {
					transaction.show(movieFragmentSecond);
				} else {
					movieFragmentSecond = new CouponOrderListFragment("2");
					transaction.add(R.id.fragment_container, movieFragmentSecond, "movie1");
				}
				break;
			default:
				break;
			}
		}
		// One commit carries the hides and the show or add, so the tab switch applies as a single
		// transaction.
		transaction.commit();

	}

	/**
	 * Hides every fragment created so far. Null fields were never added, so they are skipped.
	 */
	public void hideFragments(FragmentTransaction transaction) {

		if (groupFragmentFirst != null) {
			transaction.hide(groupFragmentFirst);
		}
		if (groupFragmentSecond != null) {
			transaction.hide(groupFragmentSecond);
		}
		if (movieFragmentFirst != null) {
			transaction.hide(movieFragmentFirst);
		}
		if (movieFragmentSecond != null) {
			transaction.hide(movieFragmentSecond);
		}
	}

	private void returnToTab() {
		// The main tab switch happens only when both the application's debugMode and the "see"
		// extra are true. Either way the activity finishes.
		if (((WoContext) getApplication()).debugMode && fromSee) {
			Intent intent = new Intent("com.elreza.changetab");
			intent.putExtra("index", 2);
			sendBroadcast(intent);
			MainTabHolder.tabHost.setCurrentTab(2);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToTab();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
        unregisterReceiver(alipayCloseReceiver);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // When the stored flag is true, an "intent_refresh" broadcast carrying a true extra of the
        // same name is sent for receivers to reload.
        if (prefs.getBoolean("account_refresh_order", false)) {
            Intent intent = new Intent("intent_refresh");
            intent.putExtra("intent_refresh", true);
            sendBroadcast(intent);
        }
        // The flag is cleared on every resume, whether or not it was set. commit writes
        // synchronously.
        prefs.edit().putBoolean("account_refresh_order", false).commit();
    }
    
}
