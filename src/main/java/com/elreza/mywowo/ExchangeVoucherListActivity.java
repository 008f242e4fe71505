/*
 * Lists coupons that can be exchanged for points, in a CustomListView backed by a
 * CouponListAdapter over coupons. initViews wires the list's refresh, scroll, item-click and
 * footer listeners, shows the loading dialog and makes the first request. requestVouchers is the
 * one entry point for loads, and handler is bound to this activity. Close and check-voucher
 * broadcasts are received between onCreate and onDestroy, as on the other exchange screens.
 */
package com.elreza.mywowo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Coupon;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CustomListView;

import app.adapter.CouponListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换代金券列表
 * 
 */
public class ExchangeVoucherListActivity extends BaseActivity {

	private TextView backButton;
	CustomListView listView;
	CouponListAdapter adapter;
	TextView emptyText;

	LinearLayout footerView;

	private String keyword;

	public static final int PAGE_SIZE = 1;

	private static final int STATE_LOADING = 2;

	private long lastRequestTime = 0;

	/**
	 * 是否正在加载中
	 */
	boolean loading = false;

	protected String pageKey = "";

	/**
	 * Given to CouponListAdapter in initViews as its data.
	 */
	protected ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	/**
	 * 是否为刷新
	 */
	protected boolean isRefresh;

	protected List<Coupon> couponList = new ArrayList<Coupon>();

	BroadcastReceiver scoreCloseReceiver = new VoucherListFinishReceiver(this);
	BroadcastReceiver voucherReceiver = new VoucherListExitReceiver(this);
	Handler handler = new VoucherListResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_voucher_list);
		initViews();

		IntentFilter cf = new IntentFilter("com.elreza.exchange_score_close");
		this.registerReceiver(this.scoreCloseReceiver, cf);
		IntentFilter vf = new IntentFilter("com.elreza.check_vouchar");
		this.registerReceiver(this.voucherReceiver, vf);
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.voucher_list_back);
		backButton.setOnClickListener(new VoucherListCloseClickListener(ExchangeVoucherListActivity.this));

		// The footer is attached to the list here and later also acts as a click target that
		// retries through its own listener.
		footerView = (LinearLayout) findViewById(R.id.voucher_list_footer);
		emptyText = (TextView) findViewById(R.id.voucher_list_empty);
		listView = (CustomListView) findViewById(R.id.voucher_list);
		listView.setFooterView(footerView);

		adapter = new CouponListAdapter(this, coupons);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new VoucherListItemClickListener(this));

		listView.setOnRefreshListener(new VoucherListRefreshListener(this));
		listView.setOnScrollListener(new VoucherListScrollListener(this));
		footerView.setOnClickListener(new VoucherListRetryClickListener(this));
		// The dialog opens before the first request so that the initial load is covered. Passing
		// false marks this load as not a refresh.
		showLoadingDialog();
		requestVouchers(false);

	}

	/**
	 * 请求优惠券
	 */
	final void requestVouchers(boolean isRefresh) {
		// A call made while loading is true is dropped, not queued. The flag is set before the
		// thread starts, so the load path must clear it when it finishes, or no later request can
		// start.
		if (!loading) {
			loading = true;
			// Saved in the field because CouponLoadRunnable receives only the activity. The
			// parameter shadows this field.
			this.isRefresh = isRefresh;
			new Thread(new CouponLoadRunnable(this)).start();
		}
	}

	/**
	 * 加载框
	 */
	Dialog loadingDialog;

	/**
	 * 显示加载对话框
	 */
	final void showLoadingDialog() {
		// Reuses a dialog that is still showing. A new one, with its own back-key listener, is
		// built only when none exists or the last one was closed.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialogBuilder(ExchangeVoucherListActivity.this, getString(R.string.loading)).show();
			loadingDialog.setOnKeyListener(new VoucherListBackKeyListener(ExchangeVoucherListActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released here; the order doesn't matter.
		this.unregisterReceiver(voucherReceiver);
		this.unregisterReceiver(scoreCloseReceiver);
	}

}
