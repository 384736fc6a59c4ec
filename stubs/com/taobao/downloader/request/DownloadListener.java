// Stand-in for the downloader SDK: told of a request's progress (percent over all files), each
// file's end or error, and the end of the whole request.
package com.taobao.downloader.request;

public interface DownloadListener {
    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean downloading);

    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadFinish(String url, String filePath);

    void onFinish(boolean allSuccess);

    void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback);

    /** The answer to a network limit. */
    interface NetworkLimitCallback {
    }
}
