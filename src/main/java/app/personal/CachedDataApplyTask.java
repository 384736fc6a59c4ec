/*
 * Applies a fetched list to a CachedDataStore and is posted to the main handler after
 * CachedDataFetchTask finishes. A null list keeps the old items and loaded flag, but listeners are
 * still notified with updated true and code "-1".
 */
package app.personal;

import java.util.List;

public class CachedDataApplyTask implements Runnable {

    public final CachedDataFetchTask loader;
    public final List items;

    public CachedDataApplyTask(CachedDataFetchTask loader, List items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void run() {
        if (items != null) {
            CachedDataStore.setItems(loader.store, items);
            CachedDataStore.setLoaded(loader.store, true);
        }
        CachedDataStore.notifyListeners(loader.store, true, "-1");
    }
}
