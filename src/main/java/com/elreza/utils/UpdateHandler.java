/*
 * Applies ApkDownloader messages to its dialog on the handler's thread. A what of 11 updates the
 * progress bar and the size text. A what of 0 starts the package installer for wowo.apk, and -1
 * only closes the dialog. After 0 or -1, the activity is finished when the context is
 * TabMainActivity and muValue is "1".
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.TabMainActivity;

import java.io.File;

class UpdateHandler extends Handler {
    final ApkDownloader downloader;

    UpdateHandler(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                String str;
                // The APK is looked up at the external storage root when storage is mounted,
                // otherwise in the app's internal files directory.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                	str = Environment.getExternalStorageDirectory().getPath();
                	
                } else {
                    str = this.downloader.context.getFilesDir().getAbsolutePath();
                }
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(str + File.separator + "wowo.apk")), "application/vnd.android.package-archive");
                this.downloader.context.startActivity(intent);
                this.downloader.progressBar.setProgress(100);
                if (this.downloader.dialog != null) {
                    this.downloader.dialog.dismiss();
                }
                if ((Activity) this.downloader.context instanceof TabMainActivity) {
                    if (!TextUtils.isEmpty(this.downloader.muValue) && "1".equals(this.downloader.muValue)) {
                        ((Activity) this.downloader.context).finish();
                    }
                }
                break;
            case 11:
                // Progress is on the bar's 0 to 100 scale, since completion sets it to 100. Sizes
                // get a "k" suffix: currSize 512 and totalSize 2048 display as "512k" and "2048k".
                int i = message.getData().getInt("progress");
                int i2 = message.getData().getInt("currSize");
                int i3 = message.getData().getInt("totalSize");
                this.downloader.progressBar.setProgress(i);
                // Unlike cases 0 and -1, there is no null check here, so the dialog must exist
                // while progress messages arrive.
                this.downloader.dialog.setProgressText(i2 + "k", i3 + "k");
                break;
            case -1:
                if (this.downloader.dialog != null) {
                    this.downloader.dialog.dismiss();
                }
                if ((Activity) this.downloader.context instanceof TabMainActivity) {
                    if (!TextUtils.isEmpty(this.downloader.muValue) && "1".equals(this.downloader.muValue)) {
                        ((Activity) this.downloader.context).finish();
                    }
                }
                break;
            default:
        }
    }
}
