/*
 * Fans each received broadcast out to every listener in a shared set, after dropping null intents
 * and logging the action when UI debug mode is on.
 */
package com.youku.tv.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 广播接收器
 */
public class Receivers extends BroadcastReceiver {
    /**
     * Each flag is a distinct single bit, so several can be OR-ed into one int mask and tested
     * with a bitwise AND.
     */
    public static final int FLAG_ASR_VOICE       = 1 << 0;
    public static final int FLAG_PACKAGE         = 1 << 1;
    public static final int FLAG_SCREEN_SAVER    = 1 << 2;
    public static final int FLAG_SCREEN_STATE    = 1 << 3;
    public static final int FLAG_SHUT_DOWN       = 1 << 4;

    public static final String ACTION_ASR_VOICE         = "com.yunos.tv.tvhelper.voice";
    public static final String ACTION_SCREEN_SAVER      = "ACTION_SCREEN_SAVER";

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and listeners are called in no
     * fixed order.
     */
    public Set<OnReceiveListener> listeners = new HashSet<OnReceiveListener>();

    public Context context = null;

    public int count = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.w("Receivers", "onReceive, intent == null");
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d("Receivers", "onReceive, action:" + intent.getAction());
        }

        // Null entries in the set are skipped rather than stopping delivery to the remaining
        // listeners.
        if (this.listeners != null) {
            for (OnReceiveListener listener : this.listeners) {
                if (listener != null) {
                    listener.onReceive(context, intent);
                }
            }
        }
    }
}
