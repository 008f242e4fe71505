/*
 * Lists the user's coupons in a pull-to-refresh, load-more list backed by CouponAdapter over the
 * coupons field. Loading runs on a background thread through CouponLoader, guarded by isLoading,
 * and a loading dialog is shown first. When the screen is started with an "orderid" extra, the use
 * button stays visible and the adapter is built in its selection mode; pressing back then returns
 * the chosen coupon with result code 110. A child screen returning RESULT_REFRESH_COUPONS triggers
 * a reload.
 */
package com.elreza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.CouponAdapter;

import com.elreza.entity.Coupon;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class VouchersActivity extends BaseActivity {
	/**
	 * Any activity result carrying this code makes onActivityResult call loadCoupons(false).
	 */
	public static final int RESULT_REFRESH_COUPONS = 502;//刷新我的优惠券
	public static final int MODE_DEFAULT = 1;
	private static final int MODE_ALT = 2;
	CustomListView couponList;
	CouponAdapter adapter;
	LinearLayout footerLayout;
	TextView hintView;
	ImageButton backButton;
	Button secondButton;
	Button useButton;
	long lastClickTime = 0;
	
	private String orderId;
	Coupon coupon;
	
	Dialog loadingDialog;
	/**
	 * While this is true, loadCoupons returns without starting another CouponLoader thread.
	 */
	boolean isLoading = false;
	protected String statusMessage = "";
	protected ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	protected List<Coupon> displayedCoupons = new ArrayList<Coupon>();
	protected boolean forceRefresh;
	@SuppressLint("HandlerLeak")
	Handler handler = new VouchersHandler(this);
		


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vouchers);
		orderId = getIntent().getStringExtra("orderid");
		coupon = getIntent().getParcelableExtra("coupon");

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);
		secondButton = (Button) findViewById(R.id.right_button);
		secondButton.setOnClickListener(clickListener);
		useButton = (Button) findViewById(R.id.use_button);
		useButton.setOnClickListener(clickListener);
		if (TextUtils.isEmpty(orderId)) {
			useButton.setVisibility(View.GONE);
		}
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		hintView = (TextView) findViewById(R.id.hint_text);
		
		couponList = (CustomListView) findViewById(R.id.coupon_list);
		couponList.setFooterLayout(footerLayout);
		// The third argument is true only when an order id was passed; for example, "orderid" set
		// to "" gives false, just like a missing extra.
		adapter = new CouponAdapter(this, coupons,TextUtils.isEmpty(orderId) ? false : true, handler);
		couponList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
		couponList.setOnRefreshListener(new CouponRefreshListener(this));

		couponList.setOnLoadMoreListener(new CouponLoadMoreListener(this));

		footerLayout.setOnClickListener(new CouponFooterClickListener(this));

		checkSessionTimeout();
		loadCoupons(false);
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when onCreate attaches it to the three buttons.
	 */
	private View.OnClickListener clickListener = new VouchersClickListener(this);
	

	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(orderId)) {
				// A result is set only if a coupon is selected: a selected position of -1 or an
				// empty list leaves the result unset, and the screen still finishes.
				if(adapter != null && coupons.size() >0&&adapter.getSelectedPosition() >= 0){
					Intent intent = new Intent();
					intent.putExtra("coupon", coupons.get(adapter.getSelectedPosition()));
					setResult(110, intent);
				}
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void checkSessionTimeout() {
		// A new dialog is built only when none exists or the previous one is no longer showing, so
		// repeated calls never stack dialogs.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialogBuilder(this, getString(R.string.loading)).show();
			loadingDialog.setOnKeyListener(new VouchersDialogKeyListener(this));

		}
	}

	final void loadCoupons(boolean refresh) {
		if (!isLoading) {
			isLoading = true;
			// Recorded before the thread starts, so the value is in place when CouponLoader
			// begins.
			forceRefresh = refresh;
			Thread loader = new Thread(new CouponLoader(this));
			loader.start();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_REFRESH_COUPONS) {
			loadCoupons(false);
		}
	}
}
