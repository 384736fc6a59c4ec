/*
 * Callback contract for page loading: success carries the page id, the page data and two flags,
 * and failure carries an error code with a description.
 */
package app.rensaro.core.reader.listener;

import com.youku.pbplayer.core.data.PageInfo;

/**
 * Told when a picture-book page has loaded (from the cache or the network; whether it was asked
 * for to be shown at once) and when its loading failed.
 */
public interface PageLoadListener {
    void onPageLoaded(int pageId, PageInfo pageInfo, boolean fromCache, boolean isOpenFirst);

    void onPageLoadFailed(int pageId, int errorCode, String description);
}
