/*
 * Custom view that draws a row of star bitmaps and lets the user pick a whole-number rating by
 * touch. initAttributes reads the star size, the small-star flag and the on and off drawables from
 * XML, falls back to bundled resources, and scales every image to a starSize square. onMeasure
 * sizes the row as stars plus half-star gaps. onDraw paints off stars in all slots, then on stars
 * over the first rating slots. Touches update the rating while the finger stays near the view and
 * notify the listener once when the touch ends or leaves; setRating notifies at once.
 */
package com.elreza.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elreza.R;
import com.elreza.utils.AppUtils;

public class CRatingBar extends View {

	/**
	 * Star images already scaled to starSize by starHeight.
	 */
	private Bitmap starOn;
	private Bitmap starOff;
	/**
	 * Loaded only when useSmallStars is set, otherwise null.
	 */
	private Bitmap starSmall;

	private Paint paint;
	/** total number of stars */
	private int starCount;
	/** current rating */
	private int rating;

	/**
	 * Width of one star in pixels: 40dp by default, or the starSize attribute.
	 */
	private int starSize;
	/** height of the star image - they're squares */
	private int starHeight;
	/** pixel size of empty space in betweeen stars */
	private int starGap;

	/**
	 * Platform touch slop, used as an extra margin around the view when deciding whether a touch
	 * is a hit.
	 */
	private int touchSlop;

	/** whether to use small stars when the rating is 2 stars or less */
	private boolean useSmallStars;

	/**
	 * May be null; notifyRatingChanged checks before calling it.
	 */
	private CRatingBarChangeListener listener;
	/** Listener which alerts callers when the rating changes */
	public interface CRatingBarChangeListener {

		void onRatingChanged(CRatingBar ratingBar, float rating,
				boolean fromTouch);
	}

	/** indicates whether the user is currently touching the view */
	private boolean touching;

	public CRatingBar(Context context) {
		super(context);

		initAttributes(context, null);
	}

	public CRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public void setListener(CRatingBarChangeListener mRatingChangedListener) {
		listener = mRatingChangedListener;
	}

	public CRatingBarChangeListener getListener() {
		return listener;
	}

	/**
	 * initialize required assets
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		/** default dimensions */

		Bitmap onImg = null;
		Bitmap offImg = null;
		starSize = AppUtils.dpToPx(40.0F);

		if (attrs != null) {
			// styled attributes
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.attrs);

			starSize = (int) a.getDimension(
					R.styleable.attrs_starSize, starSize);
			useSmallStars = a.getBoolean(R.styleable.attrs_useSmallStars,
					false);

			Drawable offDrawable = a
					.getDrawable(R.styleable.attrs_starOffDrawable);
			// Only a BitmapDrawable is used; any other drawable type leaves the image null, so the
			// bundled resource is used instead.
			if (offDrawable != null && offDrawable instanceof BitmapDrawable) {
				offImg = ((BitmapDrawable) offDrawable).getBitmap();
			}
			Drawable onDrawable = a
					.getDrawable(R.styleable.attrs_starOnDrawable);
			if (onDrawable != null && onDrawable instanceof BitmapDrawable) {
				onImg = ((BitmapDrawable) onDrawable).getBitmap();
			}

			a.recycle();
		}

		starHeight = starSize;
		// The gap is half a star wide, e.g. 40 px stars get 20 px gaps.
		starGap = starSize / 2;

		// Load the star images
		Resources res = getResources();
		Bitmap bmp_off = offImg;
		if (bmp_off == null) {
			bmp_off = BitmapFactory.decodeResource(res,
					R.drawable.starOff);
		}
		Bitmap bmp_on = onImg;
		if (bmp_on == null) {
			bmp_on = BitmapFactory.decodeResource(res,
					R.drawable.starOn);
		}

		starOn = scaleBitmap(bmp_on, starSize, starHeight);
		starOff = scaleBitmap(bmp_off, starSize, starHeight);
		if (useSmallStars) {
			starSmall = BitmapFactory.decodeResource(res,
					R.drawable.starSmall);
			starSmall = scaleBitmap(starSmall, starSize, starHeight);
		}

		paint = new Paint();
		paint.setAntiAlias(true);

		setStarCount(5);
		setRating(0);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setStarCount(int starCount) {
		// Zero or negative counts are ignored and the previous count is kept.
		if (starCount <= 0) {
			return;
		}

		this.starCount = starCount;
		requestLayout();
	}

	public int getStarCount() {
		return starCount;
	}

	public void setRating(float rating) {
		setRatingInternal(rating, false);
	}

	private void setRatingInternal(float rating, boolean fromTouch) {
		// Fractional ratings round up, e.g. 2.1 becomes 3; a result equal to the current rating
		// changes nothing and triggers no redraw.
		int rating_int = (int) FloatMath.ceil(rating);

		// values outside 0..starCount are ignored
		if (rating_int >= 0 && rating_int <= starCount
				&& this.rating != rating_int) {
			this.rating = rating_int;

			// Touch changes skip the notification here; onTouchEvent sends one when the touch
			// ends.
			if (!fromTouch) {
				notifyRatingChanged(fromTouch);
			}

			invalidate();
		}
	}

	public float getRating() {
		return rating;
	}

	private void notifyRatingChanged(boolean fromTouch) {
		if (listener != null) {
			listener.onRatingChanged(this, rating, fromTouch);
		}
	}

	/**
	 * Scale a bitmap to a given size
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		Bitmap ret = null;

		// Gives null for a null bitmap or a size that is not positive.
		if ((bitmap != null) && (width > 0) && (height > 0)) {
			float bmp_width = bitmap.getWidth();
			float bmp_height = bitmap.getHeight();

			Matrix matrix = new Matrix();

			float scaleWidth = (width / bmp_width);
			float scaleHeight = (height / bmp_height);
			matrix.postScale(scaleWidth, scaleHeight);

			// The matrix scales the whole source to about width by height, e.g. an 80x80 image at
			// scale 0.5 becomes 40x40.
			ret = Bitmap.createBitmap(bitmap, 0, 0, (int) bmp_width,
					(int) bmp_height, matrix, true);
		}

		return (ret == null) ? null : ret;
	}

	private Bitmap getStarBitmap(int rating) {
		// This takes the overall rating, so with small stars enabled every filled star is small at
		// rating 1 or 2 and normal from 3 up.
		if (useSmallStars && rating <= 2) {
			return starSmall;
		}
		return starOn;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (w != MeasureSpec.EXACTLY) {
			// E.g. 5 stars of 40 px with 20 px gaps give (40+20)*5-20 = 280 px before padding,
			// with no gap after the last star.
			int desiredWidth = starCount > 0 ? ((starSize + starGap) * starCount) - starGap
					: 0;
			desiredWidth += getPaddingLeft() + getPaddingRight();

			// AT_MOST caps the desired size at the parent's limit; UNSPECIFIED uses the desired
			// size as it is.
			if (w == MeasureSpec.AT_MOST) {
				width = Math.min(desiredWidth, width);
			} else {
				width = desiredWidth;
			}
		}
		if (h != MeasureSpec.EXACTLY) {
			int desiredHeight = starHeight;
			desiredHeight += getPaddingBottom() + getPaddingTop();

			if (h == MeasureSpec.AT_MOST) {
				height = Math.min(desiredHeight, height);
			} else {
				height = desiredHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int xPos = (int) FloatMath.ceil(event.getX());
		int yPos = (int) FloatMath.ceil(event.getY());
		int width = getWidth();
		int height = getHeight();

		// Are we inside the View (plus a little bit of leeway?)
		boolean hit = (xPos >= 0 - touchSlop)
				&& (xPos <= width + touchSlop)
				&& (yPos >= 0 - touchSlop)
				&& (yPos <= height + touchSlop);

		// DOWN starts tracking only on a hit. MOVE updates the rating while inside and ends
		// tracking once it leaves. UP and CANCEL end tracking. Each end sends one notification
		// with fromTouch true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (hit) {
				touching = true;
				updateRatingFromTouch(event);
			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touching) {
				touching = false;
				notifyRatingChanged(true);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (hit) {
				if (touching) {
					updateRatingFromTouch(event);
				}
			} else if (touching) {
				touching = false;
				notifyRatingChanged(true);
			}

			break;

		default:
			break;
		}

		// Returning false for a DOWN outside the slop margin means the view gets no further events
		// from that gesture.
		return hit;
	}

	private void updateRatingFromTouch(MotionEvent event) {
		int xPos = (int) FloatMath.ceil(event.getX());
		xPos -= getPaddingLeft();

		// With 40 px stars and 20 px gaps, x=10 gives (10+10)/60+1 = 1 and x=55 gives (10+55)/60+1
		// = 2. x at or left of the padding gives 0, and x=290 gives 6, which exceeds 5 and leaves
		// the rating unchanged.
		setRatingInternal(xPos > 0 ? (starGap / 2 + xPos) / (starSize + starGap) + 1 : 0, true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		// Draw the stars
		canvas.save();
		// Padding is applied once by this translate. Each inner save and restore pair returns to
		// this origin before its pass, and the last restore returns to the caller's state.
		canvas.translate(paddingLeft, paddingTop);
		// draw the empty stars
		canvas.save();
		// The first pass draws starOff in every slot. The second pass then draws over the first
		// rating slots.
		if (starOff != null) {
			for (int idx = 0; idx < starCount; ++idx) {
				canvas.drawBitmap(starOff, 0, 0, paint);
				// move to the next star
				canvas.translate(starSize + starGap, 0);
			}
		}
		canvas.restore();
		// draw the filled in stars
		canvas.save();
		for (int idx = 0; idx < rating; ++idx) {
			Bitmap bitmap = getStarBitmap(rating);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, paint);
			}

			// move to the next star
			canvas.translate(starSize + starGap, 0);
		}
		canvas.restore();
		canvas.restore();
	}
}
