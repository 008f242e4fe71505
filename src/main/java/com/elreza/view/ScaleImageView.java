/*
 * Image view that loads a picture by URL from the application's cache or the network, shows a
 * supplied ProgressBar while loading, and lets the user pan and pinch-zoom it through an image
 * matrix. onMeasure fits the bitmap into the view and records the fitted size; ScaleListener and
 * translateBy keep the translation within the overflow range so edges stay inside the view, and
 * updateEdgeFlags publishes which edges are reached. A fling plays out over successive onDraw
 * calls with decaying speed. FinishHandler closes the hosting Activity when a FlingTask runs while
 * flingStartTime is nonzero.
 */
package com.elreza.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.elreza.R;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;

import imageloader.ImageRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 可以缩放的ImageView
 * 
 */
public class ScaleImageView extends AsyncImageView {
	/** 触屏判定距离，初始化时由 15dp 换算为像素 **/
	static int tapSlop = 15;
	private static final float ZOOM_RATIO = 0.9f;
	private static final long ANIMATION_DURATION = 400;
	private Context context;

	// values for touch mode
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	private ProgressBar progressBar;
	/**
	 * Half the empty margin on each axis when the bitmap is fitted at scale 1; set in onMeasure.
	 */
	private float offsetX;
	private float offsetY;
	/** 当前缩放下图片超出父容器的宽度 **/
	float overflowX;
	/** 当前缩放下图片超出父容器的高度 **/
	float overflowY;
	/** 当图片绘制最小化的时候的宽度 **/
	float baseWidth;
	/** 当图片绘制最小化的时候的高度 **/
	float baseHeight;
	/** 当前容器高度 **/
	float viewHeight, viewWidth;
	/** 图片的原始宽度 **/
	private float bitmapWidth;
	/** 图片的原始高度 **/
	private float bitmapHeight;
	/**
	 * Scratch array for the nine matrix values, refilled by readMatrixValues and ScaleListener.
	 */
	private float[] matrixValues;
	/** 图片相对于View的X坐标 **/
	float translateX;
	/** 图片相对于View的Y坐标 **/
	float translateY;
	Timer flingTimer;
	/**
	 * Created with the view, so it handles messages on the constructing thread; FlingTask sends to
	 * it from the timer thread.
	 */
	FinishHandler handler = new FinishHandler(this);
	/**
	 * declared as Object; only created on API level 8 and above
	 */
	Object scaleDetector;
	/**
	 * transformation matrix which define the scale,translate,rotation etc.
	 * transform of elements inside the image view.
	 */
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/** 标记触屏的状态 **/
	int touchMode = MODE_NONE;

	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();

	/**
	 * current, minimum, maximum and default scales for image
	 */
	float currentScale = 1.0f;
	float minScale = 1.0f;
	/**
	 * Limits for currentScale, which is relative to the fitted image, not the bitmap's pixels: 3
	 * means three times the fitted size.
	 */
	float maxScale = 3.0f;
	float defaultScale = 1.0f;

	// for fling effect
	PointF flingDirection = new PointF(0, 0);
	float flingSpeed = 0;
	long flingStartTime = 0;

	long lastTapTime = 0;
	boolean flinging = false;

	/**
	 * Refreshed by updateEdgeFlags after every translateBy; each is true when that side of the
	 * image is within 10dp of the view's side.
	 */
	public boolean atLeftEdge = false;
	public boolean atTopEdge = false;
	public boolean atRightEdge = false;
	public boolean atBottomEdge = false;

	public ScaleImageView(Context context) {
		super(context);
		super.setClickable(true);
		this.context = context;
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		this.context = context;
		init();
	}

	protected void init() {
		tapSlop = AppUtils.dpToPx(15.0f);
		matrixReady = true;
		imageMatrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(imageMatrix);
		setScaleType(ScaleType.MATRIX);
		if (Build.VERSION.SDK_INT >= 8) {
			scaleDetector = new TwoFingerGestureDetector(context, new ScaleListener());
		}
		setOnTouchListener(new ScaleTouchListener(this));
	}

	/**
	 * 加载图片
	 * 
	 * @param imagePath
	 */
	public void loadImage(ProgressBar progressBar, String imagePath, boolean forceReload) {
		// The load callbacks change this progressBar's visibility, so it must be supplied here
		// before any load reports back.
		showProgress = true;
		this.progressBar = progressBar;
		this.forceReload = forceReload;
		this.loadAsync(false, imagePath);
	}
	
	/**
	 * 重置图片缩放大小
	 * */
	public void resetZoom() {
		readMatrixValues();
		// Scaling by minScale / currentScale about the view centre returns to minimum zoom: from 2
		// to 1 the factor is 0.5.
		imageMatrix.postScale(minScale / currentScale, minScale / currentScale, viewWidth / 2, viewHeight / 2);
		currentScale = minScale;
		updateOverflow();
		// translateBy(0, 0) clamps the translation and, via updateEdgeFlags, refreshes translateX
		// and translateY, which centerImage reads next.
		translateBy(0, 0);
		centerImage();
		setImageMatrix(imageMatrix);
		invalidate();
	}

	/** 判断当前图片的大小是否在容器范围内允许显示的最小的大小 **/
	public boolean isAtMinScale() {
		// True only with no drag or zoom active and currentScale exactly minScale, which resetZoom
		// assigns directly.
		return touchMode == MODE_NONE && currentScale == minScale;
	}

	/**
	 * 执行惯性滑动效果
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (flinging) {
			// Each frame moves direction times speed, then speed shrinks by ZOOM_RATIO: at speed
			// 20 along x the steps are 20, 18, 16.2 and so on, ending below 0.1 pixels after 51
			// moves.
			float scrollX = (flingDirection.x * flingSpeed);
			float scrollY = (flingDirection.y * flingSpeed);
			// A step larger than the view skips this frame without moving or slowing.
			if (scrollX > viewWidth || scrollY > viewHeight) {
				return;
			}
			flingSpeed *= ZOOM_RATIO;

			if (Math.abs(scrollX) < 0.1 && Math.abs(scrollY) < 0.1) {
				return;
			} else {
				translateBy(scrollX, scrollY);
				setImageMatrix(imageMatrix);
			}
		}
	}

	/**
	 * 计算图像的最新坐标并判断状态
	 */
	void translateBy(float deltaX, float deltaY) {
		// Displayed image size: fitted size times currentScale, rounded to whole pixels.
		float mWidth = Math.round(baseWidth * currentScale);
		float mHeight = Math.round(baseHeight * currentScale);
		readMatrixValues();
		// Each branch keeps translation within -overflow..0: translateY -100 with deltaY 150 would
		// reach 50, so deltaY becomes 100 and the top edge lands at 0.
		if (mWidth < viewWidth) {
			// vertical move only
			if (translateY + deltaY > 0) {
				deltaY = -translateY;
				deltaX = 0;
			} else if (translateY + deltaY < -overflowY) {
				deltaY = -(translateY + overflowY);
				deltaX = 0;
			} else {
				deltaX = 0;
			}
		} else if (mHeight < viewHeight) {
			// horizontal move only
			if (translateX + deltaX > 0) {
				deltaX = -translateX;
				deltaY = 0;
			} else if (translateX + deltaX < -overflowX) {
				deltaX = -(translateX + overflowX);
				deltaY = 0;
			} else {
				deltaY = 0;
			}
		} else { // full screen move
			// h border
			if (translateX + deltaX > 0) {
				deltaX = -translateX;
			} else if (translateX + deltaX < -overflowX) {
				deltaX = -(translateX + overflowX);
			}

			// v border
			if (translateY + deltaY > 0) {
				deltaY = -translateY;
			} else if (translateY + deltaY < -overflowY) {
				deltaY = -(translateY + overflowY);
			}
		}
		// Posted after earlier matrix changes; callers must still call setImageMatrix to show it.
		imageMatrix.postTranslate(deltaX, deltaY);
		updateEdgeFlags();
	}

	/**
	 * 更新图片边界标记
	 */
	final void updateEdgeFlags() {
		readMatrixValues();
		float mWidth = Math.round(baseWidth * currentScale);
		float mHeight = Math.round(baseHeight * currentScale);

		atBottomEdge = false;
		atTopEdge = false;
		atRightEdge = false;
		atLeftEdge = false;
		// Edges count as reached within 10dp, so a small remaining gap still reports the edge.
		if (-translateX < AppUtils.dpToPx(10)) {
			atLeftEdge = true;
		}
		// Right edge reached when a wider image's right side is within 10dp of the view's, or when
		// the image is no wider than the view and mWidth - translateX does not exceed viewWidth.
		if ((mWidth >= viewWidth && (translateX + mWidth - viewWidth) < AppUtils.dpToPx(10))
				|| (mWidth <= viewWidth && (mWidth + -translateX) <= viewWidth)) {
			atRightEdge = true;
		}
		if (-translateY < AppUtils.dpToPx(10)) {
			atTopEdge = true;
		}
		if (Math.abs(-translateY + viewHeight - mHeight) < AppUtils.dpToPx(10)) {
			atBottomEdge = true;
		}
		// No comparison above can hold for NaN, so every edge is set explicitly.
		if ((Float.isNaN(translateX)) || Float.isNaN(translateY)) {
			atBottomEdge = true;
			atTopEdge = true;
			atRightEdge = true;
			atLeftEdge = true;
		}
	}

	/**
	 * 更新图片溢出信息
	 */
	final void updateOverflow() {
		// Equals fitted size times currentScale minus view size, since baseWidth = viewWidth - 2 *
		// offsetX: baseHeight 1080 in a 1920-high view gives -840 at scale 1 and 240 at scale 2;
		// negative means smaller than the view.
		overflowX = viewWidth * currentScale - viewWidth - 2.f * offsetX * currentScale;
		overflowY = viewHeight * currentScale - viewHeight - 2.f * offsetY * currentScale;
	}

	/**
	 * 读取图片的实际坐标
	 */
	final void readMatrixValues() {
		imageMatrix.getValues(matrixValues);
		// MTRANS_X and MTRANS_Y index the translation entries, the image's top-left corner in view
		// coordinates.
		translateX = matrixValues[(int) Matrix.MTRANS_X];
		translateY = matrixValues[(int) Matrix.MTRANS_Y];
	}

	/**
	 * 计算图片位置
	 */
	final void centerImage() {
		// Moves translation to -overflow / 2 on each axis, centring the image: overflowY -840
		// gives translateY 420. Gaps of half a pixel or less stay; translateX and translateY must
		// be fresh.
		if (Math.abs(translateX + overflowX / 2f) > .5f) {
			imageMatrix.postTranslate(-(translateX + overflowX / 2f), 0);
		}
		if (Math.abs(translateY + overflowY / 2f) > .5f) {
			imageMatrix.postTranslate(0, -(translateY + overflowY / 2f));
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// This recorded size drives the fit computation in onMeasure.
		bitmapWidth = bm.getWidth() * AppConfig.cachedFloat;
		bitmapHeight = bm.getHeight() * AppConfig.cachedFloat;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// For a resource image the current view size is recorded as the bitmap size for onMeasure.
		bitmapWidth = getWidth();
		bitmapHeight = getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The fit scale shows the whole bitmap: 540x540 in 1080x1920 gives min(2, 3.56) = 2,
		// offsetX 0 and offsetY 420, and a base size of 1080x1080.
		float scale = Math.min((float) viewWidth / (float) bitmapWidth, (float) viewHeight / (float) bitmapHeight);
		// setScale rebuilds the matrix, so every measure pass discards any zoom or pan.
		imageMatrix.setScale(scale, scale);
		setImageMatrix(imageMatrix);
		currentScale = 1.f;
		offsetY = (viewHeight - (bitmapHeight * scale));
		offsetX = (viewWidth - (scale * bitmapWidth));
		offsetY /= 2.f;
		offsetX /= 2.f;
		imageMatrix.postTranslate(offsetX, offsetY);
		baseWidth = viewWidth - 2.f * offsetX;
		baseHeight = viewHeight - 2.f * offsetY;
		updateOverflow();
		setImageMatrix(imageMatrix);
	}

	double distance(PointF a, PointF b) {
		return Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
	}

	/**
	 * spacing and the midpoint helpers read pointers 0 and 1, so the event must hold two pointers;
	 * computeMidPoint fills the caller's point, getMidPoint allocates one.
	 */
	float spacing(MotionEventWrapper event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	void computeMidPoint(PointF point, MotionEventWrapper event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	PointF getMidPoint(MotionEventWrapper event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2.0f, y / 2.0f);
	}

	/**
	 * 检查缓存中是否有要加载的图片，有的话使用缓存图片，没有的话开启异步获取图片
	 * 
	 * @param isLoadFromNetwork
	 *            是否强制从网络加载
	 */
	@Override
	public void loadBitmap(boolean isLoadFromNetwork) {
		// Nothing starts while a request is pending or no URL is set; each load callback clears
		// imageRequest so a later call can start again.
		if (imageRequest == null && imageUrl != null) {
			cachedBitmap = null;
			if (!isLoadFromNetwork) {
				// load bitmap from cache
				cachedBitmap = ((WoContext) getContext().getApplicationContext()).getUpdater().get(imageUrl);
			}
			if (cachedBitmap != null) {
				showCachedBitmap();
			} else {
				// load bitmap from network
				imageRequest = new ImageRequest(imageUrl, this);
				imageRequest.start(getContext(), useMemoryCache, useDiskCache, cacheDir, cacheKeyPrefix, showProgress, forceReload);
			}
		}
	}

	@Override
	public void setImageUrl(String imageUrl) {
		// 地址含 wwsid 时不使用缓存
		if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("wwsid")) {
			// These URLs always start a new request, and useCache stays false for later URLs on
			// this view.
			useCache = false;
			loadFailed = false;
			this.imageUrl = imageUrl;

			imageRequest = new ImageRequest(this.imageUrl, this);
			imageRequest.start(getContext(), useMemoryCache, useDiskCache, cacheDir, cacheKeyPrefix, showProgress, forceReload);
		} else {
			// 判断缓存里是否有此bitmap
			if (cachedBitmap != null && !cachedBitmap.isRecycled() && imageUrl != null && imageUrl.equals(this.imageUrl)) {
				showCachedBitmap();
				return;
			}

			cancelLoading();
			this.imageUrl = imageUrl;

			// load placeholder if image url not specified (empty)
			if (TextUtils.isEmpty(this.imageUrl)) {
				cachedBitmap = null;
				showPlaceholder();
				return;
			}

			if (!useCache) {
				loadFromNetwork();
				return;
			}

			// load bitmap from cache
			cachedBitmap = ((WoContext) getContext().getApplicationContext()).getUpdater().get(this.imageUrl);
			// On a cache miss no request is started here.
			if (cachedBitmap != null) {
				showCachedBitmap();
			} 
		}
	}

	/**
	 * 加载占位图片
	 */
	@Override
	protected void showPlaceholder() {
		// A held bitmap is never replaced by the placeholder, which is shown centred and unscaled
		// until onLoadSucceeded switches back to MATRIX.
		if (cachedBitmap != null) {
			return;
		}
		setScaleType(ScaleType.CENTER);
		setImageResource(R.drawable.scale_image_placeholder);
	}

	/**
	 * 开始加载时显示进度条
	 */
	@Override
	public void onLoadStarted(ImageRequest request) {
		if (loadListener != null) {
			loadListener.onLoadStarted(this);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载图片错误
	 */
	@Override
	public void onLoadFailed(ImageRequest request, Throwable e, String imageUrl) {
		imageRequest = null;
		// Results show only when the view's tag equals the loaded URL; otherwise only request and
		// failure state change.
		String url = (String) getTag();
		if (url != null && url.equals(imageUrl)) {
			showPlaceholder();
			if (loadListener != null) {
				loadListener.onLoadFailed(this, e);
			}
			progressBar.setVisibility(View.GONE);
		}
		loadFailed = true;
	}

	@Override
	public void onLoadSucceeded(ImageRequest request, Bitmap bitmap, String imageUrl) {
		// Kept even when the tag no longer matches, so a later setImageUrl with that URL can reuse
		// it.
		cachedBitmap = bitmap;
		String url = (String) getTag();
		if (url != null && url.equals(imageUrl)) {
			setScaleType(ScaleType.MATRIX);
			showCachedBitmap();
			if (loadListener != null) {
				loadListener.onLoadSucceeded(this, bitmap, imageUrl);
			}
			progressBar.setVisibility(View.GONE);
		}
		imageRequest = null;
		loadFailed = false;
	}

	@Override
	public void onLoadCancelled(ImageRequest request) {
		imageRequest = null;
		if (loadListener != null) {
			// A cancel is reported to the listener as a failure with no throwable.
			loadListener.onLoadFailed(this, null);
		}
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Handles pinch zooming and keeps the image edges inside the view.
	 */
	private class ScaleListener extends TwoFingerGestureDetector.SimpleGestureListener {
		@Override
		public boolean onScale(TwoFingerGestureDetector detector) {
			// onScale only marks a zoom in progress; the scaling runs in onScaleBegin.
			touchMode = MODE_ZOOM;
			return true;
		}

		@Override
		public boolean onScaleBegin(TwoFingerGestureDetector detector) {
			// Each step is limited to ±5%, then clamped: from 2.9 a raw 1.2 becomes 1.05, 3.045
			// exceeds maxScale, so currentScale is 3 and the factor 3 / 2.9 ≈ 1.034.
			float scaleFactor = (float) Math.min(Math.max(.95f, detector.getScaleFactor()), 1.05);
			float origScale = currentScale;

			currentScale *= scaleFactor;
			if (currentScale > maxScale) {
				currentScale = maxScale;
				scaleFactor = maxScale / origScale;
			} else if (currentScale < minScale) {
				currentScale = minScale;
				scaleFactor = minScale / origScale;
			}

			overflowX = viewWidth * currentScale - viewWidth - 2.f * offsetX * currentScale;
			overflowY = viewHeight * currentScale - viewHeight - 2.f * offsetY * currentScale;

			// 图像边界检查
			if ((baseWidth * currentScale <= viewWidth) || (baseHeight * currentScale <= viewHeight)) {
				imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
				if (scaleFactor < 1) {
					imageMatrix.getValues(matrixValues);
					float x = matrixValues[Matrix.MTRANS_X];
					float y = matrixValues[Matrix.MTRANS_Y];
					if (scaleFactor < 1) {
						// A narrower image can still move only vertically, so y is clamped;
						// otherwise x is.
						if (Math.round(baseWidth * currentScale) < viewWidth) {
							if (y < -overflowY) {
								imageMatrix.postTranslate(0, -(overflowY + y));
							} else if (y > 0) {
								imageMatrix.postTranslate(0, -y);
							}
						} else {
							if (x < -overflowX) {
								imageMatrix.postTranslate(-(x + overflowX), 0);
							} else if (x > 0) {
								imageMatrix.postTranslate(-x, 0);
							}
						}
					}
				}
			} else {
				// 可见区域边界检查
				imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
				imageMatrix.getValues(matrixValues);
				float x = matrixValues[Matrix.MTRANS_X];
				float y = matrixValues[Matrix.MTRANS_Y];
				// if image now smaller than prev, adjust translation if
				// necessary to preserve image edges
				if (scaleFactor < 1) {
					if (x < -overflowX) {
						imageMatrix.postTranslate(-(x + overflowX), 0);
					} else if (x > 0) {
						imageMatrix.postTranslate(-x, 0);
					}
					if (y < -overflowY) {
						imageMatrix.postTranslate(0, -(overflowY + y));
					} else if (y > 0) {
						imageMatrix.postTranslate(0, -y);
					}
				}
			}

			return true;
		}
	}

	/** 结束所在的 Activity，并设置淡入淡出动画 **/
	static class FinishHandler extends Handler {
		ScaleImageView owner;

		FinishHandler(ScaleImageView view) {
			owner = view;
		}

		@Override
		public void handleMessage(Message msg) {
			// The construction context is cast to Activity, so the view must be created with one;
			// the Activity finishes with a fade transition.
			Log.e("scaleimg", "ScaleImage handler");
			((Activity) owner.context).finish();
			((Activity) owner.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/** 计时器任务，flingStartTime 不为 0 时发送结束消息 **/
	class FlingTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's thread and only sends a message, leaving the finish to
			// FinishHandler.
			if (ScaleImageView.this.flingStartTime != 0) {
				handler.sendEmptyMessage(0);
			}
		};
	}
}
