/*
 * Opens SearchActivity when the home search area is tapped. It then records a page view through
 * AppUtils.recordPv with an empty string and code 205.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.selective.SearchActivity;
import com.elreza.utils.AppUtils;

/**
 * Home页搜索区域的点击监听类
 */
class HomeSearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeSearchClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, SearchActivity.class);
	activity.startActivity(intent);

	AppUtils.recordPv(activity, "", 205);
    }
}
