/*
 * Draws one poster at a fixed 72 by 108 dp size and shows a placeholder until a bitmap arrives
 * from the application's image cache or from an ImageRequest. updateLayout fits the bitmap inside
 * the view. onScale calls from ZoomGallery shrink the image by up to 15% around its centre and
 * darken it with a black overlay. state tracks idle, loading and loaded, so setImageUrl can skip
 * repeated requests and retry loads that failed or were cancelled.
 */
package com.elreza.movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.elreza.R;
import com.elreza.utils.AppConfig;
import com.elreza.utils.WoContext;

import imageloader.ImageRequest;

public class ZoomImageView extends View
		implements ZoomGallery.ScaleListener, ImageRequest.RequestListener {
	
	private static final String TAG = "ZoomImageView";
	
	private static final float SHRINK_FACTOR = 0.15f;
	
	private static final int STATE_IDLE = 1;
	
	private static final int STATE_LOADING = 2;
	
	private static final int STATE_LOADED = 3;
	
	private Paint paint;
	
	private Matrix matrix;
	
	private Rect clipRect;
	
	private Bitmap bitmap;
	
	private int state;
	
	private String imageUrl;
	
	private ImageRequest loader;
	
	private int baseWidth;
	
	private int baseHeight;
	
	private int offsetX;
	
	private int offsetY;
	
	private float fitScale;
	
	private float zoomScale;
	
	private final int minShadeAlpha = 0x00;
	
	private final int maxShadeAlpha = 0x4b;
	
	private int shadeAlpha;
	
	public ZoomImageView(Context context) {
		super(context);
		init(context, null);
	}
	
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// At density 2 the view measures 144 by 216 px, whatever size the parent offers.
		baseWidth = (int) (72f * metrics.density);
		baseHeight = (int) (108f * metrics.density);
		setPadding(0, 0, 0, 0);
		fitScale = zoomScale = 1f;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0, 0, 0));
		clipRect = new Rect();
		matrix = new Matrix();
		reset();
	}
	
	/**
	 * Going back to idle lets the next setImageUrl reload even the same URL.
	 */
	public void reset() {
		state = STATE_IDLE;
		setImageResource(R.drawable.poster_placeholder);
	}
	
	/**
	 * A recycled bitmap counts as no image; the fit values are recomputed only for a non-null
	 * bitmap, so passing null keeps the old ones.
	 */
	private void setBitmapInternal(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			if (this.bitmap.isRecycled()) {
				AppConfig.logInfo(TAG, "setImageBitmap recycled");
				this.bitmap = null;
			}
			updateLayout();
		}
		invalidate();
	}
	
	public void setImageResource(int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), id);
		setBitmapInternal(bitmap);
	}
	
	public void setImageUrl(String url) {
		// Skipped when url is the same String object already set and the view is not idle.
		if (imageUrl != url || state == STATE_IDLE) {
			state = STATE_LOADING;
			imageUrl = url;
			Bitmap bitmap = ((WoContext) getContext()
					.getApplicationContext()).getUpdater().get(imageUrl);
			if (bitmap != null) {
				// With loader cleared, onSuccess ignores any earlier request still in flight.
				loader = null;
				state = STATE_LOADED;
				setBitmapInternal(bitmap);
			} else {
				loader = new ImageRequest(imageUrl, this);
				loader.start(getContext(), false, false, null, null, true,
						false);
			}
		}
	}
	
	private void reload() {
		if (imageUrl != null) {
			state = STATE_IDLE;
			setImageUrl(imageUrl);
		}
	}
	
	@Override
	public void onStart(ImageRequest request) {}
	
	@Override
	public void onFailed(ImageRequest request, Throwable error, String message) {
		state = STATE_IDLE;
	}
	
	@Override
	public void onSuccess(ImageRequest request, Bitmap result, String imageUrl) {
		// Results from any request other than the latest are dropped, so a reused view does not
		// show a poster requested for an earlier position.
		if (request != loader) {
			return;
		}
		state = STATE_LOADED;
		setBitmapInternal(result);
	}
	
	@Override
	public void onCancelled(ImageRequest request) {
		state = STATE_IDLE;
	}
	
	@Override
	public void onScale(float progress) {
		// Progress 0 gives full size and no shade; 0.5 gives zoomScale 0.925 and shadeAlpha 37; 1
		// gives 0.85 and the maximum of 0x4b.
		zoomScale = 1f - SHRINK_FACTOR * progress;
		shadeAlpha = (int) (minShadeAlpha + (maxShadeAlpha - minShadeAlpha) * progress);
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(baseWidth + getPaddingLeft() + getPaddingRight(), baseHeight
				+ getPaddingTop() + getPaddingBottom());
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		updateLayout();
	}
	
	private void updateLayout() {
		if (bitmap != null && !bitmap.isRecycled()) {
			final int measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			final int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			final int bitmapWidth = bitmap.getWidth();
			final int bitmapHeight = bitmap.getHeight();
			// Fits the bitmap inside the view, keeping its aspect ratio, and centres it: a 400 by
			// 400 bitmap in 144 by 216 gives fitScale 0.36, a 144 by 144 image and offsetY 36.
			fitScale = Math.min((float) measuredWidth / bitmapWidth, (float) measuredHeight /
					bitmapHeight);
			int scaledWidth = (int) (bitmapWidth * fitScale + 0.5f);
			int scaledHeight = (int) (bitmapHeight * fitScale + 0.5f);
			offsetX = (measuredWidth - scaledWidth) / 2 + getPaddingLeft();
			offsetY = (measuredHeight - scaledHeight) / 2 + getPaddingTop();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			// A bitmap recycled elsewhere is dropped and its URL is requested again instead of
			// being drawn.
			if (bitmap.isRecycled()) {
				AppConfig.logInfo(TAG, "onDraw recycled");
				bitmap = null;
				reload();
			} else {
				final int bitmapWidth = bitmap.getWidth();
				final int bitmapHeight = bitmap.getHeight();
				final int scaledWidth = (int) (bitmapWidth * fitScale + 0.5f);
				final int scaledHeight = (int) (bitmapHeight * fitScale + 0.5f);
				// The zoomed image is centred inside the fitted rectangle: a 144-wide fit at
				// zoomScale 0.94 is drawn 135 wide and shifted (144 - 135) / 2 = 4 px to the
				// right.
				final int clipWidth = (int) (scaledWidth * zoomScale + 0.5f);
				final int clipHeight = (int) (scaledHeight * zoomScale + 0.5f);
				final int matrixOffsetX = (scaledWidth - clipWidth) / 2;
				final int matrixOffsetY = (scaledHeight - clipHeight) / 2;
				final float scale = (float) fitScale * zoomScale;
				canvas.translate(matrixOffsetX + offsetX, matrixOffsetY + offsetY);
				matrix.reset();
				matrix.postScale(scale, scale);
				paint.setColor(Color.rgb(0, 0, 0));
				canvas.drawBitmap(bitmap, matrix, paint);
				clipRect.set(0, 0, clipWidth, clipHeight);
				paint.setColor(Color.argb(shadeAlpha, 0, 0, 0));
				// The shade covers exactly the drawn image area, because the canvas is already
				// translated to its corner.
				canvas.drawRect(clipRect, paint);
			}
		}
	}
}
