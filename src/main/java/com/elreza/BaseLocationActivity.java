/*
 * Runs one location request at a time on the application's shared LocationClient. startLocating
 * records a tag and starts the client unless a request is running. onReceiveLocation stops it; on
 * success it caches coordinates, saves them to preferences and starts address resolution on a
 * background thread. It then passes the fix, or null on failure, to onLocationResolved. Subclasses
 * also implement onLocationInfoLoaded to receive the tagged location response.
 */
package com.elreza;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.response.LocainfoResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.WoContext;

public abstract class BaseLocationActivity extends BaseActivity implements BDLocationListener {

    /** 定位客户端 */
    private LocationClient locationClient;

    /** 等待中的定位标记 */
    String pendingLocationTag = "";

    /**
     * Blocks overlapping requests; cleared at the end of every callback, failed ones included.
     */
    private boolean locating = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.elreza.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = ((WoContext) getApplication()).locationClient;
        locationClient.registerLocationListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.elreza.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 开始定位
     * 
     * @param tag
     */
    protected void startLocating(String tag) {
        // A call made while locating is ignored along with its tag, so the first caller's tag
        // stays pending.
        if (!locating) {
            this.pendingLocationTag = tag;
            locating = true;
            locationClient.start();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.location.BDLocationListener#onReceiveLocation(com.baidu.location.BDLocation)
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        locationClient.stop();
        if (location == null || location.getLatitude() == Double.MIN_VALUE) {
            onLocationResolved((BDLocation) null);
        } else {
            AppConfig.cachedDoubleZ = location.getLatitude();
            AppConfig.cachedDoubleA = location.getLongitude();
            prefs.edit().putString("lon_lat", AppConfig.cachedDoubleA + "," + AppConfig.cachedDoubleZ).commit();
            // Resolution starts before onLocationResolved but finishes on its own thread, so the
            // address may arrive later.
            resolveAddress(location);
            onLocationResolved(location);
        }
        // Cleared only after onLocationResolved returns, so a startLocating call made from inside
        // it is ignored.
        locating = false;
    }

    /**
     * 地址解析
     * 
     * @param location
     */
    private void resolveAddress(BDLocation location) {
        new Thread(new ResolveAddressTask(this, location)).start();
    }

    /**
     * 定位结束
     * 
     * @param location 当前位置，定位失败时为null
     */
    protected abstract void onLocationResolved(BDLocation location);

    /**
     * 后台请求返回后更新区域信息
     * 
     * @param tag 定位时指定的标记
     * @param response 定位信息响应
     */
    protected abstract void onLocationInfoLoaded(String tag, LocainfoResponse response);

}
