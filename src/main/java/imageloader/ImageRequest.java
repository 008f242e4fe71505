/*
 * Wraps one ImageLoader load as a cancellable request that forwards loader callbacks to a
 * RequestListener. All requests share one static ImageLoader, built from the context passed to the
 * first start(). The stored Future marks a request as in flight. The completion callbacks clear it
 * so start() can run the request again, and cancel() suppresses later success or failure
 * callbacks.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.Future;

public class ImageRequest
{
    public interface RequestListener
    {
        void onStart(ImageRequest request);

        void onSuccess(ImageRequest request, Bitmap bitmap, String url);

        void onFailed(ImageRequest request, Throwable error, String url);

        void onCancelled(ImageRequest request);
    }

    private static ImageLoader loader;

    private String url;
    private RequestListener listener;
    private Future<?> task;

    public ImageRequest(String url, RequestListener listener)
    {
        this.url = url;
        this.listener = listener;
    }

    public void start(Context context, boolean fromAssets, boolean useStorage, String root,
            String folder, boolean ignorePicShow, boolean unDir)
    {
        // A second start() while a load is in flight does nothing.
        if (task == null)
        {
            if (loader == null)
            {
                loader = new ImageLoader(context);
            }

            // Callbacks are posted to this thread's Looper, so they run after start() returns and
            // task is already assigned.
            task = loader.load(url, new LoaderCallback(), fromAssets, useStorage, root, folder,
                    ignorePicShow, unDir);

        }
    }

    public void cancel()
    {
        // Does nothing if called before start() or after completion, since task is
        // null then.
        if (task != null && !isCancelled())
        {
            // false means a running load is not interrupted; its messages still arrive, but
            // LoaderCallback ignores success and failure after cancellation.
            task.cancel(false);
            if (listener != null)
            {
                listener.onCancelled(this);
            }
        }
    }

    /**
     * Requires a non-null task, so it is valid only between start() and completion.
     */
    public final boolean isCancelled()
    {
        return task.isCancelled();
    }

    private class LoaderCallback implements ImageLoader.LoadListener
    {
        @Override
        public void onLoadStart(ImageLoader loader)
        {
            // onStart is forwarded even after cancel(), since cancellation is not checked here.
            if (ImageRequest.this.listener != null)
            {
                ImageRequest.this.listener.onStart(ImageRequest.this);
            }
        }

        @Override
        public void onLoadSuccess(ImageLoader loader, Bitmap bitmap, String url)
        {
            if (ImageRequest.this.listener != null && !ImageRequest.this.isCancelled())
            {
                ImageRequest.this.listener.onSuccess(ImageRequest.this, bitmap, url);
            }
            // Clearing task lets a later start() submit a new load.
            ImageRequest.this.task = null;
        }

        @Override
        public void onLoadFailed(ImageLoader loader, Throwable error, String url)
        {
            if (ImageRequest.this.listener != null && !ImageRequest.this.isCancelled())
            {
                ImageRequest.this.listener.onFailed(ImageRequest.this, error, url);
            }
            ImageRequest.this.task = null;
        }

    }

}
