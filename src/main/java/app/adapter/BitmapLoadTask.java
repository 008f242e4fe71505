/*
 * Runs on a MapHelper pool thread. It loads the bitmap for one URL and posts the result, which may
 * be null, as message 0 to the handler, so the callback runs on the handler's thread.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadTask implements Runnable {
    final MapHelper loader;
    final Context context;
    final String url;
    final Handler handler;

    BitmapLoadTask(MapHelper loader, Context context, String url, Handler handler) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = MapHelper.loadBitmap(context, url);
        Message message = handler.obtainMessage(0, bitmap);
        handler.sendMessage(message);
    }
}
