/*
 * Option click handler: it stores its sortValue as the activity's cityCode, then calls
 * onLoginFinished and closes the dialog. Because cityCode is set first, onLoginFinished already
 * sees the new value.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class SortOptionClickListener implements View.OnClickListener {
    final TabMainMessageHandler owner;
    final String sortValue;
    final ConfirmDialog dialog;

    SortOptionClickListener(TabMainMessageHandler owner, String sortValue, ConfirmDialog dialog) {
        this.owner = owner;
        this.sortValue = sortValue;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.activity.cityCode = sortValue;
        owner.activity.onLoginFinished();
        dialog.dismiss();
    }
}
