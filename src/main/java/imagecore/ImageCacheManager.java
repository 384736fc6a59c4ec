/*
 * A lazily created singleton holding the caches and switches. Until init runs, memCache and
 * diskCacheDir are null, so every cache get and put returns null or does nothing. The memory cache
 * is an LruCache measured in bytes. The disk cache keeps one file per url under the app cache
 * directory and is trimmed by last-modified time, which reads refresh. newRequest passes this
 * manager to each ImageRequest.
 */
package imagecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import app.image.loader.net.http.HttpLoader;
import app.imagemonitor.ImageLoadListener;
import image.UrlProcessor;
import image.loader2.WorkExecutor;
import image.util.ImageLog;

/**
 * The image core: the memory cache of decoded bitmaps, the disk cache of fetched files, the http
 * loader that fetches them and the switches that ImageLoader sets (scaling, demotion to RGB_565,
 * static animations, large bitmaps kept out of the memory cache). Each load is an ImageRequest
 * made by newRequest.
 */
public class ImageCacheManager {
    public static final String TAG = "ImageCacheManager";
    public static final String DISK_CACHE_DIR = "image_cache";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    public static volatile ImageCacheManager sInstance;

    public Context context;
    public HttpLoader httpLoader;
    public UrlProcessor urlProcessor;
    public ImageLoadListener bitmapMonitor;

    /** Null while the memory cache size is 0 (no memory cache). */
    public LruCache<String, Bitmap> memCache;
    public int memCacheSize = 0;
    public File diskCacheDir;
    public long diskCacheSize = 0;

    /** The ratio of the screen to the size the images are made for; 0 or less is off. */
    public float scaleRatio = 0f;
    public boolean imageDemotion = false;
    public boolean staticAnimation = false;
    public boolean skipCacheWhenBitmapTooLarge = false;
    /** Bitmaps of more bytes than this stay out of the memory cache when skipping is on. */
    public int largeBitmapLine = 4 * 1024 * 1024;

    public static ImageCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling again replaces the memory cache with a new empty one; files already on disk remain.
     */
    public synchronized void init(Context context, int memCacheSize, int diskCacheSize, HttpLoader httpLoader) {
        // Keeps the application context, which outlives any Activity passed in; falls back to the
        // given context when that is null.
        this.context = context != null ? context.getApplicationContext() : null;
        if (this.context == null) {
            this.context = context;
        }
        this.httpLoader = httpLoader;
        // Negative sizes become 0, which turns that cache off.
        this.memCacheSize = Math.max(0, memCacheSize);
        this.memCache = this.memCacheSize > 0 ? newMemCache(this.memCacheSize) : null;
        this.diskCacheSize = Math.max(0, diskCacheSize);
        if (this.context != null && this.diskCacheSize > 0) {
            diskCacheDir = new File(this.context.getCacheDir(), DISK_CACHE_DIR);
            // If the directory cannot be created, disk caching is off.
            if (!diskCacheDir.exists() && !diskCacheDir.mkdirs()) {
                diskCacheDir = null;
            }
        } else {
            diskCacheDir = null;
        }
        ImageLog.log(TAG, "init mem=" + memCacheSize + " disk=" + diskCacheSize);
    }

    public static LruCache<String, Bitmap> newMemCache(int maxBytes) {
        return new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in bytes to match maxBytes: a 100x100 ARGB_8888 bitmap has 400 row bytes
                // times 100 rows, which is 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Sizes of the network and decode thread pools; -1 keeps the default of each.
     */
    public void initThreadPool(int networkCore, int networkMax, int decodeCore, int decodeMax) {
        WorkExecutor.configure(networkCore, networkMax, decodeCore, decodeMax);
    }

    public ImageRequest newRequest(String url) {
        return new ImageRequest(this, url);
    }

    public UrlProcessor getUrlProcessor() {
        return urlProcessor;
    }

    public Context getContext() {
        return context;
    }

    public boolean isScaleEnabled() {
        // A ratio of 0, a negative ratio and a ratio of 1 all mean no scaling.
        return scaleRatio > 0f && scaleRatio != 1f;
    }

    public float getScaleRatio() {
        // Falls back to 1 when off, so callers can always divide by it.
        return scaleRatio > 0f ? scaleRatio : 1f;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public boolean isImageDemotion() {
        return imageDemotion;
    }

    public void setImageDemotion(boolean imageDemotion) {
        this.imageDemotion = imageDemotion;
    }

    public boolean isStaticAnimation() {
        return staticAnimation;
    }

    public void setStaticAnimation(boolean staticAnimation) {
        this.staticAnimation = staticAnimation;
    }

    public void setSkipCacheWhenBitmapTooLarge(boolean skip) {
        this.skipCacheWhenBitmapTooLarge = skip;
    }

    public void setLargeBitmapLine(int bytes) {
        this.largeBitmapLine = bytes;
    }

    public void setBitmapMonitor(ImageLoadListener monitor) {
        this.bitmapMonitor = monitor;
    }

    public ImageLoadListener getBitmapMonitor() {
        return bitmapMonitor;
    }

    public HttpLoader getHttpLoader() {
        return httpLoader;
    }

    // ---- memory cache ----

    public Bitmap getMemCache(String key) {
        LruCache<String, Bitmap> cache = memCache;
        if (cache == null || key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        // A recycled bitmap cannot be drawn, so it is dropped from the cache and reported as a
        // miss.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /**
     * Keeps the bitmap unless there is no memory cache, or it is larger than the large bitmap line
     * while skipping is on and the request did not force the cache.
     */
    public void putMemCache(String key, Bitmap bitmap, boolean forceCache) {
        LruCache<String, Bitmap> cache = memCache;
        if (cache == null || key == null || bitmap == null) {
            return;
        }
        // Uses the same measure as sizeOf: a 1080x1920 ARGB_8888 bitmap is 4320 times 1920, which
        // is 8294400 bytes. That is above the default line of 4194304, so it is skipped while
        // skipping is on.
        int bytes = bitmap.getRowBytes() * bitmap.getHeight();
        // A line of 0 or less turns skipping off.
        if (!forceCache && skipCacheWhenBitmapTooLarge && largeBitmapLine > 0 && bytes > largeBitmapLine) {
            ImageLog.log(TAG, "skip mem cache of a large bitmap: " + bytes);
            return;
        }
        cache.put(key, bitmap);
    }

    public void clearMemoryCache() {
        LruCache<String, Bitmap> cache = memCache;
        if (cache != null) {
            cache.evictAll();
        }
    }

    /**
     * Shrinks the memory cache to its size divided by divisor, emptying it first when clear is set.
     */
    public void trimMemCacheSize(int divisor, boolean clear) {
        LruCache<String, Bitmap> cache = memCache;
        if (cache == null || divisor <= 0) {
            return;
        }
        if (clear) {
            cache.evictAll();
        }
        // Computed from the configured size rather than the current max, so repeated trims do not
        // compound: divisor 4 on 32 MiB gives 8 MiB every time. The result is at least 1 because
        // LruCache rejects a max of 0.
        cache.resize(Math.max(1, memCacheSize / divisor));
    }

    public void recoverMemCacheSize() {
        LruCache<String, Bitmap> cache = memCache;
        if (cache != null) {
            // Restores the size given to init.
            cache.resize(memCacheSize);
        }
    }

    // ---- disk cache: one file a url, named by the md5 of the url, oldest deleted first ----

    public File getDiskFile(String url) {
        File dir = diskCacheDir;
        if (dir == null || url == null) {
            return null;
        }
        // The md5 name has a fixed length and only hex characters, whatever characters the url
        // contains.
        return new File(dir, md5(url));
    }

    public File getDiskCache(String url) {
        File file = getDiskFile(url);
        if (file != null && file.isFile() && file.length() > 0) {
            // Touching the file on a read makes trimDiskCache treat it as recently used.
            file.setLastModified(System.currentTimeMillis());
            return file;
        }
        return null;
    }

    /**
     * Writes the bytes into the disk cache and returns the file, or null without a disk cache.
     */
    public File putDiskCache(String url, byte[] data) throws IOException {
        File file = getDiskFile(url);
        if (file == null) {
            return null;
        }
        // Writing to a temp file and then renaming it means the cache name never points at a
        // half-written file. The thread id keeps two threads writing the same url off one temp
        // file.
        File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        // If the rename fails, the temp file is removed and the caller gets an IOException.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("can't write disk cache " + file);
        }
        // Trimming after each write keeps the directory near diskCacheSize.
        trimDiskCache();
        return file;
    }

    /**
     * Synchronized, so two trims never delete from their own listings at the same time.
     */
    public synchronized void trimDiskCache() {
        File dir = diskCacheDir;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // The total also counts temp files of writes still in progress, since listFiles returns
        // every file.
        if (total <= diskCacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletes oldest first: with a limit of 10 MB and 12 MB on disk, files go from the oldest
        // until at most 10 MB remain. A file that fails to delete does not lower the total, so
        // deletion moves on to newer files.
        for (File f : files) {
            if (total <= diskCacheSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }

    public synchronized void clearDiskCache() {
        File dir = diskCacheDir;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives a 32-character
                // name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hash code of the url is used instead; it
            // can be negative and different urls can share it.
            return String.valueOf(value.hashCode());
        }
    }
}
