/*
 * A single shared instance records the last request's context, config and run-time info getter and
 * marks that a request was made; each call overwrites the earlier values.
 */
package app.core.ad;

import android.content.Context;

import com.alimm.xadsdk.info.IRtInfoGetter;
import com.youku.xadsdk.ShuYuAdSdkConfig;

/**
 * Entry of the ad SDK. Stand-in: the ad service is not rebuilt, so a request only keeps the
 * configuration and the run-time info getter that the app gives, and no ad is fetched.
 */
public class AdSdkManager {
    public Context context;
    public ShuYuAdSdkConfig config;
    public IRtInfoGetter rtInfoGetter;
    public volatile boolean requested = false;

    public static AdSdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void requestAd(Context context, ShuYuAdSdkConfig config, IRtInfoGetter rtInfoGetter) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity; a null context is stored as null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.config = config;
        this.rtInfoGetter = rtInfoGetter;
        this.requested = true;
    }

    /**
     * The holder class loads on the first getInstance, so the instance is made lazily and only
     * once, guarded by class loading.
     */
    private static class InstanceHolder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
    }
}
