package com.youku.android.mws.provider.downloader;

/**
 * Hears the progress of a download request. Calls come from the download thread.
 */
public interface DListener {

    /** A file failed: its url, an error code and a message. */
    void onDownloadError(String url, int errorCode, String message);

    /** Overall progress of the request, 0..100. */
    void onDownloadProgress(int percent);

    /** A file is complete: its url and the stored file path. */
    void onDownloadFinish(String url, String filePath);

    /** A file started (true) or stopped (false). */
    void onDownloadStateChange(String url, boolean downloading);

    /** The request ended; true when every file was stored. */
    void onFinish(boolean allSuccess);
}
