/*
 * Click handler for a ConfirmDialog button: it closes the dialog, then opens the APK download
 * dialog from an ApkDownloader built on the owning handler's activity.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.ApkDownloader;
import com.elreza.view.ConfirmDialog;

class ActionDismissListener implements View.OnClickListener {
    final TabMainMessageHandler owner;
    final ConfirmDialog dialog;

    ActionDismissListener(TabMainMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new ApkDownloader(owner.activity).showDownloadDialog();
    }
}
