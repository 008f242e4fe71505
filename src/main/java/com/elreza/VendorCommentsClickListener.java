/*
 * Opens GoodsCommentListActivity for the vendor. It passes the shop id as "goodsid", the screen's
 * locationValue as "lo", its city as "city" and isVendor as true.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class VendorCommentsClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorCommentsClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, GoodsCommentListActivity.class);
        intent.putExtra("goodsid", activity.shopDetail.getShopid());
        intent.putExtra("lo", activity.locationValue);
        intent.putExtra("city", activity.cityName);
        intent.putExtra("isVendor", true);
        activity.startActivity(intent);
    }
}
