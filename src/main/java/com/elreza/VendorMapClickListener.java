/*
 * Opens the vendor on VendorsMapActivity when shopDetail has both coordinates. Otherwise it shows
 * the message R.string.hS and nothing else happens.
 */
package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.map2.VendorsMapActivity;
import com.elreza.utils.AppUtils;

class VendorMapClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorMapClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String lo = activity.shopDetail.getLo();
        String la = activity.shopDetail.getLa();
        // If either coordinate is null or empty, the map does not open.
        if (TextUtils.isEmpty(lo) || TextUtils.isEmpty(la)) {
            AppUtils.showMessage(activity, activity.getString(R.string.hS));
        } else {
            Intent intent = new Intent(activity, VendorsMapActivity.class);
            // Builds a minimal Vendor holding only id, name, longitude and latitude. It goes under
            // the key "vender" as spelled, and the name goes under "vendorname" as well.
            Vendor vendor = new Vendor();
            vendor.setVendorId(activity.shopDetail.getShopid());
            vendor.setName(activity.shopDetail.getShopname());
            vendor.setLongitude(activity.shopDetail.getLo());
            vendor.setLatitude(activity.shopDetail.getLa());
            intent.putExtra("vender", vendor);
            intent.putExtra("vendorname", activity.shopDetail.getShopname());
            activity.startActivity(intent);
            // Page view 250 is recorded only when the map actually opens.
            AppUtils.recordPv(activity, activity.shopId, 250);
        }
    }
}
