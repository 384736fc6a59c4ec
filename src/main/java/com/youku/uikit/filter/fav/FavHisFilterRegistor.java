/*
 * Keeps one process-wide set of fav/history filters, created by the holder class when first
 * requested; add and remove ignore null, and hasFilter reports whether at least one filter is
 * registered.
 */
package com.youku.uikit.filter.fav;

import java.util.HashSet;
import java.util.Set;

/**
 * 收藏和历史过滤器注册器，统一管理
 */
@Deprecated
public class FavHisFilterRegistor {
    /**
     * Backed by a HashSet, so a filter equal to one already present is stored once.
     */
    public Set<FavHisFilter> filters = new HashSet<FavHisFilter>();

    private static class HOLDER { //单例持有类
        public static FavHisFilterRegistor instance = new FavHisFilterRegistor();

        public static FavHisFilterRegistor get() {
            return instance;
        }
    }

    public static FavHisFilterRegistor getInstance() {
        return FavHisFilterRegistor.HOLDER.get();
    }

    public void addFiler(FavHisFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void removeFiler(FavHisFilter filter) {
        if (filter != null) {
            filters.remove(filter);
        }
    }

    public boolean hasFilter() {
        return filters != null && filters.size() > 0;
    }
}
