/*
 * Runnable that fetches one URL, buffers the whole response body in memory, and writes it through
 * StorageHelper.saveBytes under the app's external data directory. The constructor's fileName is
 * passed to saveBytes as the directory, and the file itself is named after the URL's last path
 * segment. Any Exception or OutOfMemoryError ends the task with no report, so callers learn of
 * success only when the file appears.
 */
package com.elreza.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 下载文件，并写入外存
 * 
 */
final class ImageDownloadTask implements Runnable {

    final String url;
    final Context context;
    final String fileName;

    ImageDownloadTask(String url, Context context, String fileName) {
        this.url = url;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void run() {

        InputStream in = null;
        BufferedOutputStream dataOut = null;
        try {
            in = ImageLoader.openStream(url);
            String name = StorageHelper.getInstance().getFileName(url);
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            dataOut = new BufferedOutputStream(baos, 1024 * 4);
            byte[] buffer = new byte[1024 * 4];
            int len;

            while ((len = in.read(buffer)) != -1) {
                dataOut.write(buffer, 0, len);
            }
            dataOut.flush();

            byte[] bytes = baos.toByteArray();

            StorageHelper.getInstance().saveBytes(context, fileName, name,
                    bytes);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {

        } finally {
            try {
                in.close();
                dataOut.close();
            } catch (Exception e) {

            }
        }

    }
}
