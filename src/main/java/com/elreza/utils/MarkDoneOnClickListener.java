/*
 * Click listener that dismisses the downloader dialog and sets its cancelled flag. Unlike the exit
 * listener, it keeps the app running.
 */
package com.elreza.utils;

import android.view.View;
import android.view.View.OnClickListener;

class MarkDoneOnClickListener implements OnClickListener {
    final ApkDownloader downloader;

    MarkDoneOnClickListener(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }

    public void onClick(View view) {
        this.downloader.dialog.dismiss();
        this.downloader.cancelled = true;
    }
}
