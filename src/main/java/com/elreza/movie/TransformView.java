/*
 * Displays a grid of Cell objects, supplied row by row by an Adapter, and lets the user drag,
 * fling and pinch-zoom it. An optional header with an icon and title sits above the grid, and an
 * optional side bar of row titles sits to its left. Measuring and layout size the grid from its
 * cells, build an off-screen cache bitmap and work out a minimum scale at which the grid fits.
 * Cells are painted into that bitmap when they queue themselves through the CellHost callbacks,
 * and onDraw draws the bitmap at the scroll offset. Touch events move scrollX and scrollY either
 * directly or through Scroller animations that computeScroll steps; a pinch only changes
 * pendingScale, which is drawn scaled until the gesture ends and relayoutCells commits it into
 * scale. One int of bit flags carries the state these paths share, such as a pending layout, a
 * pending cache erase, or a running zoom or scroll animation.
 */
package com.elreza.movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cell.CellHost so cells can reach the view and queue themselves for painting into the
 * cache.
 */
public class TransformView extends View implements Cell.CellHost {
    /**
     * Touch mode used when a second pointer goes down with a negative x; the moves and releases
     * that follow in that gesture are not consumed.
     */
    private static final int TOUCH_MODE_IGNORED = 3;

    /**
     * Animation and state bits that continue the numbering of the bits declared below; all of them
     * share the flags field, so each must keep its own bit.
     */
    private static final int FLAG_ZOOM_ANIMATING = 1 << 13;
    private static final int FLAG_CELLS_PENDING = 1 << 14;
    private static final int FLAG_FLINGING = 1 << 15;
    private static final int FLAG_FLING_ALLOWED = 1 << 16;

    /**
     * Gravity bits: the horizontal ones fall inside GRAVITY_HORIZONTAL_MASK and the vertical ones
     * inside GRAVITY_VERTICAL_MASK, so one value holds one of each, and the bound methods and
     * onLayout switch on the masked parts.
     */
    private static final int GRAVITY_LEFT = 1;
    private static final int GRAVITY_RIGHT = 2;
    private static final int GRAVITY_CENTER_HORIZONTAL = 4;
    private static final int GRAVITY_TOP = 16;
    private static final int GRAVITY_BOTTOM = 32;
    private static final int GRAVITY_CENTER_VERTICAL = 64;

    private static final int GRAVITY_HORIZONTAL_MASK = 0x07;
    private static final int GRAVITY_VERTICAL_MASK = 0x70;

    /**
     * Bits of flags. FLAG_SCALING means the cache is drawn scaled by pendingScale at scaledX and
     * scaledY. FLAG_REDRAW_CACHE erases the cache at the next draw. Clearing FLAG_LAID_OUT forces
     * a full layout. FLAG_ELASTIC, FLAG_FIT_TO_BOUNDS, FLAG_ZOOM_TO_SCALE and FLAG_ANCHOR_ZOOM
     * switch the drag, release and zoom behaviours tested in the touch and scale code.
     */
    private static final int FLAG_SCALING = 1 << 0;
    private static final int FLAG_REDRAW_CACHE = 1 << 1;
    private static final int FLAG_LAID_OUT = 1 << 2;
    private static final int FLAG_SIDE_BAR = 1 << 3;
    private static final int FLAG_HEADER_VISIBLE = 1 << 4;
    private static final int FLAG_SCALE_GESTURE = 1 << 5;
    private static final int FLAG_DRAGGING = 1 << 6;
    /**
     * Set whenever a Scroller animation starts. While it is set, onTouchEvent ignores input except
     * to stop a fling. computeScroll clears it once no sub-animation remains, and a touch that
     * stops a fling also clears it.
     */
    private static final int FLAG_ANIMATING = 1 << 7;
    private static final int FLAG_ELASTIC = 1 << 8;
    private static final int FLAG_FIT_TO_BOUNDS = 1 << 9;
    private static final int FLAG_ZOOM_TO_SCALE = 1 << 10;
    private static final int FLAG_ANCHOR_ZOOM = 1 << 11;
    private static final int FLAG_SCROLL_ANIMATING = 1 << 12;

    /**
     * Upper bound on the committed scale; the cache bitmap is also allocated at this multiple of
     * the content size.
     */
    private static final float MAX_SCALE = 2.0f;
    /**
     * Scale reached by tapping a zoomable cell while the committed scale is 1 or less.
     */
    private static final float TAP_ZOOM_SCALE = 1.5f;
    /**
     * Lower bound on the committed scale, recomputed by every full layout so that the whole grid
     * fits. The field is static, so the value one instance's layout computes is seen by all
     * instances.
     */
    private static float MIN_SCALE = 0.5f;

    /**
     * Fraction of finger travel that moves the content once it is past a scroll bound in
     * dragWithEdgeResistance; a 30 px pull past the edge shifts the content (int)(30 * 0.333) = 9
     * px.
     */
    private static final float FLING_FRICTION = 0.333f;

    /**
     * Values of touchState, set on ACTION_DOWN and ACTION_POINTER_DOWN.
     */
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_SCALE = 2;
    
    private ChangeListener changeListener;

    private ItemListener itemListener = new ItemListener();
    /**
     * Cells reported as changed through ItemListener, kept apart from the adapter's grid. A cell
     * whose change is reported with moving set is removed and appended at the end; without moving
     * it is only removed.
     */
    private List<Cell> cells = new ArrayList<Cell>();
    /**
     * Content size in pixels at the current cell scale, cached by computeContentWidth and
     * computeContentHeight. onLayout and the bound methods read these cached values, so the
     * compute methods must run first.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Unscaled height of each row, filled by layoutCells while the side bar is on and read by
     * drawSideBar.
     */
    private int[] rowHeights;

    private int flags;
    private Paint paint;
    private TextPaint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * View-sized rectangle set by onLayout. onLayout compares its size with the new size to detect
     * a resize, so onDraw puts it back after borrowing it for clipping.
     */
    private Rect bounds;
    /**
     * Scratch rectangle that drawSideBar fills with the side bar strip.
     */
    private Rect headerRect;
    private int backgroundColor;
    private Adapter adapter;

    /**
     * Space in pixels kept around the content on every side; it is part of the measured size and
     * of the scroll bounds.
     */
    private int margin;
    
    /**
     * Off-screen RGB_565 bitmap holding the painted cells, and the canvas that draws into it. Both
     * are null until a full layout with an adapter, and again after detach.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    // Cells waiting to be drawn into the cache bitmap.
    private List<Cell> pendingCells;
    private float density;
    
    /**
     * Where content smaller than the view is placed and where larger content starts, held as one
     * horizontal and one vertical GRAVITY_* bit.
     */
    private int gravity;

    /**
     * Header strip above the content. Its height is the text size plus headerPadding above and
     * below, and the icon is scaled to this height.
     */
    private int headerHeight;
    private int headerPadding;
    private int titleTextColor;
    /**
     * Header icon scaled to headerHeight, and its width. The title is centred over this width and
     * is not drawn while the width is 0.
     */
    private Bitmap icon;
    private int iconWidth;
    private String title;
    
    /**
     * Width of the side bar: the widest row title plus sideBarPadding on each side, measured in
     * setAdapter.
     */
    private int sideBarWidth;
    /**
     * Vertical offset of the row titles. It is kept equal to scrollY, or to scaledY while scaling,
     * so the titles move with their rows.
     */
    private int sideBarOffset;
    /**
     * Scratch array for the scaled row heights that drawSideBar uses during a pinch.
     */
    private int[] rowOffsets;
    private int sideBarColor;
    private int sideTextColor;
    private int sideBarPadding;

    private ScaleDetector scaleDetector;
    /**
     * Animates a scale, in thousandths, through its x coordinate.
     */
    private Scroller zoomScroller;
    /**
     * Focal point of a zoom in view coordinates: the pinch midpoint or the tapped point.
     */
    private float fromX;
    private float fromY;
    /**
     * Content origin used while drawing with pendingScale, derived from the scroll position by
     * applyScale.
     */
    private int scaledX;
    private int scaledY;
    /**
     * Scale factor, relative to scale, that is shown on screen but not yet committed; it is 1 when
     * no zoom is in progress.
     */
    private float pendingScale;
    /**
     * Committed overall scale of the cells; pendingScale multiplies it when a zoom ends.
     */
    private float scale;

    /**
     * Drives flings and snap-back scrolls in absolute scroll coordinates. During a zoom animation
     * it instead holds the bound correction as an offset from (0, 0).
     */
    private Scroller flingScroller;
    /**
     * Top-left of the content within the content area to the right of the side bar, normally kept
     * between the computeEnd* and computeStart* bounds.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Last touch position used to compute drag deltas; reset when a drag starts and after each
     * move.
     */
    private int downX;
    private int downY;
    /**
     * Finger coordinate at which the content sat at its bound during an elastic drag; -1 until it
     * is known.
     */
    private int edgeX;
    private int edgeY;
    /**
     * Distance a touch may stray outside the view before it counts as out of bounds.
     */
    private int touchSlop;

    private int touchState;
    /**
     * Cell hit by ACTION_DOWN. It receives DOWN, then CANCEL if a drag starts, or UP on a tap.
     */
    private Cell touchedCell;
    private VelocityTracker velocityTracker;
    /**
     * Fling limits from ViewConfiguration; a release faster than minFlingVelocity on either axis
     * flings.
     */
    private float maxFlingVelocity; 
    private int minFlingVelocity; 

    public TransformView(Context context) {
        super(context);
        
        init(context, null);
    }

    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * Sets the defaults: header and side bar on, top-centre gravity, both scales at 1. Sizes given
     * in dp are converted with the display density; at density 2 the text size is (int)(20 + 0.5)
     * = 20 px, headerPadding is 6 and headerHeight is 20 + 2 * 6 = 32 px.
     */
    private void init(Context context, AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;

        ViewConfiguration config = ViewConfiguration.get(context);

        pendingScale = 1.0f;
        scale = 1.0f;
        scaleDetector = new ScaleDetector();
        scaleDetector.setListener(new ScaleListener());
        zoomScroller = new Scroller(context);
        touchSlop = config.getScaledTouchSlop() ;
        
        flingScroller = new Scroller(context);

        // One tracker is kept for the view's lifetime and cleared on each ACTION_DOWN.
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity(); 
        minFlingVelocity = (int) (config.getScaledMinimumFlingVelocity() + 0.5f); 

        // The margin is truncated rather than rounded: 14 dp at density 2.75 gives 38 px, not 39.
        setMargin((int) (14.0f * density));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        int textSize = (int) (10.0f * density + 0.5f);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = density;
        textPaint.setTextSize(textSize);
        
        // Font metrics are read once here, and the header and side bar baselines are computed from
        // them, so they match textPaint's size only as set just above.
        fontMetrics = new Paint.FontMetricsInt();
        textPaint.getFontMetricsInt(fontMetrics);

        bounds = new Rect();
        headerRect = new Rect();

        flags |= FLAG_HEADER_VISIBLE;
        headerPadding = (int) (3.0f * density + 0.5f);
        titleTextColor = Color.WHITE;
        headerHeight = (textSize + headerPadding * 2);
        
        iconWidth = 0;

        flags |= FLAG_SIDE_BAR;
        sideBarPadding = (int) (3.0f * density + 0.5f);
        sideBarColor = Color.WHITE;
        sideTextColor = Color.rgb(0xa1, 0xa3, 0xa5);

        backgroundColor = Color.rgb(0xf3, 0xf3, 0xf3);
        setDrawingCacheEnabled(true);
        setDrawingCacheBackgroundColor(backgroundColor);

        pendingCells = new ArrayList<Cell>();

        gravity = GRAVITY_TOP | GRAVITY_CENTER_HORIZONTAL;
    }

    /**
     * Attaches each non-null cell to this host and to ItemListener, measures the widest row title
     * for the side bar, and clears FLAG_LAID_OUT so the next onLayout rebuilds the cache and the
     * positions. A null adapter only forces a relayout, after which drawing shows just the
     * background.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        
        if (this.adapter == null) {
            flags &= ~FLAG_LAID_OUT;
            requestLayout();
            invalidate();
        } else {
            int maxTitleWidth = 0, rowCount = adapter.getRowCount();

            for (int i = 0; i < rowCount; i++) {
                int columnCount = adapter.getColumnCount(i);

                for (int j = 0; j < columnCount; j++) {
                    Cell cell = (Cell) adapter.getCell(i, j);

                    if (cell != null) {
                        cell.setHost(this);
                        cell.setListener(itemListener);
                    }
                }

                String title = (String) adapter.getRowTitle(i);
                int textWidth = (int) textPaint.measureText(title);
                maxTitleWidth = Math.max(textWidth, maxTitleWidth);
            }

            // The side bar width is computed even when the side bar is off; only the row arrays
            // are skipped, and layoutCells and drawSideBar touch them only while FLAG_SIDE_BAR is
            // set.
            sideBarWidth = sideBarPadding * 2 + maxTitleWidth;
            if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                rowHeights = new int[rowCount];
                rowOffsets = new int[rowCount];
            }

            flags &= ~FLAG_LAID_OUT;
            requestLayout();
            invalidate();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }
    
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
    
    /**
     * Reports a cell change to the listener, if one is set.
     */
    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.onChanged(this);
        }
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addCell(Cell cell) {
        cells.add(cell);
    }

    /**
     * Removes the first entry identical to cell (compared with ==, not equals); does nothing if
     * the cell is absent.
     */
    public void removeCell(Cell cell) {
        int i, n = cells.size();
        for (i = 0; i < n; i++) {
            if (cells.get(i) == cell) {
                cells.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the list itself, so changes made through it change this view's list.
     */
    public List<Cell> getCells() {
        return cells;
    }    

    /**
     * Scales the bitmap uniformly so its height equals headerHeight. For example, a 64 px tall,
     * 128 px wide bitmap with headerHeight 32 is scaled by 0.5 to 64 px wide, and that width
     * becomes iconWidth. Null clears the icon and iconWidth, which also hides the title.
     */
    public void setIcon(Bitmap bitmap) {
        icon = bitmap;

        iconWidth = 0;

        if (bitmap != null) {
            int h;
            h = bitmap.getHeight();
            float scale = (float) headerHeight / h;
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), h, m, true);
            iconWidth = icon.getWidth();
        }

        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    /**
     * Under an EXACTLY spec the given size is used. Otherwise the wanted size is the content plus
     * a margin on each side plus the side bar width (or the header height), capped by an AT_MOST
     * size. Content 300 px wide with margin 28 and side bar 50 wants 300 + 56 + 50 = 406, so
     * AT_MOST 400 gives 400. The compute calls also refresh contentWidth and contentHeight, which
     * onLayout reads.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limit, width, height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        limit = computeContentWidth();
        if (widthMode != MeasureSpec.EXACTLY) {
            limit += getMargin() * 2;
            if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                limit += sideBarWidth;
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(limit, width);
            } else {
                width = limit;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        limit = computeContentHeight();
        if (heightMode != MeasureSpec.EXACTLY) {
            limit += getMargin() * 2;
            if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
                limit += headerHeight; 
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(limit, height);
            } else {
                height = limit;
            }
        } 

        setMeasuredDimension(width, height);
    }

    private void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Width of the widest row: the widths of each row's non-null cells are summed, and the largest
     * sum over all rows is kept. Rows of 100 + 80 and 150 give 180. The result is stored in
     * contentWidth and returned; it is 0 without an adapter.
     */
    private int computeContentWidth() {
        int i, j, width, columnWidth, rowCount, columnCount;

        contentWidth = 0; 

        if (adapter == null) {
            return contentWidth;
        }

        rowCount = adapter.getRowCount();
        for (i = 0; i < rowCount; i++) {
            columnCount = adapter.getColumnCount(i);
            columnWidth = 0;
            for (j = 0; j < columnCount; j++) {
                Cell cell = (Cell) adapter.getCell(i, j);
                if (cell != null) {
                    width = cell.getWidth();
                    columnWidth += width;
                }
            }
            contentWidth = Math.max(contentWidth, columnWidth);
        }

        return contentWidth;
    }

    /**
     * Sum over all rows of each row's tallest non-null cell; rows with heights {40, 60} and {30}
     * give 60 + 30 = 90. The result is stored in contentHeight, and rows without cells add 0.
     */
    private int computeContentHeight() {
        int i, j, rowHeight, rowCount, columnCount;

        contentHeight = 0; 

        if (adapter == null) {
            return contentHeight;
        }

        rowCount = adapter.getRowCount();
        for (i = 0; i < rowCount; i++) {
            columnCount = adapter.getColumnCount(i);
            rowHeight = 0;
            for (j = 0; j < columnCount; j++) {
                Cell cell = (Cell) adapter.getCell(i, j);
                if (cell != null) {
                    rowHeight = Math.max(rowHeight, cell.getHeight());
                }
            }
            contentHeight += rowHeight;
        }

        return contentHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w, h;
        
        // Full layout runs once per adapter change or size change. setAdapter clears
        // FLAG_LAID_OUT, and later onLayout calls at the same size keep the existing cache and scroll.
        if (bounds.width() != right - left || bounds.height() != bottom - top) {
            flags &= ~FLAG_LAID_OUT;
        }
        if ((flags & FLAG_LAID_OUT) != FLAG_LAID_OUT) {
            flags |= FLAG_LAID_OUT;
            flags |= FLAG_CELLS_PENDING;

            w = right - left;
            h = bottom - top;

            bounds.set(0, 0, w, h);

            // bounds is set before this return so onDraw can paint the background without an
            // adapter; FLAG_LAID_OUT stays set, and setAdapter clears it again.
            if (adapter == null) {
                return;
            }

            // Any previous cache is recycled before a new one is made at the current content size.
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
                cacheBitmap = null;
                cacheCanvas = null;
            }

            Bitmap.Config config = Bitmap.Config.RGB_565;
            
            // Sized at MAX_SCALE times the content and at least 1x1, because createBitmap rejects
            // zero sizes. RGB_565 takes 2 bytes a pixel, so 500x400 content makes a 1000x800
            // bitmap of 1,600,000 bytes.
            cacheBitmap = Bitmap.createBitmap(Math.max(1, (int) (contentWidth * MAX_SCALE)), Math.max(1, (int) (contentHeight * MAX_SCALE)), config);
            cacheBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);

            cacheCanvas = new Canvas(cacheBitmap);
            // The fresh bitmap is erased to the background colour at the next draw.
            flags |= FLAG_REDRAW_CACHE;

            layoutCells();

            // Space left for the content inside the margins, the side bar and the header.
            int availableWidth = w - getMargin() * 2;
            int availableHeight = h - getMargin() * 2;
            
            if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                availableWidth -= sideBarWidth;
            }
            if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
                availableHeight -= headerHeight;
            }

            // MIN_SCALE becomes the scale at which the whole grid fits, floored at 0.5, or 1 when
            // the grid already fits; 1000x800 content in 600x800 of space gives min(0.6, 1.0) =
            // 0.6.
            if (contentWidth <= availableWidth && contentHeight <= availableHeight) {
                MIN_SCALE = 1.0f;
            } else {
                MIN_SCALE = Math.max(Math.min((float) availableWidth / contentWidth, (float) availableHeight / contentHeight), 0.5f);
            }

            // Relative factor from the current scale to MIN_SCALE. applyScaleFrame must compute
            // scaledX and scaledY from it before relayoutCells moves the content there, and scale
            // is updated in between because relayoutCells hands it to each cell.
            float scale = MIN_SCALE / this.scale;
            fromX = scrollX; 
            fromX = scrollX;
            applyScaleFrame(scale);
            this.scale = MIN_SCALE;
            relayoutCells(scale, false);

            int startX = 0;
            int startY = 0;

            // Width of the content area to the right of the side bar, used for the gravity start
            // position.
            w = (flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR ? w - sideBarWidth : w;
        
            switch (gravity & GRAVITY_HORIZONTAL_MASK) {
                case GRAVITY_LEFT:
                    startX = computeStartX(1.0f);
                    break;
                case GRAVITY_RIGHT:
                    startX = computeEndX(1.0f);
                    break;
                case GRAVITY_CENTER_HORIZONTAL:
                    // Centring: a 600 px area with 400 px content and margin 20 gives (600 - 440)
                    // / 2 + 20 = 100.
                    startX = (w - (contentWidth + getMargin() * 2)) / 2 + getMargin();
                    break;
            }
            switch (gravity & GRAVITY_VERTICAL_MASK) {
                case GRAVITY_TOP:
                    startY = computeStartY(1.0f);
                    break;
                case GRAVITY_BOTTOM:
                    startY = computeEndY(1.0f);
                    break;
                case GRAVITY_CENTER_VERTICAL:
                    if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
                        startY += headerHeight;
                    }
                    // startY holds the header height at this point, so the content is centred in
                    // the space below the header and its margin.
                    startY = (h - (contentHeight + startY + getMargin() * 2)) / 2 + (startY + getMargin());
                    break;
            }
            // moveContentBy clamps the requested position into the bounds, so the final scroll
            // position can differ from startX and startY.
            moveContentBy(startX - scrollX, startY - scrollY);
        }
    }

    /**
     * Places the cells in rows at content coordinates starting from (0, 0). Each cell starts where
     * the previous non-null cell in its row ended, and each row starts below the tallest cell of
     * the row above; null cells take no space. With the side bar on, it also records each row's
     * height.
     */
    private void layoutCells() {
        if (adapter == null) {
            return;
        }

        int i, j, top, left, rowHeight, cellHeight, rowCount;

        top = 0;

        rowCount = adapter.getRowCount();
        for (i = 0; i < rowCount; i++) {
            int columnCount = adapter.getColumnCount(i);
            rowHeight = 0;
            left = 0;
            for (j = 0; j < columnCount; j++) {
                Cell cell = (Cell) adapter.getCell(i, j);
                if (cell != null) {
                    cellHeight = cell.getHeight();
                    rowHeight = Math.max(rowHeight, cellHeight);
                    cell.setBounds(left, top, left + cell.getWidth(), top + cellHeight);
                    left += cell.getWidth();
                }
            }
            if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                rowHeights[i] = rowHeight;
            }
            top += rowHeight;
        }
    }


    /**
     * Frees the cache bitmap and clears FLAG_LAID_OUT, so onLayout allocates a new cache when the
     * view is laid out again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
            cacheCanvas = null;
        }
        flags &= ~FLAG_LAID_OUT;
        requestLayout();
    }

    /**
     * Largest allowed scrollX for content at the given scale: the margin, plus, for right or
     * centre gravity, the free width when the content is narrower than the area. An area of 400
     * with content 200, margin 20 and centre gravity gives 20 + (400 - 240) / 2 = 100.
     */
    private int computeStartX(float scale) {
        int w = getWidth();
        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            w -= sideBarWidth;
        }

        int cw = contentWidth;
        // At scale 1 the cached width is used as it is; other scales round contentWidth * scale.
        if (scale != 1.0f) {
            cw = (int) (cw * scale + 0.5f);
        }

        int startX = getMargin();

        switch (gravity & GRAVITY_HORIZONTAL_MASK) {
            case GRAVITY_LEFT:
                break;
            case GRAVITY_RIGHT:
                startX += Math.max(w - (cw + getMargin() * 2), 0);
                break;
            case GRAVITY_CENTER_HORIZONTAL:
                startX += Math.max((w - (cw + getMargin() * 2)) / 2, 0);
                break;
        }

        return startX;
    }
    
    /**
     * Smallest allowed scrollX, which puts the content's right edge one margin from the area's
     * right edge. When the content fits, the two bounds coincide (to within a pixel for centre
     * gravity), which pins the content. An area of 400 with content 600, margin 20 and centre
     * gravity gives 400 - 600 - 20 + min(120, 0) = -220, so scrollX ranges over [-220, 20].
     */
    private int computeEndX(float scale) {
        int w = getWidth();
        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            w -= sideBarWidth;
        }

        int cw = contentWidth;
        if (scale != 1.0f) {
            cw = (int) (cw * scale + 0.5f);
        }

        int endX = getMargin();

        switch (gravity & GRAVITY_HORIZONTAL_MASK) {
            case GRAVITY_LEFT:
                endX -= Math.max(cw + getMargin() * 2 - w, 0);
                break;
            case GRAVITY_RIGHT:
                endX = w - cw - getMargin();
                break;
            case GRAVITY_CENTER_HORIZONTAL:
                endX = w - cw - getMargin() + Math.min((cw + getMargin() * 2 - w) / 2, 0);
                break;
        }

        return endX;
    }

    /**
     * Vertical counterpart of computeStartX; the header height, when the header is shown, is added
     * so the content starts below the header and its margin.
     */
    private int computeStartY(float scale) {
        int h = getHeight();
        int offset = 0, ch = contentHeight;

        if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
            offset = headerHeight;
        }

        if (scale != 1.0f) {
            ch = (int) (ch * scale + 0.5f);
        }

        int startY = offset + getMargin();

        switch (gravity & GRAVITY_VERTICAL_MASK) {
            case GRAVITY_TOP:
                startY = offset + getMargin();
                break;
            case GRAVITY_BOTTOM:
                startY = offset + getMargin() + Math.max(h - (ch + offset + getMargin() * 2), 0);
                break;
            case GRAVITY_CENTER_VERTICAL:
                startY = offset + getMargin() + Math.max((h - (ch + offset + getMargin() * 2)) / 2, 0);
                break;
        }

        return startY;
    }

    /**
     * Smallest allowed scrollY, which puts the content's bottom one margin above the view's
     * bottom. With h 800, header 32, content 1000, margin 20 and top gravity it is 52 - max(1072 -
     * 800, 0) = -220, so scrollY ranges over [-220, 52].
     */
    private int computeEndY(float scale) {
        int h = getHeight();
        int offset = 0, ch = contentHeight;

        if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
            offset = headerHeight;
        }

        if (scale != 1.0f) {
            ch = (int) (ch * scale + 0.5f);
        }

        int endY = offset + getMargin();

        switch (gravity & GRAVITY_VERTICAL_MASK) {
            case GRAVITY_TOP:
                endY -= Math.max(offset + ch + getMargin() * 2 - h, 0);
                break;
            case GRAVITY_BOTTOM:
                endY = h - ch - getMargin();
                break;
            case GRAVITY_CENTER_VERTICAL:
                endY = h - ch - getMargin() + Math.min((offset + ch + getMargin() * 2 - h) / 2, 0);
                break;
        }

        return endY;
    }
    
    /**
     * Computes where the content origin goes when the content is scaled by scale about the focal
     * point fromX, fromY, so the point under the focus stays in place: fromX 200, scrollX 100 and
     * scale 2 give 200 + (100 - 200) * 2 = 0. Unless elastic positions are allowed, the result is
     * clamped into the bounds for the scaled size. It writes only scaledX, scaledY and, with the
     * side bar, sideBarOffset.
     */
    private void applyScale(float scale, boolean allowsElasticPosition) {
        int scaledX = (int) (fromX + (scrollX - fromX) * scale);
        int scaledY = (int) (fromY + (scrollY - fromY) * scale);

        if (!allowsElasticPosition) {

            int startX = computeStartX(scale);
            int endX = computeEndX(scale);
            // The end bound is applied last, so it wins if the two bounds cross.
            scaledX = Math.max(Math.min(scaledX, startX), endX);

            int startY = computeStartY(scale);
            int endY = computeEndY(scale);
            scaledY = Math.max(Math.min(scaledY, startY), endY);

        }

        this.scaledX = scaledX;
        this.scaledY = scaledY;

        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            sideBarOffset = this.scaledY;
        }
    }

    /**
     * Applies a scale step, letting the position leave the bounds only when FLAG_ELASTIC is set.
     */
    private void applyScaleFrame(float scale) {
        applyScale(scale, (flags & FLAG_ELASTIC) == FLAG_ELASTIC);
    }
    
    /**
     * Commits a scale change. Each cell gets the relative factor and the already-updated scale,
     * then the content size and the cell positions are recomputed. The scroll position then moves
     * to scaledX and scaledY, which the caller must have set through applyScale. With
     * FLAG_FIT_TO_BOUNDS the jump is unclamped and snapBackToBounds animates back inside;
     * otherwise moveContentBy clamps at once. The cache is marked for erasing.
     */
    private void relayoutCells(float scale, boolean fitToBounds) {
        if (adapter == null) {
            return;
        }

        int i, j, columnCount, rowCount;

        flags |= FLAG_REDRAW_CACHE;

        rowCount = adapter.getRowCount();
        for (i = 0; i < rowCount; i++) {
            columnCount = adapter.getColumnCount(i);
            for (j = 0; j < columnCount; j++) {
                Cell cell = (Cell) adapter.getCell(i, j);
                if (cell != null) {
                    cell.setScale(scale, this.scale);
                }
            }
        }
        
        computeContentWidth();
        computeContentHeight();

        layoutCells();

        if ((flags & FLAG_FIT_TO_BOUNDS) == FLAG_FIT_TO_BOUNDS) {
            scrollX = scaledX;
            scrollY = scaledY;
            snapBackToBounds();
        } else { 
            moveContentBy(scaledX - scrollX, scaledY - scrollY);
        }

        invalidate();
    }

    /**
     * Commits a scale factor once a zoom has ended.
     */
    private void relayoutCellsSettled(float scale) {
        relayoutCells(scale, (flags & FLAG_FIT_TO_BOUNDS) == FLAG_FIT_TO_BOUNDS);
    }

    /**
     * Starts a zoom animation from fromScale to toScale, both factors relative to scale. The zoom
     * Scroller runs in thousandths, so 1.0 to 1.5 goes from 1000 to 1500 in its x, and
     * computeScroll reads that back into pendingScale. If the end position would be out of bounds,
     * the fling Scroller starts from (0, 0) toward the needed correction. computeScroll adds its
     * progress to scaledX and scaledY each frame, so the correction grows with the zoom. Equal
     * rounded scales start nothing.
     */
    private void animateScale(float fromScale, float toScale) {
        if ((flags & FLAG_ZOOM_ANIMATING) == FLAG_ZOOM_ANIMATING) {
            zoomScroller.abortAnimation();
            flags &= ~FLAG_ZOOM_ANIMATING;
        }

        // Scales are animated by the scroller as thousandths.
        int from = (int) (fromScale * 1000.0f + 0.5f);                                                                
        int to = (int) (toScale * 1000.0f + 0.5f);

        if (from != to) {
            flags |= FLAG_ANIMATING;
            flags |= FLAG_ZOOM_ANIMATING;
            flags |= FLAG_SCALING;

            // A running scroll animation is stopped because the fling Scroller is reused for the
            // correction.
            if ((flags & FLAG_SCROLL_ANIMATING) == FLAG_SCROLL_ANIMATING) {
                flingScroller.abortAnimation();
                flags &= ~FLAG_SCROLL_ANIMATING;
            }

            // The target position uses the rounded target scale, matching the value the zoom
            // Scroller ends on.
            float scale = to / 1000.0f;
            int scaledX = (int) (fromX + (scrollX - fromX) * scale);
            int scaledY = (int) (fromY + (scrollY - fromY) * scale);

            int x = 0, y = 0, startFling = 0, endFling = 0;

            startFling = computeStartX(scale);
            endFling = computeEndX(scale);
            // Correction to the nearest bound: a target scaledX of 60 with a start bound of 20
            // gives x = -40.
            if (scaledX > startFling) {
                x = startFling - scaledX;
            } else if (scaledX < endFling) {
                x = endFling - scaledX;
            }

            startFling = computeStartY(scale);
            endFling = computeEndY(scale);
            if (scaledY > startFling) {
                y = startFling - scaledY;
            } else if (scaledY < endFling) {
                y = endFling - scaledY;
            }

            if (x != 0 || y != 0) {
                flags |= FLAG_SCROLL_ANIMATING;
                flingScroller.startScroll(0, 0, x, y);
            }

            zoomScroller.startScroll(from, from, to - from, to - from);

            invalidate();
        }
    }
    
    /**
     * Shifts the unscaled content by (x, y) and clamps it into the bounds, applying the end bound
     * last; called with (0, 0) it only clamps. The side bar follows the new scrollY.
     */
    private void moveContentBy(int x, int y) {
        int startX = computeStartX(1.0f);
        int endX = computeEndX(1.0f);
        scrollX += x;
        scrollX = Math.min(scrollX, startX);
        scrollX = Math.max(scrollX, endX);

        int startY = computeStartY(1.0f);
        int endY = computeEndY(1.0f);
        scrollY += y;
        scrollY = Math.min(scrollY, startY);
        scrollY = Math.max(scrollY, endY);

        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            sideBarOffset = scrollY;
        }
    }

    // Moves the content; movement beyond the scroll bounds is damped.
    private void dragWithEdgeResistance(int currX, int currY, int x, int y) {
        int startX = computeStartX(1.0f);
        int endX = computeEndX(1.0f);

        while (x != 0) {
            // At the start bound, pulling further out moves a third of the delta. Pushing in moves
            // the full delta, and a push past the whole range lands beyond the end bound with the
            // overflow damped.
            if (scrollX == startX) {
                edgeX = currX;
                if (x > 0) {
                    scrollX += (int) (x * FLING_FRICTION);
                    x = 0;
                } else {
                    // Width of the scroll range; 0 when the content fits.
                    int maxX = (startX - endX);
                    if (Math.abs(x) <= maxX) {
                        scrollX += x;
                    } else {
                        edgeX = currX - maxX;
                        scrollX = endX + (int) ((x + maxX) * FLING_FRICTION);
                    }
                    x = 0;
                }
            } else if (scrollX > startX) {
                // edgeX is unknown after ACTION_DOWN, so it is rebuilt by undoing the damping: an
                // overshoot of 10 px puts the edge (int)(10 / 0.333) = 30 px of finger travel
                // back.
                if (edgeX == -1) {
                    edgeX = currX - (int) ((scrollX - startX) / FLING_FRICTION);
                }
                // Worked case: with start bound 20 and edgeX 100, a finger moving from 130 to 160
                // gives 20 + (int)(60 * 0.333) = 39. Moving back to 70 lands the content at 20 and
                // leaves x = -30 for the next pass, starting from currX 100.
                int dx = currX + x;
                if (dx >= edgeX) {
                    scrollX = startX + (int) ((dx - edgeX) * FLING_FRICTION);
                    x = 0;
                } else {
                    scrollX = startX;
                    x = dx - edgeX;
                    currX = edgeX;
                }
            } else if (scrollX == endX) {
                edgeX = currX;
                if (x < 0) {
                    scrollX += (int) (x * FLING_FRICTION); 
                    x = 0;
                } else {
                    int maxX = (startX - endX);
                    if (x <= maxX) {
                        scrollX += x;
                    } else {
                        edgeX = currX + maxX;
                        scrollX = startX + (int) (((x - maxX) * FLING_FRICTION)); 
                    }
                    x = 0;
                }
            } else if (scrollX < endX) {
                if (edgeX == -1) {
                    edgeX = currX + (int) ((endX - scrollX) / FLING_FRICTION);
                } 
                int dx = currX + x;
                if (dx <= edgeX) {
                    scrollX = endX + (int) ((dx - edgeX) * FLING_FRICTION); 
                    x = 0;
                } else {
                    scrollX = endX;
                    x = dx - edgeX;
                    currX = edgeX;
                }
            } else {
                // Inside the range, a move that crosses a bound advances currX only by the part
                // used to reach that bound, leaving the rest for the damped cases on the next
                // pass.
                int dx = scrollX + x;
                if (dx > startX) {
                    currX += x - (dx - startX);
                    x = dx - startX;
                    scrollX = startX;
                } else if (dx < endX) {
                    currX += x - (dx - endX);
                    x = dx - endX;
                    scrollX = endX;
                } else {
                    scrollX += x;
                    x = 0;
                }
            }
        }

        int startY = computeStartY(1.0f);
        int endY = computeEndY(1.0f);

        // Same procedure on the vertical axis, using edgeY.
        while (y != 0) {
            if (scrollY == startY) {
                edgeY = currY;
                if (y > 0) {
                    scrollY += (int) (y * FLING_FRICTION);
                    y = 0;
                } else {
                    int maxY = (startY - endY);
                    if (Math.abs(y) <= maxY) {
                        scrollY += y;
                    } else {
                        edgeY = currY - maxY;
                        scrollY = endY + (int) ((y + maxY) * FLING_FRICTION);
                    }
                    y = 0;
                }
            } else if (scrollY > startY) {
                if (edgeY == -1) {
                    edgeY = currY - (int) ((scrollY - startY) / FLING_FRICTION);
                }
                int dy = currY + y;
                if (dy >= edgeY) {
                    scrollY = startY + (int) ((dy - edgeY) * FLING_FRICTION);
                    y = 0;
                } else {
                    scrollY = startY;
                    y = dy - edgeY;
                    currY = edgeY;
                }
            } else if (scrollY == endY) {
                edgeY = currY;
                if (y < 0) {
                    scrollY += (int) (y * FLING_FRICTION); 
                    y = 0;
                } else {
                    int maxY = (startY - endY);
                    if (y <= maxY) {
                        scrollY += y;
                    } else {
                        edgeY = currY + maxY;
                        scrollY = startY + (int) (((y - maxY) * FLING_FRICTION)); 
                    }
                    y = 0;
                }
            } else if (scrollY < endY) {
                if (edgeY == -1) {
                    edgeY = currY + (int) ((endY - scrollY) / FLING_FRICTION);
                } 
                int dy = currY + y;
                if (dy <= edgeY) {
                    scrollY = endY + (int) ((dy - edgeY) * FLING_FRICTION); 
                    y = 0;
                } else {
                    scrollY = endY;
                    y = dy - edgeY;
                    currY = edgeY;
                }
            } else {
                int dy = scrollY + y;
                if (dy > startY) {
                    currY += y - (dy - startY);
                    y = dy - startY;
                    scrollY = startY;
                } else if (dy < endY) {
                    currY += y - (dy - endY);
                    y = dy - endY;
                    scrollY = endY;
                } else {
                    scrollY += y;
                    y = 0;
                }
            }
        }

        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            sideBarOffset = scrollY;
        }
    }

    /**
     * True when scrollX or scrollY lies outside its range at scale 1; the y range is checked only
     * when x is inside its own.
     */
    private boolean isOutOfBounds() {
        boolean outOfBounds = true;

        int startFling = computeStartX(1.0f);
        int endFling = computeEndX(1.0f);

        if (scrollX <= startFling && scrollX >= endFling) {
            startFling = computeStartY(1.0f);
            endFling = computeEndY(1.0f);

            outOfBounds = scrollY > startFling || scrollY < endFling;
        }

        return outOfBounds;
    }

    /**
     * Animates the scroll position to the nearest in-bounds position on each axis, using the fling
     * Scroller in absolute coordinates. A running scroll animation is dropped first, and nothing
     * starts if both axes are already in range.
     */
    private void snapBackToBounds() {
        if ((flags & FLAG_SCROLL_ANIMATING) == FLAG_SCROLL_ANIMATING) {
            flingScroller.abortAnimation();
            flags &= ~FLAG_SCROLL_ANIMATING;
        }

        int startX = scrollX, startY = scrollY;
        int endX = scrollX, endY = scrollY;

        int startFling = computeStartX(1.0f);
        int endFling = computeEndX(1.0f);

        if (scrollX > startFling) {
            startX = scrollX;
            endX = startFling;
        } else if (scrollX < endFling) {
            startX = scrollX; 
            endX = endFling;
        }

        startFling = computeStartY(1.0f);
        endFling = computeEndY(1.0f);

        if (scrollY > startFling) {
            startY = scrollY;
            endY = startFling;
        } else if (scrollY < endFling) {
            startY = scrollY;
            endY = endFling;
        }

        if (startX != endX || startY != endY) {
            flags |= FLAG_ANIMATING;
            flags |= FLAG_SCROLL_ANIMATING;
            flingScroller.startScroll(startX, startY, endX - startX, endY - startY);
            invalidate();
        }
    }

    /**
     * Starts a Scroller fling from the scroll position with the release velocity, limited to the
     * scroll ranges at scale 1. minX is the end bound and maxX the start bound, because the end
     * bounds are the lower values. computeScroll steps the fling and snaps back when it ends.
     */
    private void fling(int velocityX, int velocityY) { 
        if ((flags & FLAG_FLINGING) == FLAG_FLINGING) {
            flingScroller.abortAnimation();
            flags &= ~FLAG_FLINGING;
        }

        int startFling = computeStartX(1.0f);
        int endFling = computeEndX(1.0f);

        int minX = endFling - 0;
        int maxX = startFling + 0;

        startFling = computeStartY(1.0f);
        endFling = computeEndY(1.0f);

        int minY = endFling - 0;
        int maxY = startFling + 0;

        flingScroller.fling(scrollX, scrollY, velocityX, velocityY, minX, maxX, minY, maxY);

        flags |= FLAG_ANIMATING;
        flags |= FLAG_FLINGING;
        invalidate();
    }

    /**
     * Advances the animations once per frame; the view calls this while drawing, and each branch
     * invalidates to get another frame. Without FLAG_ANIMATING it only recomputes scaledX and
     * scaledY for a pinch in progress. Otherwise exactly one branch runs, in this priority: zoom
     * with bound correction, zoom alone, snap-back scroll, fling. When none is left,
     * FLAG_ANIMATING is cleared, which lets touch input through again.
     */
    @Override
    public void computeScroll() {
        boolean completeScroll = false;
        boolean completeZoom = false;

        if ((flags & FLAG_ANIMATING) != FLAG_ANIMATING) {
            if ((flags & FLAG_SCALING) == FLAG_SCALING) {
                applyScaleFrame(pendingScale);
            }
            return;
        }

        if ((flags & FLAG_ZOOM_ANIMATING) == FLAG_ZOOM_ANIMATING &&
                    (flags & FLAG_SCROLL_ANIMATING) == FLAG_SCROLL_ANIMATING) {

            // The scale comes from the zoom Scroller's x in thousandths; the position is taken
            // unclamped because the correction below brings it inside.
            if (zoomScroller.computeScrollOffset()) {
                pendingScale = zoomScroller.getCurrX() / 1000.0f;
                applyScale(pendingScale, true);
            } else {
                completeZoom = true;
            }

            if (flingScroller.computeScrollOffset()) {
                // Here the fling Scroller holds the correction offset from (0, 0), added on top of
                // the scaled position.
                scaledX += flingScroller.getCurrX();
                scaledY += flingScroller.getCurrY();

                if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                    sideBarOffset = scaledY;
                }
            } else {
                 completeScroll = true;
            }

            // The zoom is committed only when both parts have finished: scale absorbs pendingScale
            // before relayoutCells uses it, and pendingScale returns to 1 afterwards.
            if (completeZoom && completeScroll) { 
                flags &= ~FLAG_ZOOM_ANIMATING;
                flags &= ~FLAG_SCALING;
                flags &= ~FLAG_SCROLL_ANIMATING;
                scale *= pendingScale;
                relayoutCellsSettled(pendingScale);
                pendingScale = 1.0f;
            }
            invalidate();
        } else if ((flags & FLAG_ZOOM_ANIMATING) == FLAG_ZOOM_ANIMATING) {
            if (zoomScroller.computeScrollOffset()) {
                pendingScale = zoomScroller.getCurrX() / 1000.0f;
                applyScaleFrame(pendingScale);
            } else {
                flags &= ~FLAG_ZOOM_ANIMATING;
                flags &= ~FLAG_SCALING;
                scale *= pendingScale;
                relayoutCellsSettled(pendingScale);
                pendingScale = 1.0f;
            }
            invalidate();
        } else if ((flags & FLAG_SCROLL_ANIMATING) == FLAG_SCROLL_ANIMATING) {
            if (flingScroller.computeScrollOffset()) {
                scrollX = flingScroller.getCurrX();
                scrollY = flingScroller.getCurrY();

                if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                    sideBarOffset = scrollY;
                }
            } else {
                flags &= ~FLAG_SCROLL_ANIMATING;
            }
            invalidate();
        } else if ((flags & FLAG_FLINGING) == FLAG_FLINGING) {
            if (flingScroller.computeScrollOffset()) {
                scrollX = flingScroller.getCurrX();
                scrollY = flingScroller.getCurrY();

                if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
                    sideBarOffset = scrollY;
                }
            } else {
                flags &= ~FLAG_FLINGING;
                snapBackToBounds();
            }
            invalidate();
        } else {
            // Reached on the frame after the last animation finished.
            flags &= ~FLAG_ANIMATING;
        }
    }

    /**
     * Fills the background, then draws the cells shifted right of the side bar and clipped to the
     * area beside it, then the side bar clipped to its own strip. bounds is borrowed for each clip
     * and put back to the full view size, which onLayout compares against.
     */
    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        if (adapter == null) {
            return;
        }

        canvas.save();
        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            canvas.translate(sideBarWidth, 0);
            int w = bounds.width();
            int h = bounds.height();
            bounds.set(0, 0, w - sideBarWidth, h);
            canvas.clipRect(bounds);
            bounds.set(0, 0, w, h);
        }
        drawCells(canvas);
        canvas.restore();

        canvas.save();
        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            int w = bounds.width();
            int h = bounds.height();
            bounds.set(0, 0, sideBarWidth, h);
            canvas.clipRect(bounds);
            bounds.set(0, 0, w, h);
            drawSideBar(canvas);
        }
        canvas.restore();
    }

    /**
     * Brings the cache up to date and draws it. The cache is erased when flagged, and queued cells
     * are painted into it at their own positions. The bitmap, with the header above it, is then
     * drawn at the scroll position, or, while FLAG_SCALING is set, at scaledX, scaledY and scaled
     * by pendingScale. Nothing is drawn until onLayout has created the cache.
     */
    private void drawCells(Canvas canvas) {
        if (cacheBitmap == null || cacheCanvas == null) {
            return;
        }

        // Erasing happens before the queued cells are painted, so cells queued in the same frame
        // survive; cells that were not queued stay blank after an erase.
        if ((flags & FLAG_REDRAW_CACHE) == FLAG_REDRAW_CACHE) {
            cacheBitmap.eraseColor(backgroundColor);
            flags &= ~FLAG_REDRAW_CACHE;
        }

        if ((flags & FLAG_CELLS_PENDING) == FLAG_CELLS_PENDING) {
            Cell cell;
            int i, n, x = 0, y = 0;

            cacheCanvas.save();
            
            n = pendingCells.size();
            if (n > 0) {
                for (i = 0; i < n; i++) {
                    cell = pendingCells.get(i);
                    if (cell != null) {
                        // Each translation is relative to the previous cell's origin, so the
                        // canvas origin sits at each cell's left, top before it draws, and the
                        // surrounding save and restore undo the total. Cells at (50, 0) then (100,
                        // 40) translate by (50, 0) then (50, 40).
                        cacheCanvas.translate(cell.left - x, cell.top - y);
                        x = cell.left;
                        y = cell.top;
                        cell.draw(cacheCanvas);
                    }
                }
                // Clearing after painting means each queued cell is drawn once per request; a cell
                // queued twice is drawn twice.
                pendingCells.clear();
            }

            cacheCanvas.restore();
            flags &= ~FLAG_CELLS_PENDING;
        }

        if ((flags & FLAG_SCALING) == FLAG_SCALING) {
            if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
                // The header sits one margin plus its own height above the content and is centred
                // over the scaled content width: content 400, pendingScale 1.5 and icon 60 give
                // (600 - 60) / 2 = 270 px to the right of scaledX.
                int x = scaledX;
                int y = scaledY - getMargin() - headerHeight;
                x += ((int) (contentWidth * pendingScale + 0.5f) - iconWidth) / 2;
                canvas.translate(x, y);
                drawTitle(canvas);
                canvas.translate(-x, -y);
            }

            // The translation and scaling stay on the canvas; onDraw's restore removes them.
            canvas.translate(scaledX, scaledY);
            canvas.scale(pendingScale, pendingScale);
            
            paint.setColor(backgroundColor);
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        } else {
            if ((flags & FLAG_HEADER_VISIBLE) == FLAG_HEADER_VISIBLE) {
                int x = scrollX;
                int y = scrollY - getMargin() - headerHeight;
                x += (contentWidth - iconWidth) / 2;
                canvas.translate(x, y);
                drawTitle(canvas);
                canvas.translate(-x, -y);
            }

            canvas.translate(scrollX, scrollY);
            paint.setColor(backgroundColor);
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        }
    }

    /**
     * Draws the icon at the origin and the title centred across the icon's width. The baseline
     * sits headerPadding below the text top, since descent - ascent + padding - descent reduces to
     * padding - ascent. Nothing is drawn without an icon width, so a title alone is not shown.
     */
    private void drawTitle(Canvas canvas) {
        if (iconWidth <= 0 || headerHeight <= 0) {
            return;
        }

        if (icon != null) {
            canvas.drawBitmap(icon, 0, 0, paint);
        }

        if (title != null) {
            textPaint.setColor(titleTextColor);
            int x = 0, y = fontMetrics.descent - fontMetrics.ascent + headerPadding - fontMetrics.descent;
            int w = (int) textPaint.measureText(title);
            x += (iconWidth - w) / 2;
            canvas.drawText(title, x, y, textPaint);
        } 
    }

    /**
     * Fills the side bar and draws each row title on a baseline that starts at sideBarOffset and
     * advances by each row's height. When the first row is taller than the text, every title is
     * shifted down by half the difference.
     */
    private void drawSideBar(Canvas canvas) {
        headerRect.set(0, 0, sideBarWidth, getHeight());
        paint.setColor(sideBarColor);
        canvas.drawRect(headerRect, paint);

        int i, top, textHeight, rowCount, offset;
        int[] offsets = rowHeights;

        // During a pinch, the scaled row heights come from rounding the running total, so rounding
        // errors do not pile up: two rows of 25 at 0.5 give round(12.5) = 13, then round(25) - 13
        // = 12, totalling 25.
        if ((flags & FLAG_SCALING) == FLAG_SCALING) {
            rowCount = rowHeights.length;
            top = 0;
            offset = 0;
            offsets = rowOffsets;
            for (i = 0; i < rowCount; i++) {
                offset += rowHeights[i];
                offsets[i] = (int)(offset * pendingScale + 0.5f) - top;
                top += offsets[i];
            }
        }

        textHeight = fontMetrics.descent - fontMetrics.ascent;
        // Baseline of a text line whose top is at 0: textHeight - descent equals -ascent.
        int x = sideBarPadding, y = textHeight - fontMetrics.descent;
        y += sideBarOffset;
        if (offsets.length > 0 && offsets[0] > textHeight) {
            y += (offsets[0] - textHeight) / 2;
        }

        rowCount = offsets.length;
        textPaint.setColor(sideTextColor);

        for (i = 0; i < rowCount; i++) {
            canvas.drawText((String) adapter.getRowTitle(i), x, y, textPaint);
            y += offsets[i];
        }
    }

    /**
     * Whether ACTION_DOWN hit-tests the cells; this implementation returns true.
     */
    public boolean canSelectCell() {
        return true;
    }

    /**
     * Routes touch input. One finger drags the content once it passes a 10 px threshold, a second
     * finger hands the gesture to the ScaleDetector, and a release without a drag is a tap
     * delivered to the cell under the finger, which may zoom in. Any event stops a running fling,
     * but other animations make the view ignore input by returning false. Coordinates are rounded
     * and shifted left by the side bar width to match scrollX and scrollY.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumed so the gesture stream continues, even though there is nothing to act on.
        if (adapter == null) {
            return true;
        }

        if ((flags & FLAG_FLINGING) == FLAG_FLINGING) {
            flingScroller.abortAnimation();
            flags &= ~FLAG_FLINGING;
            flags &= ~FLAG_ANIMATING;
        }

        if ((flags & FLAG_ANIMATING) == FLAG_ANIMATING) {
            return false;
        }

        Cell cell;
        int i, j, rowCount, columnCount, x, y, c_x, c_y, width, height;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean intercepted = true;
        
        width = getWidth();
        height = getHeight();
        x = (int) (event.getX() + 0.5f);
        y = (int) (event.getY() + 0.5f);

        // Touches up to touchSlop outside the view still count as inside; the test uses view
        // coordinates, before the side bar shift.
        boolean outOfBounds = x < -touchSlop || x > width + touchSlop || y < - touchSlop || y > height + touchSlop;
        if ((flags & FLAG_SIDE_BAR) == FLAG_SIDE_BAR) {
            x -= sideBarWidth;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);

                touchState = TOUCH_MODE_DRAG;
                touchedCell = null;

                velocityTracker.clear();
                velocityTracker.addMovement(event);

                // Returning false on a down outside the view declines the gesture, after the
                // tracker and the touch mode have been reset.
                if (outOfBounds) {
                    return false;
                }

                downX = x;
                downY = y;

                edgeX = -1;
                edgeY = -1;

                flags &= ~FLAG_DRAGGING;
                flags &= ~FLAG_SCALE_GESTURE;
                
				if (canSelectCell()) {
	                rowCount = adapter.getRowCount();
	                // Converted to unscaled content coordinates for the hit test; the first
	                // matching cell in row-major order wins.
	                x = x - scrollX;
	                y = y - scrollY;
	                for (i = 0; i < rowCount; i++) {
	                    columnCount = adapter.getColumnCount(i);
	                    for (j = 0; j < columnCount; j++) {
	                        cell = adapter.getCell(i, j);
	                        if (cell != null) {
	                            if (cell.contains(x, y)) {
	                                touchedCell = cell;
	                                break;
	                            }
	                        }
	                    }
	                    if (touchedCell != null) {
	                        break;
	                    }
	                }
	                if (touchedCell != null) {
	                    // Cells receive coordinates relative to their own top-left corner.
	                    touchedCell.onTouch(MotionEvent.ACTION_DOWN, x - touchedCell.left, y - touchedCell.top);
	                }
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when exactly two pointers are down and both x values are
                // non-negative; its focus is their midpoint.
                if (event.getPointerCount() == 2) {
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    if (x0 >= 0.0f && x1 >= 0.0f) {
                        touchState = TOUCH_MODE_SCALE;
                        fromX = (x0 + x1) / 2.0f;
                        fromY = (y0 + y1) / 2.0f;

                        intercepted = scaleDetector.onTouchEvent(event);
                    } else {
                        touchState = TOUCH_MODE_IGNORED;
                        intercepted = false;
                    }
                } else {
                    intercepted = false;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_MODE_DRAG) {
                    velocityTracker.addMovement(event);

                    if ((flags & FLAG_DRAGGING) != FLAG_DRAGGING) {
                        if (outOfBounds) {
                            return false;
                        }
                        // Movement over 10 px on either axis starts the drag. The down point is
                        // reset so the threshold distance is not applied as a jump, and the
                        // touched cell gets a cancel.
                        if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                            downX = x;
                            downY = y;

                            flags |= FLAG_DRAGGING;

                            x = x - scrollX;
                            y = y - scrollY;

                            if (touchedCell != null) {
                                touchedCell.onTouch(MotionEvent.ACTION_CANCEL, x - touchedCell.left, y - touchedCell.top);
                            }
                        }
                    } else {
                        // The finger has left the view while dragging: this is handled like a
                        // release, and the rest of the gesture is declined.
                        if (outOfBounds) {
                            if ((flags & FLAG_FIT_TO_BOUNDS) == FLAG_FIT_TO_BOUNDS) {
                                if ((flags & FLAG_FLING_ALLOWED) == FLAG_FLING_ALLOWED && !isOutOfBounds()) {
                                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                                    int velocityX = (int) (velocityTracker.getXVelocity() + 0.5f);
                                    int velocityY = (int) (velocityTracker.getYVelocity() + 0.5f);
                                    if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                                        fling(velocityX, velocityY);
                                    } else {
                                        snapBackToBounds();
                                    }
                                } else {
                                    snapBackToBounds();
                                }
                             } else {
                                 moveContentBy(0, 0);
                                 invalidate();
                             }
                             return false;
                        }
                        // Elastic dragging allows overshoot past the bounds; plain dragging clamps
                        // at once.
                        if ((flags & FLAG_ELASTIC) == FLAG_ELASTIC) {
                            dragWithEdgeResistance(downX, downY, x - downX, y - downY);
                            invalidate();
                            downX = x;
                            downY = y;
                            return true;
                        } else {
                            moveContentBy(x - downX, y - downY);
                            invalidate();
                            downX = x;  
                            downY = y;
                        }
                    }
                } else if (touchState == TOUCH_MODE_SCALE) {
                    intercepted = scaleDetector.onTouchEvent(event);
                } else {
                    intercepted = false;
                }

                break;

            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_MODE_DRAG) {
                    if ((flags & FLAG_DRAGGING) == FLAG_DRAGGING ||
                                (flags & FLAG_SCALE_GESTURE) == FLAG_SCALE_GESTURE) {
                        // Release after a drag: with FLAG_FIT_TO_BOUNDS, a fast release inside the
                        // bounds flings when FLAG_FLING_ALLOWED is set, and otherwise the content
                        // snaps back; without FIT_TO_BOUNDS the position is just clamped.
                        if ((flags & FLAG_DRAGGING) == FLAG_DRAGGING) {
                            if ((flags & FLAG_FIT_TO_BOUNDS) == FLAG_FIT_TO_BOUNDS) {
                                if ((flags & FLAG_FLING_ALLOWED) == FLAG_FLING_ALLOWED && !isOutOfBounds()) {
                                    // Velocity is in pixels per second, capped at the system
                                    // maximum; with minFlingVelocity 100, a release at 150 px/s on
                                    // either axis flings.
                                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                                    int velocityX = (int) (velocityTracker.getXVelocity() + 0.5f);
                                    int velocityY = (int) (velocityTracker.getYVelocity() + 0.5f);
                                    if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                                        fling(velocityX, velocityY);
                                    } else {
                                        snapBackToBounds();
                                    }
                                } else {
                                    snapBackToBounds();
                                }
                            } else {
                                moveContentBy(0, 0);
                                invalidate();
                            }
                        }
                    } else {
                        // Tap: the cell decides from the up position whether it was clicked.
                        c_x = x - scrollX;
                        c_y = y - scrollY;
                        if (touchedCell != null) {
                            if (touchedCell.onTouch(MotionEvent.ACTION_UP, c_x - touchedCell.left, c_y - touchedCell.top)) {
                                // Zooms to TAP_ZOOM_SCALE about the tapped point when the
                                // committed scale is 1 or less. The factor is relative, so scale
                                // 0.6 gives 1.5 / 0.6 = 2.5.
                                if (touchedCell.canZoom() && scale <= 1.0f) {
                                    fromX = x;
                                    fromY = y;
                                    float scale = TAP_ZOOM_SCALE / this.scale;
                                    if ((flags & FLAG_ANCHOR_ZOOM) == FLAG_ANCHOR_ZOOM) {
                                        // The animation starts from factor 1 at the current
                                        // position, so scaledX and scaledY are seeded with it.
                                        scaledX = scrollX;
                                        scaledY = scrollY;
                                        animateScale(1.0f, scale);
                                    } else {
                                        // Immediate path: position first, then scale, then
                                        // relayout, the order relayoutCells needs.
                                        applyScaleFrame(scale);
                                        this.scale = TAP_ZOOM_SCALE;
                                        relayoutCellsSettled(scale);
                                    }
                                }
                            }
                        }
                    }
                } else if (touchState == TOUCH_MODE_SCALE) {
                    intercepted = scaleDetector.onTouchEvent(event);
                } else {
                    intercepted = false;
                }

                break;

            default:
                // Other actions, such as a second pointer lifting, go to the detector only during
                // a pinch.
                if (touchState == TOUCH_MODE_SCALE) {
                    intercepted = scaleDetector.onTouchEvent(event);
                } else {
                    intercepted = false;
                }

                break;
        }

        return intercepted;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setIcon(Cell cell) {
        flags |= FLAG_CELLS_PENDING;
        pendingCells.add(cell);
    }

    @Override
    public void requestRedraw(Cell cell) {
        flags |= FLAG_CELLS_PENDING;
        pendingCells.add(cell);
        invalidate();
    }

    /**
     * Supplies the grid row by row; rows may differ in column count and may hold null cells, which
     * take no space. The view asks getCell again when measuring, laying out, hit-testing and
     * rescaling, while only the cells present at setAdapter get this view as host and
     * ItemListener.
     */
    public static interface Adapter {

        public int getRowCount();

        public int getColumnCount(int row);

        public Object getItem(int row, int column);

        public Cell getCell(int row, int column);

        /**
         * Row titles are cast to String, measured in setAdapter and drawn in the side bar.
         */
        public Object getRowTitle(int row);
    }

    /**
     * Receives the cell change questions and notifications routed through ItemListener.
     */
    public static interface ChangeListener {
    	
    	public boolean allowChange(boolean moving);

        public void onChanged(View view);
    }

    /**
     * Forwards cell callbacks. Permission questions go to changeListener and are allowed when none
     * is set. A reported change removes the cell from cells, appends it again when moving is set,
     * then notifies.
     */
    class ItemListener implements Cell.CellListener {

        @Override
        public boolean allowChange(boolean moving) {
            if (changeListener != null) {
                return changeListener.allowChange(moving);
            } else {
            	return true;
            }
        }

        @Override
        public void onCellChanged(Cell cell, boolean moving) {
            removeCell(cell);
            if (moving) {
                addCell(cell);
            }
            notifyChanged();
        }
    }

    /**
     * Turns detector callbacks into pendingScale and commits it when the gesture ends.
     */
    class ScaleListener implements ScaleDetector.ScaleDetectorListener {

        @Override
        public boolean onScale(ScaleDetector detector) {
            float scale = detector.getScaleFactor();

            if ((flags & FLAG_ZOOM_TO_SCALE) == FLAG_ZOOM_TO_SCALE) {
                pendingScale = scale;
            } else {
                float afterScale = TransformView.this.scale * scale;
                if (afterScale < MIN_SCALE) {
                    scale = MIN_SCALE / TransformView.this.scale;
                } else if (afterScale > MAX_SCALE) {
                    scale = MAX_SCALE / TransformView.this.scale;
                }
                pendingScale = scale;
            }

            invalidate();

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleDetector detector) {
            flags |= FLAG_SCALE_GESTURE;
            flags |= FLAG_SCALING;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleDetector detector) {
            flags &= ~FLAG_SCALING;

            if ((flags & FLAG_ZOOM_TO_SCALE) == FLAG_ZOOM_TO_SCALE) {
                float scale = pendingScale;
                float afterScale = TransformView.this.scale * scale;
                if (afterScale < MIN_SCALE) {
                    scale = MIN_SCALE / TransformView.this.scale;
                } else if (afterScale > MAX_SCALE) {
                    scale = MAX_SCALE / TransformView.this.scale;
                }

                if (scale != pendingScale) {
                    if ((flags & FLAG_ANCHOR_ZOOM) == FLAG_ANCHOR_ZOOM) {
                        animateScale(pendingScale, scale);
                    } else {
                        pendingScale = scale;
                        // scale is updated before relayoutCells, which hands it to each cell;
                        // pendingScale returns to 1 once committed.
                        TransformView.this.scale *= pendingScale;
                        relayoutCellsSettled(pendingScale);
                        pendingScale = 1.0f;
                    }
                } else {
                    TransformView.this.scale *= pendingScale;
                    relayoutCellsSettled(pendingScale);
                    pendingScale = 1.0f;
                }
            } else {
                TransformView.this.scale *= pendingScale;
                relayoutCellsSettled(pendingScale);
                pendingScale = 1.0f;
            }
        }
    }
}
