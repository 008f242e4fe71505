package com.elreza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * 相册中的一张照片: 媒体库中的 id 和文件路径.
 * 缩略图和原图都从文件解码, 按目标尺寸取样; 两个 key 用于图片缓存.
 */
public class PhotoItem {
	/** 缩略图边长(dp) */
	private static final int THUMBNAIL_SIZE = 100;

	private final long id;
	private final String path;

	public PhotoItem(long id, String path) {
		this.id = id;
		this.path = path;
	}

	public String getThumbnailKey() {
		return "photup_thumb_" + id;
	}

	public String getOriginalKey() {
		return "photup_orig_" + id;
	}

	public Bitmap getThumbnailBitmap(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return decode(path, (int) (THUMBNAIL_SIZE * density));
	}

	public Bitmap getOriginalBitmap(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return decode(path, Math.max(dm.widthPixels, dm.heightPixels));
	}

	/**
	 * 以2的幂取样, 使长边不小于 maxSize 的最小图, 例如 4000 宽的图按 1000 取样为 4.
	 */
	private static Bitmap decode(String path, int maxSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxSize
				|| options.outHeight / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 每次查询相册都新建对象, 所以按 id 判断是否同一张照片 */
	@Override
	public boolean equals(Object o) {
		return o instanceof PhotoItem && ((PhotoItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}
}
