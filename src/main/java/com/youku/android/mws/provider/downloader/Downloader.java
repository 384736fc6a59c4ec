package com.youku.android.mws.provider.downloader;

/**
 * Downloads the files of a request in the background (the app registers the implementation with
 * DownloaderProxy).
 */
public interface Downloader {

    /** Starts downloading every item of the request; the listener hears each item and the end. */
    void download(DRequest request, DListener listener);
}
