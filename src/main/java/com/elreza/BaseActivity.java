/*
 * Base class for the app's screens. On create it opens the private "wowoPrefs" store and an
 * editor, initialises BaseDao, and caches the display density in AppConfig.cachedFloat. It also
 * registers a connectivity receiver, which onDestroy unregisters. The "backgroundtime" pref is
 * stamped on stop and on each start. When a start comes more than eight hours after the last
 * stamp, LoadingActivity is opened.
 */
package com.elreza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;

import api.BaseDao;

public class BaseActivity extends Activity {
	/**
	 * Assigned in onCreate, so subclasses can use it only after calling super.onCreate.
	 */
	public SharedPreferences prefs;
	protected SharedPreferences.Editor prefsEditor;
	public boolean imageHidden;
	/**
	 * True between onPause and the next onResume.
	 */
	protected boolean paused;
	protected final String signature = "sample_user";
	protected final boolean enabledFlag = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored only while the cache is 0 or below; for example, a density of 2.0 is stored once
		// and later screens skip the lookup.
		if (AppConfig.cachedFloat <= 0) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			AppConfig.cachedFloat = metrics.density;
		}
		prefs = this.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		BaseDao.init(this);
		// Stamped on stop, and on a fresh create (not a restore after the process was killed), so
		// checkSessionTimeout measures time since a screen last left or opened.
		if (savedInstanceState == null) {
			prefs.edit().putLong("backgroundtime", System.currentTimeMillis()).commit();
		}
		// Re-read in onResume so a change made on another screen is picked up.
		imageHidden = prefs.getBoolean("imghide", false);
	    IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The same receiver instance must be unregistered in onDestroy, or the activity leaks it.
		registerReceiver(connectivityReceiver, intentFilter); 
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared from the window flags each time the activity becomes visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		checkSessionTimeout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (AppConfig.cachedFloat <= 0) {
			DisplayMetrics metric = new DisplayMetrics();
			WindowManager manager = getWindowManager();
			manager.getDefaultDisplay().getMetrics(metric);
			AppConfig.cachedFloat = metric.density;
		}
		imageHidden = prefs.getBoolean("imghide", false);
		// The first-info dialog is offered only on a mobile data connection.
		if(AppUtils.isMobileConnected(this)){
			AppUtils.showFirstInfoDialog(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		prefs.edit().putLong("backgroundtime", System.currentTimeMillis()).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver); 
		finish();
	}

	protected WoContext getWoContext() {
		return (WoContext) getApplication();
	}
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);
	
	/**
	 * A missing stamp defaults to now, giving a difference of 0. If the stamp is 9 hours old,
	 * 32,400,000 ms exceeds 28,800,000 ms, so LoadingActivity starts. Both branches restamp, so
	 * the next check measures from this start.
	 */
	private void checkSessionTimeout(){
		long systime = System.currentTimeMillis();
		long backgroundtime = prefs.getLong("backgroundtime", systime);
		// 8 hours 
		long sleeptime = 8*60*60*1000;
		if((systime - backgroundtime) > sleeptime){
			prefs.edit().putLong("backgroundtime", systime).commit();
			Intent intent = new Intent(BaseActivity.this, LoadingActivity.class);
			startActivity(intent);
		}else{
			prefs.edit().putLong("backgroundtime", systime).commit();
		}
	}
}
