/*
 * Dialog key listener: on the back key it calls onLoginFinished on the owner's activity and
 * dismisses the dialog. It returns false, so no key is consumed, the back key included.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final TabMainMessageHandler owner;

    BackKeyDismissListener(TabMainMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            owner.activity.onLoginFinished();
            dialog.dismiss();
        }
        return false;
    }
}
