package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * 首页商户列表入口的点击监听类
 */
class HomeMoreClickListener implements View.OnClickListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeMoreClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, VendorListActivity.class);
	intent.putExtra("lo", 211);

	// "page_start" is added only when a shop list response exists; otherwise the next screen gets
	// only "lo" as the int 211.
	if (activity.shopListResponse != null) {
	    intent.putExtra("page_start", activity.shopListResponse.getP());
	}

	activity.startActivity(intent);

	AppUtils.recordPv(activity, "", 211);
    }
}
