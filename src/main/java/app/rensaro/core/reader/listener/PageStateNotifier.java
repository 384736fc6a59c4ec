/*
 * Fan-out hub with three listener lists, each copy-on-write, so a listener may add or clear
 * listeners during a notification without breaking the loop; the running loop keeps its snapshot.
 * Every notify or on method calls the same-named callback on each registered listener in turn,
 * passing its arguments through unchanged.
 */
package app.rensaro.core.reader.listener;

import app.book.player.core.listener.PageTurnListener;
import app.rensaro.control.PlayerModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the picture-book player's events to the listeners added to it: its states to the state
 * listeners, page readiness, loads and errors to the player callbacks, and page turns to the page
 * turn listeners, each in the order they were added.
 */
public class PageStateNotifier {
    /**
     * Copy-on-write lists copy the array on each add or clear but let iteration run without locks,
     * which suits rare registration and frequent events.
     */
    private final List<StateListener> mStateListeners = new CopyOnWriteArrayList<StateListener>();
    private final List<PlayerCallback> mPlayerCallbacks = new CopyOnWriteArrayList<PlayerCallback>();
    private final List<PageTurnListener> mPageTurnListeners = new CopyOnWriteArrayList<PageTurnListener>();

    public void addStateListener(StateListener listener) {
        // Null is dropped, but duplicates are not checked, so a listener added twice is called
        // twice for each event.
        if (listener != null) {
            mStateListeners.add(listener);
        }
    }

    public void addPlayerCallback(PlayerCallback callback) {
        if (callback != null) {
            mPlayerCallbacks.add(callback);
        }
    }

    public void addPageTurnListener(PageTurnListener listener) {
        if (listener != null) {
            mPageTurnListeners.add(listener);
        }
    }

    /**
     * Empties all three lists at once; loops already running finish over their snapshots.
     */
    public void clearListeners() {
        mStateListeners.clear();
        mPlayerCallbacks.clear();
        mPageTurnListeners.clear();
    }

    public void notifyPreparing(PlayerModel model, int page) {
        for (StateListener l : mStateListeners) {
            // An exception from one listener ends the loop, so later listeners miss that event.
            l.onPlayerPreparing(model, page);
        }
    }

    public void notifyStarted(PlayerModel model, int page) {
        for (StateListener l : mStateListeners) {
            l.onPlayerStarted(model, page);
        }
    }

    public void notifyPaused(PlayerModel model, int page) {
        for (StateListener l : mStateListeners) {
            l.onPlayerPaused(model, page);
        }
    }

    public void notifyStopped(PlayerModel model, int page) {
        for (StateListener l : mStateListeners) {
            l.onPlayerStopped(model, page);
        }
    }

    public void notifyReleased(PlayerModel model) {
        for (StateListener l : mStateListeners) {
            l.onPlayerReleased(model);
        }
    }

    /**
     * Player callbacks get the prepared model with the cache-hit and first flags as given.
     */
    public void onPlayerPrepared(PlayerModel model, boolean cacheHit, boolean first) {
        for (PlayerCallback c : mPlayerCallbacks) {
            c.onPlayerPrepared(model, cacheHit, first);
        }
    }

    public void onPageLoaded(PlayerModel model, int index) {
        for (PlayerCallback c : mPlayerCallbacks) {
            c.onPageLoaded(model, index);
        }
    }

    /**
     * Errors go only to the player callbacks, not to the state listeners.
     */
    public void onError(int errorCode, String info) {
        for (PlayerCallback c : mPlayerCallbacks) {
            c.onError(errorCode, info);
        }
    }

    /**
     * The page-turn methods pass the fromAutoTurnPage flag through unchanged to every page-turn
     * listener.
     */
    public void onTurnedToNext(boolean fromAutoTurnPage) {
        for (PageTurnListener l : mPageTurnListeners) {
            l.onTurnedToNext(fromAutoTurnPage);
        }
    }

    public void onTurnedToPrevious(boolean fromAutoTurnPage) {
        for (PageTurnListener l : mPageTurnListeners) {
            l.onTurnedToPrevious(fromAutoTurnPage);
        }
    }

    public void onNoNextPage(boolean fromAutoTurnPage) {
        for (PageTurnListener l : mPageTurnListeners) {
            l.onNoNextPage(fromAutoTurnPage);
        }
    }

    public void onNoPreviousPage(boolean fromAutoTurnPage) {
        for (PageTurnListener l : mPageTurnListeners) {
            l.onNoPreviousPage(fromAutoTurnPage);
        }
    }

    /**
     * Here the flag is the direction instead: true means next.
     */
    public void onTurnPageActionDetected(boolean next) {
        for (PageTurnListener l : mPageTurnListeners) {
            l.onTurnPageActionDetected(next);
        }
    }
}
