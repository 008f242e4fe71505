/*
 * Key listener for a dialog that consumes every key event. When its counter reaches 2 and that
 * event is the back key, it shows the shortcut dialog.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.elreza.utils.AppUtils;

class LogoutKeyListener implements DialogInterface.OnKeyListener {
    final AccountSettingActivity.LogoutTask task;

    int keyPressCount;

    LogoutKeyListener(
            AccountSettingActivity.LogoutTask logoutTask) {
        task = logoutTask;
    }
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        keyPressCount++;
        // Down and up events are both counted, and the count resets only when the second event is
        // back.
        if (keyPressCount == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppUtils.showShortcutDialog(task.activity);
                keyPressCount = 0;
            }
        }
        return true;
    }
}
