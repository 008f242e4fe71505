/*
 * Image view that loads a PhotoItem's thumbnail or original bitmap through the app-wide memory
 * cache and executor, on top of its superclass's URL loading. isLoading records which path owns
 * the view. Item loads keep their own Future, while setImageUrl clears the flag and hands loading
 * to the superclass, and cancelLoad and reload branch on that flag. A cache hit is shown
 * synchronously. A miss runs BitmapLoadTask on the executor, which caches the decoded bitmap and
 * posts it back to the UI thread.
 */
package com.elreza.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

import com.elreza.PhotoItem;
import com.elreza.utils.WoContext;

import imageloader.BitmapMemoryCache;
import imageloader.ImageRequest;

/*
 * 可以控制的载入操作
 */
public class PhotupImageView extends AsyncImageView {
	private boolean isLoading;
	private PhotoItem item;
	private Future<?> loadingTask;
	private Drawable placeholder;
	private boolean useOriginal;

	private ProgressBar progressBar;

	public PhotupImageView(Context context) {
		super(context);
		initView(context, null);
	}

	public PhotupImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		setLoadMode(1);
	}

	/**
	 * Cancels whichever load is active. In item mode that is the task's Future, interrupted if it
	 * is running. In URL mode it is the superclass request.
	 */
	public void cancelLoad() {
		if (isLoading) {
			if (loadingTask != null) {
				loadingTask.cancel(true);
				loadingTask = null;
			}
		}
		else {
			cancelRequest();
		}
	}

	/*
	 * 载入一个PhotoItem
	 */
	public void loadItem(PhotoItem item, boolean erase, BitmapCallback callback) {
		clearImage(erase);
		isLoading = true;

		BitmapMemoryCache cache = ((WoContext) getContext().getApplicationContext()).getUpdater();

		String key = item.getThumbnailKey();
		Bitmap bitmap = cache.get(key);
		// A usable cached thumbnail is shown at once as a preview while the original is fetched.
		// Otherwise the placeholder, or nothing, is shown.
		if (bitmap != null && !bitmap.isRecycled()) {
			showBitmap(key, bitmap);
		}
		else {
			setImageDrawable(null);
		}

		// Always requests the original. The erase flag only controls whether the old image is
		// wiped first.
		startLoad(item, true, callback);
	}

	/*
	 * 载入原图
	 */
	public void loadOriginal(PhotoItem item, BitmapCallback callback) {
		loadItem(item, true, callback);
		isLoading = true;
	}

	/*
	 * 载入略缩图
	 */
	public void loadThumbnail(PhotoItem item) {
		clearImage(true);
		isLoading = true;

		// Unlike loadItem, this shows no cached preview first; startLoad either shows the cached
		// thumbnail or fetches it.
		startLoad(item, false, null);
	}

	public void setPlaceholder(Drawable placeholder) {
		this.placeholder = placeholder;
		setImageDrawable(null);
	}

	public void showBitmap(String key, Bitmap bitmap) {
		imageUrl = key;
		cachedBitmap = bitmap;
		showCachedBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A null drawable falls back to the placeholder when one is set, so clearing the image
		// shows the placeholder rather than an empty view.
		if (drawable != null) {
			super.setImageDrawable(drawable);
		}
		else if (placeholder != null) {
			super.setImageDrawable(placeholder);
		}
		else {
			super.setImageDrawable(null);
		}
	}

	/**
	 * The item and mode are stored first so that reload can repeat the same request. On a cache
	 * hit, the callback fires synchronously on the calling thread. On a miss, the callback goes to
	 * the task and the Future is kept for cancelLoad.
	 */
	private void startLoad(PhotoItem item, boolean original, BitmapCallback callback) {
		isLoading = true;
		this.item = item;
		useOriginal = original;

		String key;
		if (original) {
			key = item.getOriginalKey();
		}
		else {
			key = item.getThumbnailKey();
		}

		BitmapMemoryCache cache = ((WoContext) getContext().getApplicationContext()).getUpdater();
		Bitmap bitmap = cache.get(key);
		
		// A recycled bitmap in the cache is treated as a miss and loaded again.
		if (bitmap != null && !bitmap.isRecycled()) {
			showBitmap(key, bitmap);
			if (callback != null) {
				callback.onBitmapLoaded(cachedBitmap);
			}
		}
		else {
			loadingTask = ((WoContext) getContext().getApplicationContext()).getExecutor().submit(new BitmapLoadTask(this, item, cache, original, callback));
		}
	}
	
	public void clearImage(boolean erase) {
	    cancelLoad();
	    if (erase) {
	        setImageDrawable(null);
	    }
	}

	@Override
	public void setImageUrl(String key) {
		// Switches the view to URL mode before the superclass starts, so later cancelLoad or
		// reload calls go through the superclass.
		isLoading = false;
		super.setImageUrl(key);
	}

	public void reload(boolean erase) {
		if (isLoading) {
			if (item != null) {
				// Repeats the last item load with the same original or thumbnail choice, but
				// without the earlier callback. If no item was ever set, nothing happens.
				startLoad(item, useOriginal, null);
			}
		}
		else {
			super.loadBitmap(erase);
		}
	}

	public void setProgressBar(ProgressBar view) {
		progressBar = view;
	}

	@Override
	public void onLoadStarted(ImageRequest requestor) {
		super.onLoadStarted(requestor);

		// The progress bar appears when a superclass load starts and is hidden on every outcome
		// that ends it: failure, success or cancellation.
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadFailed(ImageRequest requestor, Throwable throwable, String key) {
		super.onLoadFailed(requestor, throwable, key);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadSucceeded(ImageRequest requestor, Bitmap bitmap, String key) {
		super.onLoadSucceeded(requestor, bitmap, key);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadCancelled(ImageRequest requestor) {
		super.onLoadCancelled(requestor);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	static final class BitmapLoadTask extends LoadTask {
		/**
		 * The view is held weakly, so a queued or running task does not keep a discarded view
		 * alive. Once the view is collected, the task does nothing.
		 */
		private final WeakReference<PhotupImageView> viewRef;
		private final PhotoItem item;
		private final boolean original;
		private final BitmapMemoryCache cache;
		final BitmapCallback callback;
		
		public BitmapLoadTask(PhotupImageView view, PhotoItem item, BitmapMemoryCache cache, boolean original, BitmapCallback callback) {
			viewRef = new WeakReference<PhotupImageView>(view);
			this.item = item;
			this.original = original;
			this.cache = cache;
			this.callback = callback;
		}

		@Override
		public void run() {
			PhotupImageView view = viewRef.get();
			if (view != null) {
				Context context = view.getContext();

				Bitmap bitmap;
				if (original) {
					bitmap = item.getOriginalBitmap(context);
				}
				else {
					bitmap = item.getThumbnailBitmap(context);
				}

				String key;
				if (original) {
					key = item.getOriginalKey();
				}
				else {
					key = item.getThumbnailKey();
				}
				
				if (key != null && bitmap != null) {
					// The bitmap is cached even if the task was cancelled, so the decode is not
					// wasted for the next request.
					cache.put(key, bitmap);
				}

                // Delivery is skipped once the task reports cancellation, and it goes through
                // view.post so the view is updated on the UI thread.
                if (!isCancelled() && bitmap != null) {
                    view.post(new PostBitmapRunnable(this, view, key, bitmap));
                }
            }
        }
    }

	public static interface BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap);
	}
}
