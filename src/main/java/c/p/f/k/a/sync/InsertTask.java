/*
 * Runnable that pushes a single item, or else a non-empty list, to SyncManager for insertion, and
 * logs any exception instead of letting it escape the thread.
 */
package c.p.f.k.a.sync;

import db.metadata.DataItem;
import c.p.f.k.a.util.Logger2;

import java.util.List;

public class InsertTask<T extends DataItem> implements Runnable {
    public T item;
    public List<T> items;
    
    public InsertTask(T item) {
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // A non-null item takes precedence over items, and a null or empty list does nothing.
            if (item != null) {
                SyncManager.getInstance().insert(item);
            } else if (items != null && items.size() > 0) {
                SyncManager.getInstance().bulkInsert(items);
            }
        } catch (Exception e) {
            Logger2.errorWithException("Sync_Insert error.", e);
        }
    }
}
