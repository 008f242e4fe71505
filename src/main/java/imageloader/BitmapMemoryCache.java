package imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU cache of decoded bitmaps keyed by URL, sized in bytes so eviction tracks memory use rather
 * than entry count.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap>
{
    private static BitmapMemoryCache instance;

    private BitmapMemoryCache(int maxSize)
    {
        super(maxSize);
    }

    public static BitmapMemoryCache getInstance(Context context)
    {
        if (instance == null)
        {
            final ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final int memClass = activityManager.getMemoryClass();
            int memSize;
            // Budget is a quarter of the per-app heap on devices above 64 MB, a sixth otherwise;
            // e.g. a 128 MB class gives 32 MB, a 48 MB class gives 8 MB.
            if (memClass > 64)
            {
                memSize = 1048576 * memClass / 4;
            }
            else
            {
                memSize = 1048576 * memClass / 6;
            }
            instance = new BitmapMemoryCache(memSize);
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Bytes held by the pixel data, matching the byte-based max size.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
    {
        // Recycle only on explicit removal; an evicted bitmap may still be shown by a view, and
        // when a key is replaced the old bitmap is not recycled here.
        if (!evicted && newValue == null)
        {
            oldValue.recycle();
        }
    }

}
