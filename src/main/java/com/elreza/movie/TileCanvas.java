/*
 * Covers a large drawing area with a row-major list of bitmap tiles, each with its own Canvas, so
 * content can be drawn piecewise and copied out. Drawing calls add the current offset to the
 * target position, then paint into every tile whose area overlaps the target rectangle,
 * translating coordinates into that tile's space. drawTo copies all tiles onto another canvas at
 * their positions and ignores the offset. All tiles share the outer paint, and recycleTiles frees
 * their bitmaps while keeping them in the list.
 */
package com.elreza.movie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a drawing surface into bitmap tiles.
 */
public class TileCanvas {

    /**
     * The first two arguments are the tile size and the next two the total area; the constructor
     * shows how the area is cut.
     */
    public static TileCanvas create(int width, int height, int destWidth,
                                    int destHeight, Bitmap.Config config) {
        return new TileCanvas(width, height, destWidth, destHeight, config);
    }

    /**
     * One tile: its position and size within the whole area, plus the bitmap and the canvas that
     * draws into it.
     */
    class Tile {
        int x;
        int y;
        int width;
        int height;
        Bitmap bitmap;
        Canvas canvas;

        public Tile(int x, int y, int width, int height, Bitmap.Config config) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.bitmap = Bitmap.createBitmap(width, height, config);
            canvas = new Canvas(bitmap);

        }

        public void recycle() {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        public void eraseColor(int color) {
            if (bitmap != null) {
                bitmap.eraseColor(color);
            }
        }

        /**
         * Copies the tile to the target at its own position plus the padding, using the outer
         * paint.
         */
        public void drawOn(Canvas target, int paddingX, int paddingY) {
            target.drawBitmap(bitmap, this.x + paddingX, this.y + paddingY,
                    paint);
        }

        /**
         * Coordinates are relative to this tile's top-left corner; any part of the source outside
         * the tile is clipped by its bitmap.
         */
        public void drawBitmap(Bitmap srcBitmap, int paddingX,
                               int paddingY) {
            canvas.drawBitmap(srcBitmap, paddingX, paddingY, paint);
        }

        public void drawBitmapScaled(Bitmap srcBitmap, Rect src, Rect dst) {
            canvas.drawBitmap(srcBitmap, src, dst, paint);
        }

        public boolean contains(int targetX, int targetY) {
            return targetX >= this.x && targetX < this.x + this.width
                    && targetY >= this.y && targetY < this.y + this.height;
        }

        /**
         * True when the rectangle at targetX, targetY with the given size overlaps this tile by at
         * least one pixel; touching edges do not count. A tile at x 100 with width 100 overlaps a
         * 50-wide rectangle at x 60 but not one at x 50.
         */
        public boolean intersects(int targetX, int targetY, int width,
                                  int height) {
            return targetX + width > this.x && targetY + height > this.y
                    && targetX < this.x + this.width
                    && targetY < this.y + this.height;
        }
    }

    /**
     * Reused by drawBitmapScaled for each tile's destination rectangle, so no Rect is allocated
     * per tile.
     */
    private Rect clipRect;
    private Paint paint;
    private List<Tile> tiles;
    /**
     * Added to every position passed to drawBitmap and drawBitmapScaled until resetOffset; drawTo
     * ignores it.
     */
    private int offsetX;
    private int offsetY;

    private TileCanvas(int tileWidth, int tileHeight, int destWidth,
                       int destHeight, Bitmap.Config config) {

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        this.clipRect = new Rect();
        this.tiles = new ArrayList<Tile>();

        // Tiles are cut row by row from the top left, and the last column and row are trimmed to
        // what remains. With 256 by 256 tiles over 600 by 300, the lefts are 0, 256 and 512 with
        // widths 256, 256 and 88, and the tops are 0 and 256 with heights 256 and 44, giving six
        // tiles.
        int right = 0;
        int bottom = 0;
        int top = 0;
        int left = 0;

        // 按行计算
        for (top = 0; top < destHeight; top += tileHeight) {
            // bottom and right hold the space remaining from the tile's corner, not an edge
            // coordinate.
            bottom = destHeight - top;
            for (left = 0; left < destWidth; left += tileWidth) {

                right = destWidth - left;
                this.tiles.add(new Tile(left, top, (right > tileWidth ? tileWidth
                        : right), (bottom > tileHeight ? tileHeight
                        : bottom), config));
            }
        }

    }

    /**
     * 重置所有分块的内容
     */
    public void eraseTiles(int color) {

        int tileCount = tiles.size();
        for (int i = 0; i < tileCount; i++) {
            Tile tile = tiles.get(i);
            tile.eraseColor(color);
        }
    }

    /**
     * 销毁所有分块
     */
    public void recycleTiles() {
        // Bitmaps are recycled, but the tiles stay in the list and keep their references.
        int tileCount = tiles.size();
        for (int i = 0; i < tileCount; i++) {
            Tile tile = tiles.get(i);
            tile.recycle();
        }
    }

    /**
     * Offsets accumulate: two calls with a step of 10 shift later drawing by 20 until resetOffset.
     */
    public void offsetBy(int stepX, int stepY) {
        offsetX += stepX;
        offsetY += stepY;
    }

    public void resetOffset() {
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * 将本对象复制到指定的Canvas
     */
    public void drawTo(Canvas target, int paddingX, int paddingY) {
        // Tiles are drawn in list order at their own positions, so the result reassembles the
        // whole area shifted by the padding.
        int tileCount = tiles.size();
        for (int i = 0; i < tileCount; i++) {
            Tile tile = tiles.get(i);
            tile.drawOn(target, paddingX, paddingY);
        }
    }

    /**
     * 绘制Bitmap到分块内
     */
    public void drawBitmap(Bitmap p, int paddingX, int paddingY) {

        int tileCount = tiles.size();
        int srcWidth = p.getWidth();
        int srcHeight = p.getHeight();

        // The offset is folded in before the overlap test, so it applies to both the check and the
        // drawing.
        paddingX += offsetX;
        paddingY += offsetY;

        for (int i = 0; i < tileCount; i++) {
            Tile tile = tiles.get(i);
            // A bitmap crossing a tile border is drawn into each tile it touches. A 50 by 50
            // bitmap at 240, 10 with 256-wide tiles lands at 240, 10 in the first tile and at -16,
            // 10 in the second, so each tile shows its own part.
            if (tile.intersects(paddingX, paddingY, srcWidth, srcHeight)) {
                tile.drawBitmap(p, paddingX - tile.x, paddingY - tile.y);
            }

        }

    }

    public void drawBitmapScaled(Bitmap bitmap, Rect inRect, Rect outRect) {
        int tileCount = tiles.size();
        int width = outRect.width();
        int height = outRect.height();

        // Only outRect's position is offset; inRect still selects the source area unchanged.
        int paddingX = offsetX + outRect.left;
        int paddingY = offsetY + outRect.top;

        for (int i = 0; i < tileCount; i++) {
            Tile tile = tiles.get(i);
            if (tile.intersects(paddingX, paddingY, width, height)) {
                // clipRect is outRect moved into the tile's coordinates; the bounds of the tile's
                // bitmap do the actual clipping.
                clipRect.set(paddingX - tile.x, paddingY - tile.y, paddingX
                        - tile.x + width, paddingY - tile.y + height);
                tile.drawBitmapScaled(bitmap, inRect, clipRect);
            }

        }

    }
}
