/*
 * Process-wide fan-out for TTS events. Listeners register here, and each onTtsStart, onTtsStop or
 * onException call is forwarded to every registered listener in registration order. The single
 * instance is created lazily with double-checked locking on a volatile field.
 */
package app.tts;

import app.asr.TtsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将 tts 回调事件分发给所有已注册的监听者
 */
public class TtsListenerDispatcher implements TtsListener {
    public static volatile TtsListenerDispatcher instance;
    public List<TtsListener> listeners;

    public static TtsListenerDispatcher getInstance() {
        if (null == instance) {
            synchronized (TtsListenerDispatcher.class) {
                if (null == instance) {
                    instance = new TtsListenerDispatcher();
                }
            }
        }
        return instance;
    }

    public TtsListenerDispatcher() {
        // A copy-on-write list, so adding or removing during a dispatch does not disturb the
        // iteration below.
        listeners = new CopyOnWriteArrayList<TtsListener>();
    }

    public void addListener(TtsListener listener) {
        if (listener != null) {
            // Nulls are ignored but duplicates are not, so a listener added twice is called twice
            // for each event.
            listeners.add(listener);
        }
    }

    public void removeListener(TtsListener listener) {
        // List.remove(Object) drops only the first matching entry, so a listener added twice needs
        // two removals.
        if (listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    @Override
    public void onTtsStart(String text) {
        for (TtsListener listener : listeners) {
            if (listener != null) {
                listener.onTtsStart(text);
            }
        }
    }

    @Override
    public void onTtsStop() {
        for (TtsListener listener : listeners) {
            if (listener != null) {
                listener.onTtsStop();
            }
        }
    }

    @Override
    public void onException(String msg) {
        for (TtsListener listener : listeners) {
            if (listener != null) {
                listener.onException(msg);
            }
        }
    }
}
