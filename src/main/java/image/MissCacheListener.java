/*
 * A single-method callback that receives the url of the request that missed the memory cache.
 */
package image;

/**
 * Told when the memory cache holds no image for a request, before the load goes on to the disk
 * cache or the network; a view can show its placeholder then.
 */
public interface MissCacheListener {

    void onMissCache(String url);
}
