/*
 * Lists the cinemas for one movie, named by the "movieid", "moviename" and "excode" extras, in a
 * pull-to-refresh list. The list has a location header and a floating filter bar. On creation,
 * location lookup starts, or an error is shown. Data is fetched on plain threads by
 * CinemaListLoadTask and CinemaParamTask. Errors reach the UI as messages to CinemaListHandler.
 * startLoading allows one load at a time and keeps only the newest request made during it. Picking
 * a cinema opens MovieShowActivity with the movie id and any excode.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.VendorAdapter;

import com.elreza.entity.Vendor;
import com.elreza.movie.MovieShowActivity;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影院列表界面
 */
public class CinemaListActivity extends BaseListActivity {
	LinearLayout hintLayout;
	String movieId;
	String exCode;
	List<Vendor> vendors2 = new ArrayList<Vendor>();
	VendorAdapter adapter2;
	CustomListView listView;
	ImageButton backButton;
	private TextView titleView;
	private LinearLayout headerLayout;
	private RelativeLayout locatingLayout;
	TextView retryView;
	boolean locating = false;
	boolean requestRunning = false;
	boolean requestPending = false;
	boolean pendingResetFilters = false;
	boolean pendingReset = false;
	boolean requesting = false;
	boolean pullRefresh = true;
	boolean refreshPending = false;
	boolean refreshDone = false;
	boolean pendingPullRefresh = false;
	View.OnClickListener clickListener = new CinemaListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listMode = 2;

		handler = new CinemaListHandler(this);

		LayoutInflater dInflater = LayoutInflater.from(this);
		LinearLayout viewGroup = (LinearLayout) dInflater.inflate(
				R.layout.cinema_list, null);

		// The inflated layout is wrapped in a RelativeLayout held as popupParent, so views can be
		// stacked over the list.
		popupParent = new RelativeLayout(this);
		popupParent.addView(viewGroup);
		setContentView(popupParent);
		movieId = getIntent().getStringExtra("movieid");
		String movieName = getIntent().getStringExtra("moviename");
		exCode = getIntent().getStringExtra("excode");
		titleView = (TextView) findViewById(R.id.cinema_title);
		titleView.setText(movieName);

		containerLayout = (LinearLayout) findViewById(R.id.loading_layout);
		backButton = (ImageButton) findViewById(R.id.cinema_back);
		backButton.setOnClickListener(clickListener);

		hintLayout = (LinearLayout) findViewById(R.id.hint_layout);
		hintLayout.setBackgroundColor(0xfff5f5f5);
		hintLayout.setVisibility(View.GONE);

		filterBar = (LinearLayout) findViewById(R.id.filter_bar);
		subtitleText = (TextView) findViewById(R.id.filter_text);

		filterBar.setOnClickListener(clickListener);

		listView = (CustomListView) findViewById(R.id.cinema_list_view);
		LayoutInflater inflater = LayoutInflater.from(CinemaListActivity.this);
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.location_header, null);
		// The header must be added before setAdapter, because the list gets its adapter
		// afterwards.
		listView.addHeaderView(headerLayout);
		adapter2 = new VendorAdapter(this, vendors2);

		// The filter bar is handed to the list as its floating view, so the list controls how it
		// shows while scrolling.
		listView.setFloatingView(filterBar);
		listView.setAdapter(adapter2);
		listView.setOnRefreshListener(new CinemaListRefreshListener(this));
		listView.setOnItemClickListener(new CinemaListItemClickListener(this));
		listView.setOnScrollListener(new CinemaListScrollListener(this));

		locatingLayout = (RelativeLayout) headerLayout
				.findViewById(R.id.locating_layout);
		retryView = (TextView) headerLayout.findViewById(R.id.location_retry);
		retryView.setOnClickListener(clickListener);
		addressText = (TextView) headerLayout.findViewById(R.id.location_address);
		// This runs before any data arrives. With no vendors and a hidden filter bar it shows the
		// loading container; otherwise it puts the list into its refreshing state.
		updateEmptyView();

		// Location starts in every case except one: cached coordinates exist and the network is
		// down, which shows an error instead. With no cached coordinates, location starts even
		// when offline.
		if ((AppConfig.cachedDoubleZ == 0) || (AppConfig.cachedDoubleA == 0)) {
			showLocating(false);
		} else {
			if (AppUtils.isNetworkConnected(this)) {
				showLocating(false);
			} else {
				// 显示网络错误
				showError("网络连接失败");
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes an open filter popup and rebinds the filter views. Only when no
			// popup is open does it detach this activity from the location client, stop it and
			// finish. False is returned either way, so super never handles back.
			if (selectPopView != null
					&& selectPopView.getVisibility() == View.VISIBLE) {
				selectPopView.setVisibility(View.GONE);
				bindFilterViews(null, null, clickListener, hintLayout);
			} else {
				if (locationClient != null) {
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
				}
				finish();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * During a running load, a later call only overwrites the pending parameters. For example,
	 * calls with (true,false) and then (false,true) leave only (false,true) pending. Nothing in
	 * this method replays the pending request.
	 */
	void startLoading(final boolean resetFilters, boolean reset) {
		if (requestRunning) {
			// 正在加载时记下参数,待当前加载结束后再加载
			pendingResetFilters = resetFilters;
			pendingReset = reset;
			requestPending = true;
		} else {
			requestPending = false;
			requestRunning = true;
			// loading takes resetFilters, while reset goes to the load task.
			loading = resetFilters;

			new Thread(new CinemaListLoadTask(this, reset)).start();
		}
	}

	final void reloadInBackground() {
		new Thread(new CinemaParamTask(this)).start();
	}

	/** 显示提示后隐藏加载界面 */
	void showError(String error) {
		hideLoading();
		// The error text travels under "err" with what = 2, so the handler shows it on its own
		// thread.
		Message msg = new Message();
		msg.getData().putString("err", error);
		msg.what = 2;
		handler.sendMessage(msg);
	}

	public void updateEmptyView() {
		// The loading container appears only when the list is empty and the filter bar is gone. In
		// every other case, the list's refresh header shows progress instead.
		if ((vendors2.size() == 0) && (filterBar.getVisibility() == View.GONE)) {
			containerLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setRefreshing();
		}
	}

	/** 隐藏加载动画 */
	final void hideLoading() {
		containerLayout.setVisibility(View.GONE);
		if (listView != null) {
			// onRefreshComplete is called only when the list's state is 2.
			if (listView.state == 2) {
				listView.onRefreshComplete();
			}
		}
	}

	void showLocating(boolean isJustLoc) {
		locatingLayout.setVisibility(View.VISIBLE);

		// 显示无位置时的默认消息
		addressText.setText("正在定位中...");
		// locating keeps isJustLoc for the location callbacks to read.
		locating = isJustLoc;
		// This activity is the listener that onKeyDown unregisters from locationClient.
		locationClient.start();
	}

	/** A cinema opens its showtimes, with prepareIntent's movie and excode, as a tap with an excode does. */
	@Override
	public void openVendorDetail(Vendor vendor, int vendorPosition) {
		Intent intent = new Intent(this, MovieShowActivity.class);
		intent.putExtra("vendor", vendor);
		intent.putExtra("lo", launchSource);
		// The index passed to prepareIntent is 0, and prepareIntent does not use it.
		prepareIntent(intent, 0);
		startActivity(intent);
	}

	@Override
	protected void prepareIntent(Intent intent, int index) {
		intent.putExtra("movie_id", movieId);
		// The excode extra is added only when the intent supplied a non-empty one.
		if (TextUtils.isEmpty(exCode) == false) {
			intent.putExtra("excode", exCode);
		}
	}

}
