/*
 * Keeps one set of counters for the page on screen: load callbacks add to it, and lifecycle
 * callbacks decide when it is flushed and restarted. A page change or going to the background
 * first reports the old page, then resets for the new one. Foreground and app start only reset, so
 * nothing carries over. All counter access is synchronized, so a report never sees a half-updated
 * set or one cleared midway.
 */
package com.youku.tv.ux.monitor.image;

import android.app.Activity;
import android.app.Application;

import com.youku.tv.ux.monitor.AppLifecycleCallback;
import com.youku.tv.ux.monitor.IUXMonitor;
import com.youku.tv.ux.monitor.UXMessage;
import com.youku.tv.ux.monitor.UXMonitor;

/**
 * Counts the image loads of the current page (successes, failures, time taken) and, when the page
 * changes or the app goes to the background, posts them as one "ImageLoad" monitor message for
 * that page.
 */
public class ImageMonitor implements IBitmapMonitor, AppLifecycleCallback {

    public final Application mApplication;
    /**
     * "none" marks that no page is known: after app start, after going to the background, or for a
     * null activity.
     */
    public String mCurrentPage = "none";
    public int mSuccessCount;
    public int mFailureCount;
    public long mTotalElapse;
    public long mMaxElapse;
    /**
     * Only the latest failure is kept; earlier codes and urls are overwritten.
     */
    public int mLastFailureCode;
    public String mLastFailureUrl;
    /**
     * Counting goes on while closed; only report checks this flag.
     */
    public boolean mIsOpen = false;

    public ImageMonitor(Application application) {
        mApplication = application;
    }

    @Override
    public synchronized void onLoadSuccess(String url, long elapseTime) {
        mSuccessCount++;
        mTotalElapse += elapseTime;
        if (elapseTime > mMaxElapse) {
            mMaxElapse = elapseTime;
        }
    }

    @Override
    public synchronized void onLoadFailure(String url, int code, Throwable throwable) {
        mFailureCount++;
        mLastFailureCode = code;
        mLastFailureUrl = url;
    }

    /**
     * No variable changes how the counts are kept; the call only chains.
     */
    @Override
    public IUXMonitor variable(String key, Object value) {
        return this;
    }

    @Override
    public void open() {
        mIsOpen = true;
    }

    @Override
    public void close() {
        mIsOpen = false;
    }

    @Override
    public void onAppStart(Application application) {
        reset("none");
    }

    @Override
    public void onAppForeground(Activity activity) {
        reset(pageName(activity));
    }

    @Override
    public void onAppBackground(Activity activity) {
        // The report must come before the reset, which clears the counters the report reads.
        report();
        reset("none");
    }

    @Override
    public void onAppPageChange(Activity from, Activity to) {
        report();
        reset(pageName(to));
    }

    /**
     * Uses the activity's class name, relative to the app package, as the page label.
     */
    public static String pageName(Activity activity) {
        return activity != null ? activity.getLocalClassName() : "none";
    }

    public synchronized void reset(String page) {
        mCurrentPage = page;
        mSuccessCount = 0;
        mFailureCount = 0;
        mTotalElapse = 0;
        mMaxElapse = 0;
        mLastFailureCode = 0;
        mLastFailureUrl = null;
    }

    /**
     * Posts the counts of the current page; nothing when it loaded no image or the monitor is closed.
     */
    public synchronized void report() {
        int total = mSuccessCount + mFailureCount;
        if (total == 0 || !mIsOpen) {
            return;
        }
        ImageLoadState msg = new ImageLoadState();
        msg.putDimensionValues(UXMonitor.getInstance().getExtraInfo());
        msg.setDimensionValue("currentPage", mCurrentPage);
        msg.setMeasureValue("loadCount", (double) total);
        msg.setMeasureValue("failureCount", (double) mFailureCount);
        // The average is taken over successes only, since failures add no time. Example: loads of
        // 100, 200 and 300 ms plus one failure give loadCount 4, failureCount 1, avgElapse 200 and
        // maxElapse 300. With only failures, avgElapse is 0 instead of a division by zero.
        msg.setMeasureValue("avgElapse", mSuccessCount > 0 ? (double) mTotalElapse / mSuccessCount : 0d);
        msg.setMeasureValue("maxElapse", (double) mMaxElapse);
        if (mLastFailureUrl != null) {
            msg.setExtraDataValue("lastFailureUrl", mLastFailureUrl);
            msg.setExtraDataValue("lastFailureCode", String.valueOf(mLastFailureCode));
        }
        UXMonitor.getInstance().postUXMessage(msg);
    }

    public static class ImageLoadState extends UXMessage {
        @Override
        public String getWhat() {
            return "ImageLoad";
        }

        @Override
        public String getType() {
            return "MONITOR";
        }

        @Override
        public String getMsgInfo() {
            return null;
        }

        @Override
        public Throwable getThrowable() {
            return null;
        }
    }
}
