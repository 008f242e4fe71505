/*
 * Does two separate jobs. One is blocking HTTP requests that return the body as a string,
 * optionally run through an Inflater. The other is bitmap loading that tries a shared memory
 * cache, then the copy in external storage, then a background download. display keys the LRU
 * bitmapCache by the URL's last path segment; on a miss it decodes the stored file, which also
 * fills the cache, and otherwise starts an ImageDownloadTask2 thread. Every cache read and write
 * synchronizes on bitmapCache, while loadDrawable reads only the disk copy.
 */
package com.elreza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.zip.Inflater;

/**
 * 图片下载、缓存工具类
 * 
 * 图片将被保存到手机存储卡/Android/data/应用程序包名/下的指定目录
 * 
 */
public class ImageLoader {

    /**
     * Upper bound that BitmapLruMap checks on each insert. It is also the map's initial capacity
     * at class load, so changing it later only affects eviction.
     */
    static int cacheSize = 20;

    /**
     * Shared by every caller and by BitmapLruMap itself. Access order true makes both get and put
     * move an entry to the most recent end.
     */
    final static HashMap<String, SoftReference<Bitmap>> bitmapCache = new BitmapLruMap(
            cacheSize, 0.75F, true);

    public interface SizeCallback {
        public void onSizeReady(int width, int height);
    }

    /**
     * Returns null on any failure, because doRequest catches every exception.
     */
    public static String postString(String jsonObject, String uri,
            boolean isGZIP) {
        String params = jsonObject;
        String retVal = doRequest(params, uri, isGZIP);
        return retVal;
    }

    /**
     * Sends the same POST as postString but with no body. Despite the throws clause, failures come
     * back as null.
     */
    public static String getString(String uri, boolean isGZIP) throws Exception {
        return doRequest(null, uri, isGZIP);
    }

    private static String doRequest(String params, String uri, boolean isGZIP) {

        OutputStream output = null;

        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {

            URL url = new URL(uri);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The 30000 ms limit covers only connecting. Reading uses the connection's default
            // timeout.
            conn.setConnectTimeout(30000);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:8.0.1) Gecko/20100101 Firefox/8.0.1");

            conn.connect();

            // The body, when there is one, is written after connect as UTF-8 bytes.
            if (params != null) {
                output = conn.getOutputStream();
                output.write(params.getBytes("UTF-8"));
            }

            is = conn.getInputStream();

            baos = new ByteArrayOutputStream();
            int count = 0;
            // Reads in 100-byte chunks until read returns 0 or -1.
            int bufLen = 100;
            byte[] buf = new byte[bufLen];
            while ((count = is.read(buf, 0, bufLen)) > 0) {
                baos.write(buf, 0, count);
            }
            byte[] bytes = baos.toByteArray();
            String response = null;

            // When isGZIP is set, the whole body goes through inflate first. Both branches then
            // decode the bytes as UTF-8.
            if (isGZIP) {
                bytes = inflate(bytes);
                response = new String(bytes, "utf-8");
            } else {
                response = new String(bytes, "utf-8");

            }

            return response;

        } catch (Exception e) {

            // Any exception, including the IOException that getInputStream raises for an error
            // status, makes the result null.
            return null;
        } finally {
            // The connection is disconnected before the streams are closed, and any failure while
            // closing is ignored.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }

                is.close();
                baos.close();
            } catch (Exception e) {

            }

        }

    }

    /**
     * Decompresses data with a default Inflater, 1 KB at a time, until the stream reports
     * finished. If inflation stalls because it needs more input or a dictionary, the bytes
     * produced so far are returned. On an exception or OutOfMemoryError the original input array
     * comes back unchanged, since data is only reassigned after the loop.
     */
    private static byte[] inflate(byte[] data) throws Exception {

        System.currentTimeMillis();

        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(data);

        // The output buffer starts at the compressed size and grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buf);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                baos.write(buf, 0, count);
            }
            data = baos.toByteArray();

        } catch (OutOfMemoryError e) {

        } catch (Exception e) {
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
            }
        }

        // Frees the inflater's native state after the catch blocks, whether or not inflation
        // succeeded.
        inflater.end();

        return data;
    }

    /**
     * 获取流
     */
    public static InputStream openStream(String url) throws Exception {
        // Opens a plain connection with the default method and timeouts. The caller owns the
        // returned stream and must close it.
        URL aURL = new URL(url);
        URLConnection conn = aURL.openConnection();
        InputStream io = conn.getInputStream();
        return io;
    }

    /**
     * 获取内存缓存的个数
     */
    public int getCacheSize() {
        // These are instance accessors over a static field, so every ImageLoader shares one limit.
        return cacheSize;
    }

    public void setCacheSize(int c) {
        cacheSize = c;
    }

    /**
     * 加载图片，并回调图片大小
     */
    public static void display(Context context, String path,
            ImageView imageView, SizeCallback callback) throws Exception {
        // The URL comes from the view's tag, not from a parameter. The tag must hold a String or
        // the cast throws.
        String url = (String) imageView.getTag();

        // The cache key and the disk file name are both the text after the URL's last separator.
        // For example, a URL ending in /img/a.png gives a.png, so two URLs with the same last
        // segment share one entry.
        String fileName = StorageHelper.getInstance().getFileName(url);
        SoftReference<Bitmap> cache = getCachedReference(fileName);

        // A soft reference whose bitmap has been reclaimed counts as a miss and triggers a reload
        // from disk.
        if (cache == null || cache.get() == null) {
            cache = loadReferenceFromDisk(context, path, fileName);

        }

        // On a miss at both levels, the work goes to a background ImageDownloadTask2. On a hit,
        // the callback gets the bitmap size before the view is set, both on the calling thread.
        if (cache == null || cache.get() == null) {
            startDownload(context, imageView, path, url, callback);

        } else {
            Bitmap bitmap = cache.get();

            if (callback != null) {

                callback.onSizeReady(bitmap.getWidth(), bitmap.getHeight());
            }

            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * 获取图片显示资源
     * 
     * @param context
     *            Activity
     * @param path
     *            存储目录
     * @param url
     *            URL
     * @return 图片资源
     */
    public static Drawable loadDrawable(Context context, String path, String url)
            throws Exception {
        Drawable image = null;
        String fileName = StorageHelper.getInstance().getFileName(url);

        Bitmap bitmap = loadBitmapFromDisk(context, path, fileName);

        // On a disk miss, a download thread starts and the file is read again at once without
        // waiting for it. The second read only succeeds if the file already exists by then, and
        // otherwise null is returned.
        if (bitmap == null) {
            downloadAsync(context, path, url);
            bitmap = loadBitmapFromDisk(context, path, fileName);
            if (bitmap == null) {
                image = null;
            } else {
                image = new BitmapDrawable(bitmap);
            }
        } else {
            image = new BitmapDrawable(bitmap);
        }

        return image;
    }

    private static Bitmap loadBitmapFromDisk(Context context, String path,
            String fileName) {
        Bitmap bitmap = null;
        try {
            File file = StorageHelper.getInstance().getFile(context, path,
                    fileName);
            // getFile builds a File rather than returning null, so decodeFile decides the outcome:
            // a missing or undecodable file gives null.
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * 在新线程中下载图片并保存到文件
     */
    private static void downloadAsync(Context context, String path, String url) {
        // The storage directory, path, fills the task's fileName slot.
        ImageDownloadTask task = new ImageDownloadTask(url, context, path);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * 从内存缓存获取图片，命中时重新放入以标记为最近使用
     */
    private static SoftReference<Bitmap> getCachedReference(String fileName)
            throws Exception {

        // In the access-ordered map, the get already moves a hit to the most recent end. The
        // remove and put that follow leave it there.
        synchronized (ImageLoader.bitmapCache) {

            SoftReference<Bitmap> result = ImageLoader.bitmapCache
                    .get(fileName);

            if (result != null) {
                ImageLoader.bitmapCache.remove(fileName);
                ImageLoader.bitmapCache.put(fileName, result);
            } else {
                result = null;
            }

            return result;

        }

    }

    /**
     * 从外存加载图片到内存中
     */
    private static SoftReference<Bitmap> loadReferenceFromDisk(
            Context context, String path, String fileName) {

        SoftReference<Bitmap> cache = null;
        try {
            File file = StorageHelper.getInstance().getFile(context, path,
                    fileName);
            // A missing file makes decodeFile return null, but a SoftReference to null is still
            // cached and returned. display treats that as a miss through its cache.get() == null
            // check.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            cache = new SoftReference<Bitmap>(bitmap);
            // The put may evict through BitmapLruMap, so it runs under the same lock as reads.
            synchronized (ImageLoader.bitmapCache) {
                ImageLoader.bitmapCache.put(fileName, cache);
            }
        } catch (Exception| OutOfMemoryError e) {
        } 
        return cache;

    }

    /**
     * 启动为ImageView下载图片的线程
     */
    private static void startDownload(Context context, ImageView imageView,
            String path, String url, SizeCallback callback) {
        // Each call starts a new thread that is not pooled, and hands it the view and the
        // callback.
        ImageDownloadTask2 task = new ImageDownloadTask2(url, context, path,
                callback, imageView);
        Thread thread = new Thread(task);
        thread.start();
    }
}
