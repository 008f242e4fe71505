/*
 * Holds a rectangular item's position, size and check state, with its booleans packed into the
 * flags bit field. setBounds records the first rectangle it receives as a base that setScale later
 * resizes, and it marks the cell layout-dirty. draw calls onDraw only while that bit is set and
 * then clears it, so a cell repaints once per change. A CellHost is told when a cell turns dirty,
 * and a CellListener can veto or observe the check toggles that onTouch makes on ACTION_UP.
 */
package com.elreza.movie;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class Cell {

	public static interface CellListener {

		public boolean allowChange(boolean newCheckState);

		public void onCellChanged(Cell cell, boolean checked);
	}

	public static interface CellHost {

		public void requestRedraw(Cell cell);

		public void setIcon(Cell cell);

		public View getView();
	}

	/**
	 * Bit masks for flags; LAYOUT_DIRTY is set by setBounds, markLayoutDirty and setChecked, and
	 * only draw clears it.
	 */
	private static final int FLAG_LAYOUT_DIRTY = 0x1;

	private static final int FLAG_SIZE_DIRTY = 0x2;

	private static final int FLAG_CHECKABLE = 0x4;

	private static final int FLAG_CHECKED = 0x8;

	private static final int FLAG_BASE_SET = 0x10;

	public Object tag;

	public int left;

	public int top;

	public int right;

	public int bottom;

	/**
	 * Local rectangle from (0,0) to the cell's current width and height, refreshed by setBounds;
	 * onTouch hit-tests against it, so touch points must be relative to the cell's own top-left
	 * corner.
	 */
	private Rect bounds = new Rect(0, 0, 0, 0);

	private int width;

	private int height;

	/**
	 * Taken from the first setBounds call only; setScale always starts from it, so repeated
	 * scaling does not build on earlier rounding.
	 */
	private int baseLeft;

	private int baseTop;

	private int baseRight;

	private int baseBottom;

	public float scale = 1f;

	public CellHost host;

	private CellListener listener;

	public int flags;

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public Object getData() {
		return tag;
	}

	/**
	 * A tap on a cell that can be checked also zooms the map in.
	 */
	public boolean canZoom() {
		return isCheckable();
	}

	public void setHost(CellHost v) {
		host = v;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
		if ((flags & FLAG_SIZE_DIRTY) != FLAG_SIZE_DIRTY) {
			flags |= FLAG_SIZE_DIRTY;
		}
	}

	/**
	 * The host's setIcon runs only on the change from clean to dirty, so several calls before the
	 * next draw notify it once; the public edges always take the new values.
	 */
	public void setBounds(int l, int t, int r, int b) {
		if ((flags & FLAG_LAYOUT_DIRTY) != FLAG_LAYOUT_DIRTY) {
			flags |= FLAG_LAYOUT_DIRTY;
			if (host != null) {
				host.setIcon(this);
			}
		}
		if ((flags & FLAG_BASE_SET) != FLAG_BASE_SET) {
			flags |= FLAG_BASE_SET;
			baseLeft = l;
			baseTop = t;
			baseRight = r;
			baseBottom = b;
		}
		left = l;
		top = t;
		right = r;
		bottom = b;
		bounds.set(0, 0, right - left, bottom - top);
	}

	public int getScaledWidth() {
		return bounds.width();
	}

	public int getScaledHeight() {
		return bounds.height();
	}

	/**
	 * Scales the base rectangle by scaleY with rounding to nearest: base edges 10 and 50 at 1.5
	 * become 15 and 75, so the width becomes 60. Only width, height and scale change; the public
	 * edges and bounds keep their values.
	 */
	public void setScale(float scaleX, float scaleY) {
		int l = (int) (baseLeft * scaleY + 0.5f);
		int r = (int) (baseRight * scaleY + 0.5f);
		int t = (int) (baseTop * scaleY + 0.5f);
		int b = (int) (baseBottom * scaleY + 0.5f);
		setSize(r - l, b - t);
		scale = scaleY;
	}

	public void markLayoutDirty() {
		if ((flags & FLAG_LAYOUT_DIRTY) != FLAG_LAYOUT_DIRTY) {
			flags |= FLAG_LAYOUT_DIRTY;
			if (host != null) {
				host.requestRedraw(this);
			}
		}
	}

	public boolean contains(int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}

	public void setCheckable(boolean checkable) {
		if (checkable) {
			flags |= FLAG_CHECKABLE;
		} else {
			flags &= ~FLAG_CHECKABLE;
		}
	}

	public boolean isCheckable() {
		return (flags & FLAG_CHECKABLE) == FLAG_CHECKABLE;
	}

	/**
	 * Does nothing unless the cell is checkable and the state really changes; the listener hears
	 * of the change before the redraw request.
	 */
	public void setChecked(boolean checked) {
		if ((flags & FLAG_CHECKABLE) == FLAG_CHECKABLE) {
			if (((flags & FLAG_CHECKED) == FLAG_CHECKED) != checked) {
				if (checked) {
					flags |= FLAG_CHECKED;
				} else {
					flags &= ~FLAG_CHECKED;
				}
				if (listener != null) {
					listener.onCellChanged(this, checked);
				}
				markLayoutDirty();
			}
		}
	}

	public boolean isChecked() {
		return (flags & FLAG_CHECKABLE) == FLAG_CHECKABLE
				&& (flags & FLAG_CHECKED) == FLAG_CHECKED;
	}

	public void draw(Canvas canvas) {
		if ((flags & FLAG_LAYOUT_DIRTY) == FLAG_LAYOUT_DIRTY) {
			onDraw(canvas);
			flags &= ~FLAG_LAYOUT_DIRTY;
		}
	}

	public void onDraw(Canvas canvas) {}

	/**
	 * Only an ACTION_UP inside the cell's local bounds toggles the state, and only for a checkable
	 * cell; with a listener set, allowChange can veto the toggle. Returns false when the event was
	 * not used.
	 */
	public boolean onTouch(int eventAction, int x, int y) {
		boolean used = true;
		switch (eventAction) {
		case MotionEvent.ACTION_UP: {
			if (isCheckable() && bounds.contains(x, y)) {
				boolean checked = isChecked();
				if ((flags & FLAG_CHECKABLE) == FLAG_CHECKABLE && listener != null) {
					if (listener.allowChange(!checked)) {
						setChecked(!checked);
					}
				} else {
					setChecked(!checked);
				}
			} else {
				used = false;
			}
			break;
		}
		default:
			used = false;
			break;
		}
		return used;
	}

	public void setListener(CellListener listener) {
		this.listener = listener;
	}
}
