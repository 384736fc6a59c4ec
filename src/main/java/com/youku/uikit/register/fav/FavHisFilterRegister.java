/*
 * Keeps one process-wide set of FavHisObserver instances, reached through getInstance; callers add
 * and remove observers, null is ignored, and hasObserver reports whether the set is non-empty.
 */
package com.youku.uikit.register.fav;

import java.util.HashSet;
import java.util.Set;

public class FavHisFilterRegister {

    public Set<FavHisObserver> observers = new HashSet<>();

    /**
     * The JVM creates the shared instance only when HOLDER is first used, which happens on the
     * first getInstance call.
     */
    private static class HOLDER {
        public static FavHisFilterRegister instance = new FavHisFilterRegister();

        public static FavHisFilterRegister getInstance() {
            return instance;
        }
    }

    public static FavHisFilterRegister getInstance() {
        return HOLDER.getInstance();
    }

    public void addObserver(FavHisObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public boolean hasObserver() {
        return observers != null && observers.size() > 0;
    }

    public void removeObserver(FavHisObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

}
