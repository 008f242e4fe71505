package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.code.ScanActivity;

/**
 * Home的扫描按钮处理程序
 */
class HomeMessageClickListener implements View.OnClickListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeMessageClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, ScanActivity.class);
	// "lo" is passed here as the string "373", not as an int.
	intent.putExtra("lo", "373");
	activity.startActivity(intent);
    }
}
