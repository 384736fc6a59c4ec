/*
 * Adds callbacks for each load's success and failure to the monitor contract, so an image loader
 * can feed in timing and error data.
 */
package com.youku.tv.ux.monitor.image;

import com.youku.tv.ux.monitor.IUXMonitor;

/**
 * Told the result of each image load of the app; a UX monitor that reports only while open.
 */
public interface IBitmapMonitor extends IUXMonitor {

    void onLoadSuccess(String url, long elapseTime);

    void onLoadFailure(String url, int code, Throwable throwable);
}
