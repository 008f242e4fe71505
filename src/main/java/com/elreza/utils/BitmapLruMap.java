/*
 * Map from a file name to a soft-referenced bitmap. It drops its eldest entry once its size passes
 * ImageLoader.cacheSize.
 */
package com.elreza.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

    BitmapLruMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // ImageLoader builds this map in access order, so the eldest entry here is the least
        // recently used one. The limit is read on every insert.
        if (size() > ImageLoader.cacheSize) {
            ImageLoader.bitmapCache.remove(eldest.getKey());
            return true;
        }
        return false;
    }
}
