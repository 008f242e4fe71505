package com.elreza;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台查询一个分组中的照片(bucketId 为 null 时查全部), 最新的在前, 完成后在主线程回调.
 */
public class BucketPhotoLoader {

	public interface BucketLoadListener {
		void onLoadFinished(List<PhotoItem> photos);
	}

	public static void load(Context context, final String bucketId, final BucketLoadListener listener) {
		final Context appContext = context.getApplicationContext();
		new AsyncTask<Void, Void, List<PhotoItem>>() {
			@Override
			protected List<PhotoItem> doInBackground(Void... params) {
				return queryPhotos(appContext, bucketId);
			}

			@Override
			protected void onPostExecute(List<PhotoItem> photos) {
				listener.onLoadFinished(photos);
			}
		}.execute();
	}

	static List<PhotoItem> queryPhotos(Context context, String bucketId) {
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		String selection = null;
		String[] selectionArgs = null;
		if (bucketId != null) {
			selection = MediaStore.Images.Media.BUCKET_ID + "=?";
			selectionArgs = new String[] { bucketId };
		}
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
				selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					photos.add(new PhotoItem(cursor.getLong(0), cursor.getString(1)));
				}
			} finally {
				cursor.close();
			}
		}
		return photos;
	}
}
