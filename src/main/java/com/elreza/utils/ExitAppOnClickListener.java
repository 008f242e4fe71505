/*
 * Click listener that dismisses the downloader dialog, marks the download cancelled, then ends the
 * app by killing its own process.
 */
package com.elreza.utils;

import android.os.Process;
import android.view.View;
import android.view.View.OnClickListener;

class ExitAppOnClickListener implements OnClickListener {
    final ApkDownloader downloader;

    ExitAppOnClickListener(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }

    public void onClick(View view) {
        this.downloader.dialog.dismiss();
        this.downloader.cancelled = true;
        Process.killProcess(Process.myPid());
    }
}
