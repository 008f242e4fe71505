/*
 * Dialog key listener that treats the back key as exit: it dismisses the dialog and kills the
 * app's own process. Other keys pass through, because onKey always returns false.
 */
package com.elreza;

import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

class BackKeyExitListener implements DialogInterface.OnKeyListener {
    final TabMainMessageHandler owner;

    BackKeyExitListener(TabMainMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
            Process.killProcess(Process.myPid());
        }
        return false;
    }
}
