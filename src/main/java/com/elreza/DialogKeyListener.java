/*
 * Dismisses the vendor screen's loading dialog when the back key is pressed.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final VendorDetailActivity activity;

    DialogKeyListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }
        // Returns false, so the key event still goes on to the dialog's default handling.
        return false;
    }
}
