/*
 * Click listener that only dismisses the ApkDownloader dialog and leaves the cancelled flag
 * unchanged.
 */
package com.elreza.utils;

import android.view.View;
import android.view.View.OnClickListener;

class DismissOnClickListener implements OnClickListener {
    final ApkDownloader downloader;

    DismissOnClickListener(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }

    public void onClick(View view) {
        this.downloader.dialog.dismiss();
    }
}
