/*
 * Setters fill public fields that the steps read later, so all options must be set before fetch().
 * The steps share the ImageResult that fetch() builds, and each checks it for cancellation before
 * doing work. Control runs from fetch() to LoadStep on the local-load queue. When neither a local
 * source nor the disk cache has the image, it goes on to NetworkStep on the network queue, then to
 * decoding on the decode queue, and ends in deliver() or fail(). These post to the show queue
 * unless the request is sync or main-thread callbacks are off, and download-only or preload
 * requests end in finishDownload() instead.
 */
package imagecore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.loader.network.HttpCodeResponseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Future;

import app.image.anim.drawable.AnimatedImageDrawable;
import app.image.loader.net.http.HttpLoader;
import app.imageloader.data.StreamResponse;
import app.imagemonitor.ImageLoadListener;
import image.DownloadListener2;
import image.loader.bitmap.pool.BitmapPoolProvider;
import image.loader2.WorkDispatcher;
import image.stats.CacheStats;
import image.util.ImageLog;

/**
 * One load of the image core. The setters record the options; fetch() looks in the memory cache
 * and, on a miss, reads the image (a local file, asset or raw resource, the disk cache or the
 * network through the http loader) on the work queues, decodes it to the size limit, runs the
 * bitmap processors, caches it and hands it to the listeners.
 *
 * Urls: http(s) and "//" urls go through the disk cache; "res://ID" is a raw or drawable
 * resource, "file:///android_asset/NAME" an asset and "file://PATH" or "/PATH" a file.
 */
public class ImageRequest {
    public static final String TAG = "ImageRequest";
    public static final String RES_PREFIX = "res://";
    /**
     * Starts with FILE_PREFIX too, so this prefix must be tested first wherever both are checked.
     */
    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String FILE_PREFIX = "file://";

    /** Hears that the memory cache missed and the load goes on to the disk or the network. */
    public interface OnStartListener {
        void onStart(ImageRequest request);
    }

    public interface OnProgressListener {
        void onProgress(ImageRequest request, int loaded, int total);
    }

    public interface OnErrorListener {
        void onError(ImageRequest request, Throwable error);
    }

    /** Hears the image; fromMemory tells a memory cache hit. */
    public interface OnResultListener {
        void onResult(ImageRequest request, Drawable drawable, boolean fromMemory);
    }

    /**
     * Supplies the context, memory and disk caches, http loader, demotion switch and load monitor
     * that every step uses.
     */
    public final ImageCacheManager manager;
    public final String url;
    /**
     * Off by default: fetch() on a request never enabled finishes the result at once, with no
     * drawable and no callback.
     */
    public boolean enabled = false;
    public View limitView;
    /**
     * A value not above zero sets no limit from this field; the limit view's size is used instead
     * when a view is set.
     */
    public int maxWidth = -1;
    public int maxHeight = -1;
    public int densityX = 0;
    public int densityY = 0;
    /**
     * When true, every step and callback runs on the thread that called fetch(), the network load
     * included.
     */
    public boolean sync = false;
    public boolean callbackOnMainThread = true;
    public int placeholderResId = 0;
    public Drawable placeholder;
    public int errorResId = 0;
    public boolean skipMemoryCache = false;
    public Bitmap.Config config;
    public boolean downloadOnly = false;
    public DownloadListener2 downloadListener;
    public boolean intoView = false;
    public boolean forceCache = false;
    /**
     * region wins over regionF when both are set, and either one turns off animated GIF decoding.
     */
    public Rect region;
    public RectF regionF;
    public boolean forceAnimationStatic = false;
    public boolean preload = false;
    public boolean preloadDecode = false;
    public BitmapProcessor[] processors;
    public OnStartListener startListener;
    public OnProgressListener progressListener;
    public OnErrorListener errorListener;
    public OnResultListener resultListener;

    /**
     * Made anew by each fetch(); the steps read it to see whether the load was cancelled.
     */
    public ImageResult result;
    /**
     * Set by fetch() before the memory lookup; deliver() uses it to report the load time to the
     * monitor.
     */
    public long startTime;

    public ImageRequest(ImageCacheManager manager, String url) {
        this.manager = manager;
        this.url = url != null && url.startsWith("//") ? "http:" + url : url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The largest size to decode to; a view given here stands for its own size where a size is not
     * positive.
     */
    public void limitSize(View view, int maxWidth, int maxHeight) {
        this.limitView = view;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** The density the image was made for and the one it is shown at (BitmapFactory's inDensity and inTargetDensity). */
    public void density(int densityX, int densityY) {
        this.densityX = densityX;
        this.densityY = densityY;
    }

    public void sync(boolean sync) {
        this.sync = sync;
    }

    public void callbackOnMainThread(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public void placeholder(int resId) {
        this.placeholderResId = resId;
    }

    public void placeholder(Drawable drawable) {
        this.placeholder = drawable;
    }

    public void error(int resId) {
        this.errorResId = resId;
    }

    /** Neither reads nor fills the memory cache. */
    public void skipMemoryCache() {
        this.skipMemoryCache = true;
    }

    public void config(Bitmap.Config config) {
        this.config = config;
    }

    public void downloadOnly(DownloadListener2 listener) {
        this.downloadOnly = true;
        this.downloadListener = listener;
    }

    public void intoView(boolean intoView) {
        this.intoView = intoView;
    }

    /** Keeps the bitmap in the memory cache even when it is over the large bitmap line. */
    public void forceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public void region(Rect region) {
        this.region = region;
    }

    /** A region in fractions of the image (0 to 1 on each side). */
    public void region(RectF region) {
        this.regionF = region;
    }

    public void forceAnimationStatic(boolean forceAnimationStatic) {
        this.forceAnimationStatic = forceAnimationStatic;
    }

    /** Only fetches the image into the disk cache. */
    public void preload(boolean preload) {
        this.preload = preload;
    }

    /** Fetches and decodes the image, handing it to the listener. */
    public void preloadDecode(boolean preloadDecode) {
        this.preloadDecode = preloadDecode;
    }

    public void bitmapProcessors(BitmapProcessor[] processors) {
        this.processors = processors;
    }

    public void startCallback(OnStartListener listener) {
        this.startListener = listener;
    }

    public void progressCallback(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void errorCallback(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void resultCallback(OnResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * The key of the decoded bitmap in the memory cache: the url with everything that changes the
     * bitmap.
     */
    public String getCacheKey() {
        StringBuilder key = new StringBuilder(url);
        // A non-positive limit with a view uses the view's current size, as getSampleSize does, so
        // the same url shown at another view size gets its own entry.
        key.append("#W").append(maxWidth <= 0 && limitView != null ? limitView.getWidth() : maxWidth)
                .append("H").append(maxHeight <= 0 && limitView != null ? limitView.getHeight() : maxHeight);
        // The config is part of the key because config() or demotion changes the pixel format of
        // the cached bitmap.
        key.append("#C").append(getDecodeConfig());
        if (region != null) {
            key.append("#R").append(region.toShortString());
        } else if (regionF != null) {
            key.append("#R").append(regionF.toShortString());
        }
        // Density counts only when both values are set, the same test decode() uses.
        if (densityX > 0 && densityY > 0) {
            key.append("#D").append(densityX).append("/").append(densityY);
        }
        if (processors != null) {
            for (BitmapProcessor processor : processors) {
                if (processor != null) {
                    // Processor ids keep a processed copy apart from the plain one; a null
                    // processor adds nothing to the key.
                    key.append("|").append(processor.getId());
                }
            }
        }
        return key.toString();
    }

    public Bitmap.Config getDecodeConfig() {
        Bitmap.Config c = config != null ? config : Bitmap.Config.ARGB_8888;
        // Demotion turns only ARGB_8888 into RGB_565, which uses half the bytes per pixel; any
        // other config set by config() is kept.
        if (manager.isImageDemotion() && c == Bitmap.Config.ARGB_8888) {
            c = Bitmap.Config.RGB_565;
        }
        return c;
    }

    public boolean isLocal() {
        // A "//" url was already rewritten in the constructor, so only a real absolute path
        // matches "/" here.
        return url.startsWith(RES_PREFIX) || url.startsWith(FILE_PREFIX) || url.startsWith("/");
    }

    /**
     * For an async request this returns at once and the result fills in later; calling cancel() on
     * it stops the remaining steps.
     */
    public ImageResult fetch() {
        result = new ImageResult(this);
        if (!enabled || url == null) {
            result.finish();
            return result;
        }
        startTime = SystemClock.uptimeMillis();
        CacheStats.countLoad();
        // Downloads and preloads skip the memory cache because they only fill the disk cache and
        // never produce a bitmap.
        if (!downloadOnly && !preload && !skipMemoryCache) {
            Bitmap cached = manager.getMemCache(getCacheKey());
            if (cached != null) {
                CacheStats.countMemHit();
                CacheStats.logMemHitRate();
                // A hit is delivered with fromMemory true, and the start listener is never called
                // for it.
                deliver(new BitmapDrawable(getResources(), cached), true);
                return result;
            }
            CacheStats.countMemMiss();
        }
        if (startListener != null) {
            // Runs on the calling thread, before any step is queued.
            startListener.onStart(this);
        }
        run(new LoadStep(), WorkDispatcher.WORK_TYPE_LOCAL_LOAD_BITMAP);
        return result;
    }

    /** Runs a step on the calling thread for a synchronous request, else on the queue of its type. */
    public void run(Runnable step, int workType) {
        if (sync) {
            step.run();
        } else {
            WorkDispatcher.submit(step, workType);
        }
    }

    /** Reads a local image or the disk cache, or goes on to the network. */
    public class LoadStep implements Runnable {
        @Override
        public void run() {
            // A cancel that comes between fetch() and this step ends the load here, with the
            // result left unfinished and no callback.
            if (result.isCancel()) {
                return;
            }
            try {
                if (isLocal()) {
                    // a drawable resource may be a shape, which no bitmap decoder reads
                    if (url.startsWith(RES_PREFIX) && !downloadOnly && !preload) {
                        // A non-numeric id throws NumberFormatException, which the catch below
                        // reports like a read error.
                        int id = Integer.parseInt(url.substring(RES_PREFIX.length()).trim());
                        if ("drawable".equals(getResources().getResourceTypeName(id))) {
                            // A drawable resource is handed over as it is: no sampling, no
                            // processors and no memory cache entry.
                            deliver(getResources().getDrawable(id), false);
                            return;
                        }
                    }
                    // A local image is read even for a download or preload, so an unreadable file
                    // still ends in the download listener's failure through fail().
                    byte[] data = readLocal();
                    if (downloadOnly || preload) {
                        finishDownload(null);
                    } else {
                        decodeAndDeliver(data);
                    }
                    return;
                }
                // The disk cache is keyed by the plain url and holds the fetched bytes, so size
                // limits and processors are applied again on every decode.
                File file = manager.getDiskCache(url);
                if (file != null) {
                    if (downloadOnly || preload) {
                        finishDownload(null);
                    } else {
                        // A disk hit is decoded right here on the local-load queue, not on the
                        // decode queue that the network path uses.
                        decodeAndDeliver(readStream(new FileInputStream(file), (int) file.length()));
                    }
                    return;
                }
                // ImageRequest.this is needed because this class's own run() would otherwise
                // shadow the outer one.
                ImageRequest.this.run(new NetworkStep(), WorkDispatcher.WORK_TYPE_NETWORK_LOAD_BITMAP);
            } catch (Throwable e) {
                // Local read errors, a bad resource id and disk lookup errors all end here and are
                // reported under the disk-cache stage.
                fail(e, CacheStats.ERROR_FIND_DISK_CACHE);
            }
        }
    }

    /** Fetches the image through the http loader into the disk cache, then decodes it. */
    public class NetworkStep implements Runnable {
        @Override
        public void run() {
            if (result.isCancel()) {
                return;
            }
            // One-slot arrays let the anonymous callback hand back its body or error, since it can
            // capture only final locals.
            final byte[][] body = new byte[1][];
            final Throwable[] error = new Throwable[1];
            HttpLoader loader = manager.getHttpLoader();
            HttpLoader.Callback callback = new HttpLoader.Callback() {
                @Override
                public void onFinished(StreamResponse response) {
                    try {
                        // The whole body is copied inside the callback, so the response is closed
                        // only after its bytes are in memory.
                        body[0] = readStream(response.getInputStream(), response.getLength());
                    } catch (Throwable e) {
                        error[0] = e;
                    } finally {
                        response.close();
                    }
                }

                @Override
                public void onError(Exception e) {
                    error[0] = e;
                }
            };
            if (loader != null) {
                // Storing the future lets cancel() stop the load in flight; if cancel() came
                // first, setFuture cancels it at once.
                Future<?> future = loader.load(url, new HashMap<String, String>(), callback);
                result.setFuture(future);
                if (future != null) {
                    try {
                        // Blocks this worker until the loader is done; an error from get() is kept
                        // only when the callback left neither a body nor an error.
                        future.get();
                    } catch (Throwable e) {
                        if (error[0] == null && body[0] == null) {
                            error[0] = e;
                        }
                    }
                }
            } else {
                // This fallback is synchronous and has already called the callback when it
                // returns.
                loadWithConnection(callback);
            }
            // Checked again because the load may have been cancelled while this thread waited.
            if (result.isCancel()) {
                return;
            }
            if (body[0] == null) {
                fail(error[0] != null ? error[0] : new IOException("no body for " + url), CacheStats.ERROR_DOWNLOAD);
                return;
            }
            final byte[] data = body[0];
            try {
                // A failed disk write is only logged; the downloaded bytes are still decoded and
                // delivered.
                manager.putDiskCache(url, data);
            } catch (IOException e) {
                ImageLog.log(TAG, "disk cache write failed: " + e);
            }
            if (downloadOnly || preload) {
                finishDownload(null);
                return;
            }
            // Decoding moves to the decode queue, which frees the network worker for the next
            // download.
            ImageRequest.this.run(new Runnable() {
                @Override
                public void run() {
                    if (!result.isCancel()) {
                        decodeAndDeliver(data);
                    }
                }
            }, WorkDispatcher.WORK_TYPE_DECODE_BITMAP);
        }
    }

    /** Without an http loader (the core not set up yet) the url is fetched with HttpURLConnection. */
    public void loadWithConnection(HttpLoader.Callback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status but 200 is an error; fail() passes its code on to the monitor.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError(new HttpCodeResponseException(code));
                return;
            }
            // onFinished reads the body to its end before it returns, which must happen before
            // disconnect() in the finally block closes the stream.
            callback.onFinished(new StreamResponse(connection.getInputStream(), connection.getContentLength()));
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public byte[] readStream(InputStream in, int total) throws IOException {
        try {
            // A known length sizes the buffer exactly; an unknown one (-1) starts it at 16 KB and
            // lets it grow.
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 16 * 1024);
            byte[] buffer = new byte[8192];
            int loaded = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Cancellation is checked per 8 KB chunk; the IOException stops the read and
                // reaches fail(), whose report is dropped for a cancelled normal load.
                if (result.isCancel()) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                loaded += n;
                if (progressListener != null) {
                    // Progress is sent on the loading thread, with total -1 when the length is
                    // unknown.
                    progressListener.onProgress(this, loaded, total);
                }
            }
            return out.toByteArray();
        } finally {
            // The stream is closed on success, failure and cancel alike, so callers pass in a
            // fresh stream and never close it themselves.
            in.close();
        }
    }

    public byte[] readLocal() throws IOException {
        Context context = manager.getContext();
        if (url.startsWith(RES_PREFIX)) {
            int id = Integer.parseInt(url.substring(RES_PREFIX.length()).trim());
            return readStream(getResources().openRawResource(id), -1);
        }
        if (url.startsWith(ASSET_PREFIX)) {
            if (context == null) {
                throw new IOException("no context for " + url);
            }
            return readStream(context.getAssets().open(url.substring(ASSET_PREFIX.length())), -1);
        }
        String path = url.startsWith(FILE_PREFIX) ? url.substring(FILE_PREFIX.length()) : url;
        File file = new File(path);
        return readStream(new FileInputStream(file), (int) file.length());
    }

    public Resources getResources() {
        Context context = manager.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static boolean isGif(byte[] data) {
        // Only the three-byte "GIF" signature is checked; the length test keeps very short arrays
        // out.
        return data != null && data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    public void decodeAndDeliver(byte[] data) {
        Drawable drawable;
        try {
            // Catching Throwable also turns an OutOfMemoryError from a large image into a decode
            // failure.
            drawable = decode(data);
        } catch (Throwable e) {
            fail(e, CacheStats.ERROR_DECODE);
            return;
        }
        if (drawable == null) {
            fail(new IOException("can't decode " + url), CacheStats.ERROR_DECODE);
            return;
        }
        CacheStats.countDecode();
        deliver(drawable, false);
    }

    public Drawable decode(byte[] data) {
        // Frames can't be cropped, so a region or forceAnimationStatic falls back to a still
        // bitmap of the first frame.
        if (isGif(data) && !forceAnimationStatic && region == null && regionF == null) {
            Movie movie = Movie.decodeByteArray(data, 0, data.length);
            // A Movie with zero duration is a single frame, which falls through to the still
            // decode below.
            if (movie != null && movie.duration() > 0) {
                return new AnimatedImageDrawable(movie);
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass reads only the size, which picks the sample size and turns regionF into
        // pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = getDecodeConfig();
        options.inSampleSize = getSampleSize(bounds.outWidth, bounds.outHeight);
        // With both densities set, the bitmap is also scaled by densityY/densityX on top of the
        // sampling.
        if (densityX > 0 && densityY > 0) {
            options.inDensity = densityX;
            options.inTargetDensity = densityY;
            options.inScaled = true;
        }
        Bitmap bitmap;
        Rect rect = region;
        if (rect == null && regionF != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
            // For example, regionF (0.25, 0.25, 0.75, 0.5) on a 1000x800 image gives Rect(250,
            // 200, 750, 400); if the bounds pass found no size, regionF is ignored and the whole
            // image is decoded.
            rect = new Rect((int) (regionF.left * bounds.outWidth), (int) (regionF.top * bounds.outHeight),
                    (int) (regionF.right * bounds.outWidth), (int) (regionF.bottom * bounds.outHeight));
        }
        if (rect != null) {
            // Sampling uses the region's size, since only the region ends up in the bitmap.
            options.inSampleSize = getSampleSize(rect.width(), rect.height());
            try {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);
                bitmap = decoder.decodeRegion(rect, options);
                decoder.recycle();
            } catch (IOException e) {
                // An IOException from the region decoder leaves the bitmap null, which
                // decodeAndDeliver reports as a decode failure.
                bitmap = null;
            }
        } else {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        if (bitmap == null) {
            return null;
        }
        if (processors != null) {
            for (BitmapProcessor processor : processors) {
                if (processor != null) {
                    // Each processor gets the previous one's output; a null return keeps the
                    // bitmap it was given.
                    Bitmap processed = processor.process(url, BitmapPoolProvider.getPool(), bitmap);
                    if (processed != null) {
                        bitmap = processed;
                    }
                }
            }
        }
        if (!skipMemoryCache) {
            // The processed bitmap is cached under the key that names the processors; forceCache
            // asks the manager to keep even a very large one.
            manager.putMemCache(getCacheKey(), bitmap, forceCache);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    /** The largest power of two that keeps the image at least as large as the size limit. */
    public int getSampleSize(int width, int height) {
        int limitW = maxWidth;
        int limitH = maxHeight;
        if (limitView != null) {
            if (limitW <= 0) {
                limitW = limitView.getWidth();
            }
            if (limitH <= 0) {
                limitH = limitView.getHeight();
            }
        }
        int sample = 1;
        if (limitW > 0 && limitH > 0 && width > 0 && height > 0) {
            // For example, 4000x3000 with a 1000x800 limit: sample 2 gives 2000x1500, both still
            // at or above the limit, but 4 would give a height of 750, under 800, so 2 is
            // returned; with no known limit or size the result is 1.
            while (width / (sample * 2) >= limitW && height / (sample * 2) >= limitH) {
                sample *= 2;
            }
        }
        return sample;
    }

    public void deliver(final Drawable drawable, final boolean fromMemory) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Checked when the show step runs, so a cancel that comes after decoding still
                // keeps the drawable from being set or handed out.
                if (result.isCancel()) {
                    return;
                }
                result.setDrawable(drawable);
                result.finish();
                ImageLoadListener monitor = manager.getBitmapMonitor();
                if (monitor != null && !fromMemory) {
                    // Load time counts from fetch() across all queues; memory hits are not
                    // reported.
                    monitor.onLoadSuccess(url, SystemClock.uptimeMillis() - startTime);
                }
                if (resultListener != null) {
                    resultListener.onResult(ImageRequest.this, drawable, fromMemory);
                }
            }
        };
        // A sync request always calls back on its own thread, whatever callbackOnMainThread says.
        if (callbackOnMainThread && !sync) {
            WorkDispatcher.submit(show, WorkDispatcher.WORK_TYPE_SHOW_BITMAP);
        } else {
            show.run();
        }
    }

    public void finishDownload(Throwable error) {
        // Runs on the thread of the step that ended, never through the show queue, and with no
        // cancel check.
        result.finish();
        if (downloadListener != null) {
            if (error == null) {
                downloadListener.onDownloadSuccess(url);
            } else {
                downloadListener.onDownloadFail(url, error);
            }
        }
    }

    public void fail(final Throwable error, final String stage) {
        ImageLog.log(TAG, "load failed at " + stage + ": " + url + " " + error);
        // Downloads and preloads report to the download listener at once, on the failing step's
        // thread.
        if (downloadOnly || preload) {
            finishDownload(error);
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (result.isCancel()) {
                    return;
                }
                result.finish();
                ImageLoadListener monitor = manager.getBitmapMonitor();
                if (monitor != null) {
                    int code = error instanceof HttpCodeResponseException
                            ? ((HttpCodeResponseException) error).getHttpCode() : Integer.parseInt(stage);
                    monitor.onLoadFailure(url, code, error);
                }
                if (errorListener != null) {
                    errorListener.onError(ImageRequest.this, error);
                }
            }
        };
        if (callbackOnMainThread && !sync) {
            WorkDispatcher.submit(report, WorkDispatcher.WORK_TYPE_SHOW_BITMAP);
        } else {
            report.run();
        }
    }
}
