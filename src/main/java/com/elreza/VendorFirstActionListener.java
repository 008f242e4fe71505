/*
 * Calls openYouhuiMaidan on the vendor screen, the same action as VendorSecondActionListener.
 */
package com.elreza;

import android.view.View;

class VendorFirstActionListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorFirstActionListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openYouhuiMaidan();
    }
}
