/*
 * Screen that lists recommended apps in a refreshable list and starts the first load as soon as
 * the view is created. Click, scroll, refresh and reload handling live in separate listener
 * classes. Each listener receives this activity and shares its package-visible fields, such as the
 * adapter, the lists and the boolean flags.
 */
package com.elreza.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.response.AppResponse;
import com.elreza.utils.WoContext;
import com.elreza.view.AccountListView;

import java.util.List;

import app.adapter.RecommendAppAdapter;
import api.WowoApi;

/**
 * 类型: 推荐应用
 */
public class RecommendAppActivity extends BaseActivity {

	Context context;
	private WoContext woContext;
	private SharedPreferences prefs;
	ImageView closeView;
	AccountListView listView;
	RecommendAppAdapter adapter;
	AppResponse response;
	List appList;
	LinearLayout reloadLayout;
	List recommendList;
	WowoApi appManager;
	String sessionId;
	LinearLayout footView;
	boolean loading;
	boolean hasData;
	/**
	 * These two flags start true, while the other boolean flags start false.
	 */
	boolean canLoad = true;
	private boolean canRefresh = true;
	boolean emptyShown;
	TextView messageView;
	private boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendlayout);

		closeView = (ImageView) findViewById(R.id.closeiv);
		closeView.setOnClickListener(new CloseClickListener(this));

		context = this;
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);

		// The session id is read once at creation and is an empty string when none is stored.
		sessionId = prefs.getString("sessionid", "");

		woContext = WoContext.getInstance();
		appManager = WowoApi.getInstance();

		footView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.list_foot, null);

		reloadLayout = (LinearLayout) findViewById(R.id.reload);
		messageView = (TextView) findViewById(R.id.message);
		listView = (AccountListView) findViewById(R.id.listview);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setRefreshListener(new RecommendListViewListener(this));
		// The first load starts before the reload, scroll and item-click listeners are attached
		// further down.
		new LoadRecommendAppsTask(this).execute((Void) null);

		reloadLayout.setOnClickListener(new ReloadClickListener(this));

		listView.setVerticalFadingEdgeEnabled(false);
		listView.setAlwaysDrawnWithCacheEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setWillNotCacheDrawing(false);
		listView.setScrollingCacheEnabled(false);

		listView.setOnScrollListener(new RecommendScrollListener(this));

		listView.setOnItemClickListener(new RecommendItemClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the shared WoContext data before the normal key handling, which still runs
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			woContext.setData(null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
