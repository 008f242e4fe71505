package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Home页打开CustomerListView的点击监听类
 */
class HomeCityClickListener implements View.OnClickListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeCityClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, CustomerListView.class);
	activity.startActivity(intent);

	// The page view is recorded under code 204 after the customer list screen is started.
	AppUtils.recordPv(activity, "", 204);
    }
}
