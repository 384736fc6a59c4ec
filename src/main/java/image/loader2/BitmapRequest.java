/*
 * Holds the options for one image load and runs it. The chained setters only write public fields
 * and return this. start() creates the ImageTicket, shows any placeholder and picks a task: OSS
 * URLs first, then explicit sizes, then measuring an anchor view or the target ImageView, else a
 * fallback. executeLoad(), reachable through runRequest, needs url and ticket to be set. It checks
 * the ticket for cancel before setup, before fetch and after fetch. It copies every option into a
 * new ImageRequest from ImageCacheManager, attaches the four callbacks and hands the result to the
 * ticket. release() drops the heavy references once the request is cancelled or cannot run.
 */
package image.loader2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taobao.pexode.PexodeOptions;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.lang.ref.WeakReference;

import image.DownloadListener2;
import image.MissCacheListener;
import image.UrlProcessor;
import image.util.ImageCacheUtil;
import image.util.ImageFlags;
import image.util.ImageLog;
import image.util.ImageUrlUtils;
import image.util.ViewImageLoader;
import imagecore.ImageCacheManager;
import imagecore.ImageRequest;
import imagecore.ImageResult;

public class BitmapRequest implements Loader {
    public String url = null;
    public ImageUser imageUser = null;
    /**
     * weak ref
     */
    public WeakReference<ImageView> viewRef = null;
    /**
     * Rebuilt from url on every executeLoad call and stays null until then.
     */
    public ImageRequest request = null;
    public int placeholderResId = 0;
    public Drawable placeholder = null;
    public int errorResId = 0;
    public Drawable errorDrawable = null;
    /**
     * Set by start(); executeLoad releases and stops without loading while it is null.
     */
    public ImageTicket ticket = null;
    public View anchorView = null;
    /**
     * 期望的宽度和高度。
     */
    public int maxWidth = -1;
    /**
     * A non-positive maxWidth or maxHeight means no explicit limit: start() takes the sized path
     * only when both are positive, and executeLoad scales each only when positive.
     */
    public int maxHeight = -1;
    public boolean skipMemoryCache = false;
    public boolean forceAnimationStatic = false;
    // 强制加载为动画, 和 forceAnimationStatic 互斥, 当两者都为 true 时, 该值生效
    public boolean forceAnimation = false;
    /**
     * addedEffect
     */
    public BitmapProcessor processors[] = null;
    public Rect region = null;
    public RectF regionF = null;
    public boolean downloadOnly = false;
    public DownloadListener2 downloadListener = null;
    /**
     * 是否强制缓存
     */
    public boolean forceCache = false;
    /**
     * 是否不强制调整到屏幕真正分辨率
     */
    public boolean forceNoScale = false;

    /**
     * 图片的目标 Bitmap Config, 同 PEXode PexodeOptions 中的 Config
     */
    public Bitmap.Config config = null;

    public int densityX = 0;
    public int densityY = 0;

    /**
     * 工作线程的 WORK_TYPE , 默认是WORK_TYPE_ASYN
     */
    public int workType = WorkDispatcher.WORK_TYPE_ASYN;

    /**
     * Set only by into() with a non-null target, which also switches workType to synchronous.
     */
    public boolean intoView = false;

    // 设置只预加载
    public boolean preload = false;

    public MissCacheListener missCacheListener = null;

    // 当前的 preload request 需要做 decode 操作
    public boolean preloadDecode = false;
    /**
     * Both are passed to the ImageRequest unchanged.
     */
    public boolean sync = false;
    public boolean callbackOnMainThread = true;

    /**
     * Static entry to executeLoad; the static getters and setters below touch the same public
     * fields as direct access.
     */
    public static void runRequest(final BitmapRequest request) {
        request.executeLoad();
    }

    public static Drawable getErrorDrawable(final BitmapRequest request) {
        return request.errorDrawable;
    }

    public static int getWorkType(final BitmapRequest request) {
        return request.workType;
    }

    public static MissCacheListener getMissCacheListener(final BitmapRequest request) {
        return request.missCacheListener;
    }

    public static ImageTicket getTicket(final BitmapRequest request) {
        return request.ticket;
    }

    public static ImageUser getImageUser(final BitmapRequest request) {
        return request.imageUser;
    }

    public static WeakReference getViewRef(final BitmapRequest request) {
        return request.viewRef;
    }

    public static int getErrorResId(final BitmapRequest request) {
        return request.errorResId;
    }

    @Override
    public Loader callbackOnMainThread(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
        return this;
    }

    @Override
    public Loader config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    @Override
    public Loader density(int densityX, int densityY) {
        this.densityX = densityX;
        this.densityY = densityY;
        return this;
    }

    @Override
    public Loader downloadOnly(DownloadListener2 listener) {
        this.downloadOnly = true;
        this.downloadListener = listener;
        return this;
    }

    @Override
    public Loader effect(ImageEffect... imageEffects) {
        // A null or empty argument keeps any earlier processors; otherwise they are replaced by
        // one processor per effect, in the same order.
        if (imageEffects != null && imageEffects.length > 0) {
            processors = new BitmapProcessor[imageEffects.length];
            for (int i = 0; i < imageEffects.length; i++) {
                processors[i] = imageEffects[i].getBitmapProcessor();
            }
        }

        return this;
    }

    @Override
    public Loader error(Drawable res) {
        this.errorDrawable = res;
        return this;
    }

    @Override
    public Loader forceAnimation(boolean force) {
        this.forceAnimation = force;
        return this;
    }

    @Override
    public Loader forceAnimationStatic(boolean force) {
        this.forceAnimationStatic = force;
        return this;
    }

    @Override
    public Loader forceCache(boolean force) {
        this.forceCache = force;
        return this;
    }

    @Override
    public Loader forceNoScale(boolean forceNoScale) {
        this.forceNoScale = forceNoScale;
        return this;
    }

    @Override
    public Loader into(ImageView imageView) {
        // A non-null view makes WorkDispatcher run the task on the calling thread unless work is
        // paused. The weak reference is created even for null, so readers must check get().
        if (imageView != null) {
            this.intoView = true;
            this.workType = WorkDispatcher.WORK_TYPE_SYN;
        }
        this.viewRef = new WeakReference<ImageView>(imageView);
        return this;
    }

    @Override
    public Loader into(ImageUser imageUser) {
        if (imageUser != null) {
            this.workType = WorkDispatcher.WORK_TYPE_SYN;
            this.intoView = true;
        }
        this.imageUser = imageUser;
        return this;
    }

    @Override
    public Loader limitSize(final View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    @Override
    public Loader limitSize(final int w, final int h) {
        // Both values are ignored unless both are positive, e.g. limitSize(0, 300) leaves both at
        // -1 and start() falls through to the anchor, view or fallback paths.
        if (w > 0 && h > 0) {
            this.maxWidth = w;
            this.maxHeight = h;
        }

        return this;
    }

    @Override
    public Loader load(final String url) {
        // On null the url field keeps its earlier value, null on a fresh request, so start()
        // returns the ticket without loading.
        if (url == null) {
            new Exception("url == null").printStackTrace();
            return this;
        }

        UrlProcessor urlProcessor = ImageCacheManager.getInstance().getUrlProcessor();
        if (urlProcessor != null) {
            String adjust = urlProcessor.process(url);
            // The processed URL is used only when non-empty; if the processor returns "" or null
            // the caller's URL is kept.
            if (!TextUtils.isEmpty(adjust)) {
                this.url = adjust;
            } else {
                this.url = url;
            }
        } else {
            this.url = url;
        }
        return this;
    }

    @Override
    public Loader missCacheListener(MissCacheListener missCacheListener) {
        this.missCacheListener = missCacheListener;
        return this;
    }

    @Override
    public Loader placeholder(Drawable res) {
        this.placeholder = res;
        return this;
    }

    @Override
    public Loader preload(String url) {
        this.preload = true;
        // The flag is forwarded to the ImageRequest in executeLoad; the URL goes through the same
        // processing as load().
        load(url);
        return this;
    }

    @Override
    public Loader preloadDecode(String url) {
        this.preloadDecode = true;
        load(url);
        return this;
    }

    @Override
    public Loader region(Rect region) {
        this.region = region;
        return this;
    }

    @Override
    public Loader skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    @Override
    public Loader sync(boolean sync) {
        this.sync = sync;
        return this;
    }

    @Override
    public Ticket start() {
        // The ticket is created before any early return, so a disabled loader or a missing url
        // still gives the caller a ticket to hold or cancel.
        ticket = new ImageTicket(this);

        if (ImageFlags.disabled) {
            return ticket;
        }

        if (url == null) {
            return ticket;
        }

        if (null != viewRef) {
            ImageView view = viewRef.get();
            if (view != null) {
                // A resource id wins over a drawable, the same order executeLoad uses when passing
                // placeholders on.
                if (placeholderResId != 0) {
                    view.setImageResource(placeholderResId);
                } else if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                }
            }
        }

        // OSS URLs bypass all size logic. Otherwise explicit sizes come first; the anchor view is
        // measured before the target ImageView.
        if (ImageUrlUtils.isOssUrl(url)) {
            WorkDispatcher.submit(new OssLoadTask(this), workType);
        } else {
            if (maxWidth > 0 && maxHeight > 0) { // 来自调用方去设置 限制大小
                WorkDispatcher.submit(new SizedLoadTask(this), workType);
            } else {
                if (anchorView != null) {
                    new ViewImageLoader(anchorView).measure(new AnchorLoadTask(this));
                } else if (viewRef != null && viewRef.get() != null) {
                    new ViewImageLoader(
                            viewRef.get()).measure(new ViewLoadTask(this));
                } else { // 完全未知
                    WorkDispatcher.submit(new FallbackLoadTask(this), workType);
                }
            }
        }

        return ticket;
    }

    /**
     * Both setters return the value they were given.
     */
    public static int setMaxWidth(final BitmapRequest request, int maxWidth) {
        request.maxWidth = maxWidth;
        return maxWidth;
    }

    public static int setMaxHeight(final BitmapRequest request, int maxHeight) {
        request.maxHeight = maxHeight;
        return maxHeight;
    }

    @Override
    public Loader error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    @Override
    public Loader placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    @Override
    public Loader region(RectF region) {
        this.regionF = region;
        return this;
    }

    public static View setAnchorView(final BitmapRequest request, View anchorView) {
        request.anchorView = anchorView;
        return anchorView;
    }

    /**
     * Drops processors, the view reference and the image user; url and ticket stay.
     */
    public void release() {
        // release its inner ref
        this.processors = null;
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
        this.imageUser = null;
    }

    public final void executeLoad() {
        // A request that never went through start(), or never had a url, is released without
        // loading.
        if (url == null || ticket == null) {
            release();
            return;
        }

        if (ticket.isCancel()) {
            release();
            return;
        }

        ImageCacheUtil.recordUrl(url);

        // Scaling runs only when enabled globally and not switched off per request. For an OSS URL
        // the URL itself is rewritten with the ratio. Otherwise the limits are divided, e.g.
        // maxWidth 800 with ratio 2.0 becomes 400.
        boolean opt = ImageCacheManager.getInstance().isScaleEnabled() && !forceNoScale;
        float targetRatio = ImageCacheManager.getInstance().getScaleRatio();
        if (opt) {
            // 按屏幕比例调整 oss url, 或缩小限制尺寸
            if (ImageUrlUtils.isOssUrl(url)) {
                url = ImageUrlUtils.scaleUrl(url, targetRatio);
            } else {
                // The positive checks keep the -1 "no limit" marker from being divided into 0.
                if (maxWidth > 0) {
                    maxWidth = (int) ((float) maxWidth / targetRatio);
                }

                if (maxHeight > 0) {
                    maxHeight = (int) ((float) maxHeight / targetRatio);
                }
            }
        }


        request = ImageCacheManager.getInstance().newRequest(url);
        request.setEnabled(true);
        // Only non-OSS URLs get a size limit here; OSS URLs carried the scaling in the URL above.
        if (!ImageUrlUtils.isOssUrl(url)) {
            ImageLog.log("ImageLoader", "is not oss url = " + url);

            // scale 的时候将 srcMaxWidth/Height 也调整
            request.limitSize(null, maxWidth, maxHeight);
        } else {
            ImageLog.log("ImageLoader", "is oss url = " + url);
        }

        // Density is passed only when both axes are positive; otherwise the ImageRequest keeps its
        // own.
        if (this.densityX > 0 && this.densityY > 0) {
            this.request.density(this.densityX, this.densityY);
        }

        this.request.sync(this.sync);
        this.request.callbackOnMainThread(this.callbackOnMainThread);

        if (this.placeholderResId != 0) {
            this.request.placeholder(this.placeholderResId);
        } else if (this.placeholder != null) {
            this.request.placeholder(this.placeholder);
        }
        if (this.errorResId != 0) {
            this.request.error(this.errorResId);
        } else if (this.errorDrawable != null) {
            request.error(this.errorResId);
        }
        if (this.skipMemoryCache) {
            request.skipMemoryCache();
        }

        // A null config falls back to the decoder library's default config.
        request.config(this.config == null ? PexodeOptions.DEFAULT_CONFIG : this.config);
        if (this.downloadOnly) {
            request.downloadOnly(this.downloadListener);
        }
        request.intoView(this.intoView);
        request.forceCache(this.forceCache);

        if (this.region != null) {
            request.region(this.region);
        } else if (this.regionF != null) {
            request.region(this.regionF);
        }

        // With forceAnimation true, forceAnimationStatic is never passed, so it wins over the
        // static flags. Otherwise the image is static if this request or the global setting asks
        // for it.
        if (!this.forceAnimation) {
            request.forceAnimationStatic(this.forceAnimationStatic || ImageCacheManager.getInstance().isStaticAnimation());
        }

        this.request.preload(this.preload);
        this.request.preloadDecode(this.preloadDecode);

        if (processors != null && processors.length > 0) {
            request.bitmapProcessors(processors);
        }

        // Each callback gets this request, which is why release() must not run before the load
        // ends unless the ticket was cancelled.
        request.startCallback(new StartCallback(this));
        request.progressCallback(new ProgressCallback(this));
        request.errorCallback(new ErrorCallback(this));
        request.resultCallback(new ResultCallback(this));

        // Cancel is checked again after the long setup so a request cancelled meanwhile never
        // starts fetching.
        if (ticket.isCancel()) {
            release();
            return;
        }

        // If the ticket was cancelled while fetch ran, the returned result is cancelled instead of
        // being stored on the ticket.
        ImageResult _r = request.fetch();
        if (ticket.isCancel()) {
            release();
            _r.cancel();
        } else {
            ticket.setResult(_r);
        }
    }
}
