/*
 * Forwards the home scroll view's pull-to-refresh callback to the activity's reloadCityShops.
 */
package com.elreza;

import com.elreza.view.MyHomeScroll;

/**
 * 首页下拉刷新处理程序
 */
class HomeScrollEndListener implements MyHomeScroll.RefreshListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeScrollEndListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onRefresh() {
	activity.reloadCityShops();
    }

}
