/*
 * Dialog key listener that handles no key itself; returning false lets the dialog process every
 * key as usual.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FindPwdKeyListener implements DialogInterface.OnKeyListener {
    final FindPWDActivity activity;

    FindPwdKeyListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
