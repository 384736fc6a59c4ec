/*
 * Delivers one cache event to each listener in the given list, calling the CacheListener method
 * that matches the event name.
 */
package app.history;

import com.youku.child.tv.base.entity.program.ProgramRecordItem;

import java.util.List;

public class ListenerNotifyTask implements Runnable {

    public final ProgramCacheManager owner;
    public final List items;
    public final String eventType;
    public final Object[] eventArgs;

    public ListenerNotifyTask(ProgramCacheManager owner, List listeners, String eventType, Object[] eventArgs) {
        this.owner = owner;
        this.items = listeners;
        this.eventType = eventType;
        this.eventArgs = eventArgs;
    }

    @Override
    public void run() {
        // Every element must be a CacheListener. Otherwise the cast throws and the remaining
        // listeners are not called.
        for (Object item : this.items) {
            ProgramCacheManager.CacheListener listener = (ProgramCacheManager.CacheListener) item;
            // eventType must not be null, since a switch on a String throws on null. Unknown names
            // do nothing.
            switch (this.eventType) {
                case "item_added":
                    // item_added needs a ProgramRecordItem at index 0 and an Integer at index 1,
                    // which the int cast unboxes. Item events whose first argument is not a
                    // ProgramRecordItem are skipped.
                    if (this.eventArgs[0] instanceof ProgramRecordItem) {
                        listener.onItemAdded((ProgramRecordItem) this.eventArgs[0], ((int) this.eventArgs[1]));
                    }
                    break;
                case "item_removed":
                    if (this.eventArgs[0] instanceof ProgramRecordItem) {
                        listener.onItemRemoved((ProgramRecordItem) this.eventArgs[0]);
                    }
                    break;
                // list_reload ignores eventArgs, so an empty array is enough.
                case "list_reload":
                    listener.onListReloaded();
                    break;
                case "item_updated":
                    if (this.eventArgs[0] instanceof ProgramRecordItem) {
                        listener.onItemUpdated((ProgramRecordItem) this.eventArgs[0]);
                    }
                    break;
            }
        }
    }
}
