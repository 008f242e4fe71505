/*
 * Loads bitmaps by URL in three steps. It first tries an app drawable resource named after the
 * file, then a cached file in a storage directory, then a network download saved to that file.
 * loadAsync runs this lookup on a shared thread pool through BitmapLoadTask and delivers the
 * result to a BitmapCallback through BitmapMessageHandler. loadBitmap blocks, and the decode
 * options are static and shared.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.elreza.utils.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MapHelper {


    /**
     * Created by the first constructor call and reused by every later instance, so any change here
     * affects all loaders. RGB_565 uses two bytes per pixel.
     */
    private static BitmapFactory.Options decodeOptions;

    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * Core size 3, maximum 10, with idle threads kept for 3 minutes. Because the queue is
     * unbounded, the pool stays at 3 threads, since extra threads are only added when the queue
     * refuses work.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 10, 3 * 60, TimeUnit.SECONDS, workQueue);

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String key);
    }


    public MapHelper() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inDither = true;
            decodeOptions.inScaled = false;
            decodeOptions.inDensity = 160;
        }
    }


    /**
     * Must be called on a thread with a Looper, because the handler binds to the calling thread.
     * It always returns null; the bitmap reaches the callback later, tagged with key.
     */
    public Drawable loadAsync(Context context, String url, BitmapCallback callback, String key) {
        BitmapMessageHandler handler = new BitmapMessageHandler(this, callback, key);
        executor.execute(new BitmapLoadTask(this, context, url, handler));
        return null;
    }


    public static Bitmap loadBitmap(Context context, String url) {

        Bitmap bitmapDrawable = null;
        // 为空退出
        if (url == null) {
            return bitmapDrawable;
        }

        String fileName = "";
        if (url == null || url.length() == 0) {
            fileName = "";
        } else {
            // Keeps the part after the last slash, so a/b/pic.png gives pic.png, and a URL ending
            // in a slash gives an empty name.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        // 如果是本地图片
        try {
            // Cuts the name at the first dot, so pic.png becomes pic. A drawable of that name is
            // decoded; a missing one or an error falls through to the cache.
            String imageName = fileName.substring(0, fileName.indexOf(".") > 0 ? fileName.indexOf(".") : fileName.length());
            bitmapDrawable = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
            if (bitmapDrawable != null) {
                return bitmapDrawable;
            }
        } catch (Exception e) {
            // 不是本地图片
        }

        // 本地缓存文件
        File uniquepathfull = new File(StoragePaths.getSelectivePath(), fileName);

        // An empty cached file is treated as not yet downloaded and is fetched again into the same
        // path.
        if (uniquepathfull.exists() || uniquepathfull.isDirectory()) {
            if (uniquepathfull.length() == 0) {
                // 连接网络，下载
                try {
                    OutputStream os = new FileOutputStream(uniquepathfull);
                    URL u = new URL(url.trim());
                    URLConnection connection = u.openConnection();
                    InputStream is = connection.getInputStream();
                    int buffer;
                    // Copies the download one byte at a time into the cache file, then decodes
                    // from that file rather than from the network stream.
                    while ((buffer = is.read()) != -1) {
                        os.write(buffer);
                    }
                    os.close();
                    is.close();

                    FileInputStream inStream = new FileInputStream(uniquepathfull);
                    bitmapDrawable = BitmapFactory.decodeStream(inStream, null, decodeOptions);
                    inStream.close();
                } catch (OutOfMemoryError e) {
                    // 发生OOM时提醒gc释放内存
                    System.gc();
                } catch (IOException e) {
                    // A failed download removes the partial file, so the next call goes to the
                    // network again.
                    uniquepathfull.delete();
                }
            } else {
                // 首先从uniquepathfull里取图片
                try {
                    FileInputStream fis = new FileInputStream(uniquepathfull);
                    bitmapDrawable = BitmapFactory.decodeStream(fis, null, decodeOptions);
                    fis.close();
                } catch (OutOfMemoryError e) {
                    // 发生OOM时提醒gc释放内存
                    System.gc();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 连接网络，下载
            try {
                OutputStream os = new FileOutputStream(uniquepathfull);
                URL u = new URL(url.trim());
                URLConnection connection = u.openConnection();
                InputStream is = connection.getInputStream();
                int buffer;
                while ((buffer = is.read()) != -1) {
                    os.write(buffer);
                }
                os.close();
                is.close();

                FileInputStream inStream = new FileInputStream(uniquepathfull);
                bitmapDrawable = BitmapFactory.decodeStream(inStream, null, decodeOptions);
                inStream.close();
            } catch (OutOfMemoryError e) {
                // 发生OOM时提醒gc释放内存
                System.gc();
            } catch (IOException e) {
                uniquepathfull.delete();
            }

        }
        return bitmapDrawable;
    }

}
