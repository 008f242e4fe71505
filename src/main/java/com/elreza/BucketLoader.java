package com.elreza;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在后台查询媒体库中的照片分组, 按最新照片的先后排列, 查询完成后在主线程回调.
 */
public class BucketLoader {

	public interface BucketLoadListener {
		void onBucketsLoaded(List<PhotoBucket> buckets);
	}

	public static void load(Context context, final BucketLoadListener listener) {
		final Context appContext = context.getApplicationContext();
		new AsyncTask<Void, Void, List<PhotoBucket>>() {
			@Override
			protected List<PhotoBucket> doInBackground(Void... params) {
				return queryBuckets(appContext);
			}

			@Override
			protected void onPostExecute(List<PhotoBucket> buckets) {
				listener.onBucketsLoaded(buckets);
			}
		}.execute();
	}

	static List<PhotoBucket> queryBuckets(Context context) {
		String[] projection = { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		LinkedHashMap<String, PhotoBucket> buckets = new LinkedHashMap<String, PhotoBucket>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					if (id != null && !buckets.containsKey(id)) {
						buckets.put(id, new PhotoBucket(id, cursor.getString(1)));
					}
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<PhotoBucket>(buckets.values());
	}
}
