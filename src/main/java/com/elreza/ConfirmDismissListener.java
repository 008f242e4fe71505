/*
 * Dialog button handler that closes the ConfirmDialog, shows the APK download dialog, and then
 * posts message 3 to the activity's uiHandler. It combines the effects of ActionDismissListener
 * and RefreshDismissListener.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.ApkDownloader;
import com.elreza.view.ConfirmDialog;

class ConfirmDismissListener implements View.OnClickListener {
    final TabMainMessageHandler owner;
    final ConfirmDialog dialog;

    ConfirmDismissListener(TabMainMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new ApkDownloader(owner.activity).showDownloadDialog();
        owner.activity.uiHandler.sendEmptyMessage(3);
    }
}
