/*
 * Background job that fetches a movie's photo album for the photos activity and reports through
 * its handler: message 1 after storing the photos on the activity, message 2 with an "err" text
 * otherwise.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.GoodsAlbumResponse;

class PhotosAlbumLoadTask implements Runnable {
    final PhotosActivity activity;

    PhotosAlbumLoadTask(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            GoodsAlbumResponse response = WowoApi.getInstance().getGoodsAlbum(this.activity, this.activity.movieId, "", this.activity.photoType);
            // A ret of "-1" carries the server's own text; an empty ret gets the generic
            // load-error string instead.
            if ("-1".equals(response.getRet())) {
                message.what = 2;
                message.getData().putString("err", response.getTxt());
            } else if ("".equals(response.getRet())) {
                message.what = 2;
                message.getData().putString("err", this.activity.getString(R.string.loadError));
            } else {
                message.what = 1;
                // Stored on the activity before the message goes out in finally, so handler case 1
                // can read it.
                this.activity.thumbs = response.getPhotos();
            }
        } catch (Exception e) {
            message.what = 2;
            message.getData().putString("err", this.activity.getString(R.string.loadError));
        } finally {
            // Sent from finally, so the handler gets a result even when the call throws.
            this.activity.handler.sendMessage(message);
        }
    }
}
