/*
 * Process-wide holder of the current shopping popup event. It expires the event against play time
 * and tests whether another event is the same item.
 */
package app.message.ui.popup.weex.handler;

import android.text.TextUtils;

import app.message.util.PushPopLogger;
import popup.event.ShoppingPopupEvent;

public class ShoppingEventCache {

    public ShoppingPopupEvent event;

    public ShoppingEventCache(ConstructorMarker mark) {
        this();
    }

    public ShoppingEventCache() {
    }

    /**
     * The nested class is initialized on the first getInstance call, which creates the single
     * instance.
     */
    static class InstanceHolder {
        public static ShoppingEventCache instance = new ShoppingEventCache(null);
    }


    public static ShoppingEventCache getInstance() {
        return InstanceHolder.instance;
    }


    public void setEvent(ShoppingPopupEvent event) {
        this.event = event;
    }

    // Drops the cached event once the play position is more than 25 s away from its appear time.
    public void clearIfExpired(int playTime) {
        if (null != event) {
            // Both values are in milliseconds: an appear delay of 30000 at play time 60000 differs
            // by 30000 and is cleared, while at 50000 it stays.
            if (Math.abs(event.getAppearDelay() - playTime) > 25 * 1000) {
                event = null;
                PushPopLogger.logVerbose("ShoppingEventPopCache", "clearCache reset shopping event");
            }
        }
    }

    public boolean isSameEvent(ShoppingPopupEvent _event) {
        // False when either event is missing or the new item id is empty.
        return _event != null &&
                event != null &&
                !TextUtils.isEmpty(_event.getItemId()) &&
                _event.getItemId().equals(event.getItemId());

    }
}
