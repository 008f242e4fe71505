/*
 * Calls the vendor screen's openPhotos when the view is tapped.
 */
package com.elreza;

import android.view.View;

class VendorReloadClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorReloadClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openPhotos();
    }
}
