/*
 * Lays adapter views out in one horizontal row, starts with the selected item centred, and scrolls
 * by shifting the children sideways. It intercepts every touch event: a drag past the touch slop
 * moves the row, and on release it snaps the item under the centre line into place, reports a
 * press on the selected item, or flings to a tapped neighbour. FlingRunnable animates these moves
 * through scrollGallery, which clamps the row, can refresh the selection and gives each
 * ScaleListener child its distance from centre. ViewRecycler pools detached children for the
 * adapter to reuse.
 */
package com.elreza.movie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

public class ZoomGallery extends ViewGroup {
	
	public interface OnItemActionListener {
		public void onItemPressed(ViewGroup parent, View itemView, int position);
		
		public void onItemSelected(ViewGroup parent, View itemView, int position);
	}
	
	public interface ScaleListener {
		public void onScale(float progress); // 0.0 - 1.0
	}
	
	/**
	 * Bits of flags. init clears FILL_GAPS and SNAP_TO_CENTER; while they are clear, every item is
	 * added up front and the selection updates on release or when a fling ends, not on each scroll
	 * step. Clearing LAID_OUT forces rebuildChildren on the next layout pass.
	 */
	private static final int FLAG_DRAGGING = 0x1;
	
	private static final int FLAG_FILL_GAPS = 0x2;
	
	private static final int FLAG_SNAP_TO_CENTER = 0x4;
	
	private static final int FLAG_LAID_OUT = 0x8;
	
	private Adapter adapter;
	
	private Rect hitRect;
	
	private int firstPosition;
	
	private int selectedPosition;
	
	private int pressedPosition;
	
	private int centeredPosition;
	
	private int flags;
	
	/**
	 * Specs saved by onMeasure and reused by makeAndAddView to measure each new child.
	 */
	private int widthMeasureSpec;
	
	private int heightMeasureSpec;
	
	private FlingRunnable flinger;
	
	private ViewRecycler recycler;
	
	/**
	 * Half of the measured width of one item plus padding, set in onMeasure; updateItemScales
	 * measures distance against it and does nothing while it is zero.
	 */
	private int referenceHalfWidth;
	
	private int lastTouchX;
	
	private int lastTouchY;
	
	private int touchSlop;
	
	private OnItemActionListener listener;
	
	public ZoomGallery(Context context) {
		super(context);
		init(context, null);
	}
	
	public ZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		setFocusable(true);
		setWillNotDraw(false);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recycler = new ViewRecycler();
		hitRect = new Rect();
		flinger = new FlingRunnable(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		flags &= ~FLAG_FILL_GAPS;
		flags &= ~FLAG_SNAP_TO_CENTER;
	}
	
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		flags &= ~FLAG_LAID_OUT;
		requestLayout();
		invalidate();
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		flinger.stopFling();
		flags &= ~FLAG_LAID_OUT;
		requestLayout();
		invalidate();
	}
	
	public void setOnItemActionListener(OnItemActionListener l) {
		listener = l;
	}
	
	/**
	 * Moves the children by dx after computeScrollCorrection clamps it. A positive dx never pushes
	 * the first item's centre past the gallery centre, and a negative one never pulls the last
	 * item's centre past it.
	 */
	private void scrollGallery(int dx) {
		if (adapter == null || dx == 0) {
			return;
		}
		int correction = computeScrollCorrection(dx);
		if (correction != 0) {
			offsetChildren(correction);
			boolean maySpawnRight = correction < 0;
			if ((flags & FLAG_FILL_GAPS) == FLAG_FILL_GAPS) {
				recycleOffscreenViews(maySpawnRight);
				if (maySpawnRight) {
					fillRight();
				} else {
					fillLeft();
				}
			}
			if ((flags & FLAG_SNAP_TO_CENTER) == FLAG_SNAP_TO_CENTER) {
				updateSelection();
			}
			updateItemScales();
			invalidate();
		}
	}
	
	private int getCenterX() {
		return getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}
	
	/**
	 * For dx > 0, correction is how far the first child's centre lies left of the centre, capped
	 * at dx: centre 200, child centre 150 and dx 80 give 50. For dx < 0, a last child centred at
	 * 230 with dx -50 gives -30. An edge item already at the centre gives 0, which stops the
	 * scroll.
	 */
	private int computeScrollCorrection(int dx) {
		int correction = 0;
		int count = getChildCount();
		final int center = getCenterX();
		if (dx > 0) {
			View child = getChildAt(0);
			if (child != null) {
				int childCenter = (child.getLeft() + child.getRight()) / 2;
				if (center > childCenter) {
					correction = center - childCenter;
				}
			}
			correction = Math.min(correction, dx);
		} else {
			final int index = count - 1;
			View child = getChildAt(index);
			if (child != null) {
				int childCenter = (child.getLeft() + child.getRight()) / 2;
				if (center < childCenter) {
					correction = center - childCenter;
				}
			}
			correction = Math.max(correction, dx);
		}
		return correction;
	}
	
	private void offsetChildren(int correction) {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			view.offsetLeftAndRight(correction);
		}
	}
	
	/**
	 * With head true, it drops leading children whose right edge is at or left of the left padding
	 * and advances firstPosition by their count. Otherwise it drops trailing children that start
	 * at or past the right padding edge. Both loops stop at the first visible child, so only a
	 * contiguous run at one end is detached.
	 */
	private void recycleOffscreenViews(boolean head) {
		int recycledCount = 0;
		int detachedFrom = 0;
		int count = getChildCount();
		if (head) {
			final int paddingLeft = getPaddingLeft();
			for (int i = 0; i < count; ++i) {
				View view = getChildAt(i);
				if (view.getRight() > paddingLeft) {
					break;
				}
				recycler.recycle(view);
				++recycledCount;
			}
			firstPosition += recycledCount;
		} else {
			final int paddingRight = getWidth() - getPaddingRight();
			detachedFrom = count;
			for (int i = count - 1; i >= 0; --i) {
				View view = getChildAt(i);
				if (view.getLeft() < paddingRight) {
					break;
				}
				--detachedFrom;
				recycler.recycle(view);
				++recycledCount;
			}
		}
		detachViewsFromParent(detachedFrom, recycledCount);
	}
	
	/**
	 * Listeners get onItemSelected only when the centred position differs from the current
	 * selection; nothing changes if no child covers the centre.
	 */
	private void updateSelection() {
		centeredPosition = -1;
		final int center = getCenterX();
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			view.getHitRect(hitRect);
			// finds the leftmost view covering the center
			if (hitRect.left <= center && hitRect.right > center) {
				centeredPosition = i + firstPosition;
				break;
			}
		}
		if (centeredPosition != -1 && centeredPosition != selectedPosition) {
			selectedPosition = centeredPosition;
			dispatchItemSelected(selectedPosition);
		}
	}
	
	/**
	 * progress is the distance of the child's centre from the gallery centre, divided by
	 * referenceHalfWidth plus half the child's width and capped at 1. With 50 and a 100-wide
	 * child, a centre 80 px off gives 0.8, and 100 px or more gives 1.
	 */
	private void updateItemScales() {
		if (referenceHalfWidth > 0) {
			final int count = getChildCount();
			final int center = getCenterX();
			for (int i = 0; i < count; ++i) {
				View view = getChildAt(i);
				if (view instanceof ScaleListener) {
					int refSize = referenceHalfWidth + (view.getWidth() / 2);
					float progress = Math.abs(((view.getLeft() + view.getRight()) / 2) - center);
					progress = Math.min((float) progress / refSize, 1f);
					((ScaleListener) view).onScale(progress);
				}
			}
		}
	}
	
	/**
	 * Returns true only when it starts a fling, so callers update the selection themselves when
	 * the covering item is already exactly centred or no item covers the centre.
	 */
	private boolean snapToCenter() {
		boolean fling = false;
		final int count = getChildCount();
		final int center = getCenterX();
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			view.getHitRect(hitRect);
			// finds the leftmost view covering the center
			if (hitRect.left <= center && hitRect.right > center) {
				int childCenter = (hitRect.left + hitRect.right) / 2;
				if (childCenter != center) {
					lastTouchX = 0;
					flinger.startFling(center - childCenter);
					fling = true;
				}
				break;
			}
		}
		return fling;
	}
	
	/**
	 * Does nothing for a position without an attached child.
	 */
	private void flingToPosition(int position) {
		final int i = position - firstPosition;
		if (i >= 0 && i < getChildCount()) {
			View view = getChildAt(i);
			final int center = getCenterX();
			int childCenter = (view.getLeft() + view.getRight()) / 2;
			if (childCenter != center) {
				lastTouchX = 0;
				flinger.startFling(center - childCenter);
			}
		}
	}
	
	/**
	 * Hit rects are in this view's coordinates, so x and y are raw touch coordinates; returns -1
	 * when no child contains the point.
	 */
	public int pointToPosition(int x, int y) {
		int position = -1;
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			view.getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				position = firstPosition + i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * With no children it defers to fillRight, which starts at position 0. Otherwise each new view
	 * is inserted at index 0 with its right edge on the current first child's left edge, and
	 * firstPosition follows it down toward 0.
	 */
	private void fillLeft() {
		int count = getChildCount();
		if (count <= 0) {
			fillRight();
		} else {
			View edge = getChildAt(0);
			if (edge != null) {
				int paddingLeft = getPaddingLeft();
				int position = firstPosition - 1;
				int from = edge.getLeft();
				View view;
				if ((flags & FLAG_FILL_GAPS) == FLAG_FILL_GAPS) {
					while (from > paddingLeft && position >= 0) {
						view = makeAndAddView(position, from, false);
						from = view.getLeft();
						firstPosition = position;
						--position;
					}
				} else {
					while (position >= 0) {
						view = makeAndAddView(position, from, false);
						from = view.getLeft();
						firstPosition = position;
						--position;
					}
				}
			}
		}
	}
	
	/**
	 * Appends after the last child's right edge, continuing from position firstPosition plus the
	 * child count; an empty row restarts at position 0 and x 0.
	 */
	private void fillRight() {
		int from = 0;
		int position = 0;
		final int itemsCount = adapter.getCount();
		final int paddingRight = getWidth() - getPaddingRight();
		int count = getChildCount();
		if (count > 0) {
			from = getChildAt(count - 1).getRight();
			position = firstPosition + count;
		} else {
			firstPosition = 0;
			from = 0;
		}
		if ((flags & FLAG_FILL_GAPS) == FLAG_FILL_GAPS) {
			while (from < paddingRight && position < itemsCount) {
				View view = makeAndAddView(position, from, true);
				from = view.getRight();
				++position;
			}
		} else {
			while (position < itemsCount) {
				View view = makeAndAddView(position, from, true);
				from = view.getRight();
				++position;
			}
		}
	}
	
	/**
	 * With flowDown the view is appended with its left edge at offset; otherwise it is inserted
	 * first with its right edge at offset. The recycled view may be null, and the adapter decides
	 * whether to reuse it.
	 */
	private View makeAndAddView(int position, int offset, boolean flowDown) {
		View view = recycler.obtain();
		view = adapter.getView(position, view, this);
		if (view != null) {
			LayoutParams lp = view.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(view, flowDown ? -1 : 0, lp);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			
			int childTop = getPaddingTop();
			int childWidth = view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();
			int childLeft = flowDown ? offset : offset - childWidth;
			view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		}
		return view;
	}
	
	/**
	 * Pools and detaches every child, then rebuilds around selectedPosition, which is reset to 0
	 * when it lies outside the adapter range. The first view is laid at x 0 and then shifted to
	 * the centre: an inner width of 400 and a 100-wide view put it at left 150 plus the left
	 * padding. Items on both sides are then filled in and scaled.
	 */
	private void rebuildChildren() {
		recycleAllViews();
		detachAllViewsFromParent();
		if (adapter != null) {
			final int count = adapter.getCount();
			if (count > 0) {
				if (selectedPosition < 0 || selectedPosition >= count) {
					selectedPosition = 0;
				}
				firstPosition = selectedPosition;
				View view = makeAndAddView(selectedPosition, 0, true);
				if (view != null) {
					view.offsetLeftAndRight((getPaddingLeft()
							+ ((getWidth() - getPaddingLeft() - getPaddingRight() - view.getWidth()) / 2)) - view.getLeft());
					fillLeft();
					fillRight();
					updateItemScales();
				}
			}
		}
	}
	
	private void recycleAllViews() {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			recycler.recycle(view);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = getPaddingLeft() + getPaddingRight();
		int height = getPaddingTop() + getPaddingBottom();
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				// One view, either pooled or item 0, stands for all items: its measured size gives
				// the height and referenceHalfWidth. It goes straight back to the pool.
				View view = recycler.obtain();
				if (view == null) {
					view = adapter.getView(0, view, this);
				}
				if (view != null) {
					recycler.recycle(view);
				}
				if (view != null) {
					if (view.getLayoutParams() == null) {
						view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
					}
					measureChild(view, widthMeasureSpec, heightMeasureSpec);
					width += view.getMeasuredWidth();
					height += view.getMeasuredHeight();
					referenceHalfWidth = width / 2;
				}
			}
		}
		// Width is the spec size for EXACTLY or AT_MOST, and otherwise padding plus that one
		// item's width.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST ? widthSize : width, height);
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are rebuilt only after setAdapter or setSelectedPosition clears FLAG_LAID_OUT;
		// other layout passes leave the scrolled row as it is.
		if ((flags & FLAG_LAID_OUT) != FLAG_LAID_OUT) {
			rebuildChildren();
			flags |= FLAG_LAID_OUT;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event keeps touches from the children; taps are mapped to items
		// through pointToPosition instead.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean update = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				flags &= ~FLAG_DRAGGING;
				flinger.stopFling();
				lastTouchX = (int) event.getX();
				lastTouchY = (int) event.getY();
				pressedPosition = pointToPosition(lastTouchX, lastTouchY);
				break;
			}
			case MotionEvent.ACTION_UP: {
				boolean onUp = (flags & FLAG_DRAGGING) == FLAG_DRAGGING;
				if (onUp) {
					update = !snapToCenter();
				} else if (pressedPosition == selectedPosition) { // if we are on top of the selected item,
					// dispatch item's onClick
					dispatchItemPressed(pressedPosition);
					update = !snapToCenter();
				} else if (pressedPosition != -1) {
					// if we are on top of intermediate not selected item, fling to it
					flingToPosition(pressedPosition);
				} else {
					// otherwise start ordinary fling/snap 
					update = !snapToCenter();
				}
				// The selection is updated here only when no fling was started; a fling updates it
				// from FlingRunnable when it ends.
				if (update && (flags & FLAG_SNAP_TO_CENTER) != FLAG_SNAP_TO_CENTER) {
					updateSelection();
				}
				return false;
			}
			case MotionEvent.ACTION_CANCEL: {
				update = !snapToCenter();
				if (update && (flags & FLAG_SNAP_TO_CENTER) != FLAG_SNAP_TO_CENTER) {
					updateSelection();
				}
				return false;
			}
			case MotionEvent.ACTION_MOVE: {
				int x = (int) event.getX();
				boolean onUp = (flags & FLAG_DRAGGING) == FLAG_DRAGGING;
				if (!onUp) {
					// A drag begins only after the finger moves more than touchSlop from the down
					// point; lastTouchX is then reset so the slop distance itself is not scrolled.
					if (Math.abs(x - lastTouchX) > touchSlop) {
						flags |= FLAG_DRAGGING;
						lastTouchX = x;
					}
				} else {
					// Once dragging, the parent is asked not to take the gesture, and each move
					// scrolls by the change since the previous move.
					getParent().requestDisallowInterceptTouchEvent(true);
					int delta = x - lastTouchX;
					if (Math.abs(delta) > 0) {
						scrollGallery(delta);
						lastTouchX = x;
					}
				}
				break;
			}
		}
		return true;
	}
	
	private void dispatchItemPressed(int position) {
		if (listener != null) {
			final int i = position - firstPosition;
			if (i >= 0 && i < getChildCount()) {
				View view = getChildAt(i);
				listener.onItemPressed(this, view, position);
			}
		}
	}
	
	private void dispatchItemSelected(int position) {
		if (listener != null) {
			final int i = position - firstPosition;
			if (i >= 0 && i < getChildCount()) {
				View view = getChildAt(i);
				listener.onItemSelected(this, view, position);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycler.clear();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	class FlingRunnable implements Runnable {
		
		private Scroller scroller;
		
		private int lastFlingX;
		
		public FlingRunnable(Context context) {
			scroller = new Scroller(context);
		}
		
		/**
		 * velocityX is used as a distance in pixels from 0; run then replays the Scroller position
		 * as per-frame deltas.
		 */
		public void startFling(int velocityX) {
			stopFling();
			lastFlingX = 0;
			scroller.startScroll(lastFlingX, 0, velocityX, 0);
			post(this);
		}
		
		public void stopFling() {
			removeCallbacks(this);
			scroller.abortAnimation();
		}
		
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int x = scroller.getCurrX();
				scrollGallery(x - lastFlingX);
				lastFlingX = x;
				invalidate();
				post(this);
			} else {
				int x = scroller.getFinalX();
				scrollGallery(x - lastFlingX);
				lastFlingX = x;
				invalidate();
				if ((flags & FLAG_SNAP_TO_CENTER) != FLAG_SNAP_TO_CENTER) {
					updateSelection();
				}
			}
		}
	}
	
	/**
	 * A last-in, first-out stack of detached views that grows in steps of 10: recycling an 11th
	 * view into a full 10-slot array copies it into a 20-slot one.
	 */
	class ViewRecycler {
		
		static final int CAPACITY_STEP = 10;
		
		View[] views;
		
		int size;
		
		int capacity;
		
		public ViewRecycler() {
			views = null;
			size = 0;
			capacity = 0;
		}
		
		public void recycle(View view) {
			if (view != null) {
				if (views == null) {
					capacity = CAPACITY_STEP;
					views = new View[capacity];
					size = 0;
				}
				if (size == capacity) {
					capacity += CAPACITY_STEP;
					View[] tmp = new View[capacity];
					System.arraycopy(views, 0, tmp, 0, size);
					views = tmp;
				}
				views[size++] = view;
			}
		}
		
		public View obtain() {
			View view = null;
			if (views != null && size > 0) {
				view = views[--size];
			}
			return view;
		}
		
		/**
		 * Drops every reference; it is called when the gallery leaves the window.
		 */
		public void clear() {
			if (views != null) {
				for (int i = 0; i < capacity; ++i) {
					views[i] = null;
				}
				size = 0;
				capacity = 0;
				views = null;
			}
		}
	}
}
