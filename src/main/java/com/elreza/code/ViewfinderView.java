/*
 * Custom view drawn over the camera preview. It shows a dim mask with white corner marks around a
 * square scan frame, an optional full black cover, and a scan line that sweeps down the frame
 * again and again. The frame comes from CameraManager.getScanFrame when that returns one;
 * otherwise a square is computed once from the view size. ScanActivity calls prepareScan to black
 * out the view and showScanLine to start the animation, which keeps itself going by invalidating
 * on each draw. Result points from the decoder are collected into a bounded list.
 */
package com.elreza.code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.elreza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the viewfinder rectangle with partial transparency outside it, as well as the scan line
 * animation.
 */
public final class ViewfinderView extends View implements ResultPointCallback {

	/**
	 * Cap on stored possible result points; past it the list is cut back to the newest half, as
	 * addPossibleResultPoint shows.
	 */
	private static final int RESULT_POINT_LIMIT = 20;

	private static final int CORNER_STROKE = 6;
	private static final int MIN_FRAME_SIZE = 160;

	/**
	 * Length of one full sweep of the scan line, used both as the scroller duration and as the
	 * modulus for elapsed time.
	 */
	private static final long SCAN_PERIOD_MS = 2000;

	/**
	 * Bits in bottomFlags that record which frame source has already positioned the bottom layout,
	 * so each source moves it at most once.
	 */
	private static final int FLAG_NONE = 0;
	private static final int FLAG_BOTTOM_DEFAULT = 1;
	private static final int FLAG_BOTTOM_OTHER = 16;

	private final Paint paint;
	private final int maskColor;
	private final int resultPointColor;

	private CameraManager cameraManager;
	private Bitmap bitmap;
	/**
	 * 扫描线起始时间
	 */
	private long scanStartTime;
	/**
	 * Cached default frame, computed on first use and not recalculated afterwards, even if the
	 * view is resized.
	 */
	private Rect framingRect;

	/**
	 * 当前是否闪黑
	 */
	private boolean blackout;

	/**
	 * 是否显示扫描线
	 */
	private boolean scanLineVisible;
	/**
	 * Created lazily in updateBottomLayout, and only for a frame supplied by CameraManager; while
	 * it is null, drawScanLine draws nothing.
	 */
	private Drawable scanLineDrawable;

	private List<ResultPoint> possibleResultPoints;

	private List<ResultPoint> lastPossibleResultPoints;

	private float density;
	private int cornerThickness;
	private int cornerLength;

	/**
	 * Whole view area in local coordinates, refreshed in onLayout and filled black during
	 * blackout.
	 */
	private Rect bounds;

	private int bottomFlags;

	private LinearLayout bottomLayout;

	private FlingScroller scanLineScroller;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskColor = Color.parseColor("#60000000");
		resultPointColor = Color.parseColor("#c0ffff00");
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;

		density = context.getResources().getDisplayMetrics().density;
		// Corner sizes scale with density: at 3.0 the bars are 3 px thick and 45 px long; at 1.5
		// they are 1 px and 22 px after truncation.
		cornerThickness = (int)(1.0F * density);
		cornerLength = (int)(15.0F * density);

		bounds = new Rect();

		scanLineScroller = new FlingScroller(getContext(), new AccelerateDecelerateInterpolator());

	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void setBottomLayout(LinearLayout bottomLayout) {
		bottomFlags = FLAG_NONE;
		this.bottomLayout = bottomLayout;
	}

	/**
	 * Covers the view in black with no scan line and resets the sweep start, so the next visible
	 * sweep begins at the top.
	 */
	public void prepareScan() {
		enableBlackout();

		scanLineVisible = false;
		scanStartTime = 0;

		invalidate();
	}

	public void showScanLine() {
		disableBlackout();

		scanLineVisible = true;
		invalidate();
	}

	public void hideScanLine() {
		scanLineVisible = false;
		invalidate();
	}

	private void enableBlackout() {
		blackout = true;
	}

	private void disableBlackout() {
		blackout = false;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The bounds are relative to the view itself, so the origin is 0,0 and the size is the
		// laid-out width and height.
		bounds.set(0, 0, right - left, bottom - top);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = cameraManager != null ? cameraManager.getScanFrame() : null;
		Rect previewFrame = cameraManager != null ? cameraManager.getPreviewFrame() : null;
		if (frame == null) {
			// 外面没有指定框的大小，则按照按钮框本来的大小来绘制
			frame = getFramingRect();

			updateBottomLayout(frame, true);
		} else {
			// 外面自己指定了扫描框大小，也要更新底部按钮布局位置
			updateBottomLayout(frame, false);
		}

		drawBlackout(canvas);
		drawMask(canvas, frame);
		// Invalidating from inside onDraw schedules another draw, so the sweep animates
		// continuously while the line is visible and stops once hideScanLine or prepareScan clears
		// the flag.
		if (scanLineVisible) {
			drawScanLine(canvas, frame);
			drawResultPoints(canvas, frame, previewFrame);
			invalidate();
		}

	}

	private void drawBlackout(Canvas canvas) {
		if (blackout) {
			paint.setColor(Color.BLACK);
			canvas.drawRect(bounds, paint);
		}
	}

	/**
	 * 更新底部按钮布局
	 */
	private void updateBottomLayout(Rect frame, boolean defaultFrame) {
		// setBottomLayout resets bottomFlags, so after a new layout is set each branch runs once
		// more.
		if (defaultFrame) {
			if ((bottomFlags & FLAG_BOTTOM_DEFAULT) != FLAG_BOTTOM_DEFAULT) {
				bottomFlags |= FLAG_BOTTOM_DEFAULT;

				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.VISIBLE);
					// A top padding equal to frame.bottom pushes the layout's children down to the
					// frame's bottom edge.
					int top = frame.bottom;
					bottomLayout.setPadding(bottomLayout.getPaddingLeft(), top,
							bottomLayout.getPaddingRight(), bottomLayout.getPaddingBottom());
					bottomLayout.requestLayout();
					bottomLayout.invalidate();
				}
			}

		} else {
			if ((bottomFlags & FLAG_BOTTOM_OTHER) != FLAG_BOTTOM_OTHER) {
				bottomFlags |= FLAG_BOTTOM_OTHER;

				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.VISIBLE);
					int top = frame.bottom;
					bottomLayout.setPadding(bottomLayout.getPaddingLeft(), top,
							bottomLayout.getPaddingRight(), bottomLayout.getPaddingBottom());
					bottomLayout.requestLayout();
					bottomLayout.invalidate();
				}

				if (scanLineDrawable == null) {
					scanLineDrawable = getResources().getDrawable(R.drawable.scan_line);
					int lineHeight = scanLineDrawable.getIntrinsicHeight();
					scanLineDrawable.setBounds(0, 0, frame.width(), lineHeight);

					int scrollRange = frame.height() + lineHeight;
					// The scroller is started once here; drawScanLine then evaluates it at an
					// elapsed time instead of letting it run by itself.
					scanLineScroller.startScroll(0, 0, 0, scrollRange, (int)SCAN_PERIOD_MS);
				}

			}
		}
	}

	/**
	 * The four dark rectangles cover the areas above, left of, right of and below the frame; the
	 * +1 offsets also keep column frame.right and row frame.bottom unmasked.
	 */
	private void drawMask(Canvas canvas, Rect frame) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// draw the corner
		paint.setColor(Color.parseColor("#ffffffff"));

		// Each corner is two white bars, cornerLength long and cornerThickness thick, meeting at
		// that corner of the frame to form an L.
		canvas.drawRect(frame.left, frame.top,
				frame.left + cornerLength, frame.top + cornerThickness, paint);
		canvas.drawRect(frame.left, frame.top,
				frame.left + cornerThickness, frame.top + cornerLength, paint);

		canvas.drawRect(frame.right - cornerLength, frame.top,
				frame.right, frame.top + cornerThickness, paint);
		canvas.drawRect(frame.right - cornerThickness, frame.top,
				frame.right, frame.top + cornerLength, paint);

		canvas.drawRect(frame.left, frame.bottom - cornerLength,
				frame.left + cornerThickness, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerThickness,
				frame.left + cornerLength, frame.bottom, paint);

		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness,
				frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength,
				frame.right, frame.bottom, paint);

	}

	private void drawScanLine(Canvas canvas, Rect frame) {
		if (scanLineDrawable != null) {
			long now = System.currentTimeMillis();
			long passed;
			// The first draw after a reset fixes the start time, so a sweep begins at the top when
			// the line first appears.
			if (scanStartTime <= 0) {
				scanStartTime = now;
				passed = 0;
			} else {
				passed = now - scanStartTime;
			}

			int currentY;

			if (passed <= 0) {
				// 还没开始
				currentY = 0;
			} else {
				// Example: after 20500 ms, which is more than ten periods, the start moves to now
				// minus 500 so later subtractions stay small; either way passed becomes 500, a
				// quarter of the sweep's duration.
				if (passed > 10 * SCAN_PERIOD_MS) {
					scanStartTime = now - passed % SCAN_PERIOD_MS;
				}
				passed = passed % SCAN_PERIOD_MS;

				scanLineScroller.computeScrollAt((int)passed);
				currentY = scanLineScroller.getCurrY();
			}

			canvas.save();
			canvas.clipRect(frame.left, frame.top, frame.right, frame.bottom);
			// Since the drawable's bounds start at 0, the line's top sits at frame.top minus its
			// height when currentY is 0 and at frame.bottom when currentY equals the full range;
			// the clip hides anything outside the frame.
			canvas.translate(frame.left, currentY + (frame.top - scanLineDrawable.getIntrinsicHeight()));
			scanLineDrawable.draw(canvas);
			canvas.restore();
		}
	}

	private void drawResultPoints(Canvas canvas, Rect frame, Rect previewFrame) {
	}

	/**
	 * The field is cleared before recycling, so later reads of this field never get the recycled
	 * bitmap.
	 */
	public void recycleBitmap() {
		Bitmap oldBitmap = this.bitmap;
		this.bitmap = null;

		if (oldBitmap != null) {
			oldBitmap.recycle();
		}
		invalidate();
	}

	public void setBitmap(Bitmap b) {
		this.bitmap = b;
		invalidate();
	}

	private Rect getFramingRect() {
		if (framingRect == null) {
			// 计算viewfinder，用于画出viewfinder四个角的边框

			Point vp = new Point(getWidth(), getHeight());

			// The side is the smaller of the two CameraManager results for width and height with
			// bounds 240 and 1080, and it is used for both dimensions, so the frame is square.
			int size = Math.min(CameraManager.findDesiredDimension(vp.x, 240, 1080),
					CameraManager.findDesiredDimension(vp.y, 240, 1080));

			// Example: in a 1080 by 1920 view at density 3, a size of 600 gives left 240, a lift
			// of 60 and top (1920 - 600) / 2 - 60 = 600, so the frame sits slightly above center.
			int left = (vp.x - size) / 2;
			int vcom = (int)(20 * density);
			int top = (vp.y - size) / 2 - vcom;

			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/**
	 * Adds a point and trims once the list passes 20: on the 21st entry the oldest 11 are cleared,
	 * which keeps the newest 10.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		// Locking on the list keeps concurrent additions and trims from interleaving.
		synchronized (points) {
			points.add(point);
			int size = points.size();
			if (size > RESULT_POINT_LIMIT) {
				points.subList(0, size - RESULT_POINT_LIMIT / 2).clear();
			}
		}
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		addPossibleResultPoint(point);
	}

}
