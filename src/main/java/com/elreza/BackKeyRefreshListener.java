/*
 * On the back key, posts message 3 to the owner activity's uiHandler and then dismisses the
 * dialog; RefreshDismissListener and ConfirmDismissListener post the same message. onKey returns
 * false either way.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyRefreshListener implements DialogInterface.OnKeyListener {
    final TabMainMessageHandler owner;

    BackKeyRefreshListener(TabMainMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            owner.activity.uiHandler.sendEmptyMessage(3);
            dialog.dismiss();
        }
        return false;
    }
}
