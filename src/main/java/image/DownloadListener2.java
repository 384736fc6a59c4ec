/*
 * Both methods carry the requested url, and the failure one also carries the cause.
 */
package image;

/**
 * Told of the end of a download-only image request (the file is fetched into the disk cache and
 * not decoded).
 */
public interface DownloadListener2 {

    void onDownloadSuccess(String url);

    void onDownloadFail(String url, Throwable error);
}
