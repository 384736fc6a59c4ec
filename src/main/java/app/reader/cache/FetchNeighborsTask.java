/*
 * A background job that gets the previous, current and next page at the given size and hands all
 * three to the callback. PreRenderPageCache.fetchBitmapsForTurn posts it to its fetch handler.
 */
package app.reader.cache;

import android.graphics.Bitmap;

public class FetchNeighborsTask implements Runnable {

    public final PreRenderPageCache cache;
    public final PreRenderPageCache.BitmapsCallback callback;
    public final int pageIndex;
    public final int width;
    public final int height;

    public FetchNeighborsTask(PreRenderPageCache cache, PreRenderPageCache.BitmapsCallback callback, int pageIndex, int width, int height) {
        this.cache = cache;
        this.callback = callback;
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (callback != null) {
            // With isCacheOnly false, getBitmap renders any page that is not cached. Out-of-range
            // neighbours come back null in the array; for example, pageIndex 0 gives null at slot
            // 0. The callback runs on the handler thread that runs this task.
            callback.onBitmapsReady(pageIndex,
                    new Bitmap[]{cache.getBitmap(pageIndex - 1, width, height, false),
                            cache.getBitmap(pageIndex, width, height, false),
                            cache.getBitmap(pageIndex + 1, width, height, false)});
        }
    }
}
