/*
 * A single lazily built FenroVikCache holds one Store, which maps layout ids to views inflated in
 * advance. Inflation in preload runs outside the lock and only the map access is synchronized.
 * Taking a view removes it, so each preload serves at most one caller, and a caller that gets null
 * back must inflate the layout itself.
 */
package app.fenrovik.cache;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The video UI's cache of layouts inflated ahead of time. A cached view is handed out once: it is
 * taken out of the store, since a view can have only one parent.
 */
public class FenroVikCache {

    public final Store store = new Store();

    public static FenroVikCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Inflated views by layout id.
     */
    public static class Store {
        public final SparseArray<View> views = new SparseArray<>();

        /**
         * Inflates the layout now, to be taken later.
         */
        public void preload(Context context, int layoutId) {
            // A null parent leaves the root without LayoutParams, and the view stays detached
            // until a caller adds it somewhere.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            put(layoutId, view);
        }

        public synchronized void put(int layoutId, View view) {
            views.put(layoutId, view);
        }

        /**
         * The cached view of the layout, or null; it is no longer cached after this.
         */
        public synchronized View getCachedView(int layoutId) {
            View view = views.get(layoutId);
            if (view != null) {
                views.remove(layoutId);
                // An entry that already has a parent is dropped from the cache but not handed out,
                // because adding a view that already has a parent would throw.
                if (view.getParent() != null) {
                    return null;
                }
            }
            return view;
        }

        public View getView(int layoutId) {
            return getCachedView(layoutId);
        }

        public synchronized void clear() {
            views.clear();
        }
    }

    private static class InstanceHolder {
        public static final FenroVikCache INSTANCE = new FenroVikCache();
    }
}
