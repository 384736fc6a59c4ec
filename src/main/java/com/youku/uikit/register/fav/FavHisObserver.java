package com.youku.uikit.register.fav;

/**
 * A page part that watches the favourite and history data; while one is registered with
 * FavHisFilterRegister (hasObserver), that data is kept filtered for it.
 */
public interface FavHisObserver {
}
