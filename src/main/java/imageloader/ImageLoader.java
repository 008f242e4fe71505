/*
 * Loads a bitmap for a URL on a shared executor and reports the outcome through a Handler bound to
 * the thread that called load(). Each LoadTask tries sources in order: a bundled asset, a file in
 * the image storage directory named by the URL's MD5, a download into that directory followed by a
 * re-read, and finally decoding straight from the URL stream. The first non-null bitmap wins. The
 * memory cache, executor and decode options are static, shared by every instance and filled by the
 * first constructor. Results reach the listener as a start message followed by success or failure,
 * and a successful bitmap is also put into the memory cache under its URL.
 */
package imageloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.utils.AppUtils;
import com.elreza.utils.StoragePaths;
import com.elreza.utils.StringUtils;
import com.elreza.utils.WoContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ImageLoader
{
    public interface LoadListener
    {
        void onLoadStart(ImageLoader loader);

        void onLoadSuccess(ImageLoader loader, Bitmap bitmap, String url);

        void onLoadFailed(ImageLoader loader, Throwable error, String url);
    }

    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * Message codes sent from the worker thread to ResultHandler; handleMessage switches on them.
     */
    private static final int MSG_START = 0x100;
    private static final int MSG_ERROR = 0x101;
    private static final int MSG_SUCCESS = 0x102;

    /**
     * Shared by all ImageLoader instances; each is set once, when the first constructor finds it
     * null. The exception is assets, which every constructor overwrites.
     */
    private static BitmapMemoryCache memoryCache;
    private static ExecutorService executor;
    private static BitmapFactory.Options decodeOptions;
    private static AssetManager assets;

    /**
     * Keys currently being downloaded; tasks synchronize on this list before checking or changing
     * it.
     */
    private ArrayList<String> pendingKeys;

    private Context context;


    /**
     * The application context must be a WoContext, or the casts below throw ClassCastException.
     */
    public ImageLoader(Context context)
    {
        this.context = context;
        if (memoryCache == null)
        {
            memoryCache = ((WoContext) context.getApplicationContext()).getUpdater();
        }
        if (executor == null)
        {
            executor = ((WoContext) context.getApplicationContext()).getExecutor();
        }
        if (decodeOptions == null)
        {
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. Because inScaled is
            // false, the density fields do not make BitmapFactory rescale the decoded image.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inDither = true;
            decodeOptions.inScaled = false;
            decodeOptions.inDensity = 160;
            decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
        pendingKeys = ((WoContext) context.getApplicationContext()).getStrings();

        assets = context.getAssets();

    }

    /**
     * Queues the work and returns at once. Listener callbacks arrive later on the calling thread's
     * Looper, and the returned Future can cancel a task that has not started yet.
     */
    public Future<?> load(String url, LoadListener listener, boolean fromAssets, boolean isProvision,
            String filepath, String filename, boolean needCheckImagshow, boolean needCheckNode)
    {
        return executor.submit(new LoadTask(url, listener, fromAssets, isProvision, filepath,
                filename, needCheckImagshow, needCheckNode));
    }

    /**
     * One load attempt for one URL, run on the executor; all results leave it as messages to its
     * ResultHandler.
     */
    private class LoadTask implements Runnable
    {
        private String url;
        private ResultHandler handler;
        private boolean fromAssets;
        private boolean useStorage;
        private String label;
        private String group;
        private boolean skipNetwork;
        private boolean noCache;

        public LoadTask(String url, LoadListener listener, boolean fromAssets, boolean useStorage,
                String filepath, String filename, boolean needCheckImagshow, boolean needCheckNode)
        {
            this.url = url;
            // The Handler is created here, on the thread calling load(), so it binds to that
            // thread's Looper. A thread without a Looper makes this constructor throw.
            this.handler = new ResultHandler(url, listener);
            this.fromAssets = fromAssets;
            this.useStorage = useStorage;
            this.label = filepath;
            this.group = filename;
            SharedPreferences sp = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
            // When needCheckImagshow is true, skipNetwork keeps its default false. Otherwise it is
            // true only when the "imghide" preference is set and AppUtils.isMobileConnected
            // reports true. In that case neither the download nor the direct stream runs.
            if (!needCheckImagshow)
            {
                if (sp.getBoolean("imghide", false)
                        && AppUtils.isMobileConnected(ImageLoader.this.context))
                {
                    this.skipNetwork = true;
                }
                else
                {
                    this.skipNetwork = false;
                }
            }
            this.noCache = needCheckNode;
        }

        @Override
        public void run()
        {
            // Lowers this worker thread's priority so decoding competes less with the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handler.sendMessage(Message.obtain(handler, MSG_START));
            // An empty key means no storage key was chosen; the download step is skipped for it.
            String key = "";
            Bitmap bitmap = null;
            Throwable error = null;
            // An empty URL skips every source and ends in MSG_ERROR with a null error.
            if (!TextUtils.isEmpty(url))
            {
                boolean is_wws = false;// urls containing "wwsid" skip the storage cache

                if (url.contains("wwsid"))
                {
                    is_wws = true;
                }
                InputStream inputStream = null;
                if (fromAssets)
                {
                    key = url.substring(url.lastIndexOf("/") + 1);
                    try
                    {
                        inputStream = ImageLoader.assets.open(key);
                        bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
                if (bitmap == null && !is_wws)
                {
                    // The MD5 of the URL is the file name under StoragePaths.getImgPath(), shared
                    // by readFromStorage and downloadToFile.
                    key = StringUtils.md5(url);
                    bitmap = readFromStorage(key);
                }
                // Reached with a non-empty key either from the MD5 step or, for a "wwsid" URL,
                // from an asset name whose asset failed to load.
                if (bitmap == null && !TextUtils.isEmpty(key))
                {
                    try
                    {
                        // Downloading to disk happens only with external storage mounted.
                        // Otherwise control falls through to the direct stream below.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        {
                            // wait while another task is downloading the same key
                            while (true)
                            {
                                // Check and add happen together under the list's lock, so only
                                // one task downloads a key at a time.
                                synchronized (ImageLoader.this.pendingKeys)
                                {
                                    if (!ImageLoader.this.pendingKeys.contains(key))
                                    {
                                        ImageLoader.this.pendingKeys.add(key);
                                        break;
                                    }
                                }
                                try
                                {
                                    // Polls every 500 ms until the other task's finally block
                                    // removes the key. An interrupt is swallowed and the loop
                                    // keeps polling.
                                    Thread.sleep(500);
                                }
                                catch (InterruptedException e2)
                                {
                                }
                                // Fetches the list again from the application after each wait, so
                                // the next check uses whatever list getStrings() currently
                                // returns.
                                ImageLoader.this.pendingKeys = ((WoContext) ImageLoader.this.context
                                        .getApplicationContext()).getStrings();
                            }
                            try
                            {
                                // Re-reading the saved file means the bitmap is decoded from disk
                                // with the same options as a cache hit.
                                downloadToFile(key, url);
                                bitmap = readFromStorage(key);
                            }
                            catch (Exception e)
                            {
                                // a failed download falls back to the direct stream below
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        error = e;
                    }
                    finally
                    {
                        // Releases the key whether the download succeeded or threw, so waiting
                        // tasks can proceed.
                        synchronized (ImageLoader.this.pendingKeys)
                        {
                            if (ImageLoader.this.pendingKeys.contains(key))
                            {
                                ImageLoader.this.pendingKeys.remove(key);
                            }
                        }
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                            }
                        }
                    }
                }
                // Last resort: decode directly from the URL without saving to disk.
                if (bitmap == null && !skipNetwork)
                {
                    try
                    {
                        // An OutOfMemoryError or any other exception leaves bitmap null with no
                        // error recorded. Only a SocketTimeoutException is passed on to
                        // onLoadFailed.
                        inputStream = new URL(url).openStream();
                        bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
                    }
                    catch (OutOfMemoryError e)
                    {
                    }
                    catch (SocketTimeoutException e)
                    {
                        error = e;
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The error may be null, for example for an empty URL or an undecodable image.
            if (bitmap == null)
            {
                handler.sendMessage(Message.obtain(handler, MSG_ERROR, error));
            }
            else
            {
                handler.sendMessage(Message.obtain(handler, MSG_SUCCESS, bitmap));
            }
        }

        /**
         * Writes to a temporary file first and then renames it to the key. Readers using the key
         * name therefore see the old file or the finished one, not a partial download. Exceptions
         * propagate to run(), where they are swallowed.
         */
        private void downloadToFile(String key, String imgUrl) throws Exception
        {
            if (skipNetwork)
            {
                return;
            }
            // The name is "image_" followed by the current time in milliseconds, so two downloads
            // starting in the same millisecond would share it.
            String temp = "image_" + System.currentTimeMillis();
            File f = new File(StoragePaths.getImgPath(), temp);
            if (f.exists())
            {
                f.delete();
            }
            f.createNewFile();
            // With skipNetwork set, nothing is created or downloaded.
            if (!skipNetwork)
            {
                HttpURLConnection conn = null;
                FileOutputStream fos = new FileOutputStream(f);
                URL url = new URL(imgUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                // Waits up to 5 seconds to connect and 20 seconds between reads; a timeout throws
                // SocketTimeoutException to the caller.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream is = conn.getInputStream();
                int size = 0;
                byte[] data = new byte[4096];
                // Copies in 4096-byte chunks until read() returns -1 at end of stream.
                while ((size = is.read(data)) != -1)
                {
                    fos.write(data, 0, size);
                }
                fos.close();
                is.close();
            }
            File f2 = new File(StoragePaths.getImgPath(), key);
            // An existing key file could not be decoded, so the new download replaces it.
            if (f2.exists())
            {
                f2.delete();
            }
            // The boolean result of renameTo is ignored, so a failed rename surfaces only as a
            // null from the following readFromStorage.
            f.renameTo(f2);
        }

        /**
         * Returns null when the file is absent, cannot be decoded, or any exception occurs while
         * reading it.
         */
        private Bitmap readFromStorage(String name)
        {
            Bitmap b = null;
            try
            {
                File f = new File(StoragePaths.getImgPath(), name);
                if (f.exists())
                {
                    FileInputStream fis = new FileInputStream(f);
                    if (fis != null)
                    {
                        b = BitmapFactory.decodeStream(fis, null, decodeOptions);
                        fis.close();
                    }
                }
            }
            catch (Exception e)
            {
            }
            return b;
        }
    }

    /**
     * Runs on the Looper of the thread that created the task and turns worker messages into
     * listener calls.
     */
    private class ResultHandler extends Handler
    {
        private String url;
        private LoadListener listener;

        private ResultHandler(String url, LoadListener listener)
        {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_START:
                    if (listener != null)
                    {
                        listener.onLoadStart(ImageLoader.this);
                    }
                    break;
                case MSG_ERROR:
                    if (listener != null)
                    {
                        listener.onLoadFailed(ImageLoader.this, (Throwable) msg.obj, url);
                    }
                    break;
                case MSG_SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // The memory cache is keyed by the full URL, not by the MD5 file key.
                    ImageLoader.memoryCache.put(url, bitmap);
                    if (listener != null)
                    {
                        listener.onLoadSuccess(ImageLoader.this, bitmap, url);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
