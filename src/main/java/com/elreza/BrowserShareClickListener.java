package com.elreza;

import android.view.View;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.view.ShareDialog;

/**
 * 下载的事件
 */
class BrowserShareClickListener implements View.OnClickListener {

    final InerBrowserActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    BrowserShareClickListener(InerBrowserActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	GroupBuyDetail detail = new GroupBuyDetail();
	detail.setLongTitle(activity.getString(R.string.download_share_title));
	detail.setMainTitle("");

	// The new dialog is stored in fullScreenView, replacing any earlier one; its detail has a
	// string resource title and an empty main title.
	activity.fullScreenView = new ShareDialog(activity, detail, "http://m.dealsite.example/Download.ashx");
	activity.fullScreenView.show();
    }
}
