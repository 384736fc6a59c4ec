/*
 * Holds one shared pair of router filter sets, created lazily through the holder class.
 * doBeforeFiler runs each filter in the before set on an Intent, and doAfterFiler does the same
 * for the after set; null registrations are ignored and duplicates collapse.
 */
package com.youku.uikit.filter.router;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Router启动的过滤器，统一管理
 */
@Deprecated
public class RouterFilterRegistor {
    public Set<RouterFilter> beforeFilters = new HashSet<>();
    public Set<RouterFilter> afterFilters = new HashSet<>();

    private static class HOLDER { //单例持有类
        public static RouterFilterRegistor instance = new RouterFilterRegistor();

        public static RouterFilterRegistor get() {
            return instance;
        }
    }

    public static RouterFilterRegistor getInstance() {
        return HOLDER.get();
    }

    public void addBeforeFiler(RouterFilter filter) {
        if (filter != null) {
            beforeFilters.add(filter);
        }
    }

    public void removeBeforeFiler(RouterFilter filter) {
        if (filter != null) {
            beforeFilters.remove(filter);
        }
    }

    @Deprecated
    public void addAfterFiler(RouterFilter filter) {
        if (filter != null) {
            afterFilters.add(filter);
        }
    }

    @Deprecated
    public void removeAfterFiler(RouterFilter filter) {
        if (filter != null) {
            afterFilters.remove(filter);
        }
    }

    public void doBeforeFiler(Intent intent) {
        // HashSet iteration gives no fixed order, so filters cannot rely on running before or
        // after one another; each receives the same Intent object, so changes made by one are seen
        // by the next.
        for (RouterFilter filter : beforeFilters) {
            filter.filter(intent);
        }
    }

    @Deprecated
    public void doAfterFiler(Intent intent) {
        for (RouterFilter filter : afterFilters) {
            filter.filter(intent);
        }
    }
}
