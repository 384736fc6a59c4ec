package app.reader.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.reader.util.Logger;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {

    public final PreRenderPageCache pageCache;

    public BitmapLruCache(PreRenderPageCache pageCache, int maxSize) {
        super(maxSize);
        this.pageCache = pageCache;
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        if (oldValue != null && !oldValue.isRecycled()) {
            Logger.debug("PreRenderPageCache", "recycle bitmap:" + oldValue);
            oldValue.recycle();
        }
    }
}
