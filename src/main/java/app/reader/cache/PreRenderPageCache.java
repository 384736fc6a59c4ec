/*
 * Renders book pages off screen into bitmaps and keeps the recent ones in an LRU cache keyed by
 * page index. A single shared PbFrameLayout is filled for a page by PagePrepareHelper, then
 * measured and laid out at the requested size and drawn into a bitmap, which goes into the cache.
 * fetchBitmapsForTurn answers at once for the previous, current and next page with cached bitmaps
 * or a holder bitmap. When a page is missing and a handler is given, it posts a FetchNeighborsTask
 * that renders the pages and reports through BitmapsCallback. Until setBookContent supplies a
 * book, every lookup returns null. bitmapCache guards the cache and pageView guards the shared
 * view.
 */
package app.reader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;

import app.rensaro.control.PlayerModel;
import app.reader.ReaderSettings;
import app.reader.highlight.PagePrepareHelper;
import app.util3.Logger2;

import com.youku.rensaro.core.helper.BookPageViewHelper;
import com.youku.pbplayer.core.ui.IMultiDpiController;
import com.youku.rensaro.player.view.PbFrameLayout;

public class PreRenderPageCache {

    public Context context;
    public LruCache<Integer, Bitmap> bitmapCache;
    public PbFrameLayout pageView;
    public ReaderSettings settings;
    public int cacheSize;
    public IMultiDpiController.MultiDpiAdapterType adapterType;

    public PlayerModel bookContent;
    public long contentId;

    public PreRenderPageCache(Context context,
                              ReaderSettings settings,
                              int cacheSize,
                              IMultiDpiController.MultiDpiAdapterType adapterType) {
        // Keeps the application context, so the cache holds no reference to a shorter-lived
        // Activity context.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.adapterType = adapterType;
        // One view is reused for every render; getBitmap touches it only while holding the
        // pageView lock.
        pageView = new PbFrameLayout(this.context);
        // The background is opaque white because the RGB_565 bitmaps below have no alpha channel.
        pageView.setBackgroundColor(0xffffffff);
        pageView.setAdapterType(adapterType);
        this.cacheSize = cacheSize;
        bitmapCache = new BitmapLruCache(this, this.cacheSize);
    }

    public void setBookContent(PlayerModel bookContent) {
        // The cache is cleared only when the book changes: on the first call, while contentId is
        // still 0, or when the new cacheId differs. Passing the same book again keeps the rendered
        // pages. Passing null after a book is set changes nothing.
        if (contentId == 0L || (bookContent != null && contentId != bookContent.cacheId)) {
            clearCache();
            this.bookContent = bookContent;
            this.contentId = bookContent.cacheId;
        }
    }

    /**
     * Returns the page bitmap at exactly width x height. It comes from the cache when the cached
     * bitmap has that size, otherwise it is rendered, unless isCacheOnly is set. Returns null for
     * a non-positive size, an index outside 0..pageCount-1, no book, or a page PagePrepareHelper
     * could not prepare.
     */
    public Bitmap getBitmap(int pageIndex, int width, int height, boolean isCacheOnly) {
        if (width <= 0 || height <= 0 || pageIndex < 0 || bookContent == null
                || pageIndex >= bookContent.getPageCount()) {
            return null;
        }

        synchronized (bitmapCache) {
            Bitmap cachedBmp = bitmapCache.get(pageIndex);

            if (cachedBmp != null) {
                // A cached bitmap of another size is not returned. The render below puts the new
                // bitmap under the same key, and BitmapLruCache recycles the old one.
                if (cachedBmp.getWidth() == width && cachedBmp.getHeight() == height) {
                    return cachedBmp;
                }
            }
        }

        // If isCacheOnly is true, then do not render bitmap immediately,
        // just return a null. Can improve the perf, cause we maybe return
        // a default holder bitmap.
        if (isCacheOnly) {
            return null;
        }

        Bitmap newBitmap = null;
        // Rendering runs outside the cache lock, so cache lookups on other threads are not blocked
        // while a page draws.
        synchronized (pageView) {
            if (PagePrepareHelper.preparePage(context, settings, bookContent, pageView, pageView, pageIndex)) {
                pageView.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                // Any adapter type other than these two leaves newBitmap null, so nothing is
                // cached for it.
                if (adapterType == IMultiDpiController.MultiDpiAdapterType.TYPE_SHOW_ALL_CONTENT) {
                    newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    pageView.layout(0, 0, width, height);
                    pageView.draw(new Canvas(newBitmap));
                } else if (adapterType == IMultiDpiController.MultiDpiAdapterType.TYPE_FILL_VIEW_HOST_CENTER) {
                    // The view is drawn into a bitmap whose size changes by twice each offset, and
                    // then width x height is cut out at (-offsetX, -offsetY). Bitmap.createBitmap
                    // needs the crop to lie inside mediumBmp, so offsets must be zero or below.
                    // For example, offsetX -60 on width 1080 renders 1200 wide and keeps 1080
                    // columns starting at x 60.
                    Bitmap mediumBmp = Bitmap.createBitmap(
                            width - pageView.getOffsetX() * 2, height - pageView.getOffsetY() * 2, Bitmap.Config.RGB_565);
                    pageView.layout(0, 0, width - pageView.getOffsetX() * 2, height - pageView.getOffsetY() * 2);
                    pageView.draw(new Canvas(mediumBmp));
                    newBitmap = Bitmap.createBitmap(mediumBmp, -pageView.getOffsetX(), -pageView.getOffsetY(), width, height);
                    // createBitmap may return the source itself when the crop covers all of it, as
                    // with zero offsets; recycling only when they differ keeps the result usable.
                    if (newBitmap != mediumBmp) {
                        mediumBmp.recycle();
                    }
                }
                pageView.stop();
            }
        }
        // Only a fresh render is put in the cache. A null result leaves any earlier entry as it
        // was.
        if (newBitmap != null) {
            // Update the LruCache
            synchronized (bitmapCache) {
                bitmapCache.put(pageIndex, newBitmap);
            }
        }
        return newBitmap;
    }

    public void clearCache() {
        synchronized (bitmapCache) {
            // evictAll calls entryRemoved for each entry, so every cached bitmap is recycled.
            bitmapCache.evictAll();
        }
    }

    /**
     * Readies the pictures of a page turn towards that page (fetchBitmapsForTurn); the callback
     * gets them.
     */
    public void loadTurnBitmaps(int pageIndex, int width, int height, Handler fetchHandler,
                                BitmapsCallback callback) {
        // The returned array is dropped, so callers here get pages only through the callback. The
        // callback fires only when some page was missing and fetchHandler is not null.
        fetchBitmapsForTurn(pageIndex, width, height, fetchHandler, callback);
    }

    /**
     * Drops the rendered pages when the player is released.
     */
    public void release() {
        clearCache();
    }

    /**
     * Returns at once, without rendering, the previous, current and next page. Each slot holds a
     * cached bitmap, the shared holder bitmap for a page not yet rendered, or null for an index
     * outside the book.
     */
    public Bitmap[] fetchBitmapsForTurn(int pageIndex, int width, int height,
                                        Handler fetchHandler,
                                        BitmapsCallback callback) {
        if (width <= 0 || height <= 0 || pageIndex < 0 || bookContent == null
                || pageIndex >= bookContent.getPageCount()) {
            return null;
        }

        Bitmap[] prevBitmap = new Bitmap[1];
        Bitmap[] currBitmap = new Bitmap[1];
        Bitmap[] nextBitmap = new Bitmap[1];
        // For pageIndex 0 of a 10-page book, index -1 is out of range: prevBitmap stays null, and
        // that slot alone does not trigger a fetch.
        boolean isFetchPrev = getBitmapFast(pageIndex - 1, width, height, prevBitmap);
        boolean isFetchCurr = getBitmapFast(pageIndex, width, height, currBitmap);
        boolean isFetchNext = getBitmapFast(pageIndex + 1, width, height, nextBitmap);

        if (isFetchPrev || isFetchCurr || isFetchNext) {
            if (fetchHandler != null) {
                // postAtFrontOfQueue puts this fetch ahead of messages already queued on the
                // handler. The task looks up the cache again, so pages already cached cost only a
                // lookup.
                fetchHandler.postAtFrontOfQueue(
                        new FetchNeighborsTask(this, callback, pageIndex, width, height));
            }
        }

        Logger2.debug("PreRenderPageCache", "fetchBitmapsForTurnPage return from cache is : " + prevBitmap[0] + "\n" +
                currBitmap[0] + "\n" + nextBitmap[0] + "\n");

        return new Bitmap[] { prevBitmap[0], currBitmap[0], nextBitmap[0] };
    }

    /**
     * Returns true when the page is valid but not cached yet, so the holder bitmap
     * is used and the page still has to be rendered.
     * Returns false when the cached bitmap was found or the page number is invalid.
     */
    public final boolean getBitmapFast(int pageNo, int width, int height, Bitmap[] holder) {
        // true tells the caller that this page still needs a render.
        boolean result = true;
        if (pageNo >= 0 && bookContent != null && pageNo < bookContent.getPageCount()) {
            holder[0] = getBitmap(pageNo, width, height, true);

            if (holder[0] == null) {
                // The holder is a shared static bitmap from BookPageViewHelper. It is never put in
                // the cache, so the cache never recycles it.
                holder[0] = BookPageViewHelper.sHolderBitmap;
            } else {
                result = false;
            }
        } else {
            Logger2.debug("PreRenderPageCache",
                    "getBitmapFast return null, cause to pageNo :"
                            + pageNo + " is invalid. Total page count is " + bookContent.getPageCount());
            holder[0] = null;
            result = false;
        }
        Logger2.debug("PreRenderPageCache",
                "getBitmapFast for pageNo:" + pageNo + " is " + holder[0]);
        return result;
    }

    /**
     * Receives the previous, current and next bitmaps for the requested page, with null where an
     * index is out of range, on the fetch handler's thread.
     */
    public interface BitmapsCallback {
        void onBitmapsReady(int pageIndex, Bitmap[] bitmaps);
    }
}
