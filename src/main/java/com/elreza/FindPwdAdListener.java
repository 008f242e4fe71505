/*
 * Shows the given layout while an AsyncImageView loads its image and hides the layout once the
 * image arrives.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.elreza.view.AsyncImageView;

class FindPwdAdListener implements AsyncImageView.ImageLoadListener {
    final FindPWDActivity activity;
    final LinearLayout layout;

    FindPwdAdListener(FindPWDActivity param, LinearLayout param1) {
        activity = param;
        layout = param1;
    }

    @Override
    public void onLoadStart(AsyncImageView v) {
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load leaves the layout as onLoadStart set it, which is visible.
     */
    @Override
    public void onLoadFailed(AsyncImageView v, Throwable error) {

    }

    @Override
    public void onLoadFinished(AsyncImageView v, Bitmap bitmap, String url) {
        layout.setVisibility(View.GONE);
    }

}
