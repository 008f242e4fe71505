/*
 * Downloads an image URL on a worker thread and reads the whole response into memory. It decodes
 * the bytes into a Bitmap and writes the raw bytes to the named cache through StorageHelper. A
 * decoded bitmap goes into the shared ImageLoader.bitmapCache as a soft reference, keyed by the
 * file name derived from the URL, while that cache's lock is held. The optional callback gets the
 * bitmap's size, or 0,0 when decoding fails. The context must be an Activity, because the bitmap
 * is handed to the UI thread through runOnUiThread. Every Exception and OutOfMemoryError is
 * swallowed.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ImageDownloadTask2 implements Runnable {
    
    final String url;
    final Context context;
    final String cacheName;
    final ImageLoader.SizeCallback callback;
    final ImageView imageView;
    
    ImageDownloadTask2(String url, Context context, String cacheName, ImageLoader.SizeCallback callback, ImageView imageView) {
        this.url = url;
        this.context = context;
        this.cacheName = cacheName;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
    	Bitmap bmp = null;
        InputStream is = null;
        BufferedOutputStream out = null;
        SoftReference<Bitmap> rf = null;
        try {
            is = ImageLoader.openStream(this.url);
            String filename = StorageHelper.getInstance().getFileName(this.url);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            out = new BufferedOutputStream(bo, 4 * 1024);
            byte[] buf = new byte[4096];
            int len;
            // Copies the stream in 4 KB chunks until read returns -1 at end of stream.
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            byte[] data = bo.toByteArray();
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The raw bytes are saved even when decoding returned null.
            StorageHelper.getInstance().saveBytes(context, cacheName, filename, data);
            if (bmp != null) {
                synchronized(ImageLoader.bitmapCache) {
                    rf = new SoftReference<Bitmap>(bmp);
                    if(this.callback != null)
                    	callback.onSizeReady(bmp.getWidth(), bmp.getHeight());
                    try {
                    	ImageLoader.bitmapCache.put(filename, rf);
                    } catch (Exception e) {}
                }
            } else {
            	if(this.callback != null)
                	callback.onSizeReady(0, 0);
            }
            if (rf != null && rf.get() != null) {
            	Bitmap b = rf.get();
    			// The view's tag must hold the URL it currently wants; on a mismatch the bitmap is
    			// only cached and not shown.
    			if(this.imageView.getTag().equals(this.url)) {
    				((Activity)context).runOnUiThread(new BitmapSetTask(this, b));
    			}
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        } finally {
            try {
                is.close();
                out.close();
            } catch (Exception e) {}
        }
    }
    
}
