/*
 * Main-thread side of the photo album load. On message 1 it builds the pager adapter from the
 * loaded photos and opens the pager at the photo whose URL matches the activity's image URL; on
 * message 2 it hides the progress bar and toasts the error text. Any other code is ignored.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.adapter.PhotoPagerAdapter;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;

class PhotosMessageHandler extends Handler {
    final PhotosActivity activity;

    PhotosMessageHandler(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are skipped while the current thread is flagged as interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1:
                    this.activity.loadingBar.setVisibility(View.GONE);
                    // A null list from getPhotos() becomes an empty one, so the adapter and the
                    // size() calls below can use it.
                    if (this.activity.thumbs == null) {
                        this.activity.thumbs = new ArrayList();
                    }
                    this.activity.photoAdapter = new PhotoPagerAdapter(this.activity, this.activity.thumbs, this.activity.countText, this.activity.nameText, this.activity.headerText, this.activity.photoScrollView, true);
                    // Start at the selected photo if it is in the album, otherwise at the first one.
                    int index = 0;
                    if (!TextUtils.isEmpty(this.activity.imageUrl) && this.activity.thumbs.size() > 0) {
                        int size = this.activity.thumbs.size();
                        for (int i = 0; i < size; i++) {
                            // For thumbs with URLs a, b, c and imageUrl b, index becomes 1; with
                            // no match or an empty imageUrl it stays 0.
                            if (this.activity.imageUrl.equals(((Thumimg) this.activity.thumbs.get(i)).getUrl())) {
                                index = i;
                                break;
                            }
                        }
                    }
                    // The adapter is set before setCurrentItem so the pager has pages to move to;
                    // false moves there without a scroll animation.
                    this.activity.photoPager.setAdapter(this.activity.photoAdapter);
                    this.activity.photoPager.setCurrentItem(index, false);
                    return;
                case 2:
                    this.activity.loadingBar.setVisibility(View.GONE);
                    AppUtils.showToast(this.activity, msg.getData().getString("err"));
                    return;
                default:
                    return;
            }
        }
    }
}
