/*
 * Moves a repeated url to the newest end instead of keeping a duplicate, and drops the oldest
 * entries once more than MAX_RECORDS are held. The methods synchronize on the class because the
 * deque is shared.
 */
package image.util;

import java.util.ArrayDeque;

/**
 * Keeps the urls of the most recent image loads, newest last, for diagnosing the image cache.
 */
public class ImageCacheUtil {
    public static final int MAX_RECORDS = 50;
    public static final ArrayDeque<String> recentUrls = new ArrayDeque<>();

    public static synchronized void recordUrl(String url) {
        if (url == null) {
            return;
        }
        // A linear scan over at most 50 entries.
        recentUrls.remove(url);
        recentUrls.addLast(url);
        while (recentUrls.size() > MAX_RECORDS) {
            recentUrls.removeFirst();
        }
    }
}
