/*
 * A LinkedList in insertion order, guarded by the pool's own lock, holds the entries along with a
 * running byte total. put appends at the tail and evicts from the head, and get scans from the
 * head for an exact match. get removes what it returns, so the caller owns that bitmap until it is
 * put back.
 */
package app.image.pool;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A pool of bitmaps that image effects draw their output into: get hands out a pooled bitmap of
 * the asked size and config (erased) or a new one, put gives a bitmap no longer shown back to the
 * pool. The pool holds at most its byte budget; the oldest bitmaps go first.
 */
public class BitmapPools implements BitmapProcessor.BitmapSupplier {

    /** The budget of the default pool: 8 MB. */
    public static final int DEFAULT_MAX_BYTES = 8 * 1024 * 1024;

    /**
     * Built lazily by getDefault; volatile, so the double-checked lock publishes a complete pool.
     */
    public static volatile BitmapPools sDefault;

    public final int mMaxBytes;
    /**
     * A pooled bitmap with its size in bytes, taken when it was put (a recycled bitmap cannot tell
     * it any more).
     */
    public static class Entry {
        public final Bitmap bitmap;
        public final int bytes;

        public Entry(Bitmap bitmap, int bytes) {
            this.bitmap = bitmap;
            this.bytes = bytes;
        }
    }

    public final LinkedList<Entry> mBitmaps = new LinkedList<Entry>();
    public int mCurrentBytes = 0;

    public BitmapPools(int maxBytes) {
        // A negative budget becomes zero, and a zero budget keeps nothing, because every bitmap
        // then exceeds it.
        mMaxBytes = Math.max(0, maxBytes);
    }

    /**
     * The pool shared by the app.
     */
    public static BitmapPools getDefault() {
        if (sDefault == null) {
            synchronized (BitmapPools.class) {
                if (sDefault == null) {
                    sDefault = new BitmapPools(DEFAULT_MAX_BYTES);
                }
            }
        }
        return sDefault;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap.Config wanted = config != null ? config : Bitmap.Config.ARGB_8888;
        synchronized (this) {
            Iterator<Entry> iterator = mBitmaps.iterator();
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                Bitmap bitmap = entry.bitmap;
                // Recycled entries found along the way are dropped and their bytes released,
                // whether or not a match follows.
                if (bitmap.isRecycled()) {
                    iterator.remove();
                    mCurrentBytes -= entry.bytes;
                    continue;
                }
                // Width, height and config must all match exactly; a larger bitmap is never cut
                // down to size.
                if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == wanted) {
                    iterator.remove();
                    mCurrentBytes -= entry.bytes;
                    bitmap.eraseColor(Color.TRANSPARENT);
                    return bitmap;
                }
            }
        }
        // Zero or negative sizes are raised to 1 because createBitmap rejects them. The new bitmap
        // is made outside the lock.
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), wanted);
    }

    /**
     * Gives a bitmap back; immutable, recycled or too large bitmaps are not kept.
     */
    public void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        int bytes = getBytes(bitmap);
        if (bytes > mMaxBytes) {
            return;
        }
        synchronized (this) {
            // A bitmap already in the pool is not added twice, which would hand it to two callers
            // at once.
            for (Entry entry : mBitmaps) {
                if (entry.bitmap == bitmap) {
                    return;
                }
            }
            mBitmaps.addLast(new Entry(bitmap, bytes));
            mCurrentBytes += bytes;
            // With the 8 MB default, three 1280x720 ARGB_8888 bitmaps of 3,686,400 bytes each
            // total 11,059,200, which is over 8,388,608. The oldest is evicted and 7,372,800 bytes
            // remain.
            while (mCurrentBytes > mMaxBytes && !mBitmaps.isEmpty()) {
                Entry oldest = mBitmaps.removeFirst();
                mCurrentBytes -= oldest.bytes;
            }
        }
    }

    public synchronized void clear() {
        mBitmaps.clear();
        mCurrentBytes = 0;
    }

    public static int getBytes(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
