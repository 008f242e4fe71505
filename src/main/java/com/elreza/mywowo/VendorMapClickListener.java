/*
 * Map button handler on the vendor screen. It opens VendorsMapActivity with the vendor and its
 * name, or shows a no-map-info dialog instead.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.map2.VendorsMapActivity;
import com.elreza.utils.AppUtils;

/**
 * <p/>
 * Name: VendorMapClickListener
 * <p/>
 * Description:  选择消费商家界面 连接商家导航，点击事件
 */
class VendorMapClickListener implements View.OnClickListener {
	
	final WoWoFilmJuanActivity activity;
	final Vendor vendor;

	VendorMapClickListener(WoWoFilmJuanActivity activity, Vendor vendor) {
		this.activity = activity;
		this.vendor = vendor;
	}

	@Override
	public void onClick(View view) {
		
		// Either coordinate missing stops here, e.g. a longitude with a null latitude still gets
		// the dialog and no map.
		if (vendor.getLongitude() == null || vendor.getLatitude() == null) {
			AppUtils.showMessageDialog(activity, "没有地图信息");
			return;
		}
		//连接地图查看商家具体位置
		Intent intent = new Intent(activity, VendorsMapActivity.class);
		intent.putExtra("vender", vendor);
		intent.putExtra("vendorname", vendor.getName());
		activity.startActivity(intent);
	}
}
