/*
 * A grid cell that draws one seat bitmap inside its bounds. The seat type chosen at construction
 * decides whether the cell can be checked and which bitmap is drawn: type 2 switches between the
 * available and selected images by checked state, type 4 always shows the sold image, and type 1
 * draws nothing. Bitmaps and the paint are cached in static fields shared by every SeatView. Until
 * setBounds runs, the destination rectangle is empty.
 */
package com.elreza.movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Represents a single seat drawn inside the TransformView layout.
 */
public class SeatView extends Cell {

    /**
     * Cell size in dp; the constructor multiplies it by screen density, so at density 2 a seat is
     * 42 by 42 pixels.
     */
    public static final int SEAT_WIDTH_DP = 21;
    public static final int SEAT_HEIGHT_DP = 21;

    /**
     * Bit values used as seat types; SeatAdapter picks one from each seat's status.
     */
    public static final int STATE_AVAILABLE = 1;
    public static final int STATE_SELECTED = 1 << 1;
    public static final int STATE_SOLD = 1 << 2;

    /**
     * Fixed at construction; row and column are the grid indices set by SeatAdapter.
     */
    private int seatType;
    private int row;
    private int column;

    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Inset in pixels: 3 dp times density, taken at construction.
     */
    private int padding;

    static class SeatBitmaps {

        /**
         * Internal cache keys, separate from the STATE constants; loadBitmap maps each one to a
         * slot of bitmaps.
         */
        private static final int TYPE_AVAILABLE = 1;
        private static final int TYPE_SELECTED = 1 << 1;
        private static final int TYPE_SOLD = 3;

        private static Paint sharedPaint;
        /**
         * Each image is decoded on first request and kept in this static array, shared by all
         * seats; the first caller's context supplies the resources.
         */
        private static Bitmap[] bitmaps = new Bitmap[3];

        public static Paint getSharedPaint() {
            if (sharedPaint == null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                sharedPaint = paint;
            }
            return sharedPaint;
        }

        public static Bitmap getAvailableBitmap(Context context) {
            return loadBitmap(context, TYPE_AVAILABLE);
        }

        public static Bitmap getSelectedBitmap(Context context) {
            return loadBitmap(context, TYPE_SELECTED);
        }

        public static Bitmap getSoldBitmap(Context context) {
            return loadBitmap(context, TYPE_SOLD);
        }

        /**
         * An unknown type matches no case and returns null.
         */
        private static Bitmap loadBitmap(Context context, int type) {

            Bitmap bitmap = null;
            switch (type) {
                case TYPE_AVAILABLE:
                    if (bitmaps[0] == null) {
                        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(),
                                com.elreza.R.drawable.seat_normal);
                    }
                    bitmap = bitmaps[0];
                    break;

                case TYPE_SELECTED:
                    if (bitmaps[1] == null) {
                        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(),
                                com.elreza.R.drawable.seat_selected);
                    }
                    bitmap = bitmaps[1];
                    break;

                case TYPE_SOLD:
                    if (bitmaps[2] == null) {
                        bitmaps[2] = BitmapFactory.decodeResource(context.getResources(),
                                com.elreza.R.drawable.seat_sold);
                    }
                    bitmap = bitmaps[2];
                    break;

            }
            return bitmap;
        }

    }

    public SeatView(Context context, int seatType) {

        // Type 2 seats are made checkable and type 4 seats are not; type 1 keeps the Cell default.
        this.seatType = seatType;

        // 设置是否可被选中属性
        if (seatType == STATE_SELECTED) {
            setCheckable(true);
        } else if (seatType == STATE_SOLD) {
            setCheckable(false);
        }
        final float scale = context.getResources().getDisplayMetrics().density;

        // The paint is shared, so any change to it affects every seat.
        paint = SeatBitmaps.getSharedPaint();
        padding = (int) (3 * scale);
        srcRect = new Rect();
        dstRect = new Rect();

        setSize((int) (SEAT_WIDTH_DP * scale),
                (int) (SEAT_HEIGHT_DP * scale));

    }

    public int getSeatType() {
        return seatType;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return this.row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return this.column;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // dstRect is in the cell's own coordinates with the origin at zero, inset by realPadding
        // on every side so the image sits inside a margin.
        int realPadding = (int) (padding * scale + 0.5f);
        dstRect.set(realPadding, realPadding, right - left- realPadding, bottom-
                top - realPadding);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 根据座位类型绘制
        if (seatType == STATE_AVAILABLE) {

            // 无需绘制

        } else if (seatType == STATE_SELECTED) {

            // host supplies the context for loading bitmaps; a cell not yet attached to a host
            // draws nothing.
            if (host == null) {
                return;
            }
            Bitmap bmp = null;
            // A type 2 seat shows the selected image only while it is checkable and checked, and
            // the available image otherwise.
            if (isCheckable() && isChecked()) {
                bmp = SeatBitmaps.getSelectedBitmap(host.getView().getContext());
            } else {
                bmp = SeatBitmaps.getAvailableBitmap(host.getView().getContext());
            }
            // The whole bitmap is scaled into dstRect.
            srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, srcRect, dstRect, paint);

        } else if (seatType == STATE_SOLD) {
            if (host == null) {
                return;
            }
            // Sold seats ignore checked state and always show the sold image.
            Bitmap bmp = SeatBitmaps.getSoldBitmap(host.getView().getContext());
            srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, srcRect, dstRect, paint);
        }

    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

    }

}
