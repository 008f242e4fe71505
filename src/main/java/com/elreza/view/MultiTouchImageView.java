/*
 * Image view that adds pinch-zoom and tap handling through a PhotoViewAttacher, which exists only
 * while a real bitmap is shown. showCachedBitmap creates and hooks up the attacher, and
 * showPlaceholder cleans it up and drops it. Every method that touches the attacher checks it for
 * null, so zoom, matrix-listener and display-rect calls made while the placeholder shows are
 * ignored or return null.
 */
package com.elreza.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elreza.PhotoPagerAdapter;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MultiTouchImageView extends PhotupImageView implements PhotoViewAttacher.OnPhotoTapListener {
    private PhotoPagerAdapter.PhotoActionListener tapListener;

    private PhotoViewAttacher photoAttacher;

    public MultiTouchImageView(Context context) {
        this(context, null);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectF getDisplayRect() {
        if (photoAttacher != null) {
            return photoAttacher.getDisplayRect();
        }
        return null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (photoAttacher != null) {
            photoAttacher.update();
        }
    }

    public void setOnMatrixChangedListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        if (photoAttacher != null) {
            photoAttacher.setOnMatrixChangeListener(listener);
        }
    }

    public void setTapListener(PhotoPagerAdapter.PhotoActionListener listener) {
        tapListener = listener;
    }

    @Override
    public final void onPhotoTap(View view, float x, float y) {
        // A photo tap only asks the listener to toggle its menu bar. The boolean it returns leads
        // to no further action.
        if (tapListener != null && tapListener.toggleMenuBar()) {
        }
    }

    public void setZoomable(boolean zoomable) {
        if (photoAttacher != null) {
            photoAttacher.setZoomable(zoomable);
        }
    }

    @Override
    protected void showCachedBitmap() {
        // A new attacher is made on each cached-bitmap display and is in place before the
        // superclass shows the image.
        photoAttacher = new PhotoViewAttacher(this);
        photoAttacher.setOnPhotoTapListener(this);
        super.showCachedBitmap();
    }

    @Override
    protected void showPlaceholder() {
        if (photoAttacher != null) {
            photoAttacher.cleanup();
            photoAttacher = null;
        }
        // With the attacher gone, CENTER shows the placeholder unscaled in the middle of the view.
        setScaleType(ScaleType.CENTER);
        super.showPlaceholder();
    }
}
