/*
 * Draws a row of star bitmaps and lets the user set a whole-number rating by tapping or dragging
 * across them. init loads and scales two bitmaps and sets five stars. onMeasure sizes the view to
 * fit the row. onDraw paints one bitmap in every slot and lays the other over the first rating
 * slots. Touches map an x position to a star count through updateRatingFromTouch and updateRating,
 * which redraws on change. The listener hears of user changes when a drag ends, and of
 * programmatic changes at once through setRating.
 */
package com.elreza.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elreza.R;

import unnamed.AppUtil;
import unnamed.RatingListener;

public class CRatingBar extends View {
	/**
	 * Number of star slots; setStarCount accepts only positive values, so after init this is at
	 * least 1.
	 */
	private int starCount;
	/**
	 * Current rating, kept within 0..starCount by updateRating.
	 */
	private int rating;
	private RatingListener listener;
	private Bitmap fullStarBitmap;
	private Bitmap emptyStarBitmap;
	private Paint paint;
	private int starWidth;
	private int starHeight;
	private int starSpacing;
	/**
	 * Extra margin in pixels around the view bounds within which touches still count, taken from
	 * the system touch slop.
	 */
	private int touchSlop;
	/**
	 * True from a down inside the widened bounds until an up, a cancel or a move outside ends the
	 * gesture.
	 */
	private boolean dragging;

	public CRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Decodes a drawable and scales it to exactly width by height through a matrix. Returns null
	 * when decoding fails or either size is not positive, and recycles the decoded source once it
	 * is not the result.
	 */
	private Bitmap loadStarBitmap(int resId, float width, float height) {
		Bitmap bitmap = null;
		float bitmapWidth;
		float bitmapHeight;

		Bitmap src = BitmapFactory.decodeResource(getResources(), resId);

		if (src != null && width > 0 && height > 0) {
			bitmapWidth = src.getWidth();
			bitmapHeight = src.getHeight();

			Matrix matrix = new Matrix();
			matrix.postScale(width / bitmapWidth, height / bitmapHeight);
			bitmap = Bitmap.createBitmap(src, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
		}

		// createBitmap may hand back the source itself when no scaling is needed
		if (src != null && src != bitmap) {
			src.recycle();
		}

		if (bitmap != null) {
			return bitmap;
		} else {
			return null;
		}
	}

	/**
	 * Rounds up first, so 2.1 becomes 3; values outside 0..starCount are dropped with no effect.
	 * Only programmatic changes notify here; user changes are reported when the drag ends in
	 * onTouchEvent.
	 */
	private void updateRating(float rating, boolean fromUser) {
		int intRating = (int) FloatMath.ceil(rating);

		if (intRating < 0 || intRating > starCount) {
			return;
		}

		if (this.rating != intRating) {
			this.rating = intRating;
			if (!fromUser) {
				notifyListener(fromUser);
			}
			invalidate();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		starWidth = AppUtil.dpToPx(40.0F);// 设置星星的大小
		starHeight = starWidth;

		starSpacing = AppUtil.dpToPx(20.0F);// 设置空隙
		// fullStarBitmap is drawn in every slot as the background, and emptyStarBitmap over the
		// rated slots; see onDraw.
		fullStarBitmap = loadStarBitmap(R.drawable.button_commentstar_large_0, starWidth, starHeight);
		emptyStarBitmap = loadStarBitmap(R.drawable.button_commentstar_large_1, starWidth, starHeight);

		paint = new Paint();
		paint.setAntiAlias(true);

		setStarCount(5);
		setRating(0);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Maps touch x to a star count: a star plus its following gap is one step, and the half-gap
	 * offset puts each boundary in the middle of a gap. With 80px stars and 40px gaps, dx 99 gives
	 * (99+20)/120+1 = 1 and dx 100 gives 2. Positions past the last star give more than starCount
	 * and updateRating ignores them. dx at or left of the padding gives 0.
	 */
	private void updateRatingFromTouch(MotionEvent event) {
		int x = (int) FloatMath.ceil(event.getX());
		int dx = x - getPaddingLeft();
		int newRating;

		if (dx > 0) {
			newRating = (dx + starSpacing / 2) / (starWidth + starSpacing) + 1;
		} else {
			newRating = 0;
		}

		updateRating(newRating, true);
	}

	/**
	 * Reports the stored rating, so the notice at the end of a drag carries the final value even
	 * if it did not change.
	 */
	private void notifyListener(boolean fromUser) {
		if (listener != null) {
			listener.onRatingChanged(this, rating, fromUser);
		}
	}

	public float getRating() {
		return rating;
	}

	/**
	 * Notifies the listener with fromUser false, but only when the value actually changes.
	 */
	public void setRating(float rating) {
		updateRating(rating, false);
	}

	public void setStarCount(int count) {
		if (count > 0) {
			starCount = count;
			requestLayout();
		}
	}

	public void setListener(RatingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int x = getPaddingLeft();
		int y = getPaddingTop();

		canvas.save();
		canvas.translate(x, y);

		canvas.save();
		// First pass draws fullStarBitmap in every slot; the save/restore pair resets the
		// translation so the second pass starts again at slot one.
		for (int i = 0; i < starCount; i++) {
			canvas.drawBitmap(fullStarBitmap, 0, 0, paint);
			canvas.translate(starWidth + starSpacing, 0);
		}
		canvas.restore();

		canvas.save();
		// Second pass lays emptyStarBitmap over the first rating slots, so a rating of 3 of 5
		// covers slots one to three.
		for (int i = 0; i < rating; i++) {
			canvas.drawBitmap(emptyStarBitmap, 0, 0, paint);
			canvas.translate(starWidth + starSpacing, 0);
		}
		canvas.restore();

		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = 0;

			if (starCount > 0) {
				// Gaps sit only between stars, so five 80px stars with 40px gaps need 5*120-40 =
				// 560px before padding.
				width = (starWidth + starSpacing) * starCount - starSpacing;
			}

			width += getPaddingLeft() + getPaddingRight();

			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// One star high plus vertical padding, unless the parent fixes the height.
			height = starHeight + getPaddingTop() + getPaddingBottom();

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) FloatMath.ceil(event.getX());
		int y = (int) FloatMath.ceil(event.getY());
		int width = getWidth();
		int height = getHeight();
		// Bounds are widened by touchSlop on every side, so a finger slightly outside the view
		// still counts.
		boolean within = x >= (0 - touchSlop) && x <= (width + touchSlop) && y >= (0 - touchSlop)
				&& y <= (height + touchSlop);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (within) {
				dragging = true;
				updateRatingFromTouch(event);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (within) {
				if (dragging) {
					updateRatingFromTouch(event);
				}
			} else {
				// Leaving the widened bounds ends the drag and reports the current rating as a
				// user change.
				if (dragging) {
					dragging = false;
					notifyListener(true);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		// Up and cancel end a drag the same way; the up position itself sets no rating.
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				notifyListener(true);
			}
		}

		// Touches outside the widened bounds are not consumed, so a down there leaves the rest of
		// that gesture to other views.
		return within;
	}
}
