package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * Home页账户区域点击监听类
 */
class HomeMenuClickListener implements View.OnClickListener {

    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeMenuClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// Unlike the other entry points, this click records no page view.
	Intent intent = new Intent(activity, AccountActivity.class);
	activity.startActivity(intent);
    }

}
