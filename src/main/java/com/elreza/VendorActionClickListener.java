/*
 * Passes the vendor detail screen to AppUtils.openMainTab when the view is tapped.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;

class VendorActionClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorActionClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.openMainTab(activity);
    }
}
