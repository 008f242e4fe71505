/*
 * Opens VendorDetailActivity for the tapped entry of the activity's shopGroups and passes that
 * entry's shop id as the "id" extra.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.json.bean.Shops;

/**
 * Home 中商店展示区域的单击监听类
 */
class HomeShopItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeShopItemClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Each entry in shopGroups must be a Shops for this cast to succeed, and the position must be
	// a valid index into the list.
	Shops shops = (Shops) activity.shopGroups.get(position);

	Intent intent = new Intent(activity, VendorDetailActivity.class);
	intent.putExtra("id", shops.getShopid());
	activity.startActivity(intent);
    }
}
