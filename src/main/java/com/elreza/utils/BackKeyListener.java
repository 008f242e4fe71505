/*
 * Handles key presses on the ApkDownloader dialog. The back key dismisses the dialog and sets the
 * downloader's cancelled flag. When the context is TabMainActivity and muValue is "1", it also
 * kills the whole process.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elreza.TabMainActivity;

class BackKeyListener implements OnKeyListener {
    final ApkDownloader downloader;

    BackKeyListener(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }

    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; other keys fall through untouched.
        if (4 == i) {
            dialogInterface.dismiss();
            this.downloader.cancelled = true;
            if ((Activity) this.downloader.context instanceof TabMainActivity) {
                if (!TextUtils.isEmpty(this.downloader.muValue) && "1".equals(this.downloader.muValue)) {
                    Process.killProcess(Process.myPid());
                }
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's default handling still runs.
        return false;
    }
}
