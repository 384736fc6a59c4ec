/*
 * Holds a list loaded in the background, a loaded flag and the listeners told when the list
 * arrives. Both load and refresh start a CachedDataFetchTask on the thread pool. Its result is
 * applied through the static setters and notifyListeners from a task posted to the main handler.
 */
package app.personal;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.util.ArrayList;
import java.util.List;

public class CachedDataStore {
    public interface CachedDataListener {
        void onDataUpdated(boolean updated, String errorCode);
    }

    public List<Object> items = new ArrayList();
    public boolean loaded = false;

    public List<CachedDataListener> listeners = new ArrayList();

    /**
     * Replaces the list reference instead of copying into it, and returns the list it was given.
     */
    public static List setItems(CachedDataStore store, List items) {
        store.items = items;
        return items;
    }

    public static boolean setLoaded(CachedDataStore store, boolean loaded) {
        store.loaded = loaded;
        return loaded;
    }

    public static void notifyListeners(CachedDataStore store, boolean updated, String errorCode) {
        store.fireListeners(updated, errorCode);
    }

    public void load() {
        ThreadProviderProxy.getProxy().execute(new CachedDataFetchTask(this));
    }

    public final void fireListeners(boolean updated, String errorCode) {
        for (CachedDataListener cl: listeners) {
            cl.onDataUpdated(updated, errorCode);
        }
    }

    public void refresh() {
        load();
    }
}
