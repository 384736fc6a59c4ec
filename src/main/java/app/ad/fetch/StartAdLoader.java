/*
 * Static, once-per-process setup for the start ad: init creates the shared StartAdManager and
 * picks the decode size. If a cached image ad with a downloaded file exists, it starts decoding
 * that file so ImageReadyCallback can fill the shared drawable and flags. Every field is static
 * and shared with ImageReadyCallback, and isAdReady answers from the same manager.
 */
package app.ad.fetch;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdvItem;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;

import app.tv.common.base.screen.ScreenUtils;

import java.lang.ref.WeakReference;

public class StartAdLoader implements Handler.Callback, ImageUser {
    public static Context appContext;
    public static WeakReference<Drawable> cachedDrawable;
    public static Object initLock = new Object();
    public static int clipWidth = -1;
    public static int clipHeight = -1;
    public static Object decodeLock = new Object();
    public static boolean decoding = false;
    public static boolean initialized = false;
    public static ImageUser externalCallback;

    public static StartAdManager adManager = null;

    /**
     * Once initialized is set, later calls return at once, and the context from the first call is
     * the one kept.
     */
    public static void init(Context context) {
        synchronized (initLock) {
            if (initialized) {
                return;
            }
            appContext = context;
            if (adManager == null) {
                adManager = new StartAdManager(context);
            }
            //enable clip
            final Point screenSize = ScreenUtils.getScreenSize(appContext);
            // With the clip property set, only devices below level 2 get a reduced size. For
            // example, 1920x1080 gives height 540 and width 540*1920/1080 = 960, and 1280x720
            // gives 480 and 853 after integer division; other devices keep -1 for both. Without
            // the property the full screen size is used.
            if ("true".equalsIgnoreCase(SystemProUtils.getSystemProperties("debug.ad.clip"))) {
                if (MiscUtils.getDeviceLevel() < 2) { //设备等级较低时,按缩小尺寸decode广告图片
                    if (screenSize.y >= 1080) {
                        clipHeight = 540;
                    } else {
                        clipHeight = 480;
                    }
                    clipWidth = clipHeight * screenSize.x / screenSize.y;
                }
            } else {
                clipWidth = screenSize.x;
                clipHeight = screenSize.y;
            }
            preDecodeImage();
            initialized = true;
            // Wakes any thread waiting on initLock, after initialized has been set.
            initLock.notifyAll();
        }
    }

    public static void preDecodeImage() {
        final AdvItem itemInfo = adManager.getCachedAd();
        // Only img ads are pre-decoded, and only after a download has stored a cache path; the
        // local file URL then replaces the remote one.
        if (itemInfo != null && itemInfo.getResType().equals("img")) {
            String url = itemInfo.getResUrl();
            String path = adManager.getCachePath();
            if (!TextUtils.isEmpty(path)) {
                url = "file://" + path;
                LogUtils.e("AdView", "preDecodeImage");
                synchronized (decodeLock) {
                    decoding = true;
                    ImageLoader.create(appContext).load(url).limitSize(clipWidth, clipHeight).into(new ImageReadyCallback()).start();
                }
            }
        }
    }


    /**
     * True when a non-expired ad can be read from the manager; false before init has created it.
     */
    public static boolean isAdReady() {
        return adManager != null && adManager.getCachedAd() != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onImageReady(Drawable drawable) {
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
