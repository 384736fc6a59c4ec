package com.youku.uikit.filter.fav;

/**
 * A filter registered on the favourite and history data; while one is registered, that data is
 * filtered.
 */
public interface FavHisFilter {
}
