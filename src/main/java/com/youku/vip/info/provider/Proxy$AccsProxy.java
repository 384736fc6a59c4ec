package com.youku.vip.info.provider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push messages (ACCS) of the VIP service: the push channel hands each message's text to
 * onData, which tells every registered listener.
 */
public class Proxy$AccsProxy {

    public interface IAccsListener {
        void onData(String accsData);
    }

    private final List<IAccsListener> mListeners = new CopyOnWriteArrayList<>();

    public void registerListener(IAccsListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void onData(String accsData) {
        for (IAccsListener listener : mListeners) {
            listener.onData(accsData);
        }
    }
}
