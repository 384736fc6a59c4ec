/*
 * Keeps one process-wide instance, made lazily by getInstance. Its checkAutoBootInWhiteList call
 * stores the start tag it is given in a volatile field and writes it to the log, and nothing else
 * is done with the tag here.
 */
package com.yunos.tv.yingshi.boutique.bundle.inavAd;

import com.yunos.tv.common.common.YLog;

/**
 * Stand-in for the interactive-ad plugin service, an ad service that is not rebuilt here: it
 * keeps the launch tag that each start hands it ("boot", "wake", "wifi" or "init") and shows
 * no ad, so no device is in the auto-boot white list.
 */
public class InteractiveAdInitService {
    public static final String TAG = "InteractiveAdInitService";

    /**
     * Volatile so that, with the double-checked lock in getInstance, no thread is handed a
     * half-built instance.
     */
    private static volatile InteractiveAdInitService sInstance;

    /** The tag of the last start that was checked, null before the first. */
    public volatile String lastLaunchFrom;

    public static InteractiveAdInitService getInstance() {
        // The first check skips the lock once the instance exists. The second check, under the
        // lock, stops two racing threads from each making their own instance.
        if (sInstance == null) {
            synchronized (InteractiveAdInitService.class) {
                if (sInstance == null) {
                    sInstance = new InteractiveAdInitService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called on each start with how the app was started; the stand-in only records it.
     */
    public void checkAutoBootInWhiteList(String from) {
        lastLaunchFrom = from;
        YLog.i(TAG, "checkAutoBootInWhiteList from=" + from);
    }
}
