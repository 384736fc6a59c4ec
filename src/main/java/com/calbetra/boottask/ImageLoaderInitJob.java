/*
 * Boot task that sizes and configures the image loader from device level, app type, remote config
 * and debug system properties. A static block reads a debug scale property when the class loads.
 * The constructor builds the HTTP loader that run hands to ImageLoader.init. run works out the
 * memory and disk cache sizes in bytes through a chain of overrides, initializes the loader, then
 * sets thread count, bitmap demotion, static images, large-bitmap handling, a monitor and, in some
 * cases, a forced scale. Two helpers turn config strings into a disk size and a scale, with
 * fallbacks for empty, invalid or out-of-range input.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.boot.init.ImageLoaderHttpClient;
import app.boot.init.ImageMonitorListener;
import app.appstart.booter.api.BootTask;
import app.image.loader.net.http.HttpLoader;
import app.tv.common.image.util.ImageUrlUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class ImageLoaderInitJob extends BootTask {

    public static final String TAG = "ImageLoaderInitJob";
    /**
     * Starts true; run replaces it with the remote flag (default "true") before ImageLoader.init
     * is called.
     */
    public boolean mForceReliableClient;
    public final Application mApp;
    public final HttpLoader mHttpLoader;
    /**
     * Debug scale from a system property; above 0.1 it wins over any configured force scale in
     * run, while 0 leaves it unused.
     */
    public static float DEBUG_FORCE_IMAGE_SCALE = 0;

    static {
        try {
            String value = SystemProUtils.getSystemProperties("debug.force.image.scale");
            // An empty property leaves the scale at 0; anything that cannot be parsed throws, is
            // printed, and also leaves 0.
            if (!"".equalsIgnoreCase(value)) {
                Log.e("Firebrick", "debug.force.image.scale");
                DEBUG_FORCE_IMAGE_SCALE = Float.parseFloat(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ImageLoaderInitJob() {
        mApp = LegoApp.ctx();
        mForceReliableClient = true;
        mHttpLoader = new ImageLoaderHttpClient(this);
    }

    public int getServerCacheSize() {
        try {
            // Disk cache size in MB for IoT packages; empty, non-numeric or below 1 gives 40,
            // while "25" gives 25.
            String value = ConfigProxy.getProxy().getValue("config_imageloder_cache_size", "");
            int serverTimeOut = 40;
            if (!TextUtils.isEmpty(value)) {
                serverTimeOut = Integer.parseInt(value);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getServerCacheSize()==" + serverTimeOut);
                }
                if (serverTimeOut >= 1) {
                    return serverTimeOut;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 40;
    }

    public float getServerForceScale() {
        try {
            // Only a positive parsed value is returned; empty, invalid, zero or negative all give
            // 0, which run reads as no server scale.
            String value = ConfigProxy.getProxy().getValue("config_imageloder_force_scale", "");
            float serverTimeOut = 0.0f;
            if (!TextUtils.isEmpty(value)) {
                serverTimeOut = Float.parseFloat(value);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getServerForceScale()==" + serverTimeOut);
                }
                if (serverTimeOut > 0.0f) {
                    return serverTimeOut;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    @Override
    public void run() {
        int imageCacheMemSize;
        int imageCacheDiskSize;
        // The device level picks the cache tier: -2 or lower, -1, 0, 1, and above 1 each get their
        // own sizes.
        int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
        float cacheFactor = 1.0f;//titan:1.0f;non-titan:1.0f
        try {
            // Remote multiplier applied to every memory size below; a parse failure keeps 1.0.
            // With factor 0.5 at level 1, non-kids: 15 * 0.5 * 1048576 = 7864320 bytes.
            cacheFactor = Float.parseFloat(OrangeConfig.getInstance().getOrangeConfValue("titan_img_cache_factor", String.valueOf(cacheFactor)));
            if (LogProviderProxy.isLoggable(Log.DEBUG))
                LogProviderProxy.d(TAG, "init titan cacheFactor: " + cacheFactor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForceReliableClient = Boolean.parseBoolean(OrangeConfig.getInstance().getOrangeConfValue("force_image_loader_http_dns", "true"));
        if (deviceLevel <= -2) {
            imageCacheMemSize = (int) (3f * cacheFactor * 1024 * 1024);
            imageCacheDiskSize = 60 * 1024 * 1024;
        } else if (deviceLevel <= -1) {
            imageCacheMemSize = (int) (5f * cacheFactor * 1024 * 1024);
            imageCacheDiskSize = 60 * 1024 * 1024;
        } else if (deviceLevel <= 0) {
            if (LogProviderProxy.isLoggable(Log.DEBUG))
                LogProviderProxy.d(TAG, "init model: " + Build.MODEL);
            // The Taitan type on one specific model string gets no memory cache at level 0; other
            // level-0 devices get 8 MB times the factor.
            if (AliTvConfig.getInstance().isTaitanType() && "HRA920L_512_ALI2G".equals(Build.MODEL)) {
                imageCacheMemSize = (int) (0f * cacheFactor * 1024 * 1024);
            } else {
                imageCacheMemSize = (int) (8f * cacheFactor * 1024 * 1024);
            }
            imageCacheDiskSize = 60 * 1024 * 1024;
        } else if (deviceLevel <= 1) {
            if (AliTvConfig.getInstance().isKidsApp()) {
                imageCacheMemSize = (int) (8f * cacheFactor * 1024 * 1024);// kidsapp:8M
                imageCacheDiskSize = 40 * 1024 * 1024;
            } else {
                imageCacheMemSize = (int) (15f * cacheFactor * 1024 * 1024);// yingshi:15M
                imageCacheDiskSize = 80 * 1024 * 1024;
            }

        } else {
            if (AliTvConfig.getInstance().isKidsApp()) {
                imageCacheMemSize = (int) (12f * cacheFactor * 1024 * 1024);// kidsapp:12M
                imageCacheDiskSize = 50 * 1024 * 1024;
            } else {
                imageCacheMemSize = (int) (20f * cacheFactor * 1024 * 1024);// yingshi:20M
                imageCacheDiskSize = 120 * 1024 * 1024;
            }
        }

        // Overrides every tier above: the Taitan type at level 0 or lower, or lite mode, always
        // ends with no memory cache and a 60 MB disk cache.
        if ((AliTvConfig.getInstance().isTaitanType() && deviceLevel <= 0)
                || AppEnvConfig.isLiteMode) {
            imageCacheMemSize = 0;
            imageCacheDiskSize = 60 * 1024 * 1024;
        }

        // Applied after the lite override, so IoT packages take their disk size from config (40 MB
        // by default) even in lite mode.
        if (AliTvConfig.getInstance().isIOTPackageName()) {
            int imageSize = getServerCacheSize();
            Log.d(TAG, "getServerCacheSize:" + imageSize);
            imageCacheDiskSize = imageSize * 1024 * 1024;
        }

        // This debug property, in MB, replaces the memory size after all other rules; "0" turns
        // memory cache off, and negative or non-numeric values are ignored.
        String sss = SystemProUtils.getSystemProperties("debug.image.cache");
        if (!TextUtils.isEmpty(sss)) {
            try {
                int newMemCacheSize = Integer.parseInt(sss) * 1024 * 1024;
                if (newMemCacheSize >= 0) {
                    imageCacheMemSize = newMemCacheSize;
                }
            } catch (Throwable t) {

            }
        }

        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d(TAG, "init imageCacheMemSize: " + imageCacheMemSize);

        if (RunningEnvProxy.getProxy().isLiteApp()) {
            ImageUrlUtils.setLiteApp(true);
        }

        // The loader receives the final byte sizes here; threads and the flags below are set after
        // initialization.
        ImageLoader.init(mApp, imageCacheMemSize, imageCacheDiskSize, mHttpLoader);
        // Level 0 or lower gets one decode thread and higher levels get two, unless config
        // supplies a count.
        int thread = PerformanceEnvProxy.getProxy().getDeviceLevel() <= 0 ? 1 : 2;

        String imageThreadCpu = ConfigProxy.getProxy().getValue("image_thread_size_cpu", null);
        // Only the third pool argument is given a value, and -1 goes to the rest; the config count
        // is parsed without a catch, so a non-numeric value throws out of run.
        ImageLoader.initThreadPool(-1, -1, TextUtils.isEmpty(imageThreadCpu) ? thread : Integer.parseInt(imageThreadCpu), -1);

        if (DeviceJudgeProxy.getProxy().isBitmapRgb565() || AppEnvConfig.isLiteMode) {
            ImageLoader.forceImageDemotion(true);
        }
        if (!DeviceJudgeProxy.getProxy().isSupportGif() || AppEnvConfig.isLiteMode) {
            ImageLoader.forceUseStaticImage(true);
        }
        ImageLoader.forceSkipCacheWhenBitmapTooLarge(true);
        // The default "-1" leaves the limit unset and only a positive value is applied; this parse
        // also has no catch, so a non-numeric value throws out of run.
        String largeBitmapLine = ConfigProxy.getProxy().getValue("large_bitmap_line", "-1"); // default disabled
        int lineLarge = Integer.parseInt(largeBitmapLine);
        if (lineLarge > 0)
            ImageLoader.setLargeBitmapLine(lineLarge);

        ImageLoader.setBitmapMonitor(new ImageMonitorListener(this));
        float serverScale = getServerForceScale();
        Log.e("ImageLoader", "serverConfig ForceScale: " + serverScale);
        // Forced scaling applies in lite mode, when the server scale is positive, or on one
        // specific device name.
        if (AppEnvConfig.isLiteMode || (serverScale > 0.0f)  || "MagicBox_T18".equals(Build.DEVICE)) {
            try {
                // Order of precedence: the debug property above 0.1 first, then a positive server
                // scale, then remote image_force_scale with default 1.2. Server 1.5 and debug 0
                // give 1.5.
                float forceScale = Float.parseFloat(OrangeConfig.getInstance().getOrangeConfValue("image_force_scale", String.valueOf(1.2f)));
                if (serverScale > 0.0f) {
                    forceScale = serverScale;
                }
                if (LogProviderProxy.isLoggable(Log.DEBUG))
                    LogProviderProxy.d(TAG, "init forceScale: " + forceScale);
                Log.e("ImageLoader", "is Lite Mode, set force scale: " + forceScale);
                if (DEBUG_FORCE_IMAGE_SCALE > 0.1) {
                    ImageLoader.forceScaleImage(DEBUG_FORCE_IMAGE_SCALE);
                } else {
                    ImageLoader.forceScaleImage(forceScale);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
