/*
 * Receives the message posted by BitmapLoadTask and passes its bitmap, which may be null, to the
 * callback with the stored key. This runs on the thread whose Looper the handler was created on.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapMessageHandler extends Handler {
    final MapHelper imageLoader;
    final String key;
    final MapHelper.BitmapCallback callback;

    BitmapMessageHandler(MapHelper imageLoader, MapHelper.BitmapCallback callback, String key) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        callback.onBitmapLoaded(bitmap, key);
    }
}
