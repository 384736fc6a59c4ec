/*
 * Caches drawables by url and tracks which elements are waiting for each url. Caching a non-null
 * drawable refreshes each waiting element whose focus state is valid and then removes the whole
 * waiting set for that url. An element must therefore call holdElementForDrawable again to be told
 * of a later load.
 */
package com.youku.cloudview.view.helper;

import android.graphics.drawable.Drawable;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.element.Element;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResCacheHelper {

    public String TAG = "CloudView-ResCache";

    public final Map<String, Drawable> mCacheDrawables = new HashMap<>();
    public final Map<String, Set<Element>> mHoldElementMap = new HashMap<>();

    /**
     * 是否包含cache
     */
    public boolean containCachedDrawable(String url) {
        // Also returns true when null was cached for the url, although getCachedDrawable then
        // returns null.
        return mCacheDrawables.containsKey(url);
    }

    /**
     * 获取缓存的元素
     */
    public Drawable getCachedDrawable(String url) {
        return mCacheDrawables.get(url);
    }

    /**
     * 创建缓存关系
     */
    public void cacheDrawable(String url, Drawable drawable) {
        mCacheDrawables.put(url, drawable);

        // 加载一个刷新一个即可
        if (drawable != null) {
            // A null result is stored, but the waiting elements are left in place so that a later
            // successful load can still refresh them.
            notifyHoldElements(url);
        }
    }

    public void removeCachedDrawable(String url) {
        mCacheDrawables.remove(url);
    }

    public void clear() {
        mCacheDrawables.clear();
        mHoldElementMap.clear();
    }

    /**
     * 维持元素对应drawable的加载关系
     */
    public void holdElementForDrawable(String url, Element element) {
        if (!mHoldElementMap.containsKey(url)) {
            // The set is created lazily, and because it is a HashSet, holding the same element
            // twice records it only once.
            mHoldElementMap.put(url, new HashSet<Element>());
        }

        mHoldElementMap.get(url).add(element);
    }

    private void notifyHoldElements(String url) {
        if (mHoldElementMap.containsKey(url)) {
            Set<Element> elementSet = mHoldElementMap.get(url);
            if (elementSet != null && elementSet.size() > 0) {

                for (Element element : elementSet) {
                    // Elements skipped here are still dropped by the removal below, so they will
                    // not be refreshed later for this url.
                    if (element == null || !element.isFocusStateValid()) {
                        continue;
                    }

                    element.refresh();

                    if (CVConfig.DEBUG) Log.d(TAG, "notifyHoldElements: element = "
                            + element + ", pic = " + url);
                }
            }

            mHoldElementMap.remove(url);
        }
    }
}
