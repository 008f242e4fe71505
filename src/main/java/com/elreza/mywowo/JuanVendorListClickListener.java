/*
 * Opens VendorListActivity with the activity's group-buy detail under "detail", so the user can
 * browse the deal's vendors.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.VendorListActivity;
import com.elreza.utils.AppConfig;

/**
 * <p/>
 * Name: JuanVendorListClickListener
 * <p/>
 * Description: 团购券详情页 查看详细商家界面事件
 */
class JuanVendorListClickListener implements View.OnClickListener {
	
	final WoWoJuanActivity activity;

	JuanVendorListClickListener(WoWoJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//初始化 查看详细商家列表
		final Intent intent = new Intent(activity, VendorListActivity.class);
		
		intent.putExtra("detail", activity.groupBuyDetail);
		// Sets the app-wide static AppConfig.vendorListFlag to true before starting the list;
		// nothing here resets it.
		AppConfig.vendorListFlag = true;
		activity.startActivity(intent);
	}
}
