package com.youku.tv.ux.monitor.image;

/**
 * Told the result of each image load of the app.
 */
public interface IBitmapMonitor {

    void onLoadSuccess(String url, long elapseTime);

    void onLoadFailure(String url, int code, Throwable throwable);
}
