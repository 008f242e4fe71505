/*
 * Shows the vendor screen's alertDialog, which must already be built when the view is tapped.
 */
package com.elreza;

import android.view.View;

class VendorDialogClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorDialogClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.alertDialog.show();
    }
}
