/*
 * Button handler that posts message 3 to the activity's uiHandler and then dismisses the
 * ConfirmDialog. It has the same effect as the back key in BackKeyRefreshListener.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class RefreshDismissListener implements View.OnClickListener {
    final TabMainMessageHandler owner;
    final ConfirmDialog dialog;

    RefreshDismissListener(TabMainMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.activity.uiHandler.sendEmptyMessage(3);
        dialog.dismiss();
    }
}
