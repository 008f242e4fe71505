/*
 * Click handler that closes its ConfirmDialog; the first-run hint uses it for its negative button.
 */
package com.elreza.utils;

import android.view.View;

import com.elreza.view.ConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DismissDialogListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
