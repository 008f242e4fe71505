// Stand-in for the PhotoView library (uk.co.senab.photoview): PhotoViewAttacher, which makes an
// ImageView show its picture fitted to the view and report taps on the picture. The stand-in
// keeps the fitted picture (no pinch zoom): it switches the view to matrix scaling, fits the
// drawable centred inside the view, tells the matrix listener the shown rectangle and reports a
// tap inside the picture as a fraction of its width and height.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	private ImageView imageView;
	private final Matrix matrix = new Matrix();
	private final GestureDetector tapDetector;
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener photoTapListener;
	private boolean zoomable = true;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		tapDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return tapped(e.getX(), e.getY());
					}
				});
		update();
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		this.matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.photoTapListener = listener;
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		update();
	}

	/** Refits the drawable (after it or the view changed). */
	public void update() {
		if (imageView == null) {
			return;
		}
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		matrix.reset();
		Drawable d = imageView.getDrawable();
		int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		imageView.setImageMatrix(matrix);
		RectF rect = getDisplayRect();
		if (matrixListener != null && rect != null) {
			matrixListener.onMatrixChanged(rect);
		}
	}

	/** The rectangle the picture takes in the view, or null without a picture. */
	public RectF getDisplayRect() {
		Drawable d = imageView == null ? null : imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** Detaches from the view. */
	public void cleanup() {
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(this);
		}
		imageView = null;
		matrixListener = null;
		photoTapListener = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		tapDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	private boolean tapped(float x, float y) {
		RectF rect = getDisplayRect();
		if (photoTapListener == null || rect == null || !rect.contains(x, y)) {
			return false;
		}
		photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		return true;
	}

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
