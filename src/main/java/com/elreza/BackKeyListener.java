/*
 * Dialog key listener that passes a back key to the login activity's handleDialogBack, but only
 * while the activity's content layout is GONE.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/*
 * 返回按键监听
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoginRegActivity activity;
    
    BackKeyListener(LoginRegActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.contentLayout.getVisibility() == View.GONE) {
                activity.handleDialogBack();
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's normal key handling still
        // continues after handleDialogBack.
        return false;
    }

}
