/*
 * Shows a loading layout while an AsyncImageView is loading. onLoadStart makes the layout VISIBLE
 * and onLoadComplete makes it GONE.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.elreza.view.AsyncImageView;

/*
 * 控制loading状态栏的显示
 */
class LoadingVisibilityListener implements AsyncImageView.OnImageLoadListener {
    final LinearLayout layout;
    final LoginRegActivity activity;
    
    LoadingVisibilityListener(LoginRegActivity activity, LinearLayout layout) {
        super();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onLoadStart(AsyncImageView asyncImageView) {
        layout.setVisibility(View.VISIBLE);
        
    }

    /**
     * Nothing is done on failure, so after a failed load the layout stays VISIBLE until a later
     * load completes.
     */
    @Override
    public void onLoadFailed(AsyncImageView asyncImageView, Throwable throwable) {
            
    }

    @Override
    public void onLoadComplete(AsyncImageView asyncImageView, Bitmap bitmap, String path) {
        layout.setVisibility(View.GONE);
    }

}
