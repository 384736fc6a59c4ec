/*
 * Routes item-click intents to a listener registered under the host of the intent's data URI. The
 * constructor decides once, from config and in debug builds a system property, whether listeners
 * are called on the caller's thread or posted to a background AsyncHandler. Callers register per
 * host, call notifyItemClicked, and call release to clear listeners and stop the handler; after
 * release, asynchronous notifications are dropped because the handler is null.
 */
package com.youku.uikit.router.notify;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.framework.handler.AsyncHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;

import java.util.HashMap;

public class ClickNotifier {

    public static final String PROPERTY_CDN_URL = "cdnDataUrl";

    /**
     * 全局实例
     */
    public static ClickNotifier instance = null;

    /**
     * One listener per host; registering the same host again replaces the earlier listener.
     */
    public HashMap<String, OnItemClickListener> listeners = new HashMap<>();

    public AsyncHandler asyncHandler = null;

    public boolean syncNotify = false;


    public ClickNotifier() {
        asyncHandler = new AsyncHandler();

        // Only the exact value "1" turns on synchronous delivery; the default "0" and any other
        // value mean asynchronous delivery.
        syncNotify = "1".equals(ConfigProxy.getProxy().getValue("click_sync_notify", "0"));
        if (DebugConfig.DEBUG) {
            syncNotify = SystemProperties.getBoolean("debug.sync.notify", syncNotify);
        }
    }

    /**
     * 获取全局实例
     * @return 全局实例
     */
    public static ClickNotifier getGlobalInstance() {
        if (instance == null) {
            synchronized (ClickNotifier.class) {
                if (instance == null) {
                    instance = new ClickNotifier();
                }
            }
        }

        return instance;
    }

    public final void stopAsyncHandler() {
        if (asyncHandler != null) {
            asyncHandler.quit();
            // The handler is never recreated, so once stopped this instance silently skips every
            // asynchronous notification.
            asyncHandler = null;
        }
    }

    /**
     * some one item click, notify
     * @param intent the intent to start player
     * @param node node info
     */
    public void notifyItemClicked(final Intent intent, final ENode node) {
        if (intent == null || node == null) {
            Log.w("ClickNotifier", "notifyItemClicked failed, with intent: " +
                                   intent + " and node: " + node);
            return;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            Log.w("ClickNotifier", "notifyItemClicked, uri is null, ignore");
            return;
        }

        // A null host finds no listener, because registerListener refuses null hosts.
        String host = uri.getHost();

        final OnItemClickListener listener = listeners.get(host);
        if (UIKitConfig.isDebugMode()) {
            Log.d("ClickNotifier", "notifyItemClicked, host: " + host + ", listener: " + listener);
        }

        // The start timestamp is written into the intent before dispatch, even when no listener
        // exists; uptimeMillis does not count time spent in deep sleep.
        intent.putExtra("play_start_time", SystemClock.uptimeMillis());
        if (listener != null) {
            if (syncNotify) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("ClickNotifier", "notifyItemClicked, onItemClick, listener: " + listener);
                }

                listener.onItemClick(intent, node);
            } else {
                // The task captures the final intent, node and listener, so the callback runs
                // later on the handler's thread with the same objects.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (UIKitConfig.isDebugMode()) {
                            Log.d("ClickNotifier", "notifyItemClicked, " +
                                    "onItemClick, listener: " + listener);
                        }

                        listener.onItemClick(intent, node);
                    }
                };

                if (asyncHandler != null) {
                    asyncHandler.runOnThread(task);
                }
            }
        }
    }

    public void registerListener(String host, OnItemClickListener listener) {
        // Null host or listener is ignored without any log.
        if (host != null && listener != null) {
            listeners.put(host, listener);
        }
    }

    public void unregisterListener(String
                                           host) {
        if (host != null) {
            listeners.remove(host);
        }
    }

    public void release() {
        listeners.clear();
        stopAsyncHandler();
    }

}
