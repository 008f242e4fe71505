package com.elreza.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elreza.R;

import imageloader.BitmapMemoryCache;
import imageloader.ImageRequest;

/**
 * 异步加载网络图片的ImageView.
 * 图片先从内存缓存取, 没有时通过 imageloader.ImageRequest 加载(资源文件、存储卡缓存、网络),
 * 加载中和失败时显示占位图, 并把开始、失败、完成报告给加载监听.
 */
public class AsyncImageView extends ImageView implements ImageRequest.RequestListener {

	/** 加载开始/失败/完成 */
	public interface LoadListener {
		void onLoadStart(AsyncImageView view);

		void onLoadError(AsyncImageView view, Throwable e);

		void onLoadComplete(AsyncImageView view, Bitmap bitmap, String url);
	}

	public interface ImageLoadListener {
		void onLoadStart(AsyncImageView view);

		void onLoadFailed(AsyncImageView view, Throwable e);

		void onLoadFinished(AsyncImageView view, Bitmap bitmap, String url);
	}

	public interface OnImageLoadListener {
		void onLoadStart(AsyncImageView view);

		void onLoadFailed(AsyncImageView view, Throwable e);

		void onLoadComplete(AsyncImageView view, Bitmap bitmap, String url);
	}

	/** 内部使用的监听, 上面三种监听都转成它 */
	public interface OnLoadListener {
		void onLoadStarted(AsyncImageView view);

		void onLoadFailed(AsyncImageView view, Throwable e);

		void onLoadSucceeded(AsyncImageView view, Bitmap bitmap, String url);
	}

	protected String imageUrl;
	protected Bitmap cachedBitmap;
	protected ImageRequest imageRequest;
	protected OnLoadListener loadListener;

	/** 先查资源文件(以地址最后一段为名) */
	protected boolean useMemoryCache;
	/** 下载到存储卡缓存 */
	protected boolean useDiskCache = true;
	protected String cacheDir;
	protected String cacheKeyPrefix;
	/** 为 true 时不受"省流量不显示图片"设置影响 */
	protected boolean showProgress;
	protected boolean forceReload;
	/** 为 false 时不查内存缓存, 直接从网络加载 */
	protected boolean useCache = true;
	protected boolean loadFailed;
	protected boolean matrixReady;

	/** 图片模式(列表小图1, 详情大图2...), 由调用方给定 */
	protected int imageMode;
	/** 暂停时只记下地址, 恢复后再加载 */
	private boolean paused;
	private BitmapProcessor processor;
	private int placeholderColor;
	private boolean hasPlaceholderColor;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* ---------------- listeners ---------------- */

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setLoadListener(LoadListener listener) {
		loadListener = listener == null ? null : new ListenerBridge(listener);
	}

	public void setImageLoadListener(ImageLoadListener listener) {
		loadListener = listener == null ? null : new ListenerBridge(listener);
	}

	public void setOnImageLoadListener(OnImageLoadListener listener) {
		loadListener = listener == null ? null : new ListenerBridge(listener);
	}

	/* ---------------- modes ---------------- */

	public void setImageMode(int mode) {
		imageMode = mode;
	}

	public void setImageType(int type) {
		setImageMode(type);
	}

	public void setDisplayMode(int mode) {
		setImageMode(mode);
	}

	public void setLoadMode(int mode) {
		setImageMode(mode);
	}

	/** 1 为整图适应, 2 为铺满裁剪 */
	public void setScaleMode(int mode) {
		setImageMode(mode);
		if (mode == 1) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		else if (mode == 2) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}

	public void setBitmapProcessor(BitmapProcessor processor) {
		this.processor = processor;
	}

	/* ---------------- loading ---------------- */

	public void loadImage(String url) {
		setTag(url);
		setImageUrl(url);
	}

	public void loadUrl(String url) {
		loadImage(url);
	}

	/** fromAssets: 先按地址最后一段在资源文件中找 */
	public void loadImage(boolean fromAssets, String url) {
		loadAsync(fromAssets, url);
	}

	public void loadAsync(boolean fromAssets, String url) {
		useMemoryCache = fromAssets;
		loadImage(url);
	}

	/** 圆角图片; borderColor 为 -1 时不画边 */
	public void loadRoundedImage(String url, int borderColor, int radius) {
		processor = new RoundProcessor(radius, borderColor, 0);
		loadImage(url);
	}

	public void loadImageWithBorder(String url, int borderColor, int borderWidth) {
		processor = new RoundProcessor(0, borderColor, borderWidth);
		loadImage(url);
	}

	/** color: 占位时的底色 */
	public void setImageUrl(String url, int color) {
		placeholderColor = color;
		hasPlaceholderColor = true;
		loadImage(url);
	}

	public void setImageUrl(String url) {
		// 地址含 wwsid(验证码图片)时不用缓存, 每次重新加载
		boolean noCache = url != null && url.contains("wwsid");
		if (!noCache && cachedBitmap != null && !cachedBitmap.isRecycled() && url != null && url.equals(imageUrl)) {
			showCachedBitmap();
			return;
		}
		cancelLoading();
		imageUrl = url;
		cachedBitmap = null;
		loadFailed = false;
		if (TextUtils.isEmpty(imageUrl)) {
			showPlaceholder();
			return;
		}
		loadBitmap(!useCache || noCache);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 有缓存就显示缓存图片, 没有则(未暂停时)开始异步加载
	 *
	 * @param isLoadFromNetwork 不查内存缓存
	 */
	public void loadBitmap(boolean isLoadFromNetwork) {
		if (imageRequest == null && imageUrl != null) {
			cachedBitmap = null;
			if (!isLoadFromNetwork) {
				cachedBitmap = BitmapMemoryCache.getInstance(getContext()).get(imageUrl);
			}
			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				showCachedBitmap();
			}
			else {
				cachedBitmap = null;
				showPlaceholder();
				if (!paused) {
					loadFromNetwork();
				}
			}
		}
	}

	protected void loadFromNetwork() {
		imageRequest = new ImageRequest(imageUrl, this);
		imageRequest.start(getContext(), useMemoryCache, useDiskCache, cacheDir, cacheKeyPrefix, showProgress,
				forceReload);
	}

	public boolean isLoading() {
		return imageRequest != null;
	}

	protected void cancelLoading() {
		if (imageRequest != null) {
			ImageRequest request = imageRequest;
			imageRequest = null;
			request.cancel();
		}
	}

	public void cancelLoad() {
		cancelLoading();
	}

	public void stopLoading() {
		cancelLoading();
	}

	public void cancelRequest() {
		cancelLoading();
	}

	/** 暂停时不开始新的加载; 恢复时加载还没显示出来的图片 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused && cachedBitmap == null && imageRequest == null && !loadFailed
				&& !TextUtils.isEmpty(imageUrl)) {
			loadBitmap(!useCache);
		}
	}

	public void setFlinging(boolean flinging) {
		setPaused(flinging);
	}

	public void setImageLoading(boolean enabled) {
		setPaused(!enabled);
	}

	public void setLoadingEnabled(boolean enabled) {
		setPaused(!enabled);
	}

	public void setAutoLoad(boolean enabled) {
		setPaused(!enabled);
	}

	protected void showCachedBitmap() {
		Bitmap bitmap = cachedBitmap;
		if (processor != null) {
			bitmap = processor.postProcess(processor.process2(bitmap));
		}
		setImageBitmap(bitmap);
	}

	/** 没有图片时的占位图 */
	protected void showPlaceholder() {
		if (cachedBitmap != null) {
			return;
		}
		if (hasPlaceholderColor) {
			setImageDrawable(new ColorDrawable(placeholderColor));
		}
		else {
			setImageResource(R.drawable.async_image_default);
		}
	}

	/* ---------------- ImageRequest.RequestListener ---------------- */

	@Override
	public void onStart(ImageRequest request) {
		onLoadStarted(request);
	}

	@Override
	public void onSuccess(ImageRequest request, Bitmap bitmap, String url) {
		onLoadSucceeded(request, bitmap, url);
	}

	@Override
	public void onFailed(ImageRequest request, Throwable error, String url) {
		onLoadFailed(request, error, url);
	}

	@Override
	public void onCancelled(ImageRequest request) {
		onLoadCancelled(request);
	}

	public void onLoadStarted(ImageRequest request) {
		if (loadListener != null) {
			loadListener.onLoadStarted(this);
		}
	}

	public void onLoadFailed(ImageRequest request, Throwable e, String url) {
		if (request == imageRequest) {
			imageRequest = null;
		}
		if (url != null && url.equals(imageUrl)) {
			loadFailed = true;
			showPlaceholder();
			if (loadListener != null) {
				loadListener.onLoadFailed(this, e);
			}
		}
	}

	public void onLoadSucceeded(ImageRequest request, Bitmap bitmap, String url) {
		if (request == imageRequest) {
			imageRequest = null;
		}
		// 列表中视图被复用时, 只显示当前地址的图片
		if (url != null && url.equals(imageUrl)) {
			cachedBitmap = bitmap;
			loadFailed = false;
			showCachedBitmap();
			if (loadListener != null) {
				loadListener.onLoadSucceeded(this, bitmap, url);
			}
		}
	}

	public void onLoadCancelled(ImageRequest request) {
		if (request == imageRequest) {
			imageRequest = null;
		}
	}

	/** 把外部三种监听转成 OnLoadListener */
	static class ListenerBridge implements OnLoadListener {
		private final Object listener;

		ListenerBridge(Object listener) {
			this.listener = listener;
		}

		@Override
		public void onLoadStarted(AsyncImageView view) {
			if (listener instanceof LoadListener) {
				((LoadListener) listener).onLoadStart(view);
			}
			else if (listener instanceof ImageLoadListener) {
				((ImageLoadListener) listener).onLoadStart(view);
			}
			else {
				((OnImageLoadListener) listener).onLoadStart(view);
			}
		}

		@Override
		public void onLoadFailed(AsyncImageView view, Throwable e) {
			if (listener instanceof LoadListener) {
				((LoadListener) listener).onLoadError(view, e);
			}
			else if (listener instanceof ImageLoadListener) {
				((ImageLoadListener) listener).onLoadFailed(view, e);
			}
			else {
				((OnImageLoadListener) listener).onLoadFailed(view, e);
			}
		}

		@Override
		public void onLoadSucceeded(AsyncImageView view, Bitmap bitmap, String url) {
			if (listener instanceof LoadListener) {
				((LoadListener) listener).onLoadComplete(view, bitmap, url);
			}
			else if (listener instanceof ImageLoadListener) {
				((ImageLoadListener) listener).onLoadFinished(view, bitmap, url);
			}
			else {
				((OnImageLoadListener) listener).onLoadComplete(view, bitmap, url);
			}
		}
	}

	/** 圆角和边框 */
	static class RoundProcessor extends BitmapProcessor {
		private final int radius;
		private final int borderColor;
		private final int borderWidth;

		RoundProcessor(int radius, int borderColor, int borderWidth) {
			this.radius = radius;
			this.borderColor = borderColor;
			this.borderWidth = borderWidth;
		}

		@Override
		public Bitmap process2(Bitmap bitmap) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			RectF rect = new RectF(0, 0, w, h);
			canvas.drawRoundRect(rect, radius, radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), rect, paint);
			if (borderColor != -1 && borderWidth > 0) {
				Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
				border.setStyle(Paint.Style.STROKE);
				border.setStrokeWidth(borderWidth);
				border.setColor(borderColor);
				canvas.drawRoundRect(rect, radius, radius, border);
			}
			return out;
		}
	}
}
