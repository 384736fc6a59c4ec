package com.youku.uikit.item.impl.app;

/**
 * Receives status changes and download progress for a tracked app package.
 */
public interface IAppStatusListener {
    void onStatusChange(String packageName, int status);

    void onDownloading(int progress);
}
