/*
 * Positive button of the located-city dialog: it starts TabMainCityLoginTask on a new thread to
 * log in with the located city, then dismisses the dialog.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class TabMainCityDialogOkListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final TabMainMessageHandler handler;

    TabMainCityDialogOkListener(TabMainMessageHandler handler, ConfirmDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The task reaches the activity through this listener's handler field.
        new Thread(new TabMainCityLoginTask(this)).start();
        this.dialog.dismiss();
    }
}
