/*
 * Implementations get the image url first in both calls, so results can be grouped by url.
 */
package app.imagemonitor;

/**
 * Told the result of each image load: the time a success took, or the error code and throwable of
 * a failure.
 */
public interface ImageLoadListener {

    void onLoadSuccess(String url, long elapseTime);

    void onLoadFailure(String url, int code, Throwable throwable);
}
