/*
 * Calls openYouhuiMaidan on the vendor screen, the same action as VendorFirstActionListener.
 */
package com.elreza;

import android.view.View;

class VendorSecondActionListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorSecondActionListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openYouhuiMaidan();
    }
}
