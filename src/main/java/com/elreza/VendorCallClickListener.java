/*
 * Shows the vendor's phone number from shopDetail in a message dialog, then records page view 251
 * for shopId. shopDetail must already be loaded.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;

class VendorCallClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorCallClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.showMessageDialog(activity, activity.shopDetail.getTel());
        AppUtils.recordPv(activity, activity.shopId, 251);
    }
}
