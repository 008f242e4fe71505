/*
 * Handler that does nothing for the phone list's cancel button; the dialog closes itself.
 */
package com.elreza.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
