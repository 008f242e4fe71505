/*
 * Application object holding app-wide state: a static instance, a Baidu LocationClient configured
 * at startup, location fields, a lazily created image cache and thread pool, and a bounded list of
 * open activities. getInstance returns null until onCreate has run. onCreate also installs the
 * crash handler through Utils.
 */
package com.elreza.utils;

import android.app.Activity;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import imageloader.BitmapMemoryCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WoContext extends FrontiaApplication {
	public LocationClient locationClient = null;
	public String latitude;
	public String cityName;
	public String longitude;
	private boolean locationReady;
	private static WoContext instance;
	private BitmapMemoryCache updater;
	public StringBuffer logBuffer = new StringBuffer();
	public int counter = 0;
	public String cityCode;
	private boolean mainForeground;
	public boolean debugMode;

	public static WoContext getInstance() {
		return WoContext.instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The instance is published before the location client and the crash handler are set up,
		// so code they run can already call getInstance.
		WoContext.instance = this;

		this.locationClient = new LocationClient(this);
		this.initLocationClient();

		Utils.getInstance().installCrashHandler();
	}

	private void initLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Requests gcj02 coordinates, and addrType "all" asks for address details with each
		// result.
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setScanSpan(100);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		this.locationClient.setLocOption(option);
	}

	public boolean getLocationReady() {
		return this.locationReady;
	}

	public void setLocationReady(boolean locationReady) {
		this.locationReady = locationReady;
	}

	public boolean getMainForeground() {
		return this.mainForeground;
	}

	public void setMainForeground(boolean mainForeground) {
		this.mainForeground = mainForeground;
	}

	public BitmapMemoryCache getUpdater() {
		if (this.updater == null) {
			this.updater = BitmapMemoryCache.getInstance(this);
		}
		return this.updater;
	}
	private ExecutorService executor;

	public ExecutorService getExecutor() {
		if (this.executor == null) {
			// Holds up to 50 threads, all made by threadFactory; the pool is created on the first
			// call and never replaced.
			this.executor = Executors.newFixedThreadPool(50,
					WoContext.threadFactory);
		}
		return this.executor;
	}

	private static final ThreadFactory threadFactory = new ManJianAdapter();

	private LinkedList<Activity> activityStack = new LinkedList<Activity>();

	public void pushActivity(Activity activity) {
		// Keeps at most 10 entries: adding an 11th finishes the oldest activity and drops it from
		// the list.
		this.activityStack.add(activity);
		// 小于10个就不开始回收
		if (this.activityStack.size() > 10) {
			if (this.activityStack.getFirst() != null) {
				this.activityStack.getFirst().finish();
			}
			this.activityStack.removeFirst();
		}
	}

	/**
	 * Removes the most recent entry, whichever activity calls it; when the list becomes empty,
	 * AppConfig.flagK is set to false.
	 */
	public synchronized void popActivity() {
		if (!this.activityStack.isEmpty()) {
			this.activityStack.removeLast();
		}
		if (this.activityStack.size() == 0) {
			// 将配置文件参数置为false
			AppConfig.flagK = false;
		}
	}

	/** Data a screen hands on through the application (the recommended-apps screen clears it on leaving). */
	private Object data;

	public void setData(Object data) {
		this.data = data;
	}

	private ArrayList<String> strings;

	public ArrayList<String> getStrings() {
		if (this.strings == null) {
			this.strings = new ArrayList<String>();
		}
		return this.strings;
	}

}
