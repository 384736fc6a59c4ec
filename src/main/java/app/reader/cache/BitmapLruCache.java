/*
 * An LRU cache of rendered page bitmaps, keyed by page index, that recycles each bitmap as it
 * leaves the cache.
 */
package app.reader.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.util3.Logger2;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {

    public final PreRenderPageCache pageCache;

    /**
     * sizeOf is not overridden, so maxSize counts bitmaps, not bytes.
     */
    public BitmapLruCache(PreRenderPageCache pageCache, int maxSize) {
        super(maxSize);
        this.pageCache = pageCache;
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        // This runs on eviction, removal, replacement by put, and evictAll. Once a bitmap is
        // recycled, anyone still holding it can no longer draw it.
        if (oldValue != null && !oldValue.isRecycled()) {
            Logger2.debug("PreRenderPageCache", "recycle bitmap:" + oldValue);
            oldValue.recycle();
        }
    }
}
