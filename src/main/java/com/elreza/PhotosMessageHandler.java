package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.adapter.PhotoGridAdapter;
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
        // Messages are ignored when the handling thread has been interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1:
                    this.activity.loadingView.setVisibility(View.GONE);
                    if (this.activity.photos == null) {
                        // A null album becomes an empty list so the adapter and the search below
                        // never see null.
                        this.activity.photos = new ArrayList();
                    }
                    this.activity.adapter = new PhotoGridAdapter(this.activity, this.activity.photos, this.activity.itemWidth, this.activity.itemHeight, this.activity.imageLoader, this.activity.itemClickListener, true);
                    // Start at the selected photo if it is in the album, otherwise at the first one.
                    int index = 0;
                    if (!TextUtils.isEmpty(this.activity.selectedPhotoId) && this.activity.photos.size() > 0) {
                        int size = this.activity.photos.size();
                        for (int i = 0; i < size; i++) {
                            // The first photo whose id matches wins; if none matches, or the id is
                            // empty, index stays 0.
                            if (this.activity.selectedPhotoId.equals(((Thumimg) this.activity.photos.get(i)).getId())) {
                                index = i;
                                break;
                            }
                        }
                    }
                    this.activity.photoPager.setAdapter(this.activity.adapter);
                    // The adapter is set before the current item, so the position refers to the
                    // new pages; false jumps there without animation.
                    this.activity.photoPager.setCurrentItem(index, false);
                    return;
                case 2:
                    this.activity.loadingView.setVisibility(View.GONE);
                    // Message 2 hides the spinner and toasts the text stored under "err" by the
                    // load task.
                    AppUtils.showToast(this.activity, msg.getData().getString("err"));
                    return;
                default:
                    return;
            }
        }
    }
}
