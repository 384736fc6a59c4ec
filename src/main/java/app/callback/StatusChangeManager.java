/*
 * Fans out account and data-change events to the registered StatusListener objects through one
 * shared instance, which a lazy holder class creates. Each dispatch method first does its own
 * cleanup of preload state through PreloadManager or MediaPreloadProxy. It then calls the matching
 * listener method on every listener in the set. Listeners live in a HashSet, so adding the same
 * object twice registers it once, and the call order is unspecified.
 */
package app.callback;

import app.core.log.LogFacade;
import app.preload.PreloadManager;
import user.sync.BlacklistManager;

import com.yunos.tv.player.proxy.MediaPreloadProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * Kids状态变更监听器管理
 */
public class StatusChangeManager {
    private static final String TAG = "StatusChangeManager";
    public Set<StatusListener> listeners = new HashSet<>();

    public static StatusChangeManager getInstance() {
        return Holder.getInstance();
    }

    public StatusChangeManager() {

    }

    /**
     * Only a login clears MediaPreloadProxy data here; a logout still reaches every listener, but
     * without that cleanup.
     */
    public void onAccountStateChanged(boolean isLogin) {
        if (isLogin) {
            MediaPreloadProxy.getInstance().clearUpsData();
            MediaPreloadProxy.getInstance().onAccountStateChanged();
        }
        // The set is iterated directly, so a listener must not add or remove listeners while it
        // handles an event.
        for (StatusListener listener : listeners) {
            listener.onAccountStateChanged(isLogin);
        }
    }

    public void onLogout() {
        PreloadManager.cancelMtopPreload();
        for (StatusListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onLoginChange() {
        LogFacade.debug(TAG, "onLoginChange");
        PreloadManager.cancelMtopPreload();
        MediaPreloadProxy.getInstance().clearUpsData();
        for (StatusListener listener : listeners) {
            listener.onLogin();
        }
    }

    public void dispatchDataChanged(BlacklistManager.ChangeEvent data) {
        PreloadManager.cancelMtopPreload();
        for (StatusListener listener : listeners) {
            listener.onDataChanged(data);
        }
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    private static class Holder {
        public static final StatusChangeManager INSTANCE = new StatusChangeManager();

        public static StatusChangeManager getInstance() {
            return INSTANCE;
        }

    }
}
