/*
 * Sets up D-mode uuid tracking and rewrites link schemes. initDModeConfigOther first reads the
 * current uuid, then registers a time-setting observer on the main looper and a network listener;
 * both are given this manager. The scheme helpers are static and read their schemes from
 * AliTvConfig each time.
 */
package com.yunos.tv.dmode;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.feature.dmode.DModeNetworkListener;
import app.feature.dmode.DModeTimeObserver;
import app.feature.dmode.UuidManager;

import com.yunos.tv.common.network.NetworkManager;

/**
 * The D-mode side of a build: its links use the build's own scheme, and its device uuid is made
 * once the clock is set and the network is up.
 */
public class DModeManager {

    /**
     * volatile so the double-checked creation below gives other threads a fully built instance.
     */
    private static volatile DModeManager sInstance;

    public static DModeManager getInstance() {
        if (sInstance == null) {
            synchronized (DModeManager.class) {
                if (sInstance == null) {
                    sInstance = new DModeManager();
                }
            }
        }
        return sInstance;
    }

    public DModeTimeObserver observer;
    public DModeNetworkListener networkListener;
    private String mUUID;

    /**
     * Starts waiting for the conditions of a real uuid: a change of the automatic time setting and
     * a network connection each retry while the uuid is still the default one.
     */
    public void initDModeConfigOther(Application application) {
        // A null application or an observer already made ends the call, so a second call registers
        // nothing twice.
        if (application == null || observer != null) {
            return;
        }
        // The uuid is read first, so getUUID has a value before any event arrives.
        updateUUID();
        // The observer's callbacks are delivered through a handler on the main looper.
        observer = new DModeTimeObserver(this, new Handler(Looper.getMainLooper()));
        observer.setContext(application);
        // Watches the automatic time setting itself; false leaves out changes to descendant URIs.
        application.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(Settings.Global.AUTO_TIME), false, observer);
        networkListener = new DModeNetworkListener(this);
        NetworkManager.instance().registerStateChangedListener(networkListener);
    }

    public boolean isDefaultUUID() {
        return UuidManager.getInstance().isDefaultUUID();
    }

    /**
     * Takes the uuid that UuidManager now holds.
     */
    public void updateUUID() {
        // getUUID returns this stored value until updateUUID runs again.
        mUUID = UuidManager.getInstance().getUUID();
    }

    public String getUUID() {
        return mUUID;
    }

    private static String withScheme(String url, String scheme) {
        // An empty link or scheme leaves the link as it is.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(scheme)) {
            return url;
        }
        int index = url.indexOf("://");
        // No "://" (-1) or one at the very start (0) means there is no scheme to swap.
        if (index <= 0) {
            return url;
        }
        return scheme + url.substring(index);
    }

    /**
     * The link with this build's scheme in place of its own, e.g. "yunostv_yingshi://detail?id=1"
     * becomes "<app scheme>://detail?id=1"; outside D-mode the link stays as it is.
     */
    public static String replaceScheme(String url) {
        if (!AliTvConfig.getInstance().isDModeType()) {
            return url;
        }
        return withScheme(url, AliTvConfig.getInstance().getAppScheme());
    }

    /**
     * The link with the scheme of the build's account pages.
     */
    public static String getNewactivityUrl(String url) {
        // Unlike replaceScheme, this runs in every mode; with no scheme set the link is returned
        // unchanged.
        return withScheme(url, AliTvConfig.getInstance().getNewactivityScheme());
    }
}
