/*
 * Tracks a two-finger gesture from MotionEvents and reports it through a GestureListener. When a
 * second finger lands, it copies a start event. It asks onScale whether to track, unless either
 * finger lies within the edge slop of the screen; such edge-bound gestures stay sloppy and are
 * rechecked on each move. While tracking, each move recomputes finger differences, focus and
 * pressure against the start event, and onScaleBegin may re-base that start event. A pointer lift
 * or cancel calls onScaleEnd and resets. The span and ratio getters compute lazily from the latest
 * deltas.
 */
package com.elreza.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 双指缩放检测手势
 */
public class TwoFingerGestureDetector {

	/**
	 * A tracked move reports onScaleBegin only when the current pressure sum is above this
	 * fraction of the start event's; e.g. 0.6 against 1.0 gives 0.6 and is skipped.
	 */
	private static final float SCALE_THRESHOLD = 0.67f;

	private final Context mContext;

	private final GestureListener mListener;

	private boolean mGestureInProgress;

	/**
	 * Copy of the latest event, read only by getEventTime; mStartEvent is the base of every delta.
	 * Both are owned copies that reset recycles.
	 */
	private MotionEvent mPrevEvent;
	private MotionEvent mStartEvent;

	/**
	 * Spans and their ratio are -1 after each updateDeltas and cache the computed value on first
	 * read.
	 */
	private float mCurrSpan;
	private float mPrevSpan;
	private float mFocusX;
	private float mFocusY;
	private float mPrevFingerDiffX;
	private float mPrevFingerDiffY;
	private float mCurrFingerDiffX;
	private float mCurrFingerDiffY;
	private float mSpanRatio;
	private float mCurrPressure;
	private float mPrevPressure;
	private long mTimeDelta;

	private float mEdgeSlop;

	private float mRightSlopEdge;

	private float mBottomSlopEdge;

	/**
	 * True while a finger sits in the edge band, so onScale has not been asked and onScaleEnd is
	 * not called.
	 */
	private boolean mSloppyGesture;

	public TwoFingerGestureDetector(Context context, GestureListener listener) {
		ViewConfiguration config = ViewConfiguration.get(context);

		mContext = context;
		mListener = listener;

		mEdgeSlop = config.getScaledEdgeSlop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		// Cases compare the unmasked action, so only the first or second pointer index going down
		// or up matches; a third finger's events fall through.
		if (mGestureInProgress) {
			switch (action) {
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				updateDeltas(event);
				// The index carried in the action picks the other of the first two pointers, so
				// the focus ends on the finger still down.
				int id = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int upIndex = (id == 0) ? 1 : 0;
				mFocusX = event.getX(upIndex);
				mFocusY = event.getY(upIndex);

				if (!mSloppyGesture) {
					mListener.onScaleEnd(this);
				}
				reset();
				break;

			case MotionEvent.ACTION_CANCEL:
				if (!mSloppyGesture) {
					mListener.onScaleEnd(this);
				}
				reset();
				break;

			case MotionEvent.ACTION_MOVE:
				updateDeltas(event);

				final float pp = mCurrPressure / mPrevPressure;
				if (pp > SCALE_THRESHOLD) {
					// Accepting makes this event the new start, so later deltas and getScaleFactor
					// measure from here instead of from the first touch.
					if (mListener.onScaleBegin(this)) {
						mStartEvent.recycle();
						mStartEvent = MotionEvent.obtain(event);
					}
				}
				break;
			}
		} else {
			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				if (event.getPointerCount() < 2) {
					break;
				}

				// Edge bounds are recomputed from the display size for each new gesture, e.g. 1080
				// px width and 24 px slop give 1056.
				final DisplayMetrics metrics = mContext.getResources()
						.getDisplayMetrics();
				mRightSlopEdge = metrics.widthPixels - mEdgeSlop;
				mBottomSlopEdge = metrics.heightPixels - mEdgeSlop;

				// reset recycles events from an earlier gesture before the new start event is
				// copied, which updateDeltas then reads.
				reset();
				mStartEvent = MotionEvent.obtain(event);
				mTimeDelta = 0;
				updateDeltas(event);
				final float edgeSlop = mEdgeSlop;
				final float rightSlop = mRightSlopEdge;
				final float bottomSlop = mBottomSlopEdge;
				// Pointer 0 uses raw screen coordinates and pointer 1 gets the same offset, so
				// both are compared with screen edges.
				final float x0 = event.getRawX();
				final float y0 = event.getRawY();
				final float x1 = getAdjustedX(event, 1);
				final float y1 = getAdjustedY(event, 1);

				final boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop
						|| x0 > rightSlop || y0 > bottomSlop;
				final boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop
						|| x1 > rightSlop || y1 > bottomSlop;

				// Both fingers at edges put the focus at -1,-1, and one finger at an edge puts it
				// on the other finger. With neither at an edge, onScale's result decides whether
				// tracking starts.
				if (p0sloppy && p1sloppy) {
					mFocusX = -1;
					mFocusY = -1;
					mSloppyGesture = true;
				} else if (p0sloppy) {
					mFocusX = event.getX(1);
					mFocusY = event.getY(1);
					mSloppyGesture = true;
				} else if (p1sloppy) {
					mFocusX = event.getX(0);
					mFocusY = event.getY(0);
					mSloppyGesture = true;
				} else {
					mGestureInProgress = mListener.onScale(this);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (mSloppyGesture && event.getPointerCount() >= 2) {
					final float sloppyEdgeSlop = mEdgeSlop;
					final float sloppyRightSlop = mRightSlopEdge;
					final float sloppyBottomSlop = mBottomSlopEdge;
					final float x0sloppy = event.getRawX();
					final float y0sloppy = event.getRawY();
					final float x1sloppy = getAdjustedX(event, 1);
					final float y1sloppy = getAdjustedY(event, 1);

					final boolean p0edge = x0sloppy < sloppyEdgeSlop
							|| y0sloppy < sloppyEdgeSlop
							|| x0sloppy > sloppyRightSlop
							|| y0sloppy > sloppyBottomSlop;
					final boolean p1edge = x1sloppy < sloppyEdgeSlop
							|| y1sloppy < sloppyEdgeSlop
							|| x1sloppy > sloppyRightSlop
							|| y1sloppy > sloppyBottomSlop;

					if (p0edge && p1edge) {
						mFocusX = -1;
						mFocusY = -1;
					} else if (p0edge) {
						mFocusX = event.getX(1);
						mFocusY = event.getY(1);
					} else if (p1edge) {
						mFocusX = event.getX(0);
						mFocusY = event.getY(0);
					} else {
						// Once neither finger is in the edge band, onScale is asked; deltas are
						// still measured against the original start event.
						mSloppyGesture = false;
						mGestureInProgress = mListener.onScale(this);
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				if (mSloppyGesture) {
					int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
					int remainingIndex = (pointerId == 0) ? 1 : 0;
					mFocusX = event.getX(remainingIndex);
					mFocusY = event.getY(remainingIndex);
				}
				break;
			}
		}

		return true;
	}

	/**
	 * Adds pointer 0's raw x minus view x to the given pointer's x. For example, getX()=100,
	 * getRawX()=150, getX(1)=300 gives 350.
	 */
	private static float getAdjustedX(MotionEvent event, int index) {
		final float offset = event.getRawX() - event.getX();
		return offset + event.getX(index);
	}

	private static float getAdjustedY(MotionEvent event, int index) {
		final float offset = event.getRawY() - event.getY();
		return offset + event.getY(index);
	}

	/**
	 * Both events must carry at least two pointers. Previous differences come from the start
	 * event, not the last event; e.g. fingers at (100,200) and (300,400) give diff (200,200) and
	 * focus (200,300).
	 */
	private void updateDeltas(MotionEvent event) {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
		}
		mPrevEvent = MotionEvent.obtain(event);

		mCurrSpan = mPrevSpan = mSpanRatio = -1.0f;

		final MotionEvent se = mStartEvent;
		final float px0 = se.getX(0);
		final float py0 = se.getY(0);
		final float px1 = se.getX(1);
		final float py1 = se.getY(1);

		final float cx0 = event.getX(0);
		final float cy0 = event.getY(0);
		final float cx1 = event.getX(1);
		final float cy1 = event.getY(1);

		mCurrFingerDiffX = cx1 - cx0;
		mCurrFingerDiffY = cy1 - cy0;
		mPrevFingerDiffX = px1 - px0;
		mPrevFingerDiffY = py1 - py0;

		mFocusX = cx0 + mCurrFingerDiffX * 0.5f;
		mFocusY = cy0 + mCurrFingerDiffY * 0.5f;
		mTimeDelta = event.getEventTime() - se.getEventTime();
		mCurrPressure = event.getPressure(0) + event.getPressure(1);
		mPrevPressure = se.getPressure(0) + se.getPressure(1);
	}

	/**
	 * Focus and span fields are left as they were, so getFocusX still reports the last position
	 * after the gesture ends.
	 */
	private void reset() {
		if (mStartEvent != null) {
			mStartEvent.recycle();
			mStartEvent = null;
		}
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		mGestureInProgress = false;
		mSloppyGesture = false;
	}

	public boolean isInProgress() {
		return mGestureInProgress;
	}

	public float getFocusX() {
		return mFocusX;
	}

	public float getFocusY() {
		return mFocusY;
	}

	public float getCurrentSpan() {
		if (mCurrSpan == -1) {
			final float cx = mCurrFingerDiffX;
			final float cy = mCurrFingerDiffY;
			mCurrSpan = (float) Math.sqrt(cx * cx + cy * cy);
		}
		return mCurrSpan;
	}

	public float getPreviousSpan() {
		if (mPrevSpan == -1) {
			final float px = mPrevFingerDiffX;
			final float py = mPrevFingerDiffY;
			mPrevSpan = (float) Math.sqrt(px * px + py * py);
		}
		return mPrevSpan;
	}

	/**
	 * Current span over start span; e.g. 300 over 200 gives 1.5.
	 */
	public float getScaleFactor() {
		if (mSpanRatio == -1) {
			mSpanRatio = getCurrentSpan() / getPreviousSpan();
		}
		return mSpanRatio;
	}

	public long getTimeDelta() {
		return mTimeDelta;
	}

	/**
	 * mPrevEvent is null after reset, so this works only while a gesture is held, such as inside
	 * the callbacks.
	 */
	public long getEventTime() {
		return mPrevEvent.getEventTime();
	}

	/**
	 * Callbacks of the detector: {@link #onScale} when both fingers are down
	 * away from the screen edges (its result tells whether the gesture is
	 * tracked), {@link #onScaleBegin} on moves while tracking (returning true
	 * makes the current event the new start event), and {@link #onScaleEnd}
	 * when the gesture ends.
	 */
	public static interface GestureListener {

		public boolean onScaleBegin(TwoFingerGestureDetector detector);

		public boolean onScale(TwoFingerGestureDetector detector);

		public void onScaleEnd(TwoFingerGestureDetector detector);
	}

	/**
	 * A convenience class to extend when you only want to listen for a subset
	 * of scaling-related events. This implements all methods in the
	 * {@link GestureListener}.
	 */
	public static class SimpleGestureListener implements GestureListener {

		@Override
		public boolean onScale(TwoFingerGestureDetector detector) {
			// Returning true here and from onScaleBegin tracks every gesture that starts away from
			// the edges and re-bases the start event on each qualifying move.
			return true;
		}

		@Override
		public boolean onScaleBegin(TwoFingerGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(TwoFingerGestureDetector detector) {
			// Intentionally empty
		}
	}
}
